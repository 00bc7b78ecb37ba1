package com.galbelix.inapp.billing

import com.google.gson.annotations.SerializedName

/**
 * A Play purchase as its original JSON gives it, plus the app's order number and user indexes
 * that go with it to the server.
 */
class PurchaseSub {
    @SerializedName("orderId")
    var orderId: String? = null

    @SerializedName("productId")
    var productId: String? = null

    @SerializedName("purchaseToken")
    var purchaseToken: String? = null

    @SerializedName("purchaseTime")
    var purchaseTime: Long = 0

    var orderNum: String? = null

    var userIdx: String? = null

    var webUserIdx: String? = null
}
