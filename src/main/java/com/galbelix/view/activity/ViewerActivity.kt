/*
 * Shows a web page inside a full-screen activity and ties it to native controls: a top toolbar, a
 * bottom bar with previous, list and next buttons, a tooltip and a consent notice. The start URL
 * comes in as an intent extra. It gets the app domain as a prefix when needed and goes to
 * ViewerViewModel. The view model's LiveData fields then drive the screen through observers
 * registered in onCreate. WebView events come back through the WebViewBase listener methods, and
 * Bundle-based overrides such as setViewer, viewerToolbar, openViewer and closeViewer update the
 * screen. Prev and next taps go the other way, through mJsBridge into the WebView, and closing
 * goes through onClickClose or closeViewer, which set a result and finish.
 */
package com.galbelix.view.activity

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.galbelix.AppController
import com.galbelix.R
import com.galbelix.common.Const
import com.galbelix.common.LogUtil
import com.galbelix.common.Util
import com.galbelix.databinding.ActivityViewerBinding
import com.galbelix.helper.JSBridge
import com.galbelix.inapp.PurchaseConsumeActivity
import com.galbelix.network.vo.ResDetailViewer
import com.galbelix.view.component.WebViewBase
import com.galbelix.view.viewmodel.ViewerViewModel
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ViewerUiUpdater

