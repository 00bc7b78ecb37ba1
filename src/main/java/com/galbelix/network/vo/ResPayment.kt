/*
 * Payment response carrying the purchase record, the product id and a redirect link read from the
 * redirect_url key.
 */
package com.galbelix.network.vo

import com.google.gson.annotations.SerializedName
import com.galbelix.inapp.billing.PurchaseSub

/**
 * 인앱 결제
 */
class ResPayment : ResBase() {

    @SerializedName("purchaseSub")
    var purchaseSub : PurchaseSub? = null

    @SerializedName("productId")
    var productId : String = ""

    @SerializedName("redirect_url")
    var redirect_link : String = ""
}
