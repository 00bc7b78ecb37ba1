package com.galbelix

import android.content.Intent
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import com.galbelix.MainKit.startMain
import com.galbelix.MainKit.v
import com.galbelix.common.FacebookEventLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus.GRANTED
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import java.math.BigDecimal
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Event logging. Firebase Analytics and Facebook app events have no service here, so shadows
 * record what the app hands the libraries (the real calls run unshadowed in the other tests).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnalyticsTest.Firebase::class, AnalyticsTest.Facebook::class],
    instrumentedPackages = ["com.google.firebase.analytics", "com.facebook.appevents"])
class AnalyticsTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * The recorders live in the companion object and outlive each test instance, so they are
     * emptied before every test. Otherwise entries from an earlier test would break the exact list
     * comparisons.
     */
    @Before
    fun setUp() { consent.clear(); facebook.clear() }

    // A run from a deferred app link hands the same event to Facebook and to the server log.
    @Test
    fun deferredLinkRunIsLoggedToFacebookAndTheServer() {
        startMain(Intent().putExtra("start_scheme", true).putExtra("deferred_deep_link", true)
            .putExtra("url", standIn.api.baseUrl() + "en/event/spring"))
        val expected = mapOf("osType" to "A", "osItem" to "en/event/spring")
        assertEquals(listOf("FetchDeferredAppLink_Run" to expected), facebook.map { it.first to it.third })
        // The server log arrives asynchronously, so the test polls for it and then compares only
        // these three keys.
        waitUntil { standIn.api.last("log") != null }
        assertEquals(expected + ("event" to "FetchDeferredAppLink_Run"),
            standIn.api.last("log")!!.params().filterKeys { it in setOf("event", "osType", "osItem") })
    }

    // Closing the consent banner grants Firebase all four consent types.
    @Test
    fun closingTheConsentBannerGrantsAnalyticsConsent() {
        startMain().v(R.id.btn_close_consent).performClick()
        assertEquals(ConsentType.values().associateWith { GRANTED }, consent)
    }

    // FacebookEventLogger (nothing calls it) hands events, summed values and purchases on.
    @Test
    fun facebookEventLoggerHandsEventsOn() {
        val params = Bundle().apply { putString("osType", "A") }
        FacebookEventLogger.getInstance(RuntimeEnvironment.getApplication()).apply {
            logFacebookEvent("FetchDeferredAppLink", params)
            logFacebookEvent("fb_mobile_initiated_checkout", 4.99, params)
            logFacebookPurchase(BigDecimal("4.99"), Currency.getInstance("USD"), params)
        }
        // The whole list is compared in order. The purchase appears as one name string because the
        // Facebook shadow folds the amount and currency into it.
        assertEquals(
            listOf(Triple("FetchDeferredAppLink", null, mapOf("osType" to "A")),
                Triple("fb_mobile_initiated_checkout", 4.99, mapOf("osType" to "A")),
                Triple("purchase 4.99 USD", null, mapOf("osType" to "A"))),
            facebook
        )
    }

    /**
     * isInAndroidSdk = false marks a library class, and its shadow applies only because its
     * package is listed in instrumentedPackages.
     */
    @Implements(FirebaseAnalytics::class, isInAndroidSdk = false)
    class Firebase {
        @Implementation fun setConsent(map: Map<ConsentType, FirebaseAnalytics.ConsentStatus>) { consent.putAll(map) }
    }

    @Implements(AppEventsLogger::class, isInAndroidSdk = false)
    class Facebook {
        /**
         * A null middle slot marks the plain overload, while the summed overload stores its value
         * there, such as 4.99.
         */
        @Implementation fun logEvent(name: String, params: Bundle?) { facebook += Triple(name, null, params.strings()) }
        @Implementation fun logEvent(name: String, sum: Double, params: Bundle?) { facebook += Triple(name, sum, params.strings()) }
        @Implementation fun logPurchase(amount: BigDecimal, currency: Currency, params: Bundle?) {
            facebook += Triple("purchase $amount $currency", null, params.strings())
        }
    }

    companion object {
        val consent = HashMap<ConsentType, FirebaseAnalytics.ConsentStatus>()
        val facebook = mutableListOf<Triple<String, Double?, Map<String, String?>>>()
        /**
         * Each key is read as a string, so a non-string value shows as null. A null Bundle gives
         * an empty map.
         */
        fun Bundle?.strings() = this?.keySet()?.associateWith { getString(it) } ?: emptyMap()
    }
}
