/*
 * Observer callbacks for a PurchaseConsumeActivity; caseId picks the branch and the value type it
 * casts to. Case 1 (client ready) asks the view model for the in-app description, and case 2
 * merges the resulting store product details with the server's coin list to build the list adapter
 * and fill activity.pendingItems. Case 3 stores the chosen price and logs checkout analytics. Case
 * 4, on server completion, clears orderNum, returns the redirect_link as the "redirect_url" extra
 * with RESULT_OK and finishes the purchase. MainActivityResultCallback's last branch reads that
 * extra. Cases 0 and 5 and any other caseId show a message dialog.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.galbelix.R
import com.galbelix.common.LogUtil
import com.galbelix.inapp.ClickOkDialogListener
import com.galbelix.inapp.CoinConsumableAdapter
import com.galbelix.inapp.ConsumeItemClickListener
import com.galbelix.inapp.NetworkErrorDialogListener
import com.galbelix.inapp.OnClickOkDialogListener
import com.galbelix.inapp.PurchaseConsumeActivity
import com.galbelix.network.vo.ResInAppInfo
import com.galbelix.network.vo.ResPayment

class PurchaseObserverCallback(val activity: PurchaseConsumeActivity, val caseId: Int) : (Any?) -> Unit
{
    override fun invoke(value: Any?)
    {
        when (caseId)
        {
            0 ->
            {
                val finish: Boolean = value as Boolean

                if (finish)
                    // Only a true value shows the server error dialog; false does nothing.
                    activity.makeMessageDialog(activity.context.getString(R.string.msg_error_server), activity.context.getString(R.string.btn_ok), null, null, NetworkErrorDialogListener(activity)).show()
            }
            1 ->
            {
                val clientIsReady: Boolean = value as Boolean

                LogUtil.e("observePurchaseViewModel :: clientIsReady :: $clientIsReady")

                if (clientIsReady)
                    activity.viewModel.requestInAppDesc(activity.apiService)
            }
            2 ->
            {
                // A null list builds nothing, and the adapter keeps its current contents.
                val productDetailsList: List<ProductDetails>? = value as List<ProductDetails>?
                val resInAppInfo: ResInAppInfo? = activity.viewModel.resInAppProduct.value

                if (resInAppInfo != null)
                {
                    resInAppInfo.coinData?.let()
                    { consumeInfoList ->

                        LogUtil.e("## makeList :: productDetailsList size :: ${productDetailsList?.size} | consumeInfoList :: ${consumeInfoList.size}")


                        val resultList: ArrayList<ResInAppInfo.InAppConsumableInfo> = ArrayList()

                        if (productDetailsList != null)
                        {
                            val productDetailsMap: MutableMap<String, ResInAppInfo.InAppConsumableInfo> = HashMap()

                            for (productDetails in productDetailsList)
                                // Every store product is cached by productId, and a repeated id
                                // overwrites the earlier entry; PurchaseClickListener later looks
                                // products up here.
                                activity.pendingItems[productDetails.productId] = productDetails

                            // Rows follow the server's coinData order, and a row is added only
                            // when the store has its product with a one-time offer, formatted
                            // price and currency code.
                            for (consumableInfo in consumeInfoList)
                            {
                                val productInfo = activity.pendingItems[consumableInfo.productId]

                                if (productInfo != null)
                                {
                                    productInfo.oneTimePurchaseOfferDetails?.let()
                                    { offerDetails ->

                                        offerDetails.formattedPrice?.let()
                                        {
                                            consumableInfo.price = it

                                            offerDetails.priceCurrencyCode?.let()
                                            {
                                                consumableInfo.currencyCode = it

                                                //
                                                //  1,000,000 마이크로 단위 = 1 단위
                                                //
                                                offerDetails.priceAmountMicros?.let()
                                                {
                                                    // Optional: when micros are null, the consumable
                                                    // keeps its previous priceAmountMicros.
                                                    consumableInfo.priceAmountMicros = it.toDouble()
                                                }

                                                productDetailsMap[consumableInfo.productId] = consumableInfo

                                                resultList.add(consumableInfo)
                                            }
                                        }
                                    }
                                }
                            }
                            activity.run()
                            {
                                // The adapter is replaced even when no rows matched, leaving an
                                // empty list.
                                binding.recyclerview.adapter = CoinConsumableAdapter(context, resultList, ConsumeItemClickListener(activity), insufficientCoin)
                            }
                        }
                    }
                }
            }
            3 ->
            {
                val consumableInfo: ResInAppInfo.InAppConsumableInfo = value as ResInAppInfo.InAppConsumableInfo

                try
                {
                    val selectedCurrencyCode = consumableInfo.currencyCode
                    // For example, 4,990,000 micros gives 4.99.
                    val selectedPrice = consumableInfo.priceAmountMicros.toDouble() / 1000000.0


                    activity.appPref.selectedCurrencyCode = selectedCurrencyCode
                    activity.appPref.selectedPrice = selectedPrice
                    LogUtil.e("paymentTry :: selectedCurrencyCode :: $selectedCurrencyCode | selectedPrice :: $selectedPrice | priceAmountMicros :: ${consumableInfo.priceAmountMicros}")

                    //facebook
                    val Content = "{user_idx: ${activity.appPref.userIdx}, price: $selectedPrice, orderNum: ${activity.appPref.orderNum}}"
                    val fbParameters: Bundle = Bundle()
                    fbParameters.putString("fb_content", Content)
                    fbParameters.putString("fb_content_id", consumableInfo.productId)
                    fbParameters.putString("fb_content_type", "coin")
                    fbParameters.putInt("fb_num_items", 1)
                    fbParameters.putString("fb_currency", selectedCurrencyCode)
                    activity.analyticsEventLogger.logFacebookEvent("fb_mobile_initiated_checkout", selectedPrice, fbParameters)

                    val firebaseParameters: Bundle = Bundle()
                    firebaseParameters.putString("Language", activity.context.getString(R.string.extra_url))
                    firebaseParameters.putString("UserIdx", activity.appPref.userIdx)
                    firebaseParameters.putString("ProductId", consumableInfo.productId)
                    firebaseParameters.putString("Price", consumableInfo.price)
                    firebaseParameters.putString("OerderNum", activity.appPref.orderNum)

                    activity.analyticsEventLogger.setFirebaseAnalyticsEvent("InAppPurchase_BeginCheckout", firebaseParameters)
                }
                catch (e: Exception)
                {
                    LogUtil.e("## resPaymtnTry :: Event Tracker ERR :: ${e.message}")
                }

            }
            4 ->
            {
                val resPayment: ResPayment = value as ResPayment

                // Cleared first, before the analytics call, so a failed event still leaves
                // orderNum empty.
                activity.appPref.orderNum = ""

                try
                {
                    val parameters: Bundle = Bundle()
                    parameters.putString("Language", activity.context.getString(R.string.extra_url))
                    parameters.putString("UserIdx", activity.appPref.userIdx)
                    parameters.putString("ProductId", resPayment.productId)
                    activity.analyticsEventLogger.setFirebaseAnalyticsEvent("InAppPurchase_CompletedToServer", parameters)
                }
                catch (e: Exception)
                {
                    LogUtil.e("## ERR :: ${e.message}")
                }

                LogUtil.d("## requestCompleted :: redirect_link :: " + resPayment.redirect_link)

                val intent: Intent = Intent()
                // MainActivityResultCallback's last branch reads this extra and builds the reload
                // URL from it.
                intent.putExtra("redirect_url", resPayment.redirect_link)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finishPurchase()
            }
            5 ->
            {
                val billingResult: BillingResult = value as BillingResult

                LogUtil.e("## purchaseErrorBillingResult :: debugMessage :: ${billingResult.debugMessage} | responseCode :: ${billingResult.responseCode}")

                // An empty debugMessage falls back to the generic in-app list error text.
                val msg = billingResult.debugMessage.ifEmpty()
                {
                    activity.context.getString(R.string.msg_error_inapp_list)
                }

                activity.makeMessageDialog(msg, activity.context.getString(R.string.btn_ok), null, null, ClickOkDialogListener(activity)).show()
            }
            else ->
            {
                // Other caseIds expect a String and show it as given in an OK dialog.
                val errorMsg: String = value as String
                activity.makeMessageDialog(errorMsg, activity.context.getString(R.string.btn_ok), null, null, OnClickOkDialogListener(activity)).show()
            }
        }
    }
}
