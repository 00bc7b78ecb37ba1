/*
 * Connects page JavaScript in a WebView with native code, in both directions. Page scripts call
 * the methods marked @JavascriptInterface. Each call becomes a Message whose what code comes from
 * the companion constants, with any string arguments stored under fixed Bundle keys. The message
 * is posted to JSHandler, which passes it to the activity on the main thread. The unannotated
 * noti* methods go the other way: native code calls them to run apps.* functions in the page
 * through javascript: URLs, quoting dynamic values with jsStringLiteral.
 */
package com.galbelix.helper

import android.os.Bundle
import android.os.Message
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.galbelix.common.LogUtil

/**
 * Every bridge method reads this mutable, nullable handler at call time, so setting it to null
 * makes later page calls do nothing.
 */
class JSBridge(var mJSInterfaceHandler: JSHandler?) {

    /**
     * WebView runs interface methods on its own background thread, not the UI thread, so each
     * method only posts a message and leaves the work to the main-looper handler.
     */
    @JavascriptInterface
    fun appClose() {
        LogUtil.e("## appClose")
        // obtainMessage makes the handler the message's target, so sendToTarget queues it there;
        // nothing is returned to the page.
        mJSInterfaceHandler?.obtainMessage(JS_FORCE_CLOSE)?.sendToTarget()
    }

    @JavascriptInterface
    fun appBarUp() {
        LogUtil.d("## appBarUp")
        mJSInterfaceHandler?.obtainMessage(JS_MENU_BAR_UP)?.sendToTarget()
    }

    @JavascriptInterface
    fun appBarDown() {
        LogUtil.d("## appBarDown")
        mJSInterfaceHandler?.obtainMessage(JS_MENU_BAR_DOWN)?.sendToTarget()
    }

    /**
     * The let/apply form behaves the same as the ?. chain used elsewhere: with no handler, no
     * message is sent.
     */
    @JavascriptInterface
    fun notifyTwitterSignIn() {
        mJSInterfaceHandler?.let {
            it.obtainMessage(JS_TWITTER_SIGN_IN).apply {
                this.sendToTarget()
            }
        }
    }

    @JavascriptInterface
    fun notifyLineSignIn() {
        mJSInterfaceHandler?.let {
            it.obtainMessage(JS_LINE_SIGN_IN).apply {
                this.sendToTarget()
            }
        }
    }

    @JavascriptInterface
    fun notifyFacebookSignIn() {
        mJSInterfaceHandler?.let {
            it.obtainMessage(JS_FACEBOOK_SIGN_IN).apply {
                this.sendToTarget()
            }
        }
    }

    @JavascriptInterface
    fun notifyNewGoogleSignIn() {
        LogUtil.e("## 2 notifyGoogleSignIn ##")
        mJSInterfaceHandler?.let {
            it.obtainMessage(JS_GOOGLE_SIGN_IN).apply {
                this.sendToTarget()
            }
        }
    }

    /**
     * Sends the same JS_GOOGLE_SIGN_OUT code as notifyLogout("google"), so the receiver cannot
     * tell the two entry points apart.
     */
    @JavascriptInterface
    fun notifyGoogleSignOut() {
        LogUtil.e("notifyGoogleOAuthSignOut ")
        mJSInterfaceHandler?.let {
            it.obtainMessage(JS_GOOGLE_SIGN_OUT).apply {
                this.sendToTarget()
            }
        }
    }

    @JavascriptInterface
    fun openGA4Consent() {
        LogUtil.d("## openGA4Consent")
        mJSInterfaceHandler?.obtainMessage(JS_OPEN_GA4_CONSENT)?.sendToTarget()
    }

    @JavascriptInterface
    fun notifyCSSubmit() {
        LogUtil.d("## notifyCSSubmit ##")
        mJSInterfaceHandler?.obtainMessage(JS_CS_SUBMIT)?.sendToTarget()
    }

    @JavascriptInterface
    fun callAD() {
        LogUtil.e("callAD")
        mJSInterfaceHandler?.obtainMessage(JS_SHOW_AD_VIEWER)?.sendToTarget()
    }

