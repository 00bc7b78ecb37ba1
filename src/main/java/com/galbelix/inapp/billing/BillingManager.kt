/*
 * Wraps a Play Billing client for one-time in-app products and passes every outcome to a single
 * BillingUpdatesListener given at construction. The instance registers itself as the client's
 * purchase listener. Purchases from launchBillingFlow, and owned ones fetched by queryPurchases
 * after a successful connection, therefore both reach the owner through onPurchasesUpdated. The
 * expected order is: connectToPlayBillingService first, then querySkuDetail for the
 * language-selected IDs, then launchBillingFlow with one result, then handlePurchase or
 * consumeAsync for each delivered purchase. disconnectBillingClient ends the connection.
 */
package com.galbelix.inapp.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.galbelix.common.AppPreferences
import com.galbelix.common.LogUtil
import com.galbelix.common.Util

class BillingManager(context: Context, listener : BillingUpdatesListener): PurchasesUpdatedListener {

    /**
     * Callback contract for the owner. Billing outcomes leave this class only through these
     * methods.
     */
    interface BillingUpdatesListener {
        fun onBillingClientSetupFinished()
        fun onBillingServiceDisconnected()
        fun onResponseSkuDetails(skuDetailsList: MutableList<SkuDetails>?)
        /**
         * Also receives the Purchase given to consumeAsync, so the owner can match the result to
         * its purchase.
         */
        fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String?, purchase: Purchase)
        fun onPurchasesUpdated(purchases: MutableList<Purchase>?)

