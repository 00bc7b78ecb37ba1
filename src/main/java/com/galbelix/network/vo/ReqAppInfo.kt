/*
 * Request body describing the app and device; Gson writes each property under the key given in its
 * @SerializedName.
 */
package com.galbelix.network.vo

import com.google.gson.annotations.SerializedName

class ReqAppInfo {
    /**
     * os, os_ver and device_id default to empty strings rather than null.
     */
    @SerializedName("os")
    var os =""

    @SerializedName("os_ver")
    var os_ver = ""

    @SerializedName("app_ver")
    var app_ver:String? = null

    @SerializedName("timezone")
    var timezone:String? = null

    @SerializedName("device_id")
    var device_id = ""

    @SerializedName("push_id")
    var push_id:String? = null
}
