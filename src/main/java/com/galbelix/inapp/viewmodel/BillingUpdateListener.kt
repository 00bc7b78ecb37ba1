package com.galbelix.inapp.viewmodel

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.galbelix.common.LogUtil

/**
 * Play's purchase results for the client built in [PurchaseViewModel.createBillingClient]. Only OK
 * with a list goes on to purchaseUpdate; any other outcome returns the state to READY so a new
 * purchase can start, and all but the user's own cancel are reported as a billing error.
 */
class BillingUpdateListener(private val viewModel: PurchaseViewModel) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        LogUtil.e("## onPurchasesUpdated ## responseCode :: ${billingResult.responseCode} | resultMessage :: ${billingResult.debugMessage}")

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            viewModel.purchaseUpdate.postValue(purchases)
        } else {
            viewModel.billingState.postValue(PurchaseViewModel.BillingState.STATE_READY)

            if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                LogUtil.e("onPurchasesUpdated() - user cancelled the purchase flow")
            } else {
                viewModel.purchaseError.postValue(billingResult)
            }
        }
    }
}
