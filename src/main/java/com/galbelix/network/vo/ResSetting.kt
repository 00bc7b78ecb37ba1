/*
 * Gson response that wraps a nullable Setting and inherits its result fields from ResBase.
 */
package com.galbelix.network.vo

import com.google.gson.annotations.SerializedName

data class ResSetting(
    @SerializedName("setting")
    val setting: Setting?
) : ResBase()