    /**
     * openWebview, openDetail, closeDetail and sharingContent all store the URL under "extra_url"
     * and differ only in the what code, so the receiver must read that key for each of them.
     */
    @JavascriptInterface
    fun openWebview(url: String) {
        LogUtil.d("openWebview :: url :: $url")
        mJSInterfaceHandler?.let {
            val msg = it.obtainMessage(JS_OPEN_WEBVIEW)
            val bundle = Bundle()
            bundle.putString("extra_url", url)
            msg.data = bundle
            msg.sendToTarget()
        }
    }

    @JavascriptInterface
    fun openDetail(url: String) {
        LogUtil.d("openDetail :: url :: $url")
        mJSInterfaceHandler?.let {
            val msg = it.obtainMessage(JS_OPEN_VIEWER)
            val bundle = Bundle()
            bundle.putString("extra_url", url)
            msg.data = bundle
            msg.sendToTarget()
        }
    }

    @JavascriptInterface
    fun closeDetail(url: String) {
        LogUtil.d("JavascriptInterface closeDetail :: url :: $url")
        mJSInterfaceHandler?.let {
            val msg = it.obtainMessage(JS_CLOSE_VIEWER)
            val bundle = Bundle()
            bundle.putString("extra_url", url)
            msg.data = bundle
            msg.sendToTarget()
        }
    }

    @JavascriptInterface
    fun setDetailInfo(json: String) {
        LogUtil.d("setDetailInfo :: $json")
        mJSInterfaceHandler?.let {
            val msg = it.obtainMessage(JS_SET_VIEWER)
            val bundle = Bundle()
            bundle.putString("extra_detail", json)
            msg.data = bundle
            msg.sendToTarget()
        }
    }

    @JavascriptInterface
    fun sendClickEvent() {
        LogUtil.d("sendClickEvent")
        mJSInterfaceHandler?.obtainMessage(JS_TOUCH_VIEWER)?.sendToTarget()
    }

    @JavascriptInterface
    fun openWindow(url: String) {
        LogUtil.e("openWindow :: $url")
        mJSInterfaceHandler?.let {
            val msg = it.obtainMessage(JS_OPEN_BROWSER)
            val bundle = Bundle()
            bundle.putString("browser_url", url)
            msg.data = bundle
            msg.sendToTarget()
        }
    }

    @JavascriptInterface
    fun doAppLogin(token: String) {
        LogUtil.d("doAppLogin")
        mJSInterfaceHandler?.let {
            val msg = it.obtainMessage(JS_TRY_LOGIN)
            val bundle = Bundle()
            bundle.putString("token", token)
            msg.data = bundle
            msg.sendToTarget()
        }
    }

    @JavascriptInterface
    fun notifyLoginUserInfo(user_idx: String) {
        LogUtil.e("notifyLoginUserInfo :: user_idx :: $user_idx")
        mJSInterfaceHandler?.let {
            val msg = it.obtainMessage(JS_USER_STATUS_LOGIN)
            val bundle = Bundle()
            bundle.putString("user_idx", user_idx)
            msg.data = bundle
            msg.sendToTarget()
        }
    }

    @JavascriptInterface
    fun notifyInAppCoinViewOpen(webUserIdx: String?, insufficientCoins: String? = "") {
        LogUtil.e("notifyInAppCoinViewOpen :: webUserIdx :: $webUserIdx | insufficientCoins :: $insufficientCoins")
        mJSInterfaceHandler?.let {
            val msg = it.obtainMessage(JS_INAPP_PURCHASE_CONSUME)
            val bundle = Bundle()
            bundle.putString("web_user_idx", webUserIdx)
            bundle.putString("insufficient_coins", insufficientCoins)
            msg.data = bundle
            msg.sendToTarget()
        }
    }

    @JavascriptInterface
    fun notifyInAppCoinViewOpen(webUserIdx: String?) {
        LogUtil.e("notifyInAppCoinViewOpen :: webUserIdx :: $webUserIdx")
        mJSInterfaceHandler?.let {
            val msg = it.obtainMessage(JS_INAPP_PURCHASE_CONSUME)
            val bundle = Bundle()
            bundle.putString("web_user_idx", webUserIdx)
            msg.data = bundle
            msg.sendToTarget()
        }
    }

    @JavascriptInterface
    fun notifyPushSetting() {
        LogUtil.d("## notifyPushSetting")
        mJSInterfaceHandler?.obtainMessage(JS_OPEN_SETTING)?.sendToTarget()
    }

