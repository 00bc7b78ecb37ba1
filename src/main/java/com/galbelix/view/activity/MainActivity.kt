/*
 * Shows the app's main web page in a WebView with a four-tab bottom menu, and turns the page's
 * bridge callbacks (the IListenerWebView methods and the JSBridge) into native dialogs, logins,
 * purchases, sharing and other screens. onCreate picks the first URL from how the activity was
 * started: push extras, a scheme link or the home page. It then runs an age-signals check, which
 * is skipped once verification is stored. Most loads go through loadWebview, which records
 * loadedUrl for the retry dialog, and onPageStarted keeps the selected tab and the app language in
 * step with each URL. Language state is shared by currentLanguage, currentPageLanguage and
 * appPref: onPause copies the current language into currentPageLanguage, and onResume reloads when
 * the stored server language differs, unless a flag shows a return from sign-in, the file picker
 * or the viewer.
 */
package com.galbelix.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.galbelix.AppController.Companion.globalApplication
import com.galbelix.R
import com.galbelix.age.AgeCategory
import com.galbelix.age.AgeSignalsChecker
import com.galbelix.age.ApprovalStatus
import com.galbelix.common.Const
import com.galbelix.common.LogUtil
import com.galbelix.common.Util
import com.galbelix.databinding.ActivityMainBinding
import com.galbelix.helper.JSBridge
import com.galbelix.inapp.PurchaseConsumeActivity
import com.galbelix.network.RetrofitBuilderGlobal
import com.galbelix.network.vo.Message
import com.galbelix.network.vo.ResAppIdx
import com.galbelix.network.vo.ResAppInfo
import com.galbelix.network.vo.ResAppToken
import com.galbelix.network.vo.ResBase
import com.galbelix.view.component.AgeSignalsDialog
import com.galbelix.view.component.WebViewBase
import com.galbelix.view.viewmodel.MainViewModel

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import javax.inject.Inject
import kotlin.system.exitProcess

