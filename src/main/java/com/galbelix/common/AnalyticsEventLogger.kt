/*
 * Sends named events to Firebase Analytics and to a Facebook AppEventsLogger, after writing each
 * one to LogUtil. Both loggers are created once, from the injected application context, when the
 * object is constructed. Callers choose the target by method: setFirebaseAnalyticsEvent goes to
 * Firebase, and the logFacebook methods go to Facebook as plain events, summed values or
 * purchases. Firebase consent only changes when setConsentPolicy is called.
 */
package com.galbelix.common

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.ConsentBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import java.math.BigDecimal
import java.util.Currency
import javax.inject.Inject

/**
 * Firebase 및 Facebook 분석 이벤트를 로깅하는 클래스입니다.
 */
class AnalyticsEventLogger @Inject constructor(
    @ApplicationContext val context: Context
) {
    val appPref = AppPreferences(context)

    // Firebase Analytics
    private val firebaseAnalytics: FirebaseAnalytics

    // Facebook Analytics
    private val facebookLogger: AppEventsLogger = AppEventsLogger.newLogger(context)


    companion object {
        // FIREBASE
        const val DEFERRED_DEEP_LINK_START = "FetchDeferredAppLink"
        // The two deferred deep link event names are separate, so a start can be counted apart
        // from a run.
        const val DEFERRED_DEEP_LINK_RUN = "FetchDeferredAppLink_Run"

        // osType and osItem are parameter keys, and ANDROID is a value for them; "A" is the same
        // value as Const.OS.
        const val OS_TYPE = "osType"
        const val OS_ITEM = "osItem"

        // (APP)
        const val ANDROID = "A"
    }

    /**
     * firebaseAnalytics has no initializer, so it must be assigned here before any method can log;
     * getInstance returns the process-wide Firebase instance.
     */
    init {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    // 애널리틱스 동의에 대한 변수 값 설정입니다.
    fun setConsentPolicy() {
        //동의 완료
        val config = ConsentBuilder().apply {
            // All four consent types are set to GRANTED whatever the state; the method takes no
            // input, so it can never record a denial.
            analyticsStorage = FirebaseAnalytics.ConsentStatus.GRANTED
            adStorage = FirebaseAnalytics.ConsentStatus.GRANTED
            adUserData = FirebaseAnalytics.ConsentStatus.GRANTED
            adPersonalization = FirebaseAnalytics.ConsentStatus.GRANTED
        }.asMap()
        // setConsent applies the map to the shared Firebase instance, so it affects every event
        // logged after it through any caller.
        firebaseAnalytics.setConsent(config)
    }

    // anaylytics 로깅 처리
    fun setFirebaseAnalyticsEvent(eventName: String, bundle: Bundle?) {
        LogUtil.i("setFirebaseAnalyticsEvent :: eventName :: $eventName | bundle :: $bundle")
        // A null bundle is passed on as is, and Firebase then logs the event with no parameters.
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    // facebook analytics 로깅 처리
    fun logFacebookEvent(eventName: String, params: Bundle) {
        LogUtil.w("========== logFacebookEvent ==========")
        LogUtil.i("logFacebookEvent :: eventName :: $eventName | params :: $params")
        facebookLogger.logEvent(eventName, params)
    }

    // facebook analytics 로깅 처리
    fun logFacebookEvent(eventName: String, valueToSum: Double, params: Bundle) {
        LogUtil.w("========== logFacebookEvent ==========")
        LogUtil.d("logFacebookEvent :: eventName :: $eventName | params :: $params | valueToSum :: $valueToSum")
        // valueToSum is a number attached to the event, which Facebook adds up across events of
        // the same name.
        facebookLogger.logEvent(eventName, valueToSum, params)
    }

    // facebook purchase 로깅 처리
    fun logFacebookPurchase(purchaseAmount: BigDecimal, currency: Currency, params: Bundle) {
        LogUtil.w("========== logFacebookPurchase ==========")
        LogUtil.i("logFacebookEvent :: purchaseAmount :: $purchaseAmount | currency :: $currency | params :: $params")
        // Reported through logPurchase rather than logEvent, so the amount and its currency are
        // recorded as a purchase.
        facebookLogger.logPurchase(purchaseAmount, currency, params)
    }

}
