/*
 * Gson model for the setting object: three nullable strings, with newEpi read from the JSON key
 * "new".
 */
package com.galbelix.network.vo

import com.google.gson.annotations.SerializedName

data class Setting(

    @SerializedName("event")
    val event: String?,
    @SerializedName("cs")
    val cs: String?,
    @SerializedName("new")
    val newEpi: String? = "Y"
)
