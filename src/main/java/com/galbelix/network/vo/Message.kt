/*
 * Gson model for message text with confirm and cancel button labels; missing keys stay empty.
 */
package com.galbelix.network.vo

import com.google.gson.annotations.SerializedName

class Message {
    @SerializedName("msg")
    var msg = "" // 메세지 내용

    @SerializedName("btn_ok")
    var btn_ok = ""

    @SerializedName("btn_cancel")
    var btn_cancel = ""
}