import unnamed.MainActivityResultCallback

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), WebViewBase.IListenerWebView {

	/**
	 * Runs once per launch in onCreate's coroutine, and only while appPref.isAgeSignalsVerified is
	 * false.
	 */
	@Inject
	lateinit var ageSignalsChecker: AgeSignalsChecker

	private val viewModel: MainViewModel by viewModels()

	/**
	 * Reassigned from globalApplication.setLocale() in onCreate, onResume and
	 * checkLanguageChanged, so every string read through it follows the language chosen most
	 * recently; it must be set before any getString call.
	 */
	lateinit var context: Context
	private lateinit var binding: ActivityMainBinding
	private lateinit var jsBridge: JSBridge
	/**
	 * Index order matches the tab numbers used by setSelectedTab, setTabTitles and onPageStarted:
	 * 0 home, 1 weekly, 2 ranking, 3 library.
	 */
	private lateinit var tabs: Array<Button>

	private lateinit var currentServer: String
	private lateinit var currentHomeUrl: String
	/**
	 * Language segment of the server URL for the current session; onResume refreshes it from
	 * appPref.serverLanguage.
	 */
	var currentLanguage: String? = null
	/**
	 * Language of the page the user last saw. Compared with currentLanguage in onResume to decide
	 * whether the page must be reloaded in a new language.
	 */
	private var currentPageLanguage: String? = null
	lateinit var webUrlGlobal: String
	var purchaseServerLanguage: String? = ""
	/**
	 * Set by both file-picker results, so the onResume that follows the picker skips the language
	 * reload and the page with the open file input is kept.
	 */
	var fromPickupFile: Boolean = false
	var fromViewer = false
	var inAppBillingSuccess = false
	var inAppBillingRedirectUrl = ""
	/**
	 * Pending callback from the page's file input; each picker result answers it once and then
	 * clears it.
	 */
	var filePathCallback: ValueCallback<Array<Uri>?>? = null

	/**
	 * Last URL passed to loadWebview; the network-error dialog reloads it on retry.
	 */
	var loadedUrl = ""
	/**
	 * Set when a link came from a banner click, so the next back press steps back twice.
	 */
	private var bannerClicked = false

	companion object {
		/**
		 * Extras key read by onNewIntent; a non-empty value is loaded as a path under the domain.
		 */
		const val REDIRECT_URL = "redirect_url"
		/**
		 * Number of days after a dismissal before a favorite-notification dialog may be shown
		 * again.
		 */
		const val EXPIRED_TIME = 30
	}

	//region [ Activity Fun. ], override fun
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Must come first, because the tab titles, extra_url and the other strings read below come
		// from this context.
		context = globalApplication.setLocale()

		binding = ActivityMainBinding.inflate(layoutInflater)
		// The bridge is built before it is attached to the WebView under Const.JS_INTERFACE.
		jsBridge = JSBridge(mJsHandler)
		setContentView(binding.root)

		onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				handleBackPressed()
			}
		})

		// inject JS
		binding.webview.addJavascriptInterface(jsBridge, Const.JS_INTERFACE)

		// The same string resource starts both language fields and the stored server language, so
		// the first onResume sees no difference and does not reload.
		val extraUrl = context.getString(R.string.extra_url)
		currentLanguage = extraUrl
		currentPageLanguage = extraUrl
		LogUtil.e("=== onCreate :: extra url (mCurrentLan):: $extraUrl")

		appPref.serverLanguage = extraUrl

		webUrlGlobal = globalApplication.domain
		currentServer = webUrlGlobal
		// Example: with a domain ending in "/" and an extra_url of "en", the home URL is the
		// domain followed by "en"; loadInitialPage may append a query to it.
		currentHomeUrl = "${currentServer}$currentLanguage"

		// Apply WindowInsets listener for Webview
		ViewCompat.setOnApplyWindowInsetsListener(binding.webview) { view, insets ->
			val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
			// The WebView takes the top and side insets but no bottom inset; the bottom inset goes
			// to the menu and consent views below.
			view.setPadding(systemBars.left, systemBars.top, systemBars.right, 0)
			insets
		}
		// Apply WindowInsets listener for TabMenu
		ViewCompat.setOnApplyWindowInsetsListener(binding.layoutMenu) { view, insets ->
			val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
			// Bottom padding keeps the tab buttons above the navigation bar.
			view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
			insets
		}
		// Apply WindowInsets listener for ViewConsentPolicy
		ViewCompat.setOnApplyWindowInsetsListener(binding.includeConsentPolicy.layoutConsentPolicy) { view, insets ->
			val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
			view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
			insets
		}

		// Each tab's click selects it by index, which highlights it and loads its URL.
		tabs = arrayOf(binding.btnHome, binding.btnWeekly, binding.btnRanking, binding.btnLibrary)
		tabs.forEachIndexed { idx, tab ->
			tab.setOnClickListener { setSelectedTab(idx) }
		}
		// Sets localized labels now that context holds the chosen locale; it also fills the
		// consent text.
		setTabTitles()

		// This activity receives the WebView's page, dialog and bridge events through
		// IListenerWebView.
		binding.webview.setListener(this)

		// 프라이버시 정책 동의
		binding.includeConsentPolicy.layoutConsentPolicy.setOnClickListener {}

		// 프라이버시 정책 노티 닫기
		binding.includeConsentPolicy.btnCloseConsent.setOnClickListener {
			// Closing the notice counts as consent. It is stored before hiding, so
			// showConsentPolicy will not show the notice again.
			appPref.isGrantedConsentPolicy = true
			analyticsEventLogger.setConsentPolicy()
			hideConsentPolicyNoti()
		}

		//최초 로딩 url 설정 및 push나 scheme등의 진입 경로 설정
		val intent = intent
		// Push entries are checked first, then scheme entries; when neither flag is set, the
		// default page loads.
		val fromPush = intent.getBooleanExtra("start_from", false)
		val fromScheme = intent.getBooleanExtra("start_scheme", false)
		val fromDeferredLink = intent.getBooleanExtra("deferred_deep_link", false)
		LogUtil.d("mFROM_PUSH :: $fromPush | mFROM_SCHEME :: $fromScheme | mFROM_DEFERRED_LINK :: $fromDeferredLink")

		when {
			fromPush -> {
				// A missing link becomes empty, which falls back to the initial page.
				val redirectUrl = intent.getStringExtra("link") ?: ""
				LogUtil.d("redirectURL :: $redirectUrl")

				if (redirectUrl.isNotEmpty()) {
					// Detail links open in ViewerActivity instead of the main WebView, so in that
					// case the main page is not loaded at start.
					if (redirectUrl.contains("webtoon/detail")) {
						val viewer = Intent(this, ViewerActivity::class.java).apply {
							putExtra("extra_url", redirectUrl)
						}
						viewerLauncher.launch(viewer)
					} else {
						LogUtil.i("#### loadUrl :: $redirectUrl")
						loadWebview(redirectUrl, redirectUrl)
					}
				} else {
					loadInitialPage()
				}
			}

			// Unlike the push path, scheme URLs may be relative; they are prefixed with the domain
			// before use.
			fromScheme -> {
				val schemeUrl = intent.getStringExtra("url") ?: ""
				if (schemeUrl.isEmpty()) {
					loadInitialPage()
				} else {
					LogUtil.d("## LINK_CAMPAIGN :: $schemeUrl")
					// Runs before loading, so a link in another language first switches the app
					// locale and tab titles.
					checkLanguageChanged(schemeUrl)

					if (schemeUrl.contains("webtoon/detail")) {
						// Example: a scheme path of "ko/webtoon/detail/5" does not start with the
						// domain, so the domain is put in front; a full URL on the domain is used
						// as is.
						val detailUrl = if (schemeUrl.startsWith(webUrlGlobal)) schemeUrl else webUrlGlobal + schemeUrl

						val viewer = Intent(this, ViewerActivity::class.java).apply {
							putExtra("extra_url", detailUrl)
						}

						// Only links from a deferred deep link are reported to the analytics and
						// event log.
						if (fromDeferredLink) logDeferredDeepLink(detailUrl)
						viewerLauncher.launch(viewer)
					} else {
						val loadUrl = if (schemeUrl.startsWith(webUrlGlobal)) schemeUrl else webUrlGlobal + schemeUrl
						LogUtil.i("####  mFROM_SCHEME :: loadUrl :: $loadUrl")

						if (fromDeferredLink) logDeferredDeepLink(loadUrl)
						loadWebview(loadUrl, loadUrl)
					}
				}
			}

			else -> {
				loadInitialPage()
			}
		}

		// The runtime notification permission exists from Android 13 (TIRAMISU) on, so earlier
		// versions skip the request; the result is only logged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			checkNotiPermission(object : IPermissionResponseListener {
				override fun onResponsePermission(requestCode: Int, isGranted: Boolean) {
					LogUtil.e("## checkNotiPermission  :: onResponsePermission :: isGranted :: $isGranted")
				}
			})
		}

		// Tied to the activity lifecycle, so the check is cancelled if the activity is destroyed
		// while waiting on the age-signals call.
		lifecycleScope.launch {
			// 이미 인증 확인 완료 → 체크 생략
			if (appPref.isAgeSignalsVerified) {
				LogUtil.d("[AgeSignals] already verified. Skip check.")
				return@launch
			}

			val ageSignals = ageSignalsChecker.check(this@MainActivity)

			LogUtil.d(
				"""
                    [AgeSignals]
                    category=${ageSignals.category}
                    source=${ageSignals.ageRangeSource}
                    ageLower=${ageSignals.ageLower}
                    ageUpper=${ageSignals.ageUpper}
                """.trimIndent()
			)


			// Adults and supervised minors with NORMAL approval go on to viewModel.ageCheck; a
			// supervised minor with any other approval, and AccessDenied, get the blocking dialog;
			// Declared and Unknown do nothing.
			when (val category = ageSignals.category) {
				AgeCategory.AdultVerified -> {
					viewModel.ageCheck(ageSignals)
				}

				is AgeCategory.SupervisedMinor -> {
					if (category.approvalStatus == ApprovalStatus.NORMAL) {
						viewModel.ageCheck(ageSignals)
					} else {
						showDeniedDialog()
					}
				}

				AgeCategory.AccessDenied -> {
					showDeniedDialog()
				}

				is AgeCategory.Declared,
				AgeCategory.Unknown -> {
				}
			}
		}
	}

	/**
	 * The fragment tag check keeps a second check result from stacking another copy of the dialog.
	 */
	private fun showDeniedDialog() {
		// 이미 다이얼로그가 화면에 있으면 중복 생성 안 함
		if (supportFragmentManager.findFragmentByTag("DIALOG_AGE_ACCESS_DENIED") != null) return

		AgeSignalsDialog().show(
			supportFragmentManager,
			"DIALOG_AGE_ACCESS_DENIED"
		)
	}

	/**
	 * Handles redirects sent to an existing instance. Example: a redirect_url of "/ko/thanks"
	 * loses its leading slash and becomes the domain followed by "ko/thanks".
	 */
	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		LogUtil.d("onNewIntent")

		val extras = intent.extras
		if (extras != null) {
			var redirectUrl = extras.getString(REDIRECT_URL, "")
			if (redirectUrl.isNotEmpty()) {
				if (redirectUrl.isNotEmpty() && redirectUrl.startsWith("/")) redirectUrl = redirectUrl.substring(1)
				redirectUrl = "${globalApplication.domain}${redirectUrl}"

				LogUtil.i("reloadThankyou :: url :: $redirectUrl")
				loadWebview(redirectUrl, redirectUrl)
			}
		}
	}

	override fun onStart() {
		super.onStart()
		LogUtil.i("==== onStart ====")
	}

	/**
	 * Each of the three flags below makes onResume return early exactly once, clearing itself, so
	 * returning from those screens keeps the current page.
	 */
	override fun onResume() {
		super.onResume()

		LogUtil.w("onResume :: RUNNING_SNS_LOGIN :: $isSnsSignInInProgress")
		// The return from an SNS sign-in screen skips one reload, so the sign-in post stands.
		if (isSnsSignInInProgress) {
			isSnsSignInInProgress = false
			return
		}

		LogUtil.d("onResume :: mFromPickupFile :: $fromPickupFile")
		if (fromPickupFile) {
			fromPickupFile = false
			return
		}

		LogUtil.d("onResume :: mFromViewer :: $fromViewer")
		if (fromViewer) {
			fromViewer = false
			return
		}

		// The locale may have changed while the activity was away, so the context is rebuilt
		// before any comparison.
		context = globalApplication.setLocale()

		LogUtil.e("onResume :: mCurrentPageLan :: $currentPageLanguage")
		currentLanguage = appPref.serverLanguage
		LogUtil.e("onResume :: mCurrentLan :: $currentLanguage")

		// Example: a page shown in "en" while the stored server language became "ko" leads to a
		// reload of the domain followed by "ko".
		if (currentPageLanguage != currentLanguage) {
			reloadWebview()
		}

		// After a successful purchase, the redirect URL is loaded once if it is set, and the
		// success flag is cleared either way.
		if (inAppBillingSuccess) {
			LogUtil.e("## onResume :: mSuccessInAppBilling :: $inAppBillingSuccess | mInAppBillingRedirectURL :: $inAppBillingRedirectUrl")

			if (inAppBillingRedirectUrl.isNotEmpty()) {
				LogUtil.i("#### onResume :: mSuccessInAppBilling :: loadUrl :: $inAppBillingRedirectUrl")
				loadWebview(inAppBillingRedirectUrl, inAppBillingRedirectUrl)
			}

			inAppBillingSuccess = false
		}

		// Clears the launching intent so its push or scheme extras are not read again.
		setIntent(null)
	}

	override fun onPause() {
		super.onPause()

		//Resume 되었을 때 언어 바뀌었는지 확인을 위해
		currentPageLanguage = currentLanguage
		LogUtil.e("onPause :: mCurrentPageLan :: $currentPageLanguage")
	}

	override fun onDestroy() {
		LogUtil.i("onDestroy")

		// The WebView is torn down before the activity's own destruction.
		binding.webview.destroyWebView()
		super.onDestroy()
	}

	/**
	 * Three cases: on the home page the user is asked whether to exit; with WebView history the
	 * page goes back; with no history the home page is loaded.
	 */
	private fun handleBackPressed() {
		val historyList = binding.webview.copyBackForwardList()
		LogUtil.d("historyList :: current idx :: ${historyList.currentIndex}")
		LogUtil.d("historyList :: getSize() :: ${historyList.size}")

		LogUtil.d("onBackPressed :: mWebview.getUrl() :: ${binding.webview.url}")
		LogUtil.d("onBackPressed :: mCurrentServer :: $currentServer")

		// Built from the extra_url resource rather than the stored server language, so only that
		// exact URL counts as home.
		val homeUrl = "${webUrlGlobal}${context.getString(R.string.extra_url)}"
		LogUtil.d("onBackPressed :: homeUrl :: $homeUrl")

		if (binding.webview.url == homeUrl) {
			//종료 하시겠습니까
			makeMessageDialog(context.getString(R.string.msg_finish), context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), listener = object : IListenerDialog {
				override fun onClickOk() {
					finish()
				}

				override fun onClickCancel() {}
				override fun onCancel() {}
			}).show()

			return
		}

		if (binding.webview.canGoBack()) {
			LogUtil.e("goBack()")
			binding.webview.goBack()
			// A banner click left an extra history entry, so the method calls itself once more
			// after clearing the flag; clearing first stops further repeats.
			if (bannerClicked) {
				bannerClicked = false
				handleBackPressed()
			}
		} else {
			LogUtil.i("#### onBackPressed :: loadUrl :: $homeUrl")
			loadWebview(homeUrl, homeUrl)
		}
	}
	//endregion

	//region [ 공통 ] private fun
	private fun loadInitialPage() {
		// On the very first launch the home URL carries the device id as appinst and the flag is
		// cleared; on later launches tab 0 is selected, which loads the base URL.
		if (appPref.firstLaunch) {
			currentHomeUrl = "$currentHomeUrl/?appinst=${appPref.deviceId}"
			LogUtil.d("mCurrentHomeUrl :: $currentHomeUrl")

			appPref.firstLaunch = false
			loadWebview(currentHomeUrl, currentHomeUrl)
		} else {
			setSelectedTab(0)
		}
	}

	/**
	 * originalUrl is handed on to loadWebView unchanged; storing loadedUrl first lets the error
	 * dialog retry this URL.
	 */
	fun loadWebview(url: String, originalUrl: String?) {
		LogUtil.e("loadWebview :: url :: $url | originalUrl :: $originalUrl ")
		loadedUrl = url
		loadWebView(binding.webview, url, originalUrl)
	}

	private fun getBaseUrl(): String {
		// Uses the extra_url resource rather than appPref.serverLanguage; setSelectedTab and
		// onPageStarted build their tab URLs from this.
		return globalApplication.domain + context.getString(R.string.extra_url)
	}

	/** The site's host and root path: the domain setting without its scheme. */
	private val siteHost get() = globalApplication.domain.substringAfter("://")

	/**
	 * Works out the two-letter language in a URL and, only if its locale differs from
	 * appPref.language, stores it, rebuilds the context and titles, and reloads the page in that
	 * language.
	 */
	private fun checkLanguageChanged(newUrl: String?) {
		LogUtil.e("checkLanguageChanged :: new url :: $newUrl")

		var requestServerLan = ""

		if (newUrl != null) {
			if (newUrl.contains(siteHost)) {
				// Example: for a URL of the domain followed by "ko/webtoon", the text after
				// siteHost is "ko/webtoon", so the language is "ko"; paths under "auth/" or
				// shorter than two characters keep the current language, or "en" when it is unset.
				val urlParts = newUrl.split(siteHost)
				if (urlParts[1].isNotEmpty()) {
					val path = urlParts[1]
					requestServerLan = if (path.startsWith("auth/") || path.length < 2) currentLanguage ?: "en" else path.substring(0, 2)
				}
			} else {
				LogUtil.e("####### mCurrentPageLan :: $currentPageLanguage | mCurrentLan :: $currentLanguage")
				requestServerLan = when {
					// A full URL on another host keeps the current language; "/ja/x" gives "ja"
					// and "fr/x" gives "fr".
					Uri.parse(newUrl).scheme != null -> currentLanguage ?: "en"
					newUrl.startsWith("/") -> newUrl.substring(1, 3)
					else -> newUrl.substring(0, 2)
				}
			}
		}

		// When newUrl is null, requestServerLan stays empty before toLocaleTag maps it.
		LogUtil.e("checkLanguageChanged :: requestServerLan :: $requestServerLan")

		val currentLocale = appPref.language
		val requestLocale = toLocaleTag(requestServerLan)

		LogUtil.e("checkLanguageChanged :: currentLocale :: $currentLocale")
		LogUtil.e("checkLanguageChanged :: requestLocale :: $requestLocale")

		//Locale 기준으로 언어가 다른경우에만 ~~~
		if (currentLocale != requestLocale) {
			// All four language fields are set to the same value, so the onResume comparison sees
			// no change afterwards.
			appPref.language = requestLocale
			appPref.serverLanguage = requestServerLan
			currentLanguage = requestServerLan
			currentPageLanguage = requestServerLan

			context = globalApplication.setLocale()
			setTabTitles()
			// Loads the domain followed by the new server language, not the URL that was checked.
			reloadWebview()
		}
	}

	/**
	 * Reloads the home page of the stored server language; used after a language change and from
	 * onResume.
	 */
	fun reloadWebview() {
		LogUtil.d("## reloadWebview")

		val domain = globalApplication.domain
		val reReqLanguage = appPref.serverLanguage

		val reReqUrl = "$domain$reReqLanguage"
		LogUtil.i("#### reloadWebview :: loadUrl :: $reReqUrl")
		loadWebview(reReqUrl, reReqUrl)
	}

	/**
	 * Builds the login URL as domain, server language, the app_login_url resource and the token,
	 * in that order; a null token is written as "null" by string interpolation.
	 */
	private fun reloadWebview(token: String?) {
		LogUtil.d("reloadWebview :: token :: $token")

		val domain = globalApplication.domain
		val reReqLanguage = appPref.serverLanguage

		val reReqUrl = "$domain$reReqLanguage${context.getString(R.string.app_login_url)}$token"
		LogUtil.i("#### reloadWebview :: loadUrl :: $reReqUrl")
		loadWebview(reReqUrl, reReqUrl)
	}

	/**
	 * Visibility is changed only when it differs from the target, so repeated calls do nothing.
	 */
	override fun menuBarUp() {
		LogUtil.d("## menuBarUp")

		if (binding.layoutMenu.visibility != View.VISIBLE) {
			binding.layoutMenu.visibility = View.VISIBLE
		}
	}

	override fun menuBarDown() {
		LogUtil.d("## menuBarDown")

		if (binding.layoutMenu.visibility == View.VISIBLE) {
			binding.layoutMenu.visibility = View.GONE
		}
	}

	/**
	 * Reads every label through context, so it must run after context is rebuilt for a new locale;
	 * it also refreshes the consent text in that language.
	 */
	fun setTabTitles() {
		for (idx in tabs.indices) {
			when (idx) {
				0 -> tabs[0].text = context.getString(R.string.main_tab_home)
				1 -> tabs[1].text = context.getString(R.string.main_tab_weekly)
				2 -> tabs[2].text = context.getString(R.string.main_tab_ranking)
				3 -> tabs[3].text = context.getString(R.string.main_tab_library)
			}
		}

		setConsentPolicyLanguage()
	}

	/**
	 * Highlights only the chosen tab and loads its URL; indexes outside 0 to 3 load the base URL.
	 */
	private fun setSelectedTab(idx: Int) {
		for (i in tabs.indices) {
			tabs[i].isSelected = i == idx
		}

		val loadUrl = when (idx) {
			0 -> getBaseUrl()
			1 -> getBaseUrl() + "/webtoon/ongoing"
			2 -> getBaseUrl() + "/webtoon/ranking"
			3 -> getBaseUrl() + "/library"
			else -> getBaseUrl()
		}

		LogUtil.i("#### setTabSelected :: loadUrl :: $loadUrl")
		loadWebview(loadUrl, loadUrl)
	}
	//endregion

	//region logDeferredDeepLink
	private fun logDeferredDeepLink(deferredDeepLinkUrl: String) {
		LogUtil.d("logDeferredDeepLink :: url :: $deferredDeepLinkUrl")

		val domain = globalApplication.domain
		// osItem is the link with the domain removed. Example: a link made of the domain followed
		// by "ko/webtoon/detail/5" gives "ko/webtoon/detail/5".
		val osItem = deferredDeepLinkUrl.replace(domain, "")

		val params = Bundle()
		params.putString("osType", "A")
		params.putString("osItem", osItem)

		// The same event name, OS code "A" and item go both to the Facebook event and to the
		// server event log.
		analyticsEventLogger.logFacebookEvent("FetchDeferredAppLink_Run", params)
		// API call Interface : EventLogging
		requestEventLog("FetchDeferredAppLink_Run", "A", osItem)
	}
	//endregion

	//region [ Activity Contract ]
	private val pickImagesLauncher =
		registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(5)) { uris ->
			fromPickupFile = true
			filePathCallback?.onReceiveValue(uris.toTypedArray())
			filePathCallback = null
		}

	/**
	 * Parses a plain activity result with the WebView's own parser, so a cancelled result is
	 * passed on in whatever form parseResult gives.
	 */
	val chooseImages: ActivityResultLauncher<Intent> =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
			fromPickupFile = true
			filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data))
			filePathCallback = null
		}

	/**
	 * Viewer and purchase results are both passed to MainActivityResultCallback, with a different
	 * second argument for each.
	 */
	private val viewerLauncher =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
			MainActivityResultCallback(this, 2).onActivityResult(it)
		}

	private val purchaseLauncher =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
			MainActivityResultCallback(this, 3).onActivityResult(result)
		}
	//endregion

	//region [ WebViewBase Fun. interface IListenerWebView ]
	override fun showConsentPolicyNoti() {
		showConsentPolicy()
	}

	/**
	 * Shown only after the tutorial is closed and while consent has not been granted; the close
	 * button sets the consent flag, which ends the display.
	 */
	private fun showConsentPolicy() {
		// 동의 및 닫기를 누른적이 없으면 계속 표시
		if (appPref.isCloseTutorial && !appPref.isGrantedConsentPolicy) {
			LogUtil.d("## viewConsentPolicy ##")
			binding.includeConsentPolicy.layoutConsentPolicy.visibility = View.VISIBLE
		}
	}

	override fun hideConsentPolicyNoti() {
		binding.includeConsentPolicy.layoutConsentPolicy.visibility = View.GONE
	}

	/**
	 * Two branches depend on the device permission. With it granted, the in-app recommendation is
	 * offered until accepted ("Y"). Without it, the button opens the system notification settings.
	 * In both branches the dialog is shown when the last dismissal date is empty or more than
	 * EXPIRED_TIME days old; a null date shows nothing.
	 */
	override fun showDialogFavoriteNoti() {
		if (checkNotiPermission()) {
			LogUtil.e("### showDialogFavoriteNoti :: { DEVICE  } Notification permission is ⭕ GRANTED ⭕")

			if (appPref.appNotiEventRecommend != "Y") {
				val lastDismissedDate = appPref.latestDateFavoriteNotiApp
				// Example: a dismissal 31 days ago gives 31 > 30 and the dialog shows; at exactly
				// 30 days it does not.
				if (lastDismissedDate != null && (lastDismissedDate.isEmpty() || Util.getElapsedDays(lastDismissedDate) > EXPIRED_TIME)) {
					val message =
						context.getString(R.string.permission_msgNotiForFavorite, context.getString(R.string.permission_msgON))
					val highlightWord = context.getString(R.string.permission_msgON)
					val coloredMessage =
						Util.setStringColor(message, highlightWord, ContextCompat.getColor(context, R.color.color_permission_on), true)

					// The message argument is empty because it is replaced below by the colored
					// version, which highlights the "ON" word.
					makeMessageDialog(
						"",
						context.getString(R.string.permission_btnSetting),
						context.getString(R.string.permission_btnOK),
						listener = object : IListenerDialog {

							override fun onClickOk() {
								// Accepting stores "Y", which stops this branch from showing the
								// dialog again, and sends the setting to the server together with
								// the stored CS notification value.
								appPref.appNotiEventRecommend = "Y"
								showToastNotiOn()
								requestSettingInfo("Y", appPref.appNotificationCS)
							}

							override fun onClickCancel() {
								// Dismissing records today's date, which starts the EXPIRED_TIME
								// wait.
								appPref.latestDateFavoriteNotiApp = Util.getToday().toString()
							}

							override fun onCancel() {
							}

						}).apply {
						setMessage(coloredMessage)
						setTitle("")
					}.show()
				}
			}

		} else {
			LogUtil.d("### showDialogFavoriteNoti :: { DEVICE } Notification permission is ❌ NOT GRANTED ❌ ###")

			val lastDismissedDate = appPref.latestDateFavoriteNotiDevice
			if (lastDismissedDate != null && (lastDismissedDate.isEmpty() || Util.getElapsedDays(lastDismissedDate) > EXPIRED_TIME)) {
				val message =
					context.getString(R.string.permission_msgNotiForFavorite, context.getString(R.string.permission_msgON))
				val highlightWord = context.getString(R.string.permission_msgON)
				val coloredMessage =
					Util.setStringColor(message, highlightWord, ContextCompat.getColor(context, R.color.color_permission_on), true)

				makeMessageDialog(
					"",
					context.getString(R.string.permission_btnSetting),
					context.getString(R.string.permission_btnOK),
					listener = object : IListenerDialog {

						override fun onClickOk() {
							// Opens this app's page in the system notification settings.
							val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
								putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
							}
							notiFavoriteLauncher.launch(intent)
						}

						override fun onClickCancel() {
							appPref.latestDateFavoriteNotiDevice = Util.getToday().toString()
						}

						override fun onCancel() {
						}

					}).apply {
					setMessage(coloredMessage)
					setTitle("")
				}.show()
			}
		}
	}

	/**
	 * Sends the token from the page and the current WebView URL to the server. Only a SUCCESS
	 * response reloads the page through the token login URL; other responses are dropped and
	 * network failures go to Crashlytics.
	 */
	override fun tryLogin(data: Bundle?) {
		LogUtil.d("## tryLogin")

		if (data != null) {
			val appToken = data.getString("token", "")
			LogUtil.d("## tryLogin :: appToken :: $appToken")

			if (appToken.isNotEmpty()) {
				val currentWebviewUrl = binding.webview.url
				LogUtil.d("## tryLogin :: currentWebviewUrl :: $currentWebviewUrl")

				RetrofitBuilderGlobal(context).apiService.requestTryLogin(appToken, currentWebviewUrl)?.enqueue(object : Callback<ResAppToken> {
					override fun onResponse(call: Call<ResAppToken>, response: Response<ResAppToken>) {
						val res = response.body()
						if (res != null && res.resultCode == ResBase.SUCCESS) {
							LogUtil.d("tryLogin :: requestTryLogin :: onResponse :: SUCCESS")
							LogUtil.e("tryLogin :: RECEIVED ::: appToken :: ${res.token}")

							reloadWebview(res.token)
						}
					}

					override fun onFailure(call: Call<ResAppToken>, t: Throwable) {
						LogUtil.e("## ERR tryLogin :: requestTryLogin :: onFailure :: ${t.message}")
						FirebaseCrashlytics.getInstance().recordException(t)
					}
				})
			}
		}
	}

	/**
	 * Stores the logged-in user's index and registers the advertising id with the server; a
	 * resultCode starting with "00" is passed back to the page as notifyLoginUserInfo.
	 */
	override fun updateUserStatus(userInfo: Bundle?) {
		userInfo?.let {
			val currentUserIdx = it.getString("user_idx", "")
			LogUtil.e("setUserStatus :: userIdx :: $currentUserIdx")

			// An empty index means no one is logged in, so the stored index is cleared and no
			// request is sent.
			if (currentUserIdx.isEmpty()) {
				appPref.userIdx = ""
				return
			}

			appPref.userIdx = currentUserIdx

			val call = RetrofitBuilderGlobal(context).apiService.requestSetAppInfo(appPref.googleAdId)
			if (call != null) {
				call.enqueue(object : Callback<ResAppIdx> {
					override fun onResponse(call: Call<ResAppIdx>, response: Response<ResAppIdx>) {
						val res = response.body()
						res?.let {
							LogUtil.d("## setUserStatus :: requestSetAppInfo:: resultCode :: ${it.resultCode}")

							if (it.resultCode.startsWith("00")) {
								jsBridge.notiToSvrCallback(binding.webview, "notifyLoginUserInfo", it.resultCode)
							}
						}
					}

					override fun onFailure(call: Call<ResAppIdx>, t: Throwable) {
						LogUtil.e("### onFailure :: requestSetAppInfo :: ${t.message}")
						FirebaseCrashlytics.getInstance().recordException(t)
					}
				})

				return
			}
		}

		// Reached when userInfo is null or no call could be built; in the second case the index
		// stored above is cleared again.
		appPref.userIdx = ""
	}

	/**
	 * Returning true keeps the navigation in this activity: URLs on the site host go through
	 * loadWebview. Any other URL returns false and is left to the WebView's default handling.
	 */
	override fun shouldOverrideUrlLoading(view: WebView?, url: String?, originalUrl: String?): Boolean {
		LogUtil.e("shouldOverrideUrlLoading :: url :: $url | originalUrl :: $originalUrl")
		if (originalUrl?.contains("/newBannerClick") == true) {
			bannerClicked = true
		}
		return if (url?.contains(siteHost) == true) {
			loadWebview(url, originalUrl)
			true
		} else {
			false
		}
	}

	override fun setConsentPolicyLanguage() {
		binding.includeConsentPolicy.consentTitle.text = context.getString(R.string.consent_policy_title)
		binding.includeConsentPolicy.consentDesc.text = Util.setStringClickableSpan(
			context.getString(R.string.consent_policy_desc),
			context.getString(R.string.privacy_policy),
			Util.getColor(context, R.color.color_black),
			false, true, object : IListenerClickableSpan {
				override fun onClickClickableSpan() {
					val domain = globalApplication.domain
					val serverLan = appPref.serverLanguage
					val privatePolicyUrl = "$domain$serverLan/help/private_terms"
					LogUtil.e("private policy url :: $privatePolicyUrl")
					val bundle = Bundle().apply {
						putString("extra_url", privatePolicyUrl)
					}
					openNewWebview(bundle)
				}
			}
		)
		// Without LinkMovementMethod the clickable span would not receive taps.
		binding.includeConsentPolicy.consentDesc.movementMethod = LinkMovementMethod.getInstance()
	}

	override fun onProgressChanged(view: WebView?, newProgress: Int) {
		// The spinner is hidden at 80 percent progress instead of 100, and onPageStarted shows it
		// again.
		if (newProgress >= 80) {
			if (binding.layoutProgress.layoutProgressbar.visibility == View.VISIBLE) {
				binding.layoutProgress.layoutProgressbar.visibility = View.GONE
			}
		}
	}

	override fun onReceivedHttpError(view: WebView?, errBundle: Bundle) {
		val errCode = errBundle.getString("errCode")
		val errUrl = errBundle.getString("errUrl")
		val errDesc = errBundle.getString("errDesc")

		// && binds tighter than ||, so the dialog appears for error code "-2" or for a description
		// that mentions INTERNET_DISCONNECTED; other HTTP errors are ignored.
		if ("-2" == errCode || !TextUtils.isEmpty(errDesc) &&
			errDesc!!.contains("INTERNET_DISCONNECTED")
		) {
			//failed connect
			val builder = AlertDialog.Builder(this)
			builder
				.setMessage(context.getString(R.string.retry_msg))
				.setPositiveButton(context.getString(R.string.retry)) { _, _ ->
					loadWebview(loadedUrl, loadedUrl)
				}
				.create()

			// No dialog is shown while the activity is finishing, and any error from show is only
			// logged.
			if (!isFinishing) {
				try {
					builder.show()
				} catch (e: Exception) {
					LogUtil.e("## onReceivedHttpError :: ERR :: ${e.message}")
				}
			}
		}
	}

	override fun onPageCommitVisible(view: WebView?, url: String?) {}

	override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
		LogUtil.e("## onPageStarted :: url :: $url")

		binding.layoutProgress.layoutProgressbar.visibility = View.VISIBLE

		LogUtil.d("checkTabSelectedOnPageFinished :: $url")
		// The sub-page checks run before the home checks, so a deeper URL selects its own tab; a
		// URL that matches no check unselects every tab.
		var selectedTab = -1

		if (url != null) {
			when {
				url.contains("/webtoon/ongoing") -> selectedTab = 1
				url.contains("/webtoon/ranking") -> selectedTab = 2
				url.contains("/library") -> selectedTab = 3
				url == getBaseUrl() -> selectedTab = 0
				url.contains(currentHomeUrl) -> selectedTab = 0
			}

			LogUtil.e("checkTabSelectedOnPageFinished :: selectedTab :: $selectedTab")
			// Each page start shows the menu bar again, even if scrolling had hidden it.
			menuBarUp()
			tabs.forEachIndexed { idx, tab ->
				tab.isSelected = if (selectedTab > -1) idx == selectedTab else false
			}
		}

		// Runs on every page start, including links inside the page, so moving to another
		// language's path switches the app language.
		checkLanguageChanged(url)
	}

	override fun onPageFinished(view: WebView?, url: String?) {}

	/**
	 * Posts the SNS sign-in result to a path under the domain and the extra_url language as a form
	 * body; a missing token or code is sent as the text "null".
	 */
	override fun loadSignInCompletedPostUrl(url: String, params: HashMap<String, String>) {
		LogUtil.d("loadSignInCompletedPostUrl ::  sns url :: $url")
		LogUtil.i("loadSignInCompletedPostUrl :: params :: $params")

		if (url.isNotEmpty()) {
			val domain = globalApplication.domain
			val extUrl = context.getString(R.string.extra_url)
			val fullUrl = domain + extUrl + url

			LogUtil.d("loadSignInCompletedPostUrl ::  mCurrentHomeUrl :: $currentHomeUrl")
			LogUtil.d("loadSignInCompletedPostUrl ::  fullUrl :: $fullUrl")

			val postData = "token=${params["token"]}&code=${params["code"]}&os_type=A"
			LogUtil.d("# postData :: $postData")

			// Queued on the WebView's message queue so the POST runs on the UI thread after the
			// current work.
			binding.webview.post {
				binding.webview.postUrl(fullUrl, postData.toByteArray())
			}
		}
	}

	override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>?>?, fileChooserParams: WebChromeClient.FileChooserParams?) {
		LogUtil.e("onShowFileChooser")
		// Kept until a picker result arrives. The request asks for images only, through the
		// launcher's limit of five.
		this@MainActivity.filePathCallback = filePathCallback

		val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
		pickImagesLauncher.launch(request)
	}

	override fun onJsAlert(view: WebView?, url: String?, message: String, result: JsResult?): Boolean {
		LogUtil.d("onJsAlert :: msg :: $message")

		// The alert text may be a JSON Message; when it cannot be parsed, the raw text is shown
		// and the default OK label is used.
		val msgJson: Message? = Util.stringToMessageJson(message)
		val messages = msgJson?.msg ?: message
		val btnOk = msgJson?.btn_ok?.ifEmpty { null } ?: context.getString(R.string.btn_ok)

		makeMessageDialog(messages, btnOk, "", listener = object : IListenerDialog {
			override fun onClickOk() {
				// Returning true tells the WebView the app shows the dialog, and the page's alert
				// is released only by this confirm.
				result?.confirm()
			}

			override fun onClickCancel() {}
			override fun onCancel() {}
		}).apply {
			setTitle("")
		}.show()
		return true
	}

	override fun onJsConfirm(view: WebView?, url: String?, message: String, result: JsResult?): Boolean {
		LogUtil.d("onJsConfirm :: msg :: $message")

		val msgJson: Message? = Util.stringToMessageJson(message)
		val messages = msgJson?.msg ?: message
		val btnOk = msgJson?.btn_ok?.ifEmpty { null } ?: context.getString(R.string.btn_ok)
		// Unlike btn_ok, an empty btn_cancel is used as is; only a missing one falls back to the
		// default label.
		val btnCancel = msgJson?.btn_cancel ?: context.getString(R.string.btn_cancel)

		makeMessageDialog(messages, btnOk, btnCancel, listener = object : IListenerDialog {
			override fun onClickOk() {
				result?.confirm()
			}

			override fun onClickCancel() {
				result?.cancel()
			}

			override fun onCancel() {}
		}).apply {
			setTitle("")
		}.show()

		return true
	}

	override fun forceClose() {
		LogUtil.d("# closeAppForce :: ")

		// Closes every activity in the task, then ends the process with exit code 0.
		finishAffinity()
		System.runFinalization()
		exitProcess(0)
	}

	override fun openGa4Consent() {
		LogUtil.d("## openGA4Consent ##")
		// Marks the tutorial closed first, because showConsentPolicy only shows the notice after
		// that.
		appPref.isCloseTutorial = true

		showConsentPolicy()
	}

	override fun getAppInfo() {
		LogUtil.d("sendAppInfoToSvr")

		// The device and app data are sent to the page as JSON encoded in Base64, through the
		// bridge callback "getAppInfo".
		val appInfo = ResAppInfo(context)
		val data = appInfo.toJSON()

		LogUtil.d("sendAppInfoToSvr :: data :: $data")

		val encodeBase64 = Util.encodeBase64(data)
		LogUtil.d("sendAppInfoToSvr :: encoded :: $encodeBase64")

		jsBridge.notiToSvrCallback(binding.webview, "getAppInfo", encodeBase64)
	}

	override fun openViewer(bundle: Bundle?) {
		LogUtil.d("openViewer ")

		if (bundle != null) {
			val viewerUrl = bundle.getString("extra_url", "")
			if (viewerUrl.isNotEmpty()) {
				val viewerIntent = Intent(this, ViewerActivity::class.java)
				viewerIntent.putExtra("extra_url", viewerUrl)
				viewerLauncher.launch(viewerIntent)
			}
		}
	}

	/**
	 * Records the server language at purchase time. The web user index is saved both as webUserIdx
	 * and as userIdx, and missing coin counts default to "0". A null bundle records only the
	 * language.
	 */
	override fun consumeInAppPurchase(bundle: Bundle?) {
		LogUtil.i("### openInAppPurchaseConsume")
		purchaseServerLanguage = appPref.serverLanguage

		if (bundle != null) {
			val webUserIdx = bundle.getString("web_user_idx", "")
			val insufficientCoins = bundle.getString("insufficient_coins", "0")

			appPref.webUserIdx = webUserIdx
			appPref.userIdx = webUserIdx

			LogUtil.i("openInAppPurchaseConsume :: webUserIdx :: $webUserIdx")
			val intent = Intent(this, PurchaseConsumeActivity::class.java).apply {
				putExtra("web_user_idx", webUserIdx)
				putExtra("insufficient_coins", insufficientCoins)
			}
			purchaseLauncher.launch(intent)
		}
	}

	override fun openBrowser(bundle: Bundle?) {
		LogUtil.d("openBrowser :: ")

		if (bundle != null) {
			val url = bundle.getString("browser_url", "")
			LogUtil.d("openBrowser :: url :: $url")

			if (url.isNotEmpty()) {
				// NEW_TASK is added because the launch goes through context, the locale-wrapped
				// context, rather than the activity.
				val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
					addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				}
				context.startActivity(intent)
			}
		}
	}

	override fun shareContent(bundle: Bundle?) {
		var title = bundle?.getString("extra_title", "")
		var url = bundle?.getString("extra_url", "")

		if (title == null) title = ""
		if (url == null) url = ""

		// With both values present, the title and URL are joined by a blank line; otherwise the
		// non-empty one is shared, and when both are empty the text is empty and nothing is sent.
		val shareText = when {
			title.isNotEmpty() && url.isNotEmpty() -> "$title\n\n$url"
			title.isEmpty() -> url
			url.isEmpty() -> title
			else -> return
		}

		if (shareText.isNotEmpty()) {
			val intent = Intent(Intent.ACTION_SEND).apply {
				type = "text/plain"
				putExtra(Intent.EXTRA_TEXT, shareText)
			}
			startActivity(intent)
		}
	}
	//endregion
}
