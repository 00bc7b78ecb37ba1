/*
 * Immutable profile with a required id; name and email default to empty strings.
 */
package com.galbelix.network.vo

import com.google.gson.annotations.SerializedName

data class ResLoginProfile(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?="",
    @SerializedName("email") val email: String?=""
)
