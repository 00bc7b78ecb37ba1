/*
 * Serves as a base activity for screens that host a WebView and act on requests coming from the
 * page's JavaScript. A JSHandler is built with the activity in onCreate, and handleMessage maps
 * each bridge code to a social sign-in or sign-out SDK call, a Play review request, the settings
 * screen, or an open hook that subclasses override, most of which do nothing here. loadWebView
 * rewrites links on one site to the host that fits their language code, keeps that code in lanCode
 * across calls, and sends a Referer header. showDialogCSNoti checks notification permission and a
 * stored preference before showing a dialog.
 */
package com.galbelix.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import android.webkit.WebView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.auth.OAuthProvider
import com.google.firebase.auth.TwitterAuthProvider
import com.galbelix.AppController
import com.galbelix.R
import com.galbelix.common.LogUtil
import com.galbelix.common.Util
import com.galbelix.helper.JSBridge
import com.galbelix.helper.JSHandler
import com.galbelix.view.component.WebViewBase
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.api.LineApiClient
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.CallbackDispatcher
import unnamed.GraphResponseCallback
import unnamed.GoogleSignInResultHandler
import unnamed.TwitterSignInListener

@AndroidEntryPoint
open class WebviewBaseActivity : Hilt_WebviewBaseActivity() {

    companion object {
        const val JS_INTERFACE = "toomicsGlobal"
    }