@AndroidEntryPoint
class ViewerActivity: Hilt_ViewerActivity(),
    WebViewBase.IListenerWebView
{
    // Source of every LiveData observed in onCreate. It is also read directly for btnReverse,
    // enabledNext and reloadUrl when choosing layouts and close behaviour.
    val viewModel: ViewerViewModel by viewModels()
    // Tracks whether the bars are currently shown. It starts true, so the first "on" request is
    // ignored and the first "off" request slides the bars out.
    private var barVisible:Boolean = true
    // Set in onCreate when the start URL contains "referrer=library". The back press passes it to
    // onClickClose, so the caller gets RESULT_CANCELED instead of RESULT_OK.
    var isFromLibrary = false
    lateinit var binding: ActivityViewerBinding
    // Created in onCreate before it is added as the JavaScript interface. It is used to send prev
    // and next events into the WebView.
    lateinit var mJsBridge: JSBridge
    // Must be registered in onCreate, because registerForActivityResult has to run before the
    // activity starts. consumeInAppPurchase launches it later.
    lateinit var inAppBillingFromViewerLauncher: ActivityResultLauncher<Intent>

    companion object {
        // Intent extra and Bundle keys shared with callers and with the Bundles handed to the
        // overridden callbacks.
        const val EXTRA_PARAM_URL   = "extra_url"
        const val EXTRA_DETAIL      = "extra_detail"
        const val EXTRA_TOP_BOTTOM_BAR = "extra_bar_control"
        // Moves a view by its own height: up gives a negative offset, down a positive one. For
        // example, a 120 px toolbar goes to translationY -120 and a 120 px bottom bar to +120,
        // which takes both off screen.
        private fun slideVertically(v: View, up: Boolean) {
            v.animate().translationY(if (up) -v.height.toFloat() else v.height.toFloat()).start()
        }
    }

    /** Top 바, Bottom 버튼 Show/Hide  */
    private fun controlTopBottomBar(visible: Boolean) {
        // The early return below keeps repeated requests for the same state from restarting the
        // animations. Only the bottom layout picked by btnReverse is moved, and the other layout
        // keeps its position.
        LogUtil.e("controlTopBottomBar :: visible :: $visible")
        if (visible == barVisible) return
        if (visible) {
            binding.toolbar.animate().translationY(0f).start()
            if( viewModel.btnReverse.value == true ) {
                binding.layoutIncludedBottomReverse.layoutBottom.animate().translationY(0f).start()
            } else {
                binding.layoutIncludedBottom.layoutBottom.animate().translationY(0f).start()
            }
        } else {
            slideVertically(binding.toolbar,true)
            if( viewModel.btnReverse.value == true ) {
                slideVertically(binding.layoutIncludedBottomReverse.layoutBottom,false)
            } else {
                slideVertically(binding.layoutIncludedBottom.layoutBottom,false)
            }
            // Hiding the bars also hides an open tooltip, so it is not left floating over the
            // page.
            if (binding.tooltipLayout.visibility == View.VISIBLE) {
                LogUtil.d("## hideTooltip ##")
                binding.tooltipLayout.visibility = View.GONE
            }
        }
        barVisible = visible
    }

    private fun showTooltip() {
        // Alpha is reset to 0 first so the fade always starts from invisible. Visibility is
        // switched on only when the animation starts, because the layout may be GONE at that
        // point.
        binding.tooltipLayout.alpha = 0f
        binding.tooltipLayout.animate().alpha(1f).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.tooltipLayout.visibility = View.VISIBLE
            }
            override fun onAnimationEnd(animation: Animator) { }
            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationRepeat(animation: Animator) { }
        }).start()
    }

    fun onClickClose(isFromLib:Boolean) {
        LogUtil.e("# onClickClose :: isFromLib :: $isFromLib || mReloadURl :: ${viewModel.reloadUrl.value}")
        // While reloadUrl equals "" the method returns at once, so back and close do nothing and
        // the activity stays open.
        if( viewModel.reloadUrl.value == "" ) return
        // The URL is saved to preferences before the result is set, so it survives even on the
        // RESULT_CANCELED path, which carries no Intent.
        appPref.episodeListUrl = viewModel.reloadUrl.value
        val resIntent = Intent()
        resIntent.putExtra(EXTRA_PARAM_URL, viewModel.reloadUrl.value)
        if ( isFromLib ) setResult(RESULT_CANCELED) else setResult(RESULT_OK, resIntent)
        finish()
    }

    /** Leaves the viewer for the title's episode list: Main loads episodeListUrl on RESULT_CANCELED. */
    fun onClickBackToEpisodeList(v: View) {
        onClickClose(true)
    }

    override fun onDestroy() {
        LogUtil.i("## onDestroy ")
        // The WebView is torn down before super.onDestroy while the binding is still usable.
        binding.webview.destroyWebView()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mContext holds the locale-adjusted context. Every localized string in this activity is
        // read from it rather than from the activity itself.
        this.mContext = AppController.getGlobalApplication().setLocale()
        binding = ActivityViewerBinding.inflate(layoutInflater)
        mJsBridge = JSBridge(mJsHandler)
        setContentView(binding.root)

        // Back presses go through onClickClose with isFromLibrary, so the result depends on how
        // the viewer was opened.
        onBackPressedDispatcher.addCallback(this, object:  OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onClickClose(isFromLibrary)
            }
        })

        // FLAG_SECURE blocks screenshots and screen recording of the viewer window.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        // Each observer forwards its value to a new ViewerUiUpdater built with this activity and a
        // fixed index, then invokes it with the value.
        viewModel.urls.observe(this){ value -> run{
            LogUtil.e("vm :: setViewerDetailInfo :: URL Detail Info Set :: $value")
            ViewerUiUpdater(this, 0)(value)
        }
        }

        viewModel.title.observe(this) { value -> run{
            LogUtil.e("vm :: setViewerDetailInfo :: title :: $value")
            ViewerUiUpdater(this, 1)(value)
        }
        }
        viewModel.epiTitle.observe(this) { value -> run{
            LogUtil.e("vm :: setViewerDetailInfo :: epi title :: $value")
            ViewerUiUpdater(this, 2)(value)
        }
        }

        viewModel.btnReverse.observe(this){ value -> run{
            LogUtil.e("vm :: setViewerDetailInfo :: btnReverse :: $value")
            ViewerUiUpdater(this, 3)(value)
        }
        }

        viewModel.enabledPrev.observe(this, Observer{ value -> run{
            LogUtil.d("# enabledPrev :: $value")
            // Null and false are both treated as disabled, so the button is dimmed to 0.4 alpha.
            // Both bottom layouts are updated, which keeps them in sync whichever one is shown.
            val alpha = if( value == true ) 1f else 0.4f
            binding.layoutIncludedBottom.btnPrev.alpha = alpha
            binding.layoutIncludedBottomReverse.btnPrev.alpha = alpha
        }
        })

        viewModel.enabledNext.observe(this, Observer{ value -> run{
            LogUtil.d("# enabledNext :: $value")
            val alpha = if( value == true ) 1f else 0.4f
            binding.layoutIncludedBottom.btnNext.alpha = alpha
            binding.layoutIncludedBottomReverse.btnNext.alpha = alpha
        }
        })

        viewModel.tooltipShow.observe(this, Observer{ value -> run{
            LogUtil.e("vm :: setViewerDetailInfo :: tooltipShow :: $value")
            // The !! throws if tooltipShow ever holds null. True fades the tooltip in, and false
            // hides it.
            if (value!!) {
                showTooltip()
            } else binding.tooltipLayout.visibility = View.GONE
        }
        })

        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false

        // The WebView gets the status bar height as top padding. Returning CONSUMED stops the
        // insets from reaching its children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.webview) { v, insets ->
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).run {
                v.setPadding(0, top, 0, 0)
            }
            WindowInsetsCompat.CONSUMED
        }

        // The bottom bar's bottom margin is set to the navigation bar height so the buttons stay
        // above it. The insets are passed on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.layoutBottomIncluded) { v, insets ->
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).run {
                val lp =  v.layoutParams as ConstraintLayout.LayoutParams
                lp.setMargins(0, 0, 0,  bottom)
                v.layoutParams = lp
            }
            insets
        }

        binding.btnClose.setOnClickListener { onClickClose(false) }

        binding.layoutIncludedBottom.btnList.setOnClickListener( this::onClickBackToEpisodeList )
        // Prev and next in both layouts share onClickMove, which tells them apart by view id. So
        // both layouts must use the ids btn_prev and btn_next.
        binding.layoutIncludedBottom.btnPrev.setOnClickListener( this::onClickMove )
        binding.layoutIncludedBottom.btnNext.setOnClickListener( this::onClickMove )

        binding.layoutIncludedBottomReverse.btnList.setOnClickListener( this::onClickBackToEpisodeList )
        binding.layoutIncludedBottomReverse.btnPrev.setOnClickListener( this::onClickMove )
        binding.layoutIncludedBottomReverse.btnNext.setOnClickListener( this::onClickMove )

        // Web View init
        binding.webview.setListener(this)
        // The bridge is exposed to page script under Const.JS_INTERFACE. It must be attached
        // before the first page loads so scripts can find it.
        binding.webview.addJavascriptInterface(mJsBridge, Const.JS_INTERFACE)

        inAppBillingFromViewerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // Reload the viewer after returning from the purchase screen
            if (result.resultCode == RESULT_OK) binding.webview.reload()
        }

        intent?.run {
            var fullUrl = getStringExtra(EXTRA_PARAM_URL) ?: ""
            if( fullUrl.isNotEmpty() ) {
                // The library check runs on the raw extra, before the domain prefix is added.
                isFromLibrary = fullUrl.contains("referrer=library")
                LogUtil.d("onCreate :: isFromLibrary :: $isFromLibrary")
                // A relative path gets the app domain in front. For example, "/viewer/12" becomes
                // domain + "/viewer/12", while a URL that already starts with the domain is kept
                // as is.
                if( !fullUrl.startsWith(AppController.getGlobalApplication().domain) ) {
                    fullUrl = "${AppController.getGlobalApplication().domain}$fullUrl"
                }
                LogUtil.d("onCreate :: fullUrl :: $fullUrl")
                // Any exception from setDetailUrl is reported to Crashlytics instead of crashing
                // the activity. The page then simply does not load.
                try {
                    viewModel.setDetailUrl(fullUrl)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    override fun setConsentPolicyLanguage() {
        binding.includeConsentPolicy.consentTitle.text = mContext.getString(R.string.consent_policy_title)
        // Only the privacy_policy text inside the description becomes clickable. Tapping it opens
        // the policy page for the current server language in a separate WebView.
        val agreePrivacy = Util.setStringClickableSpan(mContext.getString(R.string.consent_policy_desc),
            mContext.getString(R.string.privacy_policy), Util.getColor(mContext, R.color.color_black), false, true,
            object : IListenerClickableSpan {
                override fun onClickClickableSpan() {
                    val policyUrl = "${AppController.getGlobalApplication().domain}${appPref.serverLanguage}/help/private_terms"
                    LogUtil.e("private policy url :: $policyUrl")
                    val params = Bundle()
                    params.putString(EXTRA_PARAM_URL, policyUrl)
                    openNewWebview(params)
                }
            })
        binding.includeConsentPolicy.consentDesc.text = agreePrivacy
        // LinkMovementMethod is needed for the clickable span to receive taps.
        binding.includeConsentPolicy.consentDesc.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun showConsentPolicyNoti() {
        super.showConsentPolicyNoti()
        with( binding.includeConsentPolicy.layoutConsentPolicy ) {
            visibility = View.VISIBLE
            // An empty click listener makes the overlay clickable. Taps on it are then consumed
            // instead of reaching the page underneath.
            setOnClickListener { }
        }
        binding.includeConsentPolicy.btnCloseConsent.setOnClickListener {  hideConsentPolicyNoti() }
    }

    override fun hideConsentPolicyNoti() {
        super.hideConsentPolicyNoti()
        binding.includeConsentPolicy.layoutConsentPolicy.visibility = View.GONE
    }

    fun onClickMove( v: View ) {
        when ( v.id ) {
            R.id.btn_prev -> { mJsBridge.notiViewerPrev(binding.webview) }
            R.id.btn_next -> {
                LogUtil.e("onClickMove :: btn_next")
                // When next is not enabled, the next button closes the viewer with RESULT_OK and
                // reloadUrl, instead of doing nothing.
                if( viewModel.enabledNext.value == true ) {
                    mJsBridge.notiViewerNext(binding.webview)
                } else { onClickClose(false) }
            }
            else -> { }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // The progress overlay is shown at each page start. onProgressChanged hides it again.
        if( binding.layoutProgressbar.layoutProgressbar.visibility !=  View.VISIBLE )
            binding.layoutProgressbar.layoutProgressbar.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // The overlay is hidden once loading reaches 60 percent. For example, progress 59 keeps it
        // visible and progress 60 hides it, so the page can show before it has fully loaded.
        if( newProgress >= 60 ) {
            if( binding.layoutProgressbar.layoutProgressbar.visibility ==  View.VISIBLE )
                binding.layoutProgressbar.layoutProgressbar.visibility = View.GONE
        }
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {}

    override fun onReceivedHttpError(view: WebView?, errBundle: Bundle) {}

    override fun onShowFileChooser( webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>?>?, fileChooserParams: WebChromeClient.FileChooserParams? ) {
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?, originalUrl: String?): Boolean {
        LogUtil.e("shouldOverrideUrlLoading :: url :: $url | originalUrl :: $originalUrl")
        // Links on the app domain are not loaded by the WebView itself; they go to the view model,
        // with "" when originalUrl is null. Returning false lets the WebView load any other URL as
        // usual.
        if( url != null && url.startsWith(AppController.getGlobalApplication().domain) ) {
            viewModel.setDetailUrl(url, originalUrl ?: "")
            return true
        }
        return false
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String, result: JsResult?):Boolean {
        LogUtil.e("onJsAlert :: message :: $message")
        var msg = message
        var msgBtnOk = mContext.getString(R.string.btn_ok)
        // The message may be plain text or JSON. With JSON, its msg replaces the text and a
        // missing or empty btn_ok falls back to the default OK label.
        val msgJson = Util.stringToMessageJson(message)
        if( msgJson != null ) {   // JSON 포멧 데이터
            msg = msgJson.msg ?: message
            msgBtnOk = msgJson.btn_ok?.ifEmpty { null } ?: mContext.getString(R.string.btn_ok)
        }

        makeMessageDialog(msg, msgBtnOk, "", null,
            object : IListenerDialog {
                override fun onClickOk() {
                    result?.confirm()
                }
                override fun onClickCancel() { }
                override fun onCancel() { }
            }
        ).apply {
            this.setTitle("")
            show()
        }
        // Returning true tells the WebView that the app shows the dialog itself. The script waits
        // until result is confirmed by the OK button.
        return true
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String, result: JsResult?): Boolean {
        LogUtil.e("onJsConfirm :: message :: $message")
        var msg = message
        var msgBtnOk = mContext.getString(R.string.btn_ok)
        var msgBtnCancel = mContext.getString(R.string.btn_cancel)
        val msgJson = Util.stringToMessageJson(message)
        if( msgJson != null ) {   // JSON 포멧 데이터
            msg = msgJson.msg ?: message
            msgBtnOk = msgJson.btn_ok?.ifEmpty { null } ?: mContext.getString(R.string.btn_ok)
            // Unlike btn_ok, an empty btn_cancel is used as given. Only a missing value falls back
            // to the default label.
            msgBtnCancel = msgJson.btn_cancel ?: mContext.getString(R.string.btn_cancel)
        }

        makeMessageDialog(msg, msgBtnOk, msgBtnCancel, null,
            object : IListenerDialog {
                override fun onClickOk() {
                    result?.confirm()
                }
                override fun onClickCancel() {
                    result?.cancel()
                }
                override fun onCancel() {
                }
            }
        ).apply {
            this.setTitle("")
            show()
        }

        return true
    }

    override fun consumeInAppPurchase( dataInfo: Bundle? ) {
        dataInfo?.run {
            // Missing keys default to "" for the user index and "0" for the coin count. The same
            // index is stored as both webUserIdx and userIdx before the purchase screen opens.
            val webUserIdx = getString("web_user_idx","")
            val insufficientCoins = getString("insufficient_coins","0")
            appPref.webUserIdx = webUserIdx
            appPref.userIdx = webUserIdx
            LogUtil.i("openInAppPurchaseConsume :: webUserIdx :: $webUserIdx | insufficientCoins :: $insufficientCoins")
            val newIntent = Intent(this@ViewerActivity, PurchaseConsumeActivity::class.java)
            newIntent.putExtra( "web_user_idx", webUserIdx )
            newIntent.putExtra( "insufficient_coins", insufficientCoins )
            // When the purchase screen returns RESULT_OK, the launcher callback reloads the
            // WebView.
            inAppBillingFromViewerLauncher.launch(newIntent)
        }
    }

    override fun loadSignInCompletedPostUrl( landingUrl:String, params: HashMap<String, String> ) {
        LogUtil.d("loadSignInCompletedPostUrl ::  sns url :: $landingUrl")
        LogUtil.i("loadSignInCompletedPostUrl :: params :: ${params.keys}")
        if( landingUrl.isNotEmpty() ) {
            // The login URL is the domain, then the extra_url string resource, then the landing
            // path. The token and code are sent as a form POST body rather than in the URL, and
            // the log line masks them.
            val loginUrl = "${AppController.getGlobalApplication().domain}${mContext.getString(R.string.extra_url)}$landingUrl"
            val postData = "token=${params["token"]}&code=${params["code"]}&os_type=A"
            LogUtil.d("# postData :: token=***&code=***&os_type=A")
            // The POST is queued on the WebView's message queue, so it runs on the UI thread after
            // any pending layout.
            binding.webview.post { binding.webview.postUrl(loginUrl, postData.toByteArray()) }
        }
    }

    override fun openViewer( dataInfo: Bundle? ) {
        LogUtil.d("openViewer")
        dataInfo?.run {
            // Uses the same domain-prefix rule and Crashlytics reporting as the start URL in
            // onCreate, but loads in this activity instead of opening a new one.
            var url = getString("extra_url","")
            if( url.isNotEmpty() ) {
                if( !url.startsWith(AppController.getGlobalApplication().domain) ) {
                    url = "${AppController.getGlobalApplication().domain}$url"
                }
                LogUtil.d("openViewer :: fullUrl :: $url")
                try {
                    viewModel.setDetailUrl(url)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    override fun setViewer( dataInfo: Bundle? ) {
        LogUtil.d("setViewerDetailInfo :: $dataInfo")
        dataInfo?.run {
            val detailJson = getString(EXTRA_DETAIL,"")
            if( detailJson.isNotEmpty() ) {
                // The EXTRA_DETAIL JSON is parsed into ResDetailViewer. A parse that yields null
                // only logs, and the screen stays unchanged.
                Util.jsonToObj(detailJson, ResDetailViewer::class.java)?.let {
                    viewModel.setDetailInfo(it)
                    // The locale context is refreshed before the labels are read. Only the bottom
                    // layout chosen by btnReverse gets the new prev and next text.
                    mContext = AppController.getGlobalApplication().setLocale()
                    LogUtil.e("### setMoveBtnLanguage :: prev :: ${mContext.getString(R.string.viewr_btn_prev)}")
                    LogUtil.e("### setMoveBtnLanguage :: next :: ${mContext.getString(R.string.viewr_btn_next)}")
                    if( viewModel.btnReverse.value == true ) {
                        binding.layoutIncludedBottomReverse.btnPrev.text = mContext.getString(R.string.viewr_btn_prev)
                        binding.layoutIncludedBottomReverse.btnNext.text = mContext.getString(R.string.viewr_btn_next)
                    } else {
                        binding.layoutIncludedBottom.btnPrev.text = mContext.getString(R.string.viewr_btn_prev)
                        binding.layoutIncludedBottom.btnNext.text = mContext.getString(R.string.viewr_btn_next)
                    }
                } ?: LogUtil.e("## setViewerDetailInfo :: RETURN NULL ##")
            }
        }
    }
    override fun viewerTooltip() {
        LogUtil.d("## setTooltipState ##")
        // Only switches the view model's tooltip state on. The tooltipShow observer in onCreate
        // does the fade-in.
        viewModel.setTooltipStateOn()
    }

    override fun closeViewer( dataInfo: Bundle? ) {
        LogUtil.d("closeViewer :: data :: $dataInfo")
        // The viewer closes only when the Bundle holds a non-empty extra_url. That URL is returned
        // with RESULT_OK, and reloadUrl and preferences are left untouched.
        if (dataInfo != null) {
            val returnUrl = dataInfo.getString("extra_url", "")
            if( returnUrl.isNotEmpty() ) {
                val resIntent = Intent()
                resIntent.putExtra(EXTRA_PARAM_URL, returnUrl)
                setResult(RESULT_OK, resIntent)
                finish()
            }
        }
    }

    override fun viewerToolbar( dataInfo: Bundle? ) {
        // Only "on" or "off", in any letter case, changes the bars. A null Bundle or any other
        // value is ignored.
        var barControl = dataInfo?.getString(EXTRA_TOP_BOTTOM_BAR, "") ?: ""
        if( barControl.equals("on", ignoreCase = true) ) controlTopBottomBar(true)
        else if( barControl.equals("off", ignoreCase = true) ) controlTopBottomBar(false)
    }
}
