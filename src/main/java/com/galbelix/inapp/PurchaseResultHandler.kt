/*
 * Routes asynchronous results into a purchase activity; the type given at construction decides
 * whether an instance handles the coin plan list or billing purchase updates. Type 0 turns each
 * coin plan's product id into an in-app product query and hands the list to the activity inside
 * its lifecycle coroutine scope. Any other type walks the purchases: a purchased item starts the
 * activity's purchase coroutine and, when a stored order number exists, reports completion to the
 * server and logs a purchase event with the stored price and currency. Pending purchases end the
 * purchase flow; other states are only logged.
 */
package com.galbelix.inapp

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.facebook.appevents.AppEventsConstants
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.galbelix.common.LogUtil
import com.galbelix.inapp.billing.PurchaseSub
import com.galbelix.network.vo.ResInAppInfo
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Implements Function1 so an instance can be passed wherever an (Any) -> Unit callback is
 * expected; the value passed must match the type chosen here.
 */
class PurchaseResultHandler(
    activity: PurchaseConsumeActivity,
    typeOfContext: Int
) : Function1<Any, Unit> {
    private val activity: PurchaseConsumeActivity = activity
    private val type: Int = typeOfContext


    override fun invoke(value: Any) {
        // Type 0 expects a ResInAppInfo and any other type a List<Purchase>; a value of the wrong
        // class throws ClassCastException, and the list's element type is not checked at runtime.
        when (type) {
            0 -> {
                value as ResInAppInfo

                val productList: ArrayList<QueryProductDetailsParams.Product> = ArrayList()
                val coinData = value.coinData
                // A null coinData skips the query entirely, while an empty one still launches it
                // with an empty product list.
                if (coinData != null) {
                    coinData.forEach { item ->
                        LogUtil.e("item :: $item")
                        val product = QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(item.productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                        productList.add(product)
                    }
                    // Runs in the activity's lifecycle scope, so the query coroutine is cancelled
                    // when the activity is destroyed.
                    activity.lifecycleScope.launch {
                        activity.handleProductIdsCoroutine(activity, productList)
                    }
                }
            }

            else -> {
                //Handler when Purchase Listener is called
                value as List<Purchase>
                value.let { purchases ->
                    LogUtil.e("[SUCCESS] purchaseUpdateLiveData :: purchases size :: ${purchases.size}")
                    if (purchases.isNotEmpty()) {
                        for (purchase in purchases) {
                            LogUtil.e("Purchase json :: ${purchase.originalJson}")
                            when (purchase.purchaseState) {
                                Purchase.PurchaseState.PURCHASED -> {
                                    // launch returns at once, so the server completion and event
                                    // logging below run without waiting for this coroutine.
                                    activity.lifecycleScope.launch {
                                        activity.observePurchaseCoroutine(activity, purchase)
                                    }
                                    LogUtil.e("#### onPurchasesUpdated :: orderNum :: ${activity.appPref.orderNum} ####")
                                    // Without a stored order number, only the activity coroutine
                                    // runs; the completion report and the purchase event are
                                    // skipped.
                                    if (activity.appPref.orderNum?.isNotEmpty() == true) {
                                        // complete status here
                                        val purchaseSub = Gson().fromJson(purchase.originalJson, PurchaseSub::class.java)
                                        purchaseSub.orderNum = activity.appPref.orderNum
                                        purchaseSub.userIdx = activity.appPref.userIdx
                                        purchaseSub.webUserIdx = activity.appPref.webUserIdx
                                        activity.viewModel.requestCompletedToServer(activity.apiService, purchaseSub)

                                        val selectedCurrencyCode = activity.appPref.selectedCurrencyCode
                                        val selectedPrice = activity.appPref.selectedPrice

                                        LogUtil.e("==== selectedPrice :: $selectedPrice | selectedCurrencyCode :: $selectedCurrencyCode")

                                        // Purchase event parameters
                                        val params = Bundle()
                                        // The content value is a hand-built brace string, not
                                        // escaped JSON, combining the user index, purchase time
                                        // and token with the stored price and currency.
                                        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "{user_idx:${activity.appPref.userIdx}, purchaseTime: ${purchaseSub.purchaseTime}, purchaseToken: ${purchaseSub.purchaseToken}, price: $selectedPrice, selectedCurrencyCode: $selectedCurrencyCode}")
                                        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, purchaseSub.productId)
                                        params.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, purchaseSub.orderId)

                                        // Building from the string form keeps the digits as
                                        // written, e.g. "4.99" stays exactly 4.99.
                                        val priceBigDecimal = BigDecimal(selectedPrice.toString())

                                        // A missing code, or one that Currency.getInstance
                                        // rejects, falls back to the currency of the device's
                                        // default locale.
                                        val currency = if (selectedCurrencyCode.isNullOrEmpty()) {
                                            Currency.getInstance(Locale.getDefault())
                                        } else {
                                            try {
                                                Currency.getInstance(selectedCurrencyCode)
                                            } catch (e: Exception) {
                                                Currency.getInstance(Locale.getDefault())
                                            }
                                        }
                                        // Records the currency actually used, so it appears on
                                        // Crashlytics reports.
                                        FirebaseCrashlytics.getInstance().setCustomKey("currencyCode", currency.toString())

                                        LogUtil.d("logToEventTracker :: priceBigDecimal :: $priceBigDecimal, currencyCode :: $currency, params :: $params")
                                        activity.analyticsEventLogger.logFacebookPurchase(priceBigDecimal, currency, params)

                                    }
                                }

                                // 결재 대기 처리 주의
                                Purchase.PurchaseState.PENDING -> {
                                    LogUtil.e("PURCHASE STATE = Purchase.PurchaseState.PENDING ")
                                    // A pending purchase is neither sent to the server nor logged
                                    // as an event; the activity just ends the purchase flow.
                                    activity.finishPurchase()
                                }
                                else -> LogUtil.e("PURCHASE STATE != Purchase.PurchaseState.PURCHASED | PENDING ")
                            }
                        }
                    }
                }
            }
        }
    }
}