    /**
     * Assigned only in onCreate, so reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mJsHandler: JSHandler
    /**
     * Two-letter code taken from the last rewritten URL in loadWebView; it starts empty and lives
     * as long as this activity instance, so it carries over from one load to the next.
     */
    var lanCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created after super.onCreate so the activity is fully set up before the handler holds a
        // reference to it.
        mJsHandler = JSHandler(this)
    }

    /**
     * Dispatches bridge requests by msg.what code. Codes with no branch are ignored, and branch
     * order does not matter because each code appears once. Requests are taken only while the
     * screen's WebView shows a page of the app's own site, so an outside page loaded in it can't
     * use the bridge.
     */
    fun handleMessage(msg: Message) {
        // The safe-call chain gives null when the view is missing or has no URL, and `!= true`
        // treats that null like a failed prefix match, so the request is dropped in both cases.
        if (findViewById<WebView>(R.id.webview)?.url?.startsWith(AppController.globalApplication.domain) != true) return
        when (msg.what) {
            JSBridge.JS_GOOGLE_SIGN_IN -> {
                LogUtil.w("JSBridge :: JS_GOOGLE_SIGN_IN")
                LogUtil.d("## googleLogin ##")
                // The flag is set before the sign-in flow starts, so it is already set by the time
                // any asynchronous result comes back.
                isSnsSignInInProgress = true
                googleSignInHelper.requestGoogleLogin(
                    GoogleSignInResultHandler(this, 0),
                    GoogleSignInResultHandler(this, 1),
                )
            }
            JSBridge.JS_GOOGLE_SIGN_OUT -> {
                LogUtil.w("JSBridge :: JS_GOOGLE_SIGN_OUT")
                signOutGoogle()
            }
            JSBridge.JS_TWITTER_SIGN_IN -> { /*로그인*/
                LogUtil.w("JSBridge :: JS_TWITTER_SIGN_IN ")
                LogUtil.i("## signInTwitter ## ")
                isSnsSignInInProgress = true
                // A Firebase OAuthProvider for Twitter; the sign-in flow leaves the app and
                // reports its result later to the completion listener.
                val provider = OAuthProvider.newBuilder(TwitterAuthProvider.PROVIDER_ID)
                lazyFirebaseAuth.value.startActivityForSignInWithProvider(this, provider.build())
                    .addOnCompleteListener(
                        TwitterSignInListener(this, 0)
                    )
            }
            JSBridge.JS_TWITTER_SIGN_OUT -> { /*언링크*/
                LogUtil.w("JSBridge :: JS_TWITTER_SIGN_OUT ")
                LogUtil.i("## signOutTwitter ##")
                // Only the Firebase session is cleared here; no Twitter SDK call is made.
                lazyFirebaseAuth.value.signOut()
            }
            JSBridge.JS_FACEBOOK_SIGN_IN -> {
                LogUtil.w("JSBridge :: JS_FACEBOOK_SIGN_IN ")
                isSnsSignInInProgress = true
                LogUtil.i("## signInFacebook ##")
                LoginManager.getInstance().logInWithReadPermissions(
                    this,
                    listOf("public_profile", "email")
                )
                // The callback is registered right after the login call; the login result arrives
                // asynchronously through facebookCallbackManager, not inline.
                LoginManager.getInstance()
                    .registerCallback(facebookCallbackManager.value, FacebookSignInCallback(this))
            }
            JSBridge.JS_FACEBOOK_SIGN_OUT -> {
                LogUtil.w("JSBridge :: JS_FACEBOOK_SIGN_OUT ")
                LogUtil.i("## signOutFacebook ##")
                // A Graph API DELETE on /me/permissions revokes what the current token's user
                // granted to the app; it runs asynchronously and its response goes to
                // GraphResponseCallback(1).
                GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/me/permissions/",
                    null,
                    HttpMethod.DELETE,
                    GraphResponseCallback(1)
                ).executeAsync()
            }
            JSBridge.JS_LINE_SIGN_IN -> {
                LogUtil.w("JSBridge :: JS_LINE_SIGN_IN ")
                isSnsSignInInProgress = true
                LogUtil.i("## signInLine ##")
                // getLoginIntent and launch can throw; the exception is only logged, so the page
                // gets no direct reply from this branch.
                try {
                    val loginIntent = LineLoginApi.getLoginIntent(
                        this,
                        getString(R.string.line_channel_id),
                        LineAuthenticationParams.Builder()
                            .scopes(
                                listOf(
                                    Scope.PROFILE,
                                    Scope.OPENID_CONNECT,
                                    Scope.OC_EMAIL
                                )
                            )
                            .build()
                    )
                    signInLineLauncher.launch(loginIntent)
                } catch (e: Exception) {
                    LogUtil.e("signInLine :: Exception :: ${e.message}")
                }
            }
            JSBridge.JS_LINE_SIGN_OUT -> {
                LogUtil.w("JSBridge :: JS_LINE_SIGN_OUT ")
                // LINE logout is a blocking network call, so it runs on the IO dispatcher inside
                // lifecycleScope, which also cancels it if the activity is destroyed.
                lifecycleScope.launch(Dispatchers.IO) {
                    LogUtil.i("## signOutLine ##")
                    // This cast requires lazyLineApiClient.value to be a LineApiClient. Any other
                    // type throws ClassCastException inside the coroutine.
                    val lineApiClient = lazyLineApiClient.value as LineApiClient
                    lineApiClient.logout()
                }
            }
            JSBridge.JS_KAKAO_SIGN_IN -> {
                LogUtil.w("JSBridge :: JS_KAKAO_SIGN_IN ")
                signInKakao()
            }
            JSBridge.JS_KAKAO_SIGN_OUT -> {
                LogUtil.w("JSBridge :: JS_KAKAO_SIGN_OUT ")
                signOutKakao()
            }
            JSBridge.JS_NAVER_SIGN_IN -> {
                LogUtil.w("JSBridge :: JS_NAVER_SIGN_IN ")
                signInNaver()
            }
            JSBridge.JS_NAVER_SIGN_OUT -> {
                LogUtil.w("JSBridge :: JS_NAVER_SIGN_OUT ")
                signOutNaver()
            }
            JSBridge.JS_OPEN_BROWSER -> {
                LogUtil.w("handleMessage :: JS_OPEN_BROWSER")
                // Message.getData never returns null (it creates an empty Bundle when needed), so
                // each hook given msg.data receives a non-null bundle.
                openBrowser(msg.data)
            }
            JSBridge.JS_TRY_LOGIN -> {
                LogUtil.w("handleMessage :: JS_TRY_LOGIN")
                tryLogin(msg.data)
            }
            JSBridge.JS_OPEN_VIEWER -> {
                LogUtil.w("handleMessage :: JS_OPEN_VIEWER")
                openViewer(msg.data)
            }
            JSBridge.JS_CLOSE_VIEWER -> {
                LogUtil.w("handleMessage :: JS_CLOSE_VIEWER")
                closeViewer(msg.data)
            }
            JSBridge.JS_SET_VIEWER -> {
                LogUtil.w("handleMessage :: JS_SET_VIEWER")
                setViewer(msg.data)
            }
            JSBridge.JS_TOUCH_VIEWER -> {
                // Logged only; no action is taken for this code.
                LogUtil.w("handleMessage :: JS_TOUCH_VIEWER")
            }
            JSBridge.JS_OPEN_WEBVIEW -> {
                LogUtil.w("handleMessage :: JS_OPEN_WEBVIEW")
                openNewWebview(msg.data)
            }
            JSBridge.JS_GET_APP_INFO -> {
                LogUtil.w("handleMessage :: JS_GET_APP_INFO")
                getAppInfo()
            }
            JSBridge.JS_FORCE_CLOSE -> {
                LogUtil.w("handleMessage :: JS_FORCE_CLOSE")
                forceClose()
            }
            JSBridge.JS_MENU_BAR_UP -> {
                LogUtil.w("handleMessage :: JS_MENU_BAR_UP")
                menuBarUp()
            }
            JSBridge.JS_MENU_BAR_DOWN -> {
                LogUtil.w("handleMessage :: JS_MENU_BAR_DOWN")
                menuBarDown()
            }
            JSBridge.JS_INAPP_PURCHASE_CONSUME -> {
                LogUtil.w("JSBridge.JS_INAPP_PURCHASE_CONSUME")
                consumeInAppPurchase(msg.data)
            }
            JSBridge.JS_OPEN_SETTING -> {
                LogUtil.w("handleMessage :: JS_OPEN_SETTING")
                LogUtil.d("openSetting")
                startActivity(Intent(this, SettingActivity::class.java))
            }
            JSBridge.JS_STORE_REVIEW -> {
                LogUtil.w("handleMessage :: JS_STORE_REVIEW")
                val reviewManager = ReviewManagerFactory.create(this)
                val request = reviewManager.requestReviewFlow()
                // requestReviewFlow completes asynchronously; CallbackDispatcher receives both the
                // manager and the activity when the request finishes.
                request.addOnCompleteListener(CallbackDispatcher(reviewManager, this))
            }
            JSBridge.JS_VIEWER_TOOLBAR -> {
                LogUtil.d("handleMessage :: JS_VIEWER_TOOLBAR")
                viewerToolbar(msg.data)
            }
            JSBridge.JS_VIEWER_TOOLTIP -> {
                LogUtil.d("handleMessage :: JS_VIEWER_TOOLTIP")
                viewerTooltip()
            }
            JSBridge.JS_OPEN_GA4_CONSENT -> {
                LogUtil.d("handleMessage :: JS_OPEN_GA4_CONSENT")
                openGa4Consent()
            }
            JSBridge.JS_FAVORITE_ON -> {
                LogUtil.d("handleMessage :: JS_FAVORITE_ON")
                showDialogFavoriteNoti()
            }
            JSBridge.JS_CS_SUBMIT -> {
                LogUtil.d("handleMessage :: JS_CS_SUBMIT")
                showDialogCSNoti()
            }
            JSBridge.JS_SHARING_CONTENT -> {
                LogUtil.d("handleMessage :: JS_SHARING_CONTENT")
                shareContent(msg.data)
            }
            JSBridge.JS_USER_STATUS_LOGIN -> {
                LogUtil.w("JSBridge :: JS_USER_STATUS_LOGIN")
                updateUserStatus(msg.data)
            }
            JSBridge.JS_USER_STATUS_LOGOUT -> {
                LogUtil.w("JSBridge :: JS_USER_STATUS_LOGOUT")
                // The only hook call that passes null, which lets an override tell a logout apart
                // from a login that carries data.
                updateUserStatus(null)
            }
        }
    }

    /**
     * A null or empty url returns early, so the WebView keeps its current page.
     */
    internal fun loadWebView(target: WebViewBase, url: String?, pageUrl: String?) {
        if (url == null || url.isEmpty()) {
            return
        }
        var webviewUrl: String = url
        LogUtil.e("WebviewBaseActivity :: loadWebView :: url :: $webviewUrl | originalUrl :: $pageUrl")
        LogUtil.e("## Before loadURL :: $webviewUrl")

        // Route the URL to the host that matches its language code; "au" keeps the last code.
        if (webviewUrl.contains("comics.example/")) {
            val urlParts: List<String> = webviewUrl.split("comics.example/")
            val domain = urlParts[0]
            if (urlParts[1].isNotEmpty()) {
                // Takes the first two characters after the marker; if only one character follows,
                // substring throws StringIndexOutOfBoundsException.
                val urlLanCode = urlParts[1].substring(0, 2)

                // With "au", the code from the previous load is kept. If no code has been set yet
                // it stays empty, which is not "kr", so the URL goes to the global host.
                lanCode = if (urlLanCode == "au") {
                    lanCode
                } else urlLanCode

                LogUtil.e("domain :: $domain | lanCode :: $lanCode")
                if (lanCode == "kr") {
                    if (!domain.contains("www")) {
                        webviewUrl = "https://www.comics.example/" + urlParts[1]
                        LogUtil.e("## Before loadUrl :: KR :: webviewUrl :: $webviewUrl")
                    }
                } else if (!domain.contains("global")) {
                    webviewUrl = "https://global.comics.example/" + urlParts[1]
                    LogUtil.e("## Before loadUrl :: Global :: webviewUrl :: $webviewUrl")
                }
                LogUtil.e("## Before loadUrl :: domainCompleted :: $webviewUrl")
            }
        }

        // The map stays empty when pageUrl is null or empty, and loadUrl then sends no extra
        // headers.
        val extraHeaders = HashMap<String, String>()
        if (pageUrl != null && pageUrl.isNotEmpty()) {
            extraHeaders["Referer"] = pageUrl
        }
        target.loadUrl(webviewUrl, extraHeaders)
    }


    /**
     * Activity forceClose.
     */
    open fun forceClose() {
        //force close
    }

    /**
     * Navigaion up.
     */
    open fun menuBarUp() {
        //MenuBar Up
    }

    /**
     * Navigation Down.
     */
    open fun menuBarDown() {
        //MenuBar Down
    }

    /**
     * Open Browser
     */
    open fun openBrowser(bundle: Bundle?) {
        //OpenBrowser
    }

    /**
     * Called by handleMessage for JS_TRY_LOGIN with the message bundle; it does nothing here
     * unless a subclass overrides it.
     */
    open fun tryLogin(bundle: Bundle?) {
        //Try Login
    }

    /**
     * Open Viewer
     */
    open fun openViewer(bundle: Bundle?) {
        //OpenViewer
    }

    /**
     * Close Viewer
     */
    open fun closeViewer(bundle: Bundle?) {
        //CloseViewer
    }

    /**
     * Viewer Settings.
     */
    open fun setViewer(bundle: Bundle?) {
    }

    /**
     * Receives the JS_SHARING_CONTENT bundle; the default does nothing.
     */
    open fun shareContent(bundle: Bundle?) {
        //share Content
    }

    /**
     * Update User Status.
     */
    open fun updateUserStatus(bundle: Bundle?) {
        //UpdateUserStatus
    }

    /**
     * AppInformation
     */
    open fun getAppInfo() {
    }

    /**
     * In App Purchase Consume items.
     */
    open fun consumeInAppPurchase(bundle: Bundle?) {
        //inApp consume
    }

    // <!-- Viewer Tooltip ------------------------------------------------------------------------
    open fun viewerToolbar(bundle: Bundle?) {
    }

    /**
     * Called for JS_VIEWER_TOOLTIP with no data; the default does nothing.
     */
    open fun viewerTooltip() {
        //viewer tooltip
    }
    // ------------------------------------------------------------------------- Viewer Tooltip -->

    open fun openGa4Consent() {
        //open ga4 consent

    }

    /**
     * Reached through JS_FAVORITE_ON; the base version shows nothing.
     */
    open fun showDialogFavoriteNoti() {


    }

    open fun showDialogCSNoti() {
        // Strings and colors for both dialogs are read from the Context returned by setLocale, not
        // from the activity itself.
        val context: Context = AppController.globalApplication.setLocale()

        // If permission is missing, the dialog sends the user to system settings. If permission is
        // granted, the dialog only records a preference, and it appears only while that preference
        // is not "Y".
        if (!checkNotiPermission()) {
            LogUtil.e("### showDialogCSNoti :: { DEVICE } Notification permission is \u274C NOT GRANTED \u274C ###")


            val msg: CharSequence = Util.setStringColor(
                context.getString(
                    R.string.permission_msgNotiForQnA,
                    context.getString(R.string.permission_msgON)
                ),
                context.getString(R.string.permission_msgON),
                ContextCompat.getColor(
                    context,
                    R.color.color_permission_on
                ), true
            )

            // The message and an empty title are set after the dialog is built, replacing the
            // empty title argument and the null message passed in.
            val dialog: AlertDialog = makeMessageDialog(
                "", context.getString(R.string.permission_btnSetting),
                context.getString(R.string.permission_btnOK), null, object : BaseActivity.IListenerDialog {
                    override fun onClickOk() {
                        // Opens the system notification settings page for this app's own package;
                        // notiCSLauncher receives the return from that screen.
                        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        intent.putExtra(
                            Settings.EXTRA_APP_PACKAGE,
                            packageName
                        )
                        notiCSLauncher.launch(intent)

                    }

                    // Cancelling or dismissing changes nothing, so the same dialog appears on the
                    // next JS_CS_SUBMIT while permission is still missing.
                    override fun onClickCancel() {}
                    override fun onCancel() {}
                })
            dialog.setMessage(msg)
            dialog.setTitle("")
            dialog.show()
        } else {
            LogUtil.e("### showDialogCSNoti :: { DEVICE } Notification permission is \u2B55\uFE0F GRANTED \u2B55 ###")

            // Any value other than "Y", including null, shows the dialog. After OK stores "Y",
            // later calls with permission granted show nothing.
            val appNotificationCS = appPref.appNotificationCS
            if (appNotificationCS != "Y") {
                val msg: CharSequence = Util.setStringColor(
                    context.getString(
                        R.string.permission_msgNotiForQnA,
                        context.getString(R.string.permission_msgON)
                    ),
                    context.getString(R.string.permission_msgON),
                    ContextCompat.getColor(
                        context,
                        R.color.color_permission_on
                    ), true
                )

                val dialog: AlertDialog = makeMessageDialog(
                    "", context.getString(R.string.permission_btnSetting),
                    context.getString(R.string.permission_btnOK), null, object : BaseActivity.IListenerDialog {
                        override fun onClickOk() {

                            // The preference is stored before the toast and the server update, so
                            // a repeat call made during them will not show the dialog again.
                            appPref.appNotificationCS = ("Y")
                            showToastNotiOn()
                            // The first argument passes on the current event-recommend setting
                            // unchanged; only the second argument is set to "Y".
                            requestSettingInfo(
                                appPref.appNotiEventRecommend,
                                "Y"
                            )
                        }

                        override fun onClickCancel() {}
                        override fun onCancel() {}
                    })
                dialog.setMessage(msg)
                dialog.setTitle("")
                dialog.show()

            }
        }
    }

}
