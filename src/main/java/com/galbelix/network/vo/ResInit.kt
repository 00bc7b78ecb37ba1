/*
 * Response to get_info; data holds a System, which may hold an Alert, which may hold a Button,
 * following the JSON nesting data, then alert, then btn.
 */
package com.galbelix.network.vo

import com.google.gson.annotations.SerializedName

/**
 * 버전 체크 관련
 */
class ResInit : ResBase(){

    @SerializedName("data")
    var data : System? = null

    /**
     * As an inner class, each System keeps a reference to its enclosing ResInit.
     */
    inner class System {

        @SerializedName("user_idx")
        var user_idx : String    = "" // 유저 인덱스

        @SerializedName("latest_ver")
        var latest_ver : String = "" // 최신 버전

        @SerializedName("update_type")
        var update_type : String = "" // 업데이트 방식

        @SerializedName("system_check")
        var system_check : String = ""

        @SerializedName("alert")
        var alert : Alert? = null
    }

    inner class Alert {

        @SerializedName("msg")
        var msg : String = ""

        @SerializedName("link")
        var link : String = ""

        @SerializedName("img")
        var img : String = ""

        @SerializedName("btn")
        var btn : Button? = null
    }

    inner class Button {

        @SerializedName("ok")
        var ok : String = ""

        @SerializedName("cancel")
        var cancel : String = ""
    }
}