    @JavascriptInterface
    fun notifyReview(eventName: String) {
        LogUtil.d("## notifyReview :: eventName :: $eventName")
        mJSInterfaceHandler?.obtainMessage(JS_STORE_REVIEW)?.sendToTarget()
    }

    @JavascriptInterface
    fun getAppInfo() {
        LogUtil.d("getAppInfo")
        mJSInterfaceHandler?.obtainMessage(JS_GET_APP_INFO)?.sendToTarget()
    }

    @JavascriptInterface
    fun notifyLogout(type: String?) {
        LogUtil.e("## notifyLogout :: type :: $type")
        mJSInterfaceHandler?.let {
            // Matching is exact and case-sensitive. "kakao" sends JS_KAKAO_SIGN_OUT (305), while
            // "Kakao" or a null type falls to the else branch.
            val msg = when (type) {
                "google" -> it.obtainMessage(JS_GOOGLE_SIGN_OUT)
                "facebook" -> it.obtainMessage(JS_FACEBOOK_SIGN_OUT)
                "twitter" -> it.obtainMessage(JS_TWITTER_SIGN_OUT)
                "line" -> it.obtainMessage(JS_LINE_SIGN_OUT)
                "naver" -> it.obtainMessage(JS_NAVER_SIGN_OUT)
                "kakao" -> it.obtainMessage(JS_KAKAO_SIGN_OUT)
                else -> null   // unknown type: nothing to send
            }
            msg?.sendToTarget()
        }
    }

    @JavascriptInterface
    fun notifyLogOut() {
        LogUtil.e("notifyLogOut")
        mJSInterfaceHandler?.obtainMessage(JS_USER_STATUS_LOGOUT)?.sendToTarget()
    }

    @JavascriptInterface
    fun notifyKakaoSignIn() {
        LogUtil.e("[JavascriptInterface] :: notifyKakaoSignIn")
        mJSInterfaceHandler?.obtainMessage(JS_KAKAO_SIGN_IN)?.sendToTarget()
    }

    @JavascriptInterface
    fun notifyNaverSignIn() {
        LogUtil.e("[JavascriptInterface] :: notifyNaverSignIn")
        mJSInterfaceHandler?.obtainMessage(JS_NAVER_SIGN_IN)?.sendToTarget()
    }

    @JavascriptInterface
    fun notifyFavoriteOn() {
        LogUtil.d("## notifyFavoriteOn ##")
        mJSInterfaceHandler?.obtainMessage(JS_FAVORITE_ON)?.sendToTarget()
    }

    @JavascriptInterface
    fun sendToolbarEvent(onOff: String) {
        // onOff is forwarded unchanged under "extra_bar_control"; its value is not checked here.
        LogUtil.d("sendToolbarEvent :: $onOff")
        mJSInterfaceHandler?.let {
            val msg = it.obtainMessage(JS_VIEWER_TOOLBAR)
            val bundle = Bundle()
            bundle.putString("extra_bar_control", onOff)
            msg.data = bundle
            msg.sendToTarget()
        }
    }

    @JavascriptInterface
    fun sendToolbarTooltipEvent() {
        LogUtil.d("### sendToolbarTooltipEvent ###")
        mJSInterfaceHandler?.obtainMessage(JS_VIEWER_TOOLTIP)?.sendToTarget()
    }

    @JavascriptInterface
    fun sharingContent(title: String, url: String) {
        LogUtil.d("## sharingContent")
        mJSInterfaceHandler?.let {
            val msg = it.obtainMessage(JS_SHARING_CONTENT)
            val bundle = Bundle()
            bundle.putString("extra_title", title)
            bundle.putString("extra_url", url)
            msg.data = bundle
            msg.sendToTarget()
        }
    }

    /**
     * 웹 공통 스크립트
     */
    fun notiViewerPrev(webView: WebView) {
        // Native code calls this, and WebView requires loadUrl on its UI thread. Any exception
        // from loadUrl is logged and swallowed here, unlike the notiToSvr methods below, which let
        // it propagate.
        LogUtil.d("app > Web :::: notiViewerPrev")
        LogUtil.e("jsMethod :: javascript:apps.clickPrevBtn()")
        try {
            webView.loadUrl("javascript:apps.clickPrevBtn()")
        } catch (e: Exception) {
            LogUtil.e("Exception :: ${e.message}")
        }
    }

