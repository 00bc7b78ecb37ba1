package com.galbelix

import android.Manifest
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.galbelix.MainKit.click
import com.galbelix.MainKit.message
import com.galbelix.view.activity.IntroActivity
import com.galbelix.view.activity.MainActivity
import com.galbelix.view.activity.SettingActivity
import com.google.android.gms.tasks.Tasks
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.IntroActivityCallback

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @get:Rule
    val standIn = StandInRule()

    private fun startIntro(): IntroActivity = Robolectric.buildActivity(IntroActivity::class.java).setup().get()

    private fun nextScreen(intro: IntroActivity): Intent {
        var started: Intent? = null
        waitUntil { shadowOf(intro).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    // Earlier tests' splash screens may still be running; only this one's dialog counts.
    private fun dialogShown(intro: IntroActivity): AlertDialog {
        fun ofIntro(dialog: android.app.Dialog) =
            generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === intro }
        waitUntil { ShadowDialog.getShownDialogs().any { ofIntro(it) && it.isShowing } }
        return ShadowDialog.getShownDialogs().last { ofIntro(it) } as AlertDialog
    }

    // Init, the checks in order, then Main loads the home page.
    @Test
    fun splashChecksTheServerThenMainLoadsHome() {
        val intro = startIntro()
        val main = nextScreen(intro)

        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals(listOf("get_info", "set_app_info"), standIn.api.requests().map { it.endpoint() })
        // No advertising id can be had here, so the placeholder is sent.
        assertEquals("xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx", standIn.api.last("set_app_info")!!.params()["ad_id"])
        assertTrue(intro.isFinishing)

        val mainActivity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        val deviceId = mainActivity.appPref.deviceId
        assertEquals(
            "http://127.0.0.1:${standIn.api.port()}/en/?appinst=$deviceId",
            shadowOf(mainActivity.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl
        )
    }

    // Coming back to the foreground re-sends the notification flags when notifications are allowed.
    @Test
    fun foregroundSendsNotificationSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildActivity(SettingActivity::class.java).setup()
        waitUntil { standIn.api.last("push_setting") != null }
        standIn.api.clearRequests()
        // The process's lifecycle is the app's: one per JVM here, so it is moved directly.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        waitUntil { standIn.api.last("push_setting") != null }
        assertEquals("{\"event\":\"Y\",\"cs\":\"Y\",\"new\":\"Y\"}", standIn.api.last("push_setting")!!.params()["setting"])
    }

    // The fetched push token is stored; a failed fetch leaves the stored one.
    @Test
    fun pushTokenIsStoredOnlyWhenFetched() {
        val intro = startIntro()
        val callback = IntroActivityCallback(intro)
        callback.onComplete(Tasks.forResult("token-1"))
        callback.onComplete(Tasks.forException(IllegalStateException("no service")))
        assertEquals("token-1", intro.appPref.pushToken)
        nextScreen(intro)
    }

    // Under maintenance the server's message is shown, and OK closes the app.
    @Test
    fun maintenanceShowsTheMessageAndOkCloses() {
        standIn.api.setMaintenance(true, "Back at noon")
        val intro = startIntro()
        val dialog = dialogShown(intro)
        assertEquals("Back at noon", dialog.message())
        dialog.click(DialogInterface.BUTTON_POSITIVE)
        assertTrue(intro.isFinishing)
        assertNull(standIn.api.last("set_app_info"))
    }

    // An error code, an HTTP error status and a failed request each show the server error.
    @Test
    fun serverErrorsShowTheErrorDialog() {
        standIn.api.failNext("get_info", "9999", "down")
        val expected = RuntimeEnvironment.getApplication().getString(R.string.msg_error_server)
        assertEquals(expected, dialogShown(startIntro()).message())

        val port = standIn.api.port()
        standIn.api.stop()
        val unavailable = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { it.sendResponseHeaders(503, -1); it.close() }
            start()
        }
        try { assertEquals(expected, dialogShown(startIntro()).message()) } finally { unavailable.stop(0) }
        assertEquals(expected, dialogShown(startIntro()).message())
    }

    // A forced update has one button, which opens the store page for this app.
    @Test
    fun forcedUpdateOpensTheStore() {
        standIn.api.setLatestVersion("1.4.0")
        standIn.api.setForcedUpdate(true)
        val intro = startIntro()
        val dialog = dialogShown(intro)
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        dialog.click(DialogInterface.BUTTON_POSITIVE)
        val store = shadowOf(intro).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.galbelix", store.dataString)
    }

    // An optional update newer than the app's own 1.1.7, even with fewer parts, can be declined, and the start
    // goes on to Main.
    @Test
    fun optionalUpdateCancelContinues() {
        standIn.api.setLatestVersion("1.2")
        val intro = startIntro()
        dialogShown(intro).click(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(MainActivity::class.java.name, nextScreen(intro).component?.className)
    }
}
