/*
 * Sets up process-wide services when the app starts and tracks whether the app is in the
 * foreground. onCreate stores the instance in the companion and registers a process lifecycle
 * observer. It then creates the push channel and initialises Firebase, Crashlytics, the Facebook
 * SDK, Kakao and Adjust, in that order. The observer's ON_START and ON_STOP events update
 * appStatus and are passed on to the single registered IListenerLifecycle. The read-only
 * properties expose build, device and string-resource values, and setLocale turns the stored or
 * device language into a Locale and returns a context configured with it.
 */
package com.galbelix

import android.content.Context
import android.content.res.Configuration
import android.os.Build

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.kakao.sdk.common.KakaoSdk
import com.galbelix.common.AnalyticsEventLogger
import com.galbelix.common.AppPreferences
import com.galbelix.common.LogUtil
import com.galbelix.common.Util

import dagger.hilt.android.HiltAndroidApp

import java.util.Locale

import javax.inject.Inject

@HiltAndroidApp
open class AppController : Hilt_AppController() {
    /**
     * Starts as BACKGROUND, so isAppInBackground reports true until the first ON_START arrives;
     * only the two lifecycle handlers below change it.
     */
    private var appStatus: AppStatus = AppStatus.BACKGROUND

    enum class AppStatus {
        BACKGROUND,
        RETURNED_TO_FOREGROUND,
        FOREGROUND
    }

    /**
     * Receives process-wide foreground and background changes; at most one listener is held at a
     * time.
     */
    interface IListenerLifecycle {
        fun onForeground()

        fun onBackground()
    }

    companion object {
        /**
         * Null until onCreate assigns it; the private setter means only this class can set it.
         */
        var instance : AppController? = null
            private set

        /**
         * Returns the running application instance, or a new one if it has not been created yet.
         */
        @Synchronized
        fun getGlobalApplication(): AppController {
            return instance ?: AppController()
        }

        /**
         * Property form of getGlobalApplication; the JvmName stops its JVM getter from clashing
         * with the getGlobalApplication function.
         */
        val globalApplication: AppController
            @JvmName("requireGlobalApplication") get() = getGlobalApplication()
    }

    @Inject
    lateinit var appPref: AppPreferences

    @Inject
    lateinit var analyticsEventLogger: AnalyticsEventLogger


    /**
     * Holds one listener; setLifecycleListener replaces any earlier one, and nothing resets it to
     * null.
     */
    private var lifecycleListener: IListenerLifecycle? = null

    fun setLifecycleListener(listener: IListenerLifecycle) {
        lifecycleListener = listener
    }