    fun notiViewerNext(webView: WebView) {
        LogUtil.d("app > Web :::: notiViewerNext")
        LogUtil.e("jsMethod :: javascript:apps.clickNextBtn()")
        try {
            webView.loadUrl("javascript:apps.clickNextBtn()")
        } catch (e: Exception) {
            LogUtil.e("Exception :: ${e.message}")
        }
    }

    fun notiToSvrGoogleSignInCompleted(webView: WebView, idToken: String) {
        LogUtil.d("notiToSvrGoogleOAuthCompleted")
        // The ID token is embedded as an escaped literal, so a quote inside it cannot end the
        // string early: a'b becomes 'a\'b'. The log line prints ... in place of the token.
        val jsMethod = "javascript:apps.callSignIn('google', ${jsStringLiteral(idToken)})"
        LogUtil.e("jsMethod :: javascript:apps.callSignIn('google', ...)")
        webView.loadUrl(jsMethod)
    }

    fun notiToSvrGoogleSignOutCompleted(webView: WebView) {
        LogUtil.d("notiToSvrGoogleSignOutCompleted")
        val jsMethod = "javascript:apps.callSignOut('google')"
        LogUtil.e("jsMethod :: $jsMethod")
        webView.loadUrl(jsMethod)
    }

    fun notiToSvrCallback(webView: WebView, api: String, code: String) {
        LogUtil.d("notiToSvrCallback :: api :: $api :: code :: $code")
        // api and code are both quoted by jsStringLiteral, and the log prints the full escaped
        // call, including both values.
        val jsMethod = "javascript:apps.callback(${jsStringLiteral(api)}, ${jsStringLiteral(code)})"
        LogUtil.e("jsMethod :: $jsMethod")
        webView.loadUrl(jsMethod)
    }

    private fun jsStringLiteral(value: String): String {
        val sb = StringBuilder("'")
        for (c in value) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                else -> if (c < ' ' || c == '\u2028' || c == '\u2029' || c == '<' || c == '>' || c == '%') {
                    // %04x gives four lowercase hex digits; a Char is one UTF-16 unit, never above
                    // U+FFFF, so four digits always suffice.
                    sb.append(String.format("\\u%04x", c.code))
                } else {
                    sb.append(c)
                }
            }
        }
        return sb.append('\'').toString()
    }

    /**
     * Each constant is used as a Message.what code, and all current values are distinct. A
     * duplicate would make two different requests look the same to code that switches on what.
     */
    companion object {
        const val JS_GOOGLE_SIGN_IN = 100
        const val JS_GOOGLE_SIGN_OUT = 101
        const val JS_TWITTER_SIGN_IN = 200
        const val JS_TWITTER_SIGN_OUT = 201
        const val JS_FACEBOOK_SIGN_IN = 202
        const val JS_FACEBOOK_SIGN_OUT = 203
        const val JS_LINE_SIGN_IN = 204
        const val JS_LINE_SIGN_OUT = 205
        const val JS_SNS_SIGN_OUT = 300
        const val JS_KAKAO_SIGN_IN = 304
        const val JS_KAKAO_SIGN_OUT = 305
        const val JS_NAVER_SIGN_IN = 404
        const val JS_NAVER_SIGN_OUT = 405

        const val JS_USER_STATUS_LOGIN = 104
        const val JS_USER_STATUS_LOGOUT = 105
        const val JS_SHOW_AD_VIEWER = 106
        const val JS_OPEN_BROWSER = 107
        const val JS_TRY_LOGIN = 108
        const val JS_OPEN_VIEWER = 109
        const val JS_CLOSE_VIEWER = 110
        const val JS_SET_VIEWER = 111
        const val JS_TOUCH_VIEWER = 112
        const val JS_OPEN_WEBVIEW = 113
        const val JS_GET_APP_INFO = 114
        const val JS_FORCE_CLOSE = 115
        const val JS_MENU_BAR_UP = 116
        const val JS_MENU_BAR_DOWN = 117
        const val JS_INAPP_PURCHASE_CONSUME = 118
        const val JS_OPEN_SETTING = 119
        const val JS_STORE_REVIEW = 120
        const val JS_VIEWER_TOOLBAR = 121
        const val JS_VIEWER_TOOLTIP = 122
        const val JS_OPEN_GA4_CONSENT = 123
        const val JS_FAVORITE_ON = 124
        const val JS_CS_SUBMIT = 125
        const val JS_SHARING_CONTENT = 126
    }
}
