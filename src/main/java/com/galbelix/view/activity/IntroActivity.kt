/*
 * Runs the splash screen: it animates a progress bar and logo, gathers launch context, runs the
 * startup server checks, then hands off to MainActivity. In onCreate it records where the launch
 * came from: an intent URI becomes SCHEME_LINK through buildDeepLinkUrl, and push extras set
 * mFromPush and NOTI_LINK and report the message as opened. After a short delay it reads the
 * advertising id off the main thread and calls requestInit. Depending on the server's answer,
 * requestInit stops at a notice dialog, or continues through checkUpdate and notifyAppInfo. Every
 * path that continues ends in moveMain, which first completes the progress animation and then
 * starts MainActivity with the collected flags as extras.
 */
package com.galbelix.view.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.facebook.applinks.AppLinkData
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.galbelix.AppController
import com.galbelix.R
import com.galbelix.common.Const
import com.galbelix.common.LogUtil
import com.galbelix.databinding.ActivityIntroBinding
import com.galbelix.network.RetrofitBuilderGlobal
import com.galbelix.network.vo.ResAppIdx
import com.galbelix.network.vo.ResBase
import com.galbelix.network.vo.ResInit

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

import unnamed.IntroActivityCallback
import unnamed.IntroProgressAnimatorListener
import unnamed.TaskDispatchRunnable

@AndroidEntryPoint
class IntroActivity : Hilt_IntroActivity() {

    /**
     * Set in onCreate before any request is made, and set again in requestInit; used to build
     * Retrofit clients and to read dialog strings.
     */
    private lateinit var localeContext: Context
    lateinit var binding: ActivityIntroBinding
    /**
     * Animates the progress bar from its current value to a target. Its end listener decides
     * whether to launch MainActivity or to keep stepping.
     */
    private lateinit var valueAnimator: ValueAnimator
    /**
     * Bound to the main looper, so progressTask always runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    private lateinit var visibleUpAnimation: Animation
    /**
     * These flags and the two link fields below are copied into the MainActivity intent in
     * moveMain.
     */
    private var mFromPush = false
    var mFromScheme = false
    var mFromDeferredDeepLink = false

    private var NOTI_LINK = ""
    var SCHEME_LINK = ""

    /**
     * Only logs; the new intent's data and extras are not read, so the launch flags keep their
     * onCreate values.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtil.i("### onNewIntent ")
    }

    override fun onResume() {
        super.onResume()
        LogUtil.i("onResume ")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.e("onCreate")

        // Inflates the view binding and sets its root as the content view, so binding can be used
        // from here on.
        binding = ActivityIntroBinding.inflate(layoutInflater).also { setContentView(it.root) }

        binding.progress.max = 100
        binding.progress.progress = 0

        // The 150 ms duration also sets the pace of every later progress step.
        valueAnimator = ValueAnimator().apply {
            duration = 150
            interpolator = AccelerateInterpolator()
        }
        visibleUpAnimation = AnimationUtils.loadAnimation(this, R.anim.logo_visible_up)


        valueAnimator.addUpdateListener(IntroProgressAnimatorListener(this))
        // Each animation end checks the bar: at 100 or more it calls moveMain, otherwise
        // startProgress posts progressTask after 100 ms.
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                val progressValue: Int = binding.progress.progress
                LogUtil.e("onAnimationEnd :: END! progress :: value :: $progressValue")

                if (progressValue >= 100) {
                    moveMain()
                } else {
                    startProgress()
                }
            }
        })

        // Starts the first step toward 50 as soon as the views exist.
        animateProgress(50)

        // Lets the window extend beyond the screen bounds, so the layout can draw under the system
        // bars.
        this@IntroActivity.window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // Must be set before requestNotifyMessageStatus below and before requestInit, because both
        // use it.
        localeContext = AppController.globalApplication.setLocale()

        // The token listener and the deferred app link fetch both report back through
        // IntroActivityCallback instances that hold this activity.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(IntroActivityCallback(this))

        /**
         * Get deep link from applinks
         * !! Facebook deferred app link !!
         *
         * */
        AppLinkData.fetchDeferredAppLinkData(this, IntroActivityCallback(this))