        fun notifyState(state: BillingState)
        fun notifyCancelPurchase()
    }

    /**
     * STATE_READY is the only state sent in this class, on the failure or cancel path of
     * onPurchasesUpdated.
     */
    enum class BillingState(){
        STATE_PENDING, STATE_READY
    }

    /**
     * Called by the client after a purchase flow, and directly by queryPurchases. Only an OK code
     * with a non-null list reaches the owner's onPurchasesUpdated, and an OK with an empty list is
     * still forwarded.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        val responseCode = billingResult.responseCode
        val resultMessage = billingResult.debugMessage

        LogUtil.e("## onPurchasesUpdated ## responseCode :: $responseCode | resultMessage :: $resultMessage")

        if (responseCode == BillingClient.BillingResponseCode.OK
            && purchases != null
        ) {
            mBillingUpdatesListener.onPurchasesUpdated(purchases)

        } else {

            // Every other outcome, errors and user cancels alike, sends READY and then
            // notifyCancelPurchase in that order. Any purchases passed with it are dropped.
            mBillingUpdatesListener.notifyState(BillingState.STATE_READY)
            mBillingUpdatesListener.notifyCancelPurchase()


            // A user cancel gets the same callbacks as any failure; this branch only adds a log
            // line.
            if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                LogUtil.e("onPurchasesUpdated() - user cancelled the purchase flow - skipping")

            }

        }
    }


    private var mBillingClient: BillingClient
    /**
     * The single owner callback, set once in init and used by every result path.
     */
    private val mBillingUpdatesListener : BillingUpdatesListener


    init {
        mBillingUpdatesListener = listener


        // Passing this as the listener routes purchase results into onPurchasesUpdated. Pending
        // purchases are enabled, so a purchase may arrive in PENDING state, which handlePurchase
        // leaves alone.
        mBillingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build()

    }



    fun connectToPlayBillingService(){
        LogUtil.e("## connectToPlayBillingService :: Billing Client Starting connection... ##")

        // Skips the connect when the client already reports ready, so repeated calls do not start
        // a second connection.
        if(!mBillingClient!!.isReady){
            mBillingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val responseCode = billingResult.getResponseCode()
                    val debugMessage = billingResult.getDebugMessage()
                    LogUtil.e("== onBillingSetupFinished :: responseCode :: $responseCode | debugMessage :: $debugMessage")

                    // Only on OK is the owner told that setup finished, and only then are owned
                    // purchases reloaded. Any other code is just logged and the owner gets no
                    // callback.
                    if (responseCode == BillingResponseCode.OK) {
                        LogUtil.e("BillingResponseCode.OK")
                        mBillingUpdatesListener.onBillingClientSetupFinished()
                        queryPurchases()
                    } else {
                        LogUtil.e("BillingResponseCode :: ERR :: Billing Client cannot connect...")
                    }
                }

                // Forwarded to the owner; this class does not reconnect on its own.
                override fun onBillingServiceDisconnected() {
                    LogUtil.e("=== onBillingServiceDisconnected !!!")
                    mBillingUpdatesListener.onBillingServiceDisconnected()
                }
            })
        }

    }



    fun queryPurchases(){
        // Synchronous read of the INAPP purchases the client reports, run right after setup
        // succeeds.
        val purchasesResult = mBillingClient!!.queryPurchases(BillingClient.SkuType.INAPP )

        // The outer check tests the wrapper's code, and the inner one the same result's code and
        // list. Only when both pass does the list go through onPurchasesUpdated, so owned
        // purchases take the same path as new ones.
        if (purchasesResult.responseCode == BillingResponseCode.OK) {
            LogUtil.e("=== BillingClient.BillingResponseCode.OK ===")
            val result: BillingResult = purchasesResult.billingResult
            val purchaseList: MutableList<Purchase>? = purchasesResult.purchasesList

            val responseCode = result.responseCode
            val debugMessage = result.debugMessage
            LogUtil.e("queryPurchases :: responseCode :: $responseCode / debugMessage :: $debugMessage")

            if (responseCode == BillingResponseCode.OK && purchaseList != null) {
                LogUtil.e("queryPurchases :: purchaseList size :: " + purchaseList.size)
                onPurchasesUpdated(result, purchaseList)
            }
        }
    }


    fun launchBillingFlow(activity: Activity?, skuDetails: SkuDetails){

        LogUtil.e("=== launchBillingFlow ")

        val userIdx = AppPreferences.userIdx
        // A null userIdx is encoded as an empty string. The Base64 result is sent as the account
        // identifier of the purchase.
        val obfuscatedId = Util.encodeBase64(userIdx ?: "")

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .setObfuscatedAccountId(obfuscatedId)
            .build()

        // activity must be non-null or the !! throws. The returned result is only logged; the
        // purchase outcome arrives later through onPurchasesUpdated.
        val result: BillingResult = mBillingClient!!.launchBillingFlow(activity!!, billingFlowParams)
        val responseCode: Int = result.responseCode
        val debugMessage: String = result.debugMessage
        LogUtil.e("## launchBillingFlow result :: responseCode :: $responseCode | debugMessage :: $debugMessage")
    }


    // Request to query SKU Details
    fun querySkuDetail() {

        val serverLanguage = AppPreferences.serverLanguage
        // The ID list follows the stored server language: for example, a stored "mx" requests the
        // six es IDs.
        val skuList: List<String> = BillingConstants.getSkuList(serverLanguage)
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(SkuType.INAPP).build()

        mBillingClient!!.querySkuDetailsAsync(
            params
        ) { result, skuDetailsList ->
            LogUtil.e("=== querySkuDetail :: onSkuDetailsResponse :: size :: " + skuDetailsList?.size)
            // The result code is not checked, so the owner gets the list as given, possibly null,
            // and must handle failure itself.
            mBillingUpdatesListener.onResponseSkuDetails(skuDetailsList)
        }
    }


    fun handlePurchase(purchase: Purchase) {
        // Only PURCHASED purchases that are not yet acknowledged get acknowledged. Pending and
        // already acknowledged ones are skipped with no callback.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                // The acknowledge result is only logged and never reaches the owner.
                val acknowledgePurchaseResponseListener = AcknowledgePurchaseResponseListener { billingResult ->
                    LogUtil.e("onAcknowledgePurchaseResponse :: billingResult :: responseCode :: " + billingResult.responseCode)
                    LogUtil.e("onAcknowledgePurchaseResponse :: billingResult :: debugMessage :: " + billingResult.debugMessage)
                }

                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                mBillingClient!!.acknowledgePurchase(
                    acknowledgePurchaseParams, acknowledgePurchaseResponseListener
                )
            }
        }
    }


    //=========================== consumeAsync

    fun consumeAsync(purchase: Purchase){
        LogUtil.e("==== consumeAsync ==== token :: ${purchase.purchaseToken}")
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // The closure keeps the original purchase, so onConsumeResponse gets it together with the
        // token and result.
        val listener = ConsumeResponseListener{ billingResult, purhcaseToken ->
            LogUtil.e("## onConsumeResponse ## | purhcaseToken :: $purhcaseToken | billing Result code :: ${billingResult.responseCode} , msg :: ${billingResult.debugMessage}")
            mBillingUpdatesListener.onConsumeResponse(billingResult, purhcaseToken, purchase)
        }
        mBillingClient!!.consumeAsync(consumeParams, listener)
    }



    /**
     * Ends the connection opened by connectToPlayBillingService; the client object itself stays in
     * mBillingClient.
     */
    fun disconnectBillingClient(){
        LogUtil.d("== disconnectBillingClient == ")
        mBillingClient!!.endConnection()
    }




}
