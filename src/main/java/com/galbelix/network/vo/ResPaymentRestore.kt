/*
 * Restore response holding optional user details and a redirect URL; the user details arrive under
 * userInfo with userIdx, userEmail and snsType keys.
 */
package com.galbelix.network.vo

import com.google.gson.annotations.SerializedName

/**
 * 인앱 결제 복원
 */
class ResPaymentRestore : ResBase() {

    @SerializedName("userInfo")
    var userInfo : UserInfo? = null

    @SerializedName("redirect_url")
    var redirectUrl : String = ""


    inner class UserInfo {
        @SerializedName("userIdx")
        var userIdx : String = ""

        @SerializedName("userEmail")
        var userEmail : String = ""

        @SerializedName("snsType")
        var snsType : String = ""
    }
}
