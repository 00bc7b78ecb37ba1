package com.galbelix

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galbelix.common.Const
import com.galbelix.helper.JSBridge
import com.galbelix.MainKit.click
import com.galbelix.MainKit.idle
import com.galbelix.MainKit.lastUrl
import com.galbelix.MainKit.message
import com.galbelix.MainKit.msgOnlyAlertHasTheAppsOk
import com.galbelix.MainKit.request
import com.galbelix.MainKit.shownDialog
import com.galbelix.MainKit.startMain
import com.galbelix.MainKit.started
import com.galbelix.MainKit.tv
import com.galbelix.MainKit.v
import com.galbelix.MainKit.web
import com.galbelix.view.activity.MainActivity
import com.galbelix.view.activity.WebViewActivity
import com.galbelix.view.component.WebViewBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Helpers shared by MainScreenTest, BridgeTest and EntryTest. */
object MainKit {
    fun startMain(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    val MainActivity.web: WebViewBase get() = findViewById(R.id.webview)!!
    fun Activity.v(id: Int): View = findViewById(id)!!
    fun Activity.tv(id: Int): TextView = findViewById(id)!!
    val MainActivity.lastUrl: String? get() = shadowOf(web).lastLoadedUrl
    val MainActivity.bridge: JSBridge get() = shadowOf(web).getJavascriptInterface(Const.JS_INTERFACE) as JSBridge

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The screens started since the last call. */
    fun started(activity: Activity): List<Intent> = generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    fun shownDialog(): AlertDialog? = (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }
    fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()
    fun AlertDialog.click(which: Int) { getButton(which).performClick(); idle() }

    /** A page's JSON alert with only msg shows the message and the app's OK, which confirms the alert. */
    fun msgOnlyAlertHasTheAppsOk(chrome: WebChromeClient, web: WebView, url: String) {
        var confirmed = false
        chrome.onJsAlert(web, url, """{"msg":"Coupon applied"}""", JsResult { confirmed = it.result })
        val dialog = shownDialog()!!
        assertEquals("Coupon applied", dialog.message())
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        dialog.click(AlertDialog.BUTTON_POSITIVE)
        assertTrue(confirmed)
    }

    fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule
    val standIn = StandInRule()

    private val home get() = standIn.api.baseUrl() + "en"

    // The first launch marks the install on the home URL; later launches load home on the Home tab.
    @Test
    fun homeLoadsWithInstallMarkOnlyOnFirstLaunch() {
        val first = startMain()
        assertEquals("$home/?appinst=${first.appPref.deviceId}", first.lastUrl)
        assertFalse(first.appPref.firstLaunch)

        val again = startMain()
        assertEquals(home, again.lastUrl)
        assertTrue(again.v(R.id.btn_home).isSelected)
    }

    // Each tab loads its section and is the one highlighted.
    @Test
    fun tabsLoadTheirSections() {
        val main = startMain()
        val tabs = listOf(R.id.btn_home to "", R.id.btn_weekly to "/webtoon/ongoing",
            R.id.btn_ranking to "/webtoon/ranking", R.id.btn_library to "/library")
        for ((id, path) in tabs.reversed()) {
            main.v(id).performClick()
            assertEquals(home + path, main.lastUrl)
            assertEquals(listOf(id), tabs.map { it.first }.filter { main.v(it).isSelected })
        }
        assertEquals("Weekly", main.tv(R.id.btn_weekly).text)
    }

    // Back reloads home when the page has no history, goes back when it has, and asks to exit on home.
    @Test
    fun backReloadsHomeGoesBackOrAsksToExit() {
        val main = startMain()
        main.v(R.id.btn_library).performClick()
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(home, main.lastUrl)

        shadowOf(main.web).pushEntryToHistory(home)
        shadowOf(main.web).pushEntryToHistory("$home/library")
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(main.web).goBackInvocations)
        assertEquals(home, main.web.url)
        assertNull(shownDialog())

        main.onBackPressedDispatcher.onBackPressed()
        val dialog = shownDialog()!!
        assertEquals(main.getString(R.string.msg_finish), dialog.message())
        dialog.click(AlertDialog.BUTTON_POSITIVE)
        assertTrue(main.isFinishing)
    }

    // For a French user, a site page in another language switches the locale and tab titles and
    // reloads that language's root; a page in French, on another host, a blank page or a site path too
    // short for a language changes nothing.
    @Test
    fun pageLanguageSwitchesLocaleAndReloads() {
        AppController.globalApplication.appPref.language = "fr_FR"
        val main = startMain()
        val loaded = main.lastUrl
        for (page in listOf(standIn.api.baseUrl() + "fr/webtoon/1", "https://elsewhere.example/kr/webtoon/1", "about:blank", standIn.api.baseUrl() + "k")) {
            shadowOf(main.web).webViewClient.onPageStarted(main.web, page, null)
            assertEquals(listOf("fr_FR", "fr", loaded), listOf(main.appPref.language, main.appPref.serverLanguage, main.lastUrl))
        }
        shadowOf(main.web).webViewClient.onPageStarted(main.web, standIn.api.baseUrl() + "kr/webtoon/1", null)

        assertEquals("ko_KR", main.appPref.language)
        assertEquals("kr", main.appPref.serverLanguage)
        assertEquals(standIn.api.baseUrl() + "kr", main.lastUrl)
        assertEquals("홈", main.tv(R.id.btn_home).text)
        main.v(R.id.btn_weekly).performClick()
        assertEquals(standIn.api.baseUrl() + "kr/webtoon/ongoing", main.lastUrl)
    }

