package com.galbelix

import android.net.Uri

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import com.adjust.sdk.OnDeeplinkResponseListener
import com.galbelix.common.AdjustEventLogger
import com.galbelix.common.LogUtil

/**
 * Adjust's attribution and deferred deep-link listeners.
 */
class AdjustCallbacks(val app: AppController) : OnAttributionChangedListener, OnDeeplinkResponseListener {
    // A new attribution may name the campaign's tracker, which the logger keeps.
    override fun onAttributionChanged(attribution: AdjustAttribution?) {
        LogUtil.e("Adjust :: onAttributionChanged :: $attribution")
        AdjustEventLogger.getInstance(app).detectTracker()
    }

    // Returning true lets Adjust open the deferred deep link.
    override fun launchReceivedDeeplink(deeplink: Uri?): Boolean {
        LogUtil.e("Adjust :: launchReceivedDeeplink :: $deeplink")
        return true
    }
}
