/*
 * Shared result fields for response models; resultCode is compared with SUCCESS, and returnUrl
 * maps by its own name.
 */
package com.galbelix.network.vo

import com.google.gson.annotations.SerializedName

open class ResBase {
    companion object {
        const val SUCCESS = "0000"
    }

    @SerializedName("resultCode")
    var resultCode : String    = ""

    @SerializedName("resultMsg")
    var resultMsg : String = ""

    var returnUrl = ""
}
