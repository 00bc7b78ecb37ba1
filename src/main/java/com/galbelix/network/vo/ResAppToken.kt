/*
 * Response to try_login, carrying the token alongside the shared result fields.
 */
package com.galbelix.network.vo

import com.google.gson.annotations.SerializedName

class ResAppToken: ResBase() {
    @SerializedName("token")
    var token: String? = null // 토큰
}
