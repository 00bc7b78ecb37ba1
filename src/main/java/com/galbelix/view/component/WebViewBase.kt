/*
 * Configures a WebView subclass with JavaScript, DOM storage, database, file and content access,
 * cookies (including third-party ones) and multiple windows, and rewrites its user agent. All
 * setup happens in init, in this order: defaults, then layout attributes through applyAttrs, then
 * the user agent, then the client objects. The WebViewClient and WebChromeClient pass page,
 * progress, error, alert, confirm, file-chooser and URL-loading events to one IListenerWebView set
 * through setListener. Until a listener is set, most events are only logged. Both error callbacks
 * pack a code, a description and a URL into a Bundle keyed by the companion constants.
 */
package com.galbelix.view.component

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.galbelix.AppController
import com.galbelix.R
import com.galbelix.common.AppPreferences
import com.galbelix.common.LogUtil

import unnamed.ErrorLogger
import unnamed.StringUtils

class WebViewBase @JvmOverloads constructor(
  private val context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
  defStyleRes: Int = 0
) : WebView(context, attrs, defStyle, defStyleRes) {
  /**
   * Null until setListener runs; each forwarding callback reaches it through ?., so events before
   * then are dropped.
   */
  private var listener: IListenerWebView? = null

  init {
    val mAppPreferences = AppPreferences(context)

    isFocusable = true
    isFocusableInTouchMode = true

    // Returning true consumes every long press, so the WebView's default long-press behavior does
    // not start.
    setOnLongClickListener { true }

    val cookieManager = CookieManager.getInstance()
    cookieManager.setAcceptCookie(true)

    // Third-party cookie acceptance is set per WebView instance, which is why this view is passed.
    cookieManager.setAcceptThirdPartyCookies(this, true)

    val mWebSettings = settings
    mWebSettings.javaScriptEnabled = true // 자바스크립트 사용
    mWebSettings.loadsImagesAutomatically = true // 웹뷰 이미지 로드 옵션
    mWebSettings.useWideViewPort = false

    mWebSettings.cacheMode = WebSettings.LOAD_DEFAULT

    mWebSettings.displayZoomControls = false
    mWebSettings.domStorageEnabled = true
    mWebSettings.setSupportMultipleWindows(true)

    mWebSettings.databaseEnabled = true
    mWebSettings.allowFileAccess = true

    mWebSettings.allowContentAccess = true
    // Read after the defaults above, so the layout's scalable attribute decides the wide viewport.
    applyAttrs(attrs, defStyle, defStyleRes)

    // WebView 수직 스크롤 사용
    this.isVerticalScrollBarEnabled = true

    // WebView 수평 스크롤 사용 안 함
    this.isHorizontalScrollBarEnabled = false

    //=====================================================================--
    // UserAgent 수정
    //=====================================================================--
    val originAgent = this.settings.userAgentString
    LogUtil.e("originAgent ::  $originAgent")
    var userAgent = originAgent


    if (originAgent.contains("Chrome/")) {
      val startIndex = originAgent.indexOf("Chrome/")
      // If "Mobile" is absent or comes before "Chrome/", or chromePart has no dot, substring
      // throws; a non-numeric version makes parseInt throw; in all these cases the catch logs and
      // keeps the original agent.
      try {
        // Example: in "... Chrome/65.0.3325.109 Mobile Safari ...", chromePart is
        // "Chrome/65.0.3325.109 ", verstr is "65", and since 65 < 70 that part becomes the fixed
        // Chrome/70 token, whose trailing space keeps "Mobile" separate.
        val chromePart = originAgent.substring(startIndex, originAgent.indexOf("Mobile"))
        LogUtil.e("initView :: before :: $chromePart")

        val verstr = chromePart.substring(chromePart.indexOf("/") + 1, chromePart.indexOf("."))
        LogUtil.e("initView :: verStr :: $verstr")
        val ver = Integer.parseInt(verstr)
        if (ver < 70) {

          userAgent = originAgent.replace(chromePart, "Chrome/70.0.3538.110 ")
          LogUtil.e("######## originAgent :: originAgent :: $userAgent")
        }
      } catch (e: Exception) {
        LogUtil.e("initView :: Agent ERR :: " + e.message)
      }
    }

    // replace removes every "wv" in the string, so "; wv)" becomes "; )".
    if (userAgent.contains("wv")) {
      userAgent = userAgent.replace("wv", "")

      LogUtil.e("initView :: originAgent :: $userAgent")
    }

    userAgent = ErrorLogger.buildUserAgent(userAgent, AppController.globalApplication.agent, AppController.globalApplication.appVer
    )

    LogUtil.e("## initView after :: user agent TEMP :: $userAgent")
    LogUtil.e("## initView after :: user agent FINAL :: $userAgent")

    this.settings.userAgentString = userAgent

    val mWebViewClient: WebViewClient = object : WebViewClient() {
      // Without a listener this returns true, so the WebView does not load the URL itself; with
      // one, the listener's answer decides. A null request gives the string "null" as the url.
      override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        LogUtil.i("## shouldOverrideUrlLoading")
        var shouldOverride = true
        listener?.let {
          val url = request?.url.toString()
          LogUtil.e("shouldOverrideUrlLoading :: url :: $url")
          shouldOverride = it.shouldOverrideUrlLoading(view, url, view?.originalUrl)
        }
        return shouldOverride
      }

      @Deprecated("Deprecated in Java")
      override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        StringUtils.logConcat("shouldOverrideUrlLoading :: url :: ", url, LogUtil)
        listener?.shouldOverrideUrlLoading(view, url, view?.originalUrl)
        return true
      }

      override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        LogUtil.i("## onPageStarted")
        listener?.onPageStarted(view, url, favicon)
        super.onPageStarted(view, url, favicon)
      }

      override fun onPageFinished(view: WebView?, url: String?) {
        val cookieManager = CookieManager.getInstance()
        LogUtil.i("## onPageFinished")
        // Writes in-memory cookies to persistent storage before the listener learns the page
        // finished.
        cookieManager.flush()
        listener?.onPageFinished(view, url)
        super.onPageFinished(view, url)
      }

      // Reports network-level failures, whose codes are WebViewClient's negative ERROR_ constants,
      // in the same Bundle shape as HTTP errors. isForMainFrame is not checked, so subresource
      // failures reach the listener too.
      override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        LogUtil.i("## onReceivedError :: 22")
        listener?.let {
          if (request != null && error != null) {
            val errBundle = Bundle()
            errBundle.putString(
              ERR_CODE,
              error.errorCode.toString()
            )
            errBundle.putString(ERR_DESC, error.description.toString())
            errBundle.putString(ERR_URL, request.url.toString())
            it.onReceivedHttpError(view, errBundle)
          }
        }

        super.onReceivedError(view, request, error)
      }

      override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
      ) {
        LogUtil.i("## onReceivedHttpError :: 11")

        listener?.let {
          if (request != null && errorResponse != null) {
            val errBundle = Bundle()
            errBundle.putString(
              ERR_CODE,
              errorResponse.statusCode.toString()
            )
            // In this Bundle, ERR_DESC carries the response's encoding string, which getEncoding
            // may return as null.
            errBundle.putString(ERR_DESC, errorResponse.encoding)
            errBundle.putString(ERR_URL, request.url.toString())
            it.onReceivedHttpError(view, errBundle)
          }
        }
        super.onReceivedHttpError(view, request, errorResponse)
      }

      override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        LogUtil.i("## onReceivedSslError")
        // 기본 처리: 인증서 오류 시 로드 취소
        super.onReceivedSslError(view, handler, error)
      }

      override fun onPageCommitVisible(view: WebView?, url: String?) {
        LogUtil.i("## onPageCommitVisible")
        listener?.onPageCommitVisible(view, url)
        super.onPageCommitVisible(view, url)
      }
    }

    val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
      override fun onProgressChanged(view: WebView?, newProgress: Int) {
        LogUtil.i("## onProgressChanged")
        // newProgress runs from 0 to 100.
        listener?.onProgressChanged(view, newProgress)
      }

      override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String,
        result: JsResult?
      ): Boolean {
        LogUtil.i("## onJsAlert")
        // Returning true means the app owns the JsResult: confirm or cancel must be called on it,
        // and that falls to the listener. The listener's boolean is not used.
        listener?.onJsAlert(view, url, message, result)
        return true
      }

      override fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String,
        result: JsResult?
      ): Boolean {
        LogUtil.i("## onJsConfirm")
        listener?.onJsConfirm(view, url, message, result)
        return true
      }

      override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>?>?,
        fileChooserParams: FileChooserParams?
      ): Boolean {
        LogUtil.i("## onShowFileChooser")
        // Returning true obliges the app to deliver a value, or null, to filePathCallback; until
        // then the page's file input waits.
        listener?.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        return true
      }

      override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
      ): Boolean {
        LogUtil.e("## onCreateWindow :: isDialog :: $isDialog, resultMsg :: $resultMsg")

        // For window.open or a target of _blank, a plain WebView with none of this class's
        // settings or clients is returned through the WebViewTransport, and sendToTarget lets the
        // engine load the new window into it. The new view is not added to any layout here.
        if (view != null) {
          val newWebview = WebView(view.context)
          val transport = resultMsg!!.obj as WebViewTransport
          transport.webView = newWebview
          resultMsg.sendToTarget()
          return true
        }
        return true
      }
    }

    this.webViewClient = mWebViewClient
    this.webChromeClient = mWebChromeClient

    // Renders the view into an offscreen hardware layer.
    this.setLayerType(LAYER_TYPE_HARDWARE, null)
  }

  /**
   * One attribute drives all four zoom and viewport settings so they always agree; when the
   * attribute is absent it reads as false.
   */
  private fun applyScalableAttr(typedArray: TypedArray) {
    // false disables zoom and overview mode.
    val scalable = typedArray.getBoolean(R.styleable.WebViewBase_scalable, false)
    LogUtil.e("WebViewBase scalable :: $scalable")

    val webSettings = this.settings
    webSettings.loadWithOverviewMode = scalable
    webSettings.useWideViewPort = scalable
    webSettings.setSupportZoom(scalable)
    webSettings.builtInZoomControls = scalable
  }

  fun destroyWebView() {
    LogUtil.e("## destroyWebView")
  }

  /**
   * Callbacks the host implements. Both error kinds arrive through onReceivedHttpError. Of the
   * boolean returns, only shouldOverrideUrlLoading's is read, and only on the API 24+ path.
   */
  interface IListenerWebView {
    fun onPageCommitVisible(view: WebView?, url: String?)

    fun onPageFinished(view: WebView?, url: String?)
    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

    fun onProgressChanged(view: WebView?, newProgress: Int)
    fun onReceivedHttpError(view: WebView?, errBundle: Bundle)

    fun onJsAlert(view: WebView?, url: String?, message: String, result: JsResult?): Boolean
    fun onJsConfirm(view: WebView?, url: String?, message: String, result: JsResult?): Boolean

    fun onShowFileChooser(
      webView: WebView?,
      filePathCallback: ValueCallback<Array<Uri>?>?,
      fileChooserParams: WebChromeClient.FileChooserParams?
    )

    fun shouldOverrideUrlLoading(view: WebView?, url: String?, originalUrl: String?): Boolean
  }

  /**
   * Reads the view's styled attributes, including the scalable flag, and recycles the pooled
   * TypedArray straight after, since it must not be read once recycled.
   */
  fun applyAttrs(attrs: AttributeSet?, defStyle: Int = 0, defStyleRes: Int = 0) {
    val typedArray = context.obtainStyledAttributes(
      attrs,
      R.styleable.WebViewBase,
      defStyle,
      defStyleRes
    )
    applyScalableAttr(typedArray)
    typedArray.recycle()
  }

  /**
   * Replaces any earlier listener; nothing here resets it to null.
   */
  fun setListener(listener: IListenerWebView) {
    this.listener = listener
  }

  companion object {
    /**
     * Bundle keys shared with listener implementations; changing one breaks code that reads the
     * error Bundle.
     */
    const val ERR_CODE: String = "errCode"
    const val ERR_DESC: String = "errDesc"
    const val ERR_URL: String = "errUrl"
  }
}
