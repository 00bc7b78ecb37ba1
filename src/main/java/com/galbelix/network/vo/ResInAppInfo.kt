/*
 * Response to get_pay_info that lists purchasable coin packages under the coin key, each parsed
 * into a nested InAppConsumableInfo.
 */
package com.galbelix.network.vo

import com.google.gson.annotations.SerializedName

class ResInAppInfo: ResBase(){

    @SerializedName("coin")
    var coinData: ArrayList<InAppConsumableInfo>? = null

    class InAppConsumableInfo{

        /**
         * Has no SerializedName, so Gson fills it only from a recommendedPlan key; otherwise it
         * stays false.
         */
        var recommendedPlan = false

        @SerializedName("product")
        var productId = ""

        @SerializedName("coin")
        var baseCoin = ""

        @SerializedName("bonus_color")
        var bonusCoin = ""

        @SerializedName("c")
        var coin = ""

        @SerializedName("hot")
        var popularIcon = 0

        @SerializedName("currencyCode")
        var currencyCode = ""

        @SerializedName("price")
        var price = ""

        @SerializedName("priceAmountMicros")
        var priceAmountMicros = 0.0
    }

}
