/*
 * Wraps one Facebook AppEventsLogger to send named events, value-summed events and purchases,
 * writing each call to the local log first. getInstance must run before any log method, because it
 * assigns the lateinit logger; otherwise the access throws UninitializedPropertyAccessException.
 * Each getInstance call replaces the logger with a new one built from the given context.
 */
package com.galbelix.common

import android.content.Context
import android.os.Bundle

import com.facebook.appevents.AppEventsLogger

import java.math.BigDecimal
import java.util.Currency

object FacebookEventLogger {

    private lateinit var mFacebookLogger: AppEventsLogger

    /**
     * Value and keys for tagging event parameters with the OS type.
     */
    const val ANDROID = "A"
    const val OS_TYPE = "osType"
    const val OS_ITEM = "osItem"

    /**
     * Event names for deferred deep link fetch start and run.
     */
    const val DEFERRED_DEEP_LINK_START = "FetchDeferredAppLink"
    const val DEFERRED_DEEP_LINK_RUN = "FetchDeferredAppLink_Run"

    fun getInstance(ctx: Context): FacebookEventLogger {
        mFacebookLogger = AppEventsLogger.newLogger(ctx)
        return this
    }

    fun logFacebookEvent(eventName: String, params: Bundle) {
        LogUtil.w("========== logFacebookEvent ==========")
        LogUtil.i("logFacebookEvent :: eventName :: $eventName | params :: $params")
        mFacebookLogger.logEvent(eventName, params)
    }

    /**
     * valueToSum is passed to Facebook as the event's numeric value alongside the params.
     */
    fun logFacebookEvent(eventName: String, valueToSum: Double, params: Bundle) {
        LogUtil.w("========== logFacebookEvent ==========")
        LogUtil.d("logFacebookEvent :: eventName :: $eventName | params :: $params | valueToSum :: $valueToSum")
        mFacebookLogger.logEvent(eventName, valueToSum, params)
    }

    fun logFacebookPurchase(purchaseAmount: BigDecimal, currency: Currency, params: Bundle) {
        LogUtil.w("========== logFacebookPurchase ==========")
        LogUtil.i("logFacebookEvent :: purchaseAmount :: $purchaseAmount | currency :: $currency | params :: $params")
        mFacebookLogger.logPurchase(purchaseAmount, currency, params)
    }
}