        /**
         * Get deep link from applinks
         * !! Android intent url scheme !!
         *
         * */
        val schemeIntent = intent
        if (schemeIntent != null) {
            val deepLink = schemeIntent.data
            if (deepLink != null) {
                LogUtil.e("### From Web link by SCHEME :::: uri :: $deepLink")
                val fullURL = deepLink.toString()
                // target_url 이전까지로 자른다.
                val target_url = if(fullURL.contains("target_url")) {
                    fullURL.split("target_url").get(0)
                } else {
                    fullURL
                }
                // A scheme launch clears mFromDeferredDeepLink, so MainActivity does not treat
                // this link as a deferred one.
                mFromScheme = true
                mFromDeferredDeepLink = false
                // isNotif is false, so the link gets only appinst. If the URI has no url
                // parameter, or the built link leaves the app's domain, SCHEME_LINK becomes the
                // empty string.
                SCHEME_LINK = buildDeepLinkUrl(Uri.parse(target_url), false)
            }
        }

        val pushIntent = intent

        if (pushIntent != null) {
            if (pushIntent.extras != null) {
                val fromPush = pushIntent.getExtras()?.getString("start_from")
                val link = pushIntent.getExtras()?.getString("link", "")
                LogUtil.e("###### fromPush :: $fromPush | link :: $link #######")

                // Only the "start_push" marker counts as a push launch; other extras leave
                // mFromPush false.
                if (pushIntent.getExtras()?.getString("start_from") == "start_push") {
                    mFromPush = true
                    NOTI_LINK = link!!

                    val label = pushIntent.getExtras()?.getString("label", "")
                    val messageId = pushIntent.getExtras()?.getString("messageId", "")
                    LogUtil.e("onCreate :: requestNotifyMessageStatus :: pushLabel :: $label | pushMessageId :: $messageId")

                    // Reports the push as opened using its label and messageId. The result is only
                    // logged and does not hold up startup.
                    val call: Call<ResBase>? = RetrofitBuilderGlobal(localeContext).apiService.requestNotifyMessageStatus(
                        label, Const.PUSH_STATUS_OPENED, messageId
                    )
                    call?.enqueue(object : Callback<ResBase?> {
                        override fun onResponse(call: Call<ResBase?>, response: Response<ResBase?>) {
                            val resBase: ResBase? = response.body()
                            resBase?.let {
                                if (resBase.resultCode == ResBase.SUCCESS) {
                                    LogUtil.e("requestNotifyMessageStatus :: SUCCESS ")
                                } else {
                                    LogUtil.e("requestNotifyMessageStatus :: ERROR :: resultCode :: " + resBase.resultCode + " | msg :: " + resBase.resultMsg)
                                }
                            }
                        }

                        override fun onFailure(call: Call<ResBase?>, t: Throwable) {
                            LogUtil.e("requestNotifyMessageStatus :: onFailure :: " + t.message)
                        }
                    })
                }
            }
        }