    override fun onCreate() {
        super.onCreate()
        LogUtil.e("onCreate")
        // Assigned first, so that setLocale and other callers of getGlobalApplication reach this
        // running instance.
        instance = this

        /******************************************************************
         * Lifecycle
         ******************************************************************/
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            object : LifecycleEventObserver {
                // ProcessLifecycleOwner reports on the whole app: ON_START when the first activity
                // starts and ON_STOP after the last one stops; every other event is ignored.
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_START -> {
                            LogUtil.e("#### LifecycleObserver :: onStart :: App In [Foreground] ####")
                            this@AppController.onAppInForeground()
                        }
                        Lifecycle.Event.ON_STOP -> {
                            LogUtil.e("#### LifecycleObserver :: onStop :: App In [Background] ####")
                            this@AppController.onAppInBackground()
                        }

                        else -> {}
                    }
                }
            }
        )

        // The channel TMFirebaseMessagingService posts pushes to; Android 8+ shows nothing without
        // it. High importance gives the heads-up the service asks for with PRIORITY_HIGH.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder("CHANNEL_GLOBAL_GALBELIX", NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(getString(R.string.push_channel_name))
                .build()
        )

        // Must run before FirebaseCrashlytics.getInstance, which needs the default FirebaseApp.
        FirebaseApp.initializeApp(applicationContext)
        // When enabled, the Crashlytics can be used to collect crash reports.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // Auto-init is enabled before fullyInitialize so that the SDK starts here; APP_EVENTS is
        // then added to its logging behaviours.
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)

        /******************************************************************
         * 카카오 SDK 초기화
         ******************************************************************/
        val kakaoAppKey = getString(R.string.kakao_app_key)
        KakaoSdk.init(this, kakaoAppKey)

        // Adjust
        val appToken = "YOUR_ADJUST_APP_TOKEN"
        LogUtil.e("Adjust environment :: production")
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION

        val config = AdjustConfig(this, appToken, environment)

        // Attribution changes and deeplink responses each get their own AdjustCallbacks instance;
        // both listeners are set before Adjust.onCreate reads the config.
        config.setOnAttributionChangedListener(AdjustCallbacks(this))
        config.setOnDeeplinkResponseListener(AdjustCallbacks(this))

        Adjust.onCreate(config)
    }

    /**
     * Runs on each ON_START; sets FOREGROUND and then notifies the listener, if one is set.
     */
    private fun onAppInForeground() {
        LogUtil.e("### onAppInForeground ###")
        appStatus = AppStatus.FOREGROUND
        if (lifecycleListener != null) {
            lifecycleListener?.onForeground()
        }
    }

    /**
     * Runs on each ON_STOP; sets BACKGROUND and then notifies the listener, if one is set.
     */
    private fun onAppInBackground() {
        LogUtil.e("### onAppInBackground ###")
        appStatus = AppStatus.BACKGROUND
        if (lifecycleListener != null) {
            lifecycleListener?.onBackground()
        }
    }

    fun isAppInBackground() : Boolean {
        return appStatus == AppStatus.BACKGROUND
    }


    /**
     * The application ID is passed as the format argument of the app_update_url string.
     */
    val updateUrl : String
        get() = getString(R.string.app_update_url, BuildConfig.APPLICATION_ID)


    /**
     * Read from the package manager on each access; a null versionName becomes an empty string.
     */
    val appVer: String get() {
        return packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    }
    val agent: String
        get() = getString(R.string.app_agent)

    /**
     * The site root, ending in "/"; API and page URLs are built on it.
     */
    val domain: String
        get() = getString(R.string.domain)

    /**
     * The user-visible Android release string, such as "13", not the API level.
     */
    val deviceOsVer: String get() = Build.VERSION.RELEASE

    val timeZone: String
        get() = Util.getTimeZone()


    /**
     * appPref must be injected before this is called, or the lateinit field throws
     * UninitializedPropertyAccessException. A stored non-empty language is used as it is. An empty
     * one is derived from the device locale and saved. A null one skips both steps and falls to
     * Locale.US below.
     */
    fun setLocale(): Context {
        LogUtil.e( "## setLocale")
        var localeLanguage = appPref.language
        if(localeLanguage != null) {
            if(localeLanguage.isEmpty()) {
                localeLanguage = Util.getLocaleLanguage()
                // The checks run in order, and most match by substring. For example, device
                // "zh_HK" contains "zh" but not "zh_TW", so it becomes "zh_CN", and "pt_PT"
                // becomes "en_US". Only ko_KR needs an exact match, and anything unmatched becomes
                // "en_US".
                if (localeLanguage.contains("zh")) {
                    localeLanguage = if (localeLanguage.contains("zh_TW")) {
                        "zh_TW"
                    } else {
                        "zh_CN"
                    }
                } else if (localeLanguage.contains("es")) {
                    localeLanguage = if (localeLanguage.contains("es_ES")) {
                        "es_ES"
                    } else {
                        "es_MX"
                    }
                } else if (localeLanguage.contains("ja_JP")) {
                    localeLanguage = "ja_JP"
                } else if (localeLanguage.contains("pt")) {
                    localeLanguage = if (localeLanguage.contains("pt_BR")) {
                        "pt_BR"
                    } else {
                        "en_US"
                    }
                } else if (localeLanguage.contains("it_IT")) {
                    localeLanguage = "it_IT"
                } else if (localeLanguage.contains("fr_FR")) {
                    localeLanguage = "fr_FR"
                } else if (localeLanguage.contains("de_DE")) {
                    localeLanguage = "de_DE"
                } else if (localeLanguage == "ko_KR") {
                    localeLanguage = "ko_KR"
                } else {
                    localeLanguage = "en_US"
                }

                // Once saved, the next call reads this value and skips the derivation above.
                appPref.language = localeLanguage
            }
        }

        LogUtil.e( "setLocale :: localeLanguage :: $localeLanguage")

        // Takes the companion's instance rather than this, so the context comes from whatever
        // getGlobalApplication returns.
        val context: Context = getGlobalApplication().applicationContext

        LogUtil.e( "updateResources :: language :: $localeLanguage")
        // Unknown codes and a null language fall back to Locale.US. "pt_PT" can only reach this
        // point as a stored value, since the derivation never produces it.
        val locale = when (localeLanguage) {
            "en_US" -> Locale.US
            "ko_KR" -> Locale.KOREA
            "ja_JP" -> Locale.JAPAN
            "zh_CN" -> Locale.SIMPLIFIED_CHINESE
            "zh_TW" -> Locale.TRADITIONAL_CHINESE
            "it_IT" -> Locale.ITALY
            "fr_FR" -> Locale.FRANCE
            "de_DE" -> Locale("de", "DE")
            "es_ES" -> Locale("es", "ES")
            "es_MX" -> Locale("es", "MX")
            "pt_BR" -> Locale("pt", "BR")
            "pt_PT" -> Locale("pt", "PT")
            else -> Locale.US
        }

        // Also sets the JVM default, so Locale-dependent formatting elsewhere follows the chosen
        // language.
        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        // Returns a new context with the locale applied; resources read through it use the chosen
        // language.
        return context.createConfigurationContext(configuration)
    }
}
