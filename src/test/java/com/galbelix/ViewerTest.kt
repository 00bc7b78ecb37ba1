package com.galbelix

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManager
import com.galbelix.MainKit.bridge
import com.galbelix.MainKit.idle
import com.galbelix.MainKit.lastUrl
import com.galbelix.MainKit.msgOnlyAlertHasTheAppsOk
import com.galbelix.MainKit.request
import com.galbelix.MainKit.startMain
import com.galbelix.MainKit.started
import com.galbelix.common.Const
import com.galbelix.helper.JSBridge
import com.galbelix.inapp.PurchaseConsumeActivity
import com.galbelix.view.activity.MainActivity
import com.galbelix.view.activity.ViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

/** The episode viewer, driven as its page drives it, and its return to Main. */
@RunWith(RobolectricTestRunner::class)
class ViewerTest {
    @get:Rule
    val standIn = StandInRule()

    private val domain get() = standIn.api.baseUrl()

    private fun open(intent: Intent): ViewerActivity = Robolectric.buildActivity(ViewerActivity::class.java, intent).setup().get()
    private fun open(url: String) = open(Intent(RuntimeEnvironment.getApplication(), ViewerActivity::class.java).putExtra("extra_url", url))

    private val ViewerActivity.web get() = shadowOf(binding.webview)
    private fun ViewerActivity.page(js: JSBridge.() -> Unit) {
        (web.getJavascriptInterface(Const.JS_INTERFACE) as JSBridge).js()
        idle()
    }
    private fun ViewerActivity.detail(next: Int = 1, url: String = "/en/webtoon/episode/5", dir: String = "R") = page {
        setDetailInfo("""{"title":"Sky","sub_title":"Ep. 5","enable_priv":0,"enable_next":$next,"episode_url":"$url","next_btn_dir":"$dir"}""")
    }

    /** Main opens the viewer from its page, [act] runs in the viewer, and its result goes back to Main. */
    private fun fromMain(url: String, act: ViewerActivity.() -> Unit): MainActivity {
        val main = startMain().also { started(it) }
        main.bridge.openDetail(url)
        idle()
        val intent = started(main).single()
        val viewer = open(intent).apply(act)
        idle()
        assertTrue(viewer.isFinishing)
        shadowOf(main).receiveResult(intent, shadowOf(viewer).resultCode, shadowOf(viewer).resultIntent)
        idle()
        return main
    }

    // A path gets the domain, a full URL is kept; the window is secure; a site link loads with the page as Referer;
    // an outside link loads in the WebView as it is, and that page's calls to the app are not taken.
    @Test
    fun opensOnTheEpisodeSecurelyAndLoadsSiteLinksWithReferer() {
        val viewer = open("en/webtoon/detail/1")
        assertEquals("${domain}en/webtoon/detail/1", viewer.web.lastLoadedUrl)
        assertTrue(viewer.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        assertEquals("${domain}en/webtoon/detail/2", open("${domain}en/webtoon/detail/2").web.lastLoadedUrl)

        val link = "${domain}en/webtoon/detail/3"
        assertTrue(viewer.web.webViewClient.shouldOverrideUrlLoading(viewer.binding.webview, request(link)))
        assertEquals(link, viewer.web.lastLoadedUrl)
        assertEquals(mapOf("Referer" to "${domain}en/webtoon/detail/1"), viewer.web.lastAdditionalHttpHeaders)

        assertFalse(viewer.web.webViewClient.shouldOverrideUrlLoading(viewer.binding.webview, request("https://outside.example/")))
        viewer.binding.webview.loadUrl("https://outside.example/")
        viewer.detail()
        assertEquals("", viewer.binding.txtTitle.text.toString())
    }

    // The page's episode info fills the toolbar, dims the disabled button, reverses the bar for "L", keeps the URL.
    @Test
    fun detailInfoFillsToolbarAndBottomBar() {
        val viewer = open("en/webtoon/detail/1")
        viewer.detail(next = 1, dir = "L")
        with(viewer.binding) {
            assertEquals("Sky", txtTitle.text.toString())
            assertEquals("Ep. 5", txtEp.text.toString())
            assertEquals(View.VISIBLE, layoutIncludedBottomReverse.root.visibility)
            assertEquals(View.GONE, layoutIncludedBottom.root.visibility)
            assertEquals(0.4f, layoutIncludedBottomReverse.btnPrev.alpha)
            assertEquals(1f, layoutIncludedBottomReverse.btnNext.alpha)
        }
        assertEquals("en/webtoon/episode/5", viewer.viewModel.reloadUrl.value)

        viewer.detail(dir = "R")
        assertEquals(View.VISIBLE, viewer.binding.layoutIncludedBottom.root.visibility)
        assertEquals(View.GONE, viewer.binding.layoutIncludedBottomReverse.root.visibility)
    }

    // Prev/next call the page; next at the last episode closes with the episode URL.
    @Test
    fun prevAndNextCallThePageAndNextAtTheEndCloses() {
        val viewer = open("en/webtoon/detail/1")
        viewer.detail(next = 1)
        viewer.binding.layoutIncludedBottom.btnPrev.performClick()
        assertEquals("javascript:apps.clickPrevBtn()", viewer.web.lastLoadedUrl)
        viewer.binding.layoutIncludedBottom.btnNext.performClick()
        assertEquals("javascript:apps.clickNextBtn()", viewer.web.lastLoadedUrl)
        assertFalse(viewer.isFinishing)

        viewer.detail(next = 0)
        viewer.binding.layoutIncludedBottom.btnNext.performClick()
        assertTrue(viewer.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).resultCode)
        assertEquals("en/webtoon/episode/5", shadowOf(viewer).resultIntent.getStringExtra("extra_url"))
    }

