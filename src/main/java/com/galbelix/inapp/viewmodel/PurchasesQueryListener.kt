package com.galbelix.inapp.viewmodel

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.galbelix.common.LogUtil

/**
 * In-app purchases the account still owns when billing connects. They take the same path as new
 * ones (purchaseUpdate), so an unfinished purchase is reported to the server and consumed.
 */
class PurchasesQueryListener(private val viewModel: PurchaseViewModel) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        LogUtil.e("## onQueryPurchasesResponse ## responseCode :: ${billingResult.responseCode} | purchases size :: ${purchases.size}")

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases.isNotEmpty()) {
            viewModel.purchaseUpdate.postValue(purchases)
        }
    }
}