        // getAdvertisingIdInfo blocks and must not be called on the main thread, so it runs on
        // Dispatchers.Default after a 250 ms delay.
        CoroutineScope(Dispatchers.Default).launch {
            delay(250)
            getAdId()
        }


    }

    /**
     * Reads the advertising id on a background thread and always ends by calling requestInit,
     * either with the id or with the same fixed fallback string.
     */
    private fun getAdId() {

        LogUtil.e("## getAdId ")
        try {
            val adInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(this)
            val limitAd = adInfo.isLimitAdTrackingEnabled
            val adId = adInfo.id
            LogUtil.e("## getAdId :: limitAd :: $limitAd | adId :: $adId")

            requestInit(adId ?: "xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx")

        } catch (e: Exception) {
            // Any failure to read the id is reported to Crashlytics, and startup continues with
            // the fallback.
            FirebaseCrashlytics.getInstance().recordException(e)
            requestInit("xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx")
        }
    }

    /**
     * Request init api
     *
     * @param adId
     */
    private fun requestInit(adId: String) {
        LogUtil.d("requestInit :: adId :: $adId")
        // An empty id leaves the stored googleAdId unchanged.
        if (!TextUtils.isEmpty(adId)) {
            appPref.googleAdId = adId
        }

        localeContext = AppController.globalApplication.setLocale()

        val call: Call<ResInit>? = RetrofitBuilderGlobal(localeContext).apiService.requestSystemCheck()
        // Retrofit on Android delivers these callbacks on the main thread, so the dialogs below
        // can be shown directly.
        call?.enqueue(object : Callback<ResInit> {
            override fun onResponse(
                call: Call<ResInit>,
                response: Response<ResInit>
            ) {
                val resInit: ResInit? = response.body()
                // An HTTP error status carries no body; it is shown like a failed request.
                if (resInit == null) return onFailure(call, HttpException(response))
                resInit?.let {

                    when (resInit.resultCode) {
                        ResBase.SUCCESS -> {
                            /**
                             * 서버 시스템 확인 결과 Y일때 예외처리(공지처리)
                             *
                             */
                            val data: ResInit.System? = resInit.data
                            data?.let {
                                // When system_check is "Y", the flow stops at the server's notice,
                                // and both confirming and dismissing it close the app. Any other
                                // value goes on to checkUpdate.
                                if (data.system_check == "Y") {
                                    val alert: ResInit.Alert? = data.alert
                                    alert?.let { typeAlert ->
                                        val ok: String = typeAlert.btn?.ok ?: localeContext.getString(R.string.btn_ok)
                                        makeMessageDialog(typeAlert.msg, ok, "", null, object : IListenerDialog {
                                            override fun onClickOk() {
                                                finish()
                                            }

                                            override fun onClickCancel() {}
                                            override fun onCancel() {
                                                finish()
                                            }
                                        }).show()
                                    }
                                } else {
                                    checkUpdate(data, adId)
                                }

                            }

                        }
                        else -> {
                            // errMsg falls back to the generic server-error text when resultMsg is
                            // empty, and it goes only to the log.
                            val errMsg: String = if (TextUtils.isEmpty(resInit.resultMsg)) {
                                localeContext.getString(R.string.msg_error_server)
                            } else {
                                resInit.resultMsg
                            }

                            LogUtil.e("### requestInit :: ERR :: $errMsg")
                            val msg: String = localeContext.getString(R.string.msg_error_server)
                            val ok: String = localeContext.getString(R.string.btn_ok)
                            makeMessageDialog(msg, ok, "", null, object : IListenerDialog {
                                override fun onClickOk() {
                                    finish()
                                }

                                override fun onClickCancel() {}
                                override fun onCancel() {}
                            }).show()
                        }
                    }

                }

            }

            override fun onFailure(call: Call<ResInit>, t: Throwable) {
                LogUtil.e("requestInit :: onFailure :: ${t.message}")
                FirebaseCrashlytics.getInstance().recordException(t)
                // isFinishing keeps the dialog from being shown over an activity that is already
                // closing.
                if (!isFinishing) {
                    val msg: String = localeContext.getString(R.string.msg_error_server)
                    val ok: String = localeContext.getString(R.string.btn_ok)
                    makeMessageDialog(msg, ok, "", null, object : IListenerDialog {
                        override fun onClickOk() {
                            finish()
                        }

                        override fun onClickCancel() {}
                        override fun onCancel() {}
                    }).show()
                }
            }
        })
    }

    /**
     * checkUpdate
     *
     * @param data
     * @param adId
     */
    private fun checkUpdate(data: ResInit.System, adId: String?) {
        // The server's latest version is saved to preferences before the comparison.
        val latestVer: String = data.latest_ver
        appPref.latestAppVer = latestVer

        val latest_ver = latestVer.split(".").map { it.toInt() }
        // Versions are compared part by part as numbers, a missing part counting as 0: against the
        // app's own appVer "1.1.7", a latest_ver of "1.2" or "1.1.10" is greater, so the update
        // alert is shown. A latest_ver with non-digit parts makes toInt() throw.
        val current_ver = AppController.globalApplication.appVer.split(".").map { it.toInt() }
        // newer takes the sign of the first differing part. It is 0 when every part matches, and
        // positive only when the server's version is ahead.
        val newer = (0 until maxOf(latest_ver.size, current_ver.size))
            .map { latest_ver.getOrElse(it) { 0 }.compareTo(current_ver.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } ?: 0

        LogUtil.d("checkUpdate :: mLatestVer :: $latest_ver")
        LogUtil.d("checkUpdate :: mCurrentVer :: $current_ver")

        when {
            // If the app is equal to or newer than the server's version, it goes straight on to
            // notifyAppInfo.
            newer <= 0 -> {
                notifyAppInfo(adId)
            }
            else -> {

                /**
                 * 현재 자신의 앱 버전보다 최신버전이면 팝업으로 Y일때는 취소가 없고, N일때는 취소가 있도록.
                 * 서버 결정 값에 따라 업데이트 예외처리
                 *
                 */
                val alert: ResInit.Alert? = data.alert
                // With a newer version but no alert in the data, neither dialog is shown and
                // nothing calls notifyAppInfo.
                alert?.let { typeAlert ->
                    when (data.update_type == "Y") {
                        true -> {
                            val ok: String = typeAlert.btn?.ok ?: localeContext.getString(R.string.btn_ok)
                            makeMessageDialog(typeAlert.msg, ok, "", null, object : IListenerDialog {
                                override fun onClickOk() {
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(AppController.globalApplication.updateUrl))
                                    startActivity(intent)
                                    finish()
                                }

                                override fun onClickCancel() {}
                                override fun onCancel() {}
                            }).show()
                        }

                        else -> {
                            val ok: String = typeAlert.btn?.ok ?: localeContext.getString(R.string.btn_ok)
                            makeMessageDialog(
                                typeAlert.msg,
                                ok,
                                typeAlert.btn?.cancel,
                                null,
                                object : IListenerDialog {
                                    override fun onClickOk() {
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(AppController.globalApplication.updateUrl))
                                        startActivity(intent)
                                        finish()
                                    }

                                    override fun onClickCancel() {
                                        notifyAppInfo(adId)

                                    }

                                    override fun onCancel() {}
                                }).show()
                        }
                    }
                }
            }
        }

    }


    /**
     * Sends the ad id to requestSetAppInfo. The built apiUrl is only logged.
     */
    private fun notifyAppInfo(adId: String?) {
        val apiUrl: String = AppController.globalApplication.domain + mContext.getString(R.string.api_url)
        LogUtil.e("notiAppInfoBeforeStart :: apiUrl :: $apiUrl")
        val call: Call<ResAppIdx>? = RetrofitBuilderGlobal(localeContext).apiService.requestSetAppInfo(adId)
        call?.enqueue(object : Callback<ResAppIdx?> {
            override fun onResponse(call: Call<ResAppIdx?>, response: Response<ResAppIdx?>) {
                LogUtil.d("notiAppInfoBeforeStart :: onResponse ")
                // The response body is not checked; success and failure both go on to moveMain, so
                // this call never blocks startup.
                moveMain()
            }

            override fun onFailure(call: Call<ResAppIdx?>, t: Throwable) {
                LogUtil.d("notiAppInfoBeforeStart :: onFailure ")
                FirebaseCrashlytics.getInstance().recordException(t)
                moveMain()
            }
        })

    }

    /**
     * Below 100 it replays the logo entrance and drops any pending progressTask, so a queued step
     * cannot restart the animator over this one. At 100 it slides the logo up by its own height
     * and fades it out over 150 ms.
     */
    private fun animateProgress(progress: Int) {
        if (progress < 100) {
            binding.imgLogo.startAnimation(visibleUpAnimation)
            handler.removeCallbacks(progressTask)

        } else {
            binding.imgLogo.animate()
                .translationY(-binding.imgLogo.height.toFloat())
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(150)
                .alpha(0f)
                .start()
        }

        // The animation always starts from whatever the bar currently shows, so a jump from 50 to
        // 100 continues from the current position.
        valueAnimator.setIntValues(binding.progress.progress, progress)
        valueAnimator.start()
    }

    /**
     * Posts progressTask after 100 ms; this is what drives the next step after an animation that
     * ended below 100.
     */
    private fun startProgress() {
        val delay: Long = 100
        handler.postDelayed(progressTask, delay)
    }

    private fun moveMain() {

        // The first call only animates to 100 and returns. When that animation ends, the listener
        // calls moveMain again, and the bar now reads 100, so the launch goes ahead.
        if (binding.progress.progress < 100) {
            animateProgress(100)
            return
        }

        val intent = Intent(this@IntroActivity, MainActivity::class.java)
        // "start_from" is passed on as a Boolean here, unlike the String extra with the same key
        // that was read from the push intent.
        intent.putExtra("start_from", mFromPush)
        intent.putExtra("link", NOTI_LINK)
        intent.putExtra("start_scheme", mFromScheme)
        intent.putExtra("deferred_deep_link", mFromDeferredDeepLink)
        intent.putExtra("url", SCHEME_LINK)
        // NEW_TASK together with CLEAR_TASK replaces the whole task, so Back from MainActivity
        // does not return to this screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        LogUtil.e("moveMain :: mFromPush :: $mFromPush | mFromScheme :: $mFromScheme")

        startActivity(intent)
        this@IntroActivity.finish()
    }

    /**
     * Build deep link url
     *
     * @param uri
     * @param isNotif
     * @return
     */
    public fun buildDeepLinkUrl(uri: Uri?, isNotif: Boolean): String {
        // Returns the empty string when the uri is null, when it has no url parameter, or when the
        // origin check fails.
        var deeplinkWithParams: String? = ""
        LogUtil.d("### checkDeepLink :: uri :: $uri")
        uri?.let {
            val paramNames: Set<String> = uri.queryParameterNames

            LogUtil.d("checkDeepLink :: set :: $paramNames")

            if (uri.getQueryParameter("url") != null) {
                var deepLink: String = uri.getQueryParameter("url")!!

                // Each parameter other than url is appended as key=encoded-value& in the set's
                // iteration order. For example, url=/p&x=1 with x after url gives "/p?x=1&", and
                // then the appinst pair is added.
                for (key in paramNames) {
                    LogUtil.d("name :: $key")
                    if (key.equals("url")) {
                        // The "?" is always added, since appinst always follows.
                        deepLink = "$deepLink?"
                        LogUtil.d("deepLink :: $deepLink")
                        continue
                    }
                    deepLink = "$deepLink$key=${Uri.encode(uri.getQueryParameter(key))}&"
                }

                // Notification links get both deepinst and appinst set to the same deviceId; other
                // links get only appinst.
                deepLink = if (isNotif) {
                    "${deepLink}deepinst=${appPref.deviceId}&appinst=${appPref.deviceId}"
                } else {
                    "${deepLink}appinst=${appPref.deviceId}"
                }

                LogUtil.e("=== deepLink :: $deepLink")

                if (deepLink.endsWith("&")) {
                    LogUtil.d("endWidth &")
                    deepLink = deepLink.substring(0, deepLink.length - 1) // delete trailing &
                }

                val domain = "${AppController.globalApplication.domain}"
                val candidate = "$domain$deepLink"
                // The domain is prefixed to the url value, which is used as given. If the result
                // no longer has the domain's scheme and authority, the link is dropped and the
                // empty string is returned.
                if (!isSameOrigin(candidate, domain)) {
                    LogUtil.e("checkDeepLink :: host mismatch :: $candidate")
                    return deeplinkWithParams!!
                }

                deeplinkWithParams = candidate
                LogUtil.e("Final :: deepLinkUrl :: $deeplinkWithParams")
                return deeplinkWithParams!!
            }
        }

        return deeplinkWithParams!!
    }

    /**
     * Compares only scheme and encoded authority, ignoring case; path and query are not checked.
     */
    private fun isSameOrigin(url: String, base: String): Boolean {
        val target = Uri.parse(url)
        val origin = Uri.parse(base)
        return target.scheme.equals(origin.scheme, ignoreCase = true) &&
            target.encodedAuthority.equals(origin.encodedAuthority, ignoreCase = true)
    }

    /**
     * The task that handler posts in startProgress and removes in animateProgress.
     */
    val progressTask: TaskDispatchRunnable = TaskDispatchRunnable(this, 17)

    companion object

}