    // The list button closes the viewer and Main shows the title's episode list.
    @Test
    fun listButtonReturnsMainToTheEpisodeList() {
        val main = fromMain("${domain}en/webtoon/detail/1") {
            detail(url = "/en/webtoon/list/9")
            binding.layoutIncludedBottom.btnList.performClick()
        }
        assertEquals("en/webtoon/list/9", main.appPref.episodeListUrl)
        assertEquals("${domain}en/webtoon/list/9", main.lastUrl)
    }

    // The close button returns the episode URL; Main switches to its language and loads it.
    @Test
    fun closeReturnsTheUrlAndMainLoadsItInItsLanguage() {
        val main = fromMain("${domain}en/webtoon/detail/1") {
            detail(url = "/jp/webtoon/episode/5")
            binding.btnClose.performClick()
        }
        assertEquals("ja_JP", main.appPref.language)
        assertEquals("jp", main.appPref.serverLanguage)
        assertEquals("${domain}jp/webtoon/episode/5", main.lastUrl)
    }

    // The page's closeDetail(url) returns that URL.
    @Test
    fun closeDetailReturnsThePagesUrl() {
        val main = fromMain("${domain}en/webtoon/detail/1") { page { closeDetail("/en/webtoon/list/4") } }
        assertEquals("${domain}en/webtoon/list/4", main.lastUrl)
    }

    // From the library, Back returns Main to the stored episode list, not to the episode.
    @Test
    fun backFromLibraryReturnsToTheEpisodeList() {
        val main = fromMain("${domain}en/webtoon/detail/1?referrer=library") {
            detail(url = "/en/webtoon/list/9")
            onBackPressedDispatcher.onBackPressed()
        }
        assertEquals("${domain}en/webtoon/list/9", main.lastUrl)
    }

    // An empty return URL keeps the viewer open (Back, close, closeDetail("")); bad page JSON changes nothing.
    @Test
    fun emptyReturnUrlKeepsTheViewerOpen() {
        val viewer = open("en/webtoon/detail/1")
        viewer.page { setDetailInfo("not json") }
        assertNull(viewer.viewModel.title.value)
        viewer.detail(url = "x")
        viewer.onBackPressedDispatcher.onBackPressed()
        viewer.binding.btnClose.performClick()
        viewer.page { closeDetail("") }
        assertFalse(viewer.isFinishing)
    }

    // The page hides the toolbar and bottom bar off screen and brings them back.
    @Test
    fun pageHidesAndShowsTheBars() {
        val viewer = open("en/webtoon/detail/1")
        val top = viewer.binding.toolbar
        val bottom = viewer.binding.layoutIncludedBottom.layoutBottom
        viewer.page { sendToolbarEvent("OFF") }
        waitUntil { top.height > 0 && top.translationY == -top.height.toFloat() && bottom.translationY == bottom.height.toFloat() }
        viewer.page { sendToolbarEvent("on") }
        waitUntil { top.translationY == 0f && bottom.translationY == 0f }
    }

    // The page shows the tooltip; hiding the bars hides it.
    @Test
    fun pageShowsTheTooltip() {
        val viewer = open("en/webtoon/detail/1")
        val tooltip = viewer.binding.tooltipLayout
        viewer.page { sendToolbarTooltipEvent() }
        waitUntil { tooltip.visibility == View.VISIBLE && tooltip.alpha == 1f }
        viewer.page { sendToolbarEvent("off") }
        assertEquals(View.GONE, tooltip.visibility)
    }

    // In the viewer too, a JSON alert with only msg shows the app's OK, which confirms the page's alert.
    @Test
    fun pageAlertWithOnlyMsgHasTheAppsOk() {
        val viewer = open("en/webtoon/detail/1")
        msgOnlyAlertHasTheAppsOk(viewer.web.webChromeClient, viewer.binding.webview, domain)
    }

    // The page opens the coin store; a purchase reloads the episode.
    @Test
    fun coinStoreFromTheViewerReloadsOnSuccess() {
        val viewer = open("en/webtoon/detail/1")
        viewer.page { notifyInAppCoinViewOpen("77", "3") }
        val store = shadowOf(viewer).nextStartedActivity
        assertEquals(PurchaseConsumeActivity::class.java.name, store.component?.className)
        assertEquals("77", store.getStringExtra("web_user_idx"))
        assertEquals("3", store.getStringExtra("insufficient_coins"))
        assertEquals("77", viewer.appPref.userIdx)

        shadowOf(viewer).receiveResult(store, Activity.RESULT_OK, null)
        assertEquals(1, viewer.web.reloadInvocations)
    }

    // A sign-in completed in the viewer is posted, form-encoded, into the viewer's WebView.
    @Test
    fun signInCompletedInTheViewerIsPostedThere() {
        val viewer = open("en/webtoon/detail/1")
        viewer.requestSignInComplete("/auth/kakao_app", "t+k=", "c&d")
        idle()
        assertEquals("${domain}en/auth/kakao_app" to "token=t%2Bk%3D&code=c%26d&os_type=A",
            Shadow.extract<PostRecordingWebView>(viewer.binding.webview).posted)
    }
}
