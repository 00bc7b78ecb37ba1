package com.galbelix

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.galbelix.MainKit.bridge
import com.galbelix.MainKit.click
import com.galbelix.MainKit.idle
import com.galbelix.MainKit.lastUrl
import com.galbelix.MainKit.shownDialog
import com.galbelix.MainKit.startMain
import com.galbelix.MainKit.started
import com.galbelix.MainKit.v
import com.galbelix.MainKit.web
import com.galbelix.inapp.PurchaseConsumeActivity
import com.galbelix.view.activity.MainActivity
import com.galbelix.view.activity.SettingActivity
import com.galbelix.view.activity.ViewerActivity
import com.galbelix.view.activity.WebViewActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.security.Permission
import java.time.LocalDate

/** Each page call made as the page makes it, on a running Main. */
@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    @get:Rule
    val standIn = StandInRule()

    private val domain get() = standIn.api.baseUrl()

    private fun main(): MainActivity = startMain().also { started(it) }

    private fun call(main: MainActivity, js: com.galbelix.helper.JSBridge.() -> Unit): List<Intent> {
        main.bridge.js()
        idle()
        return started(main)
    }

    // An outside page that a link loaded in Main's WebView can't make the page's calls.
    @Test
    fun outsidePageCannotCallTheApp() {
        val main = main()
        main.web.loadUrl("https://outside.example/")
        call(main) { appBarDown() }
        assertEquals(View.VISIBLE, main.v(R.id.layout_menu).visibility)
    }

    // The page hides and shows the tab bar.
    @Test
    fun appBarDownAndUp() {
        val main = main()
        val bar = main.v(R.id.layout_menu)
        call(main) { appBarDown() }
        assertEquals(View.GONE, bar.visibility)
        call(main) { appBarUp() }
        assertEquals(View.VISIBLE, bar.visibility)
    }

    // openDetail opens the viewer on the episode.
    @Test
    fun openDetailOpensViewer() {
        val main = main()
        val viewer = call(main) { openDetail("${domain}en/webtoon/detail/7") }.single()
        assertEquals(ViewerActivity::class.java.name, viewer.component?.className)
        assertEquals("${domain}en/webtoon/detail/7", viewer.getStringExtra("extra_url"))
    }

    // openWebview opens the in-app web page on the URL.
    @Test
    fun openWebviewOpensInAppPage() {
        val page = call(main()) { openWebview("${domain}en/notice") }.single()
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertEquals("${domain}en/notice", page.getStringExtra("extra_url"))
    }

    // openWindow hands the URL to the browser.
    @Test
    fun openWindowOpensBrowser() {
        val main = main()
        main.bridge.openWindow("https://elsewhere.example/page")
        idle()
        val browser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://elsewhere.example/page", browser.dataString)
    }

    // doAppLogin trades the page token at try_login and loads the app-login URL with the issued one.
    @Test
    fun doAppLoginLoadsAppLoginUrl() {
        val main = main()
        val page = main.web.url
        call(main) { doAppLogin("page-token") }
        waitUntil { main.lastUrl!!.contains("app_login") }

        val issued = main.lastUrl!!.substringAfter("token=")
        assertEquals("${domain}en/auth/app_login?token=$issued", main.lastUrl)
        val login = standIn.api.login(issued)!!
        assertEquals("page-token", login.pageToken())
        assertEquals(page, login.url())
    }

    // The signed-in user is stored and sent with set_app_info, the page is called back; logout clears it.
    @Test
    fun loginUserInfoIsStoredReportedAndCalledBack() {
        val main = main()
        call(main) { notifyLoginUserInfo("77") }
        waitUntil { main.lastUrl!!.startsWith("javascript:") }

        assertEquals("javascript:apps.callback('notifyLoginUserInfo', '0000')", main.lastUrl)
        assertEquals("77", main.appPref.userIdx)
        assertEquals("77", standIn.api.device(main.appPref.deviceId)!!.userIdx())

        call(main) { notifyLogOut() }
        assertEquals("", main.appPref.userIdx)
    }

    // getAppInfo hands the page the device info as Base64 JSON.
    @Test
    fun getAppInfoCallsBackWithDeviceInfo() {
        val main = main()
        call(main) { getAppInfo() }
        val js = main.lastUrl!!
        assertTrue(js, js.startsWith("javascript:apps.callback('getAppInfo', '"))
        val encoded = js.substringAfter("', '").substringBefore("')").replace("\\n", "")
        val info = JSONObject(String(Base64.decode(encoded, Base64.DEFAULT)))
        assertEquals(main.appPref.deviceId, info.getString("device_id"))
        assertEquals("1.1.7", info.getString("app_ver"))
        assertEquals("robolectric", info.getString("model"))
    }

    // appClose finishes the task and exits the process (the exit is stopped here, not to end the test JVM).
    @Suppress("DEPRECATION", "removal")
    @Test
    fun appCloseFinishesAndExits() {
        val main = main()
        val before = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            main.bridge.appClose()
            assertEquals("exit 0", assertThrows(SecurityException::class.java) { idle() }.message)
        } finally {
            System.setSecurityManager(before)
        }
        assertTrue(main.isFinishing)
    }

    // sharingContent opens the share sheet with title and URL.
    @Test
    fun sharingContentShares() {
        val share = call(main()) { sharingContent("Episode 7", "${domain}en/webtoon/detail/7") }.single()
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals("Episode 7\n\n${domain}en/webtoon/detail/7", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    // notifyPushSetting opens the settings screen.
    @Test
    fun notifyPushSettingOpensSettings() {
        val screen = call(main()) { notifyPushSetting() }.single()
        assertEquals(SettingActivity::class.java.name, screen.component?.className)
    }

    // notifyReview asks Play for the review flow; with no Play service here the failure is only logged.
    @Test
    fun notifyReviewSurvivesMissingPlay() {
        val main = main()
        call(main) { notifyReview("favorite") }
        waitUntil { ShadowLog.getLogsForTag("PlayCore").any { it.msg.contains("not installed") } }
        repeat(20) { idle(); Thread.sleep(20) }
        assertTrue(!main.isFinishing && shownDialog() == null)
    }

    // openGA4Consent shows the consent banner.
    @Test
    fun openGa4ConsentShowsBanner() {
        val main = main()
        call(main) { openGA4Consent() }
        assertTrue(main.appPref.isCloseTutorial)
        assertEquals(View.VISIBLE, main.v(R.id.layout_consent_policy).visibility)
    }

    // Without permission the favorite prompt opens the system settings; "later" snoozes it for 30 days;
    // coming back from the settings with permission turns the event notifications on at the server.
    @Test
    fun favoriteWithoutPermissionOpensSettingsOrSnoozes() {
        val main = main()
        call(main) { notifyFavoriteOn() }
        shownDialog()!!.click(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(LocalDate.now().toString(), main.appPref.latestDateFavoriteNotiDevice)
        call(main) { notifyFavoriteOn() }
        assertNull(shownDialog())

        main.appPref.latestDateFavoriteNotiDevice = LocalDate.now().minusDays(31).toString()
        main.appPref.appNotiEventRecommend = "N"
        call(main) { notifyFavoriteOn() }
        shownDialog()!!.click(AlertDialog.BUTTON_POSITIVE)
        val settings = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(main.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertEquals("Y", main.appPref.appNotiEventRecommend)
        waitUntil { standIn.api.pushSetting(main.appPref.deviceId)?.event() == "Y" }
    }

    // With permission, "on" turns the event notifications on at the server; "later" snoozes for 30 days.
    @Test
    fun favoriteWithPermissionTurnsEventsOnOrSnoozes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = main()
        main.appPref.appNotiEventRecommend = "N"
        call(main) { notifyFavoriteOn() }
        shownDialog()!!.click(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(LocalDate.now().toString(), main.appPref.latestDateFavoriteNotiApp)
        call(main) { notifyFavoriteOn() }
        assertNull(shownDialog())

        main.appPref.latestDateFavoriteNotiApp = LocalDate.now().minusDays(31).toString()
        call(main) { notifyFavoriteOn() }
        val dialog = shownDialog()!!
        assertEquals("Turn on", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        dialog.click(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Y", main.appPref.appNotiEventRecommend)
        assertEquals(main.getString(R.string.toast_notification), ShadowToast.getTextOfLatestToast())
        waitUntil { standIn.api.pushSetting(main.appPref.deviceId)?.event() == "Y" }
    }

    // The CS prompt turns CS replies on (with permission), or opens the settings and turns them on on return.
    @Test
    fun csSubmitTurnsCsRepliesOn() {
        val main = main()
        main.appPref.appNotificationCS = "N"
        call(main) { notifyCSSubmit() }
        shownDialog()!!.click(AlertDialog.BUTTON_POSITIVE)
        val settings = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertEquals("Y", main.appPref.appNotificationCS)
        waitUntil { standIn.api.pushSetting(main.appPref.deviceId)?.cs() == "Y" }

        main.appPref.appNotificationCS = "N"
        call(main) { notifyCSSubmit() }
        shownDialog()!!.click(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Y", main.appPref.appNotificationCS)
        call(main) { notifyCSSubmit() }
        assertNull(shownDialog())
    }

    // notifyInAppCoinViewOpen opens the coin store for the user, with the shortfall when given.
    @Test
    fun coinViewOpensStore() {
        val main = main()
        val store = call(main) { notifyInAppCoinViewOpen("55", "30") }.single()
        assertEquals(PurchaseConsumeActivity::class.java.name, store.component?.className)
        assertEquals("55", store.getStringExtra("web_user_idx"))
        assertEquals("30", store.getStringExtra("insufficient_coins"))
        assertEquals("55", main.appPref.webUserIdx)
        assertEquals("55", main.appPref.userIdx)

        assertEquals("0", call(main) { notifyInAppCoinViewOpen("55") }.single().getStringExtra("insufficient_coins"))
    }

    // sendClickEvent is only logged.
    @Test
    fun sendClickEventChangesNothing() {
        val main = main()
        val url = main.lastUrl
        assertEquals(emptyList<Intent>(), call(main) { sendClickEvent() })
        assertEquals(url, main.lastUrl)
        assertNull(shownDialog())
    }
}
