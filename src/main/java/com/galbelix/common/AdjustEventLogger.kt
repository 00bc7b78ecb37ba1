/*
 * Sends analytics to the Adjust SDK (push token, purchase revenue, events by token) and reads
 * Adjust attribution to save a tracker URL into AppPreferences. One shared instance is built
 * lazily through getInstance. Every instance method that talks to Adjust first calls
 * registerSessionCallback, so user_idx and android_id are set as session callback parameters
 * before anything is sent.
 */
package com.galbelix.common

import android.content.Context

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

class AdjustEventLogger private constructor(val context: Context) {

    val appPref = AppPreferences(context)

    companion object {
        const val PURCHASE = "YOUR_PURCHASE_EVENT_TOKEN"
        const val DEFERRED_DEEP_LINK_INITIATE = "YOUR_DEFERRED_DEEP_LINK_EVENT_TOKEN"

        // Holds the shared logger; the context from the first getInstance call is kept for the
        // life of the process.
        private var instance: AdjustEventLogger? = null

        // The second null check inside the lock stops two racing threads from both constructing;
        // later callers get the existing instance and their context is ignored.
        fun getInstance(context: Context): AdjustEventLogger {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = AdjustEventLogger(context)
                    }
                }
            }
            return instance!!
        }
    }

    private fun registerSessionCallback() {
        // userIdx is read again on every call, so a changed user index is sent with whatever
        // follows.
        Adjust.addSessionCallbackParameter("user_idx", appPref.userIdx)
        Adjust.addSessionCallbackParameter("android_id", Util.getAndroidId(context))
    }

    fun logPushToken(token: String?) {
        registerSessionCallback()

        LogUtil.e("logPushToken ::  token :: $token")

        // A null or empty token is only written to the log and never passed to Adjust.
        if (!token.isNullOrEmpty()) {
            Adjust.setPushToken(token, context)
        }
    }

    fun logPurchase(price: Double, currency: String?, orderId: String) {
        registerSessionCallback()

        LogUtil.e(
            "## logAdjustPurchase > price :: $price, currency :: $currency, orderId :: $orderId "
        )
        LogUtil.e("## logAdjustPurchase > user_idx :: ${appPref.userIdx}")
        // Purchases always use the PURCHASE token; revenue is price in the given currency, and the
        // order id is attached.
        val adjustEvent = AdjustEvent(PURCHASE)
        adjustEvent.setRevenue(price, currency)
        adjustEvent.setOrderId(orderId)
        Adjust.trackEvent(adjustEvent)
    }

    fun logEvent(token: String) {
        registerSessionCallback()

        val adjustEvent = AdjustEvent(token)
        Adjust.trackEvent(adjustEvent)
    }

    // Stores the text between "{" and "}" of a Twitter Audience Platform campaign as the tracker URL
    fun detectTracker() {
        registerSessionCallback()

        // Does nothing if there is no default Adjust instance or no attribution yet.
        if (Adjust.getDefaultInstance() != null) {
            val attr = Adjust.getDefaultInstance().attribution
            if (attr != null) {
                // Only the first "{" and first "}" count, and "{" must come first: campaign
                // "a{xy}b}" stores "xy", while "}a{" stores nothing.
                if (attr.network == "Twitter Audience Platform" && attr.campaign.contains("{") && attr.campaign.contains(
                        "}"
                    )
                    && attr.campaign.indexOf("{") < attr.campaign.indexOf("}")
                ) {
                    val subUrl = attr.campaign.substring(
                        attr.campaign.indexOf("{") + 1,
                        attr.campaign.indexOf("}")
                    )
                    LogUtil.e("detectTracker :: subUrl :: $subUrl")
                    appPref.setTrackerUrl(subUrl)
                }
            }
        }
    }
}
