/*
 * Gson model for a viewer screen: titles, previous and next flags, the episode URL and the next
 * button direction.
 */
package com.galbelix.network.vo

import com.google.gson.annotations.SerializedName

/**
 * 웹툰 화면
 */
class ResDetailViewer: Base() {

    @SerializedName("title")
    var title : String?   = null

    @SerializedName("sub_title")
    var sub_title : String?   = null

    /**
     * The JSON key enable_priv feeds the property enable_prev.
     */
    @SerializedName("enable_priv")
    var enable_prev : Int = 0

    @SerializedName("enable_next")
    var enable_next : Int = 0

    @SerializedName("episode_url")
    var episode_url : String? = null

    @SerializedName("next_btn_dir")
    var nextBtnDir = ""
}