    // Links on the site go through the app's loader with the page as Referer; others stay in the WebView.
    @Test
    fun siteLinksAreLoadedByTheApp() {
        val main = startMain()
        val client = shadowOf(main.web).webViewClient
        val link = standIn.api.baseUrl() + "en/webtoon/ranking"
        assertTrue(client.shouldOverrideUrlLoading(main.web, request(link)))
        assertEquals(link, main.lastUrl)
        assertEquals(mapOf("Referer" to "$home/?appinst=${main.appPref.deviceId}"), shadowOf(main.web).lastAdditionalHttpHeaders)

        assertFalse(client.shouldOverrideUrlLoading(main.web, request("https://elsewhere.example/")))
        assertEquals(link, main.lastUrl)
    }

    // Page alert/confirm show as the app's dialogs, with JSON texts or the plain message.
    @Test
    fun pageAlertAndConfirmAreNativeDialogs() {
        val main = startMain()
        val chrome = shadowOf(main.web).webChromeClient
        val confirm = JsResult {}
        var alertConfirmed = false

        chrome.onJsConfirm(main.web, home, """{"msg":"Delete?","btn_ok":"Yes","btn_cancel":"No"}""", confirm)
        var dialog = shownDialog()!!
        assertEquals("Delete?", dialog.message())
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text)
        dialog.click(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(shadowOf(confirm).wasCancelled())

        chrome.onJsAlert(main.web, home, "Saved", JsResult { alertConfirmed = it.result })
        dialog = shownDialog()!!
        assertEquals("Saved", dialog.message())
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        dialog.click(AlertDialog.BUTTON_POSITIVE)
        assertTrue(alertConfirmed)

        msgOnlyAlertHasTheAppsOk(chrome, main.web, home)
    }

    // A file input opens the photo picker (up to 5 images) and hands the picked images to the page.
    @Test
    fun fileChooserUsesThePhotoPicker() {
        val main = startMain()
        started(main)
        var picked: Array<Uri>? = null
        shadowOf(main.web).webChromeClient.onShowFileChooser(main.web, ValueCallback { picked = it }, null)

        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals("android.provider.action.PICK_IMAGES", picker.intent.action)
        assertEquals(5, picker.intent.getIntExtra("android.provider.extra.PICK_IMAGES_MAX", 0))

        val image = Uri.parse("content://media/picker/0/1")
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().apply { clipData = ClipData.newRawUri(null, image) })
        assertEquals(listOf(image), picked?.toList())
        assertTrue(main.fromPickupFile)
    }

    // A connection error offers a retry that loads the failed page again.
    @Test
    fun connectionErrorOffersRetry() {
        val main = startMain()
        main.v(R.id.btn_library).performClick()
        val error = object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        shadowOf(main.web).webViewClient.onReceivedError(main.web, request("$home/library"), error)
        main.web.loadUrl("about:blank")

        val dialog = shownDialog()!!
        assertEquals(main.getString(R.string.retry_msg), dialog.message())
        dialog.click(AlertDialog.BUTTON_POSITIVE)
        assertEquals("$home/library", main.lastUrl)
    }

    // The spinner shows when a page starts and hides at 80 %.
    @Test
    fun spinnerHidesAtEightyPercent() {
        val main = startMain()
        val spinner = main.v(R.id.layout_progress)
        shadowOf(main.web).webViewClient.onPageStarted(main.web, home, null)
        assertEquals(View.VISIBLE, spinner.visibility)
        shadowOf(main.web).webChromeClient.onProgressChanged(main.web, 79)
        assertEquals(View.VISIBLE, spinner.visibility)
        shadowOf(main.web).webChromeClient.onProgressChanged(main.web, 80)
        assertEquals(View.GONE, spinner.visibility)
    }

    // A redirect_url handed to the running Main loads that page.
    @Test
    fun newIntentRedirectLoadsThePage() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.newIntent(Intent().putExtra(MainActivity.REDIRECT_URL, "/en/coin/thanks"))
        assertEquals(standIn.api.baseUrl() + "en/coin/thanks", controller.get().lastUrl)
    }

    // The banner shows once the tutorial is closed and consent is missing; closing it records consent.
    @Test
    fun consentBannerShowsUntilClosed() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val banner = main.v(R.id.layout_consent_policy)
        assertEquals(View.GONE, banner.visibility)

        main.appPref.isCloseTutorial = true
        controller.pause().resume()
        assertEquals(View.VISIBLE, banner.visibility)

        main.v(R.id.btn_close_consent).performClick()
        assertEquals(View.GONE, banner.visibility)
        assertTrue(main.appPref.isGrantedConsentPolicy)
        controller.pause().resume()
        assertEquals(View.GONE, banner.visibility)
    }

    // The privacy-policy link opens the policy in the in-app web page.
    @Test
    fun privacyLinkOpensInAppPage() {
        val main = startMain()
        started(main)
        val text = main.tv(R.id.consent_desc).text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(main.v(R.id.consent_desc))

        val page = started(main).single()
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertEquals("$home/help/private_terms", page.getStringExtra("extra_url"))
    }

    // The in-app web page shows its URL and its close button closes it.
    @Test
    fun inAppPageLoadsAndCloses() {
        val page = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent().putExtra("extra_url", "$home/help/private_terms")).setup().get()
        assertEquals("$home/help/private_terms", shadowOf(page.binding.webview).lastLoadedUrl)
        assertNull(shadowOf(page).nextStartedActivity)

        page.binding.btnClose.performClick()
        assertTrue(page.isFinishing)
    }
}
