package com.galbelix

import android.Manifest
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.galbelix.view.activity.MainActivity
import com.galbelix.view.activity.SettingActivity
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val standIn = StandInRule()

    private val app get() = RuntimeEnvironment.getApplication() as AppController

    private fun allow() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    private fun open(event: String = "Y", cs: String = "Y") = run {
        app.appPref.appNotiEventRecommend = event
        app.appPref.appNotificationCS = cs
        Robolectric.buildActivity(SettingActivity::class.java).setup()
    }

    private fun sentSetting(): String? {
        waitUntil { standIn.api.last("push_setting") != null }
        return standIn.api.last("push_setting")!!.params()["setting"]
    }

    private fun SettingActivity.switchesEnabled() = binding.switchNotiEvent.isEnabled && binding.switchNotiCs.isEnabled

    // The labels follow the app language; without permission the notice shows, the switches are off and nothing is sent.
    @Test
    fun withoutPermissionTheNoticeShowsAndSwitchesAreDisabled() {
        app.appPref.language = "ko_KR"
        val screen = open().get()
        assertEquals("설정", screen.binding.toolbarTitle.text.toString())
        assertEquals("이벤트 및 추천", screen.binding.notiEventTitle.text.toString())
        assertEquals(View.VISIBLE, screen.binding.layoutSettingNotice.visibility)
        assertFalse(screen.binding.switchNotiEvent.isEnabled || screen.binding.switchNotiCs.isEnabled)
        assertNull(standIn.api.last("push_setting"))
    }

    // Allowed, the notice is hidden and the switches show the stored flags, which are sent.
    @Test
    fun allowedTheSwitchesShowTheStoredFlags() {
        allow()
        val screen = open(event = "N", cs = "Y").get()
        assertEquals(View.GONE, screen.binding.layoutSettingNotice.visibility)
        assertTrue(screen.switchesEnabled())
        assertFalse(screen.binding.switchNotiEvent.isChecked)
        assertTrue(screen.binding.switchNotiCs.isChecked)
        assertEquals("{\"event\":\"N\",\"cs\":\"Y\",\"new\":\"Y\"}", sentSetting())
    }

    // The screen's load applies the server's answer (setNotiData) to the prefs and the switches.
    @Test
    fun theServersAnswerIsLoadedIntoTheSwitches() {
        allow()
        standIn.api.setLatency(1500)
        val screen = open().get()
        // Changed while the answer is on its way: the server's "Y" wins.
        screen.appPref.appNotiEventRecommend = "N"
        screen.binding.switchNotiEvent.isChecked = false
        waitUntil { screen.binding.switchNotiEvent.isChecked }
        assertEquals("Y", screen.appPref.appNotiEventRecommend)
    }

    // Turning the event switch on stores "Y", shows the toast and sends both flags.
    @Test
    fun eventSwitchOnStoresShowsToastAndSends() {
        allow()
        val screen = open(event = "N", cs = "N").get()
        sentSetting()
        standIn.api.clearRequests()
        screen.binding.switchNotiEvent.performClick()
        assertEquals("Y", screen.appPref.appNotiEventRecommend)
        assertEquals(app.getString(R.string.toast_notification), ShadowToast.getTextOfLatestToast())
        assertEquals("{\"event\":\"Y\",\"cs\":\"N\",\"new\":\"Y\"}", sentSetting())
    }

    // Turning the CS switch off stores "N", shows no toast and sends both flags.
    @Test
    fun csSwitchOffStoresAndSendsWithoutToast() {
        allow()
        val screen = open().get()
        sentSetting()
        standIn.api.clearRequests()
        screen.binding.switchNotiCs.performClick()
        assertEquals("N", screen.appPref.appNotificationCS)
        assertNull(ShadowToast.getLatestToast())
        assertEquals("{\"event\":\"Y\",\"cs\":\"N\",\"new\":\"Y\"}", sentSetting())
    }

    // The device-settings button opens this app's notification settings.
    @Test
    fun deviceSettingsButtonOpensAppNotificationSettings() {
        val screen = open().get()
        screen.binding.btnOpenDeviceSetting.performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", started.action)
        assertEquals(app.packageName, started.getStringExtra("android.provider.extra.APP_PACKAGE"))
    }

    // Back leaves the screen.
    @Test
    fun backLeaves() {
        val screen = open().get()
        screen.binding.btnBack.performClick()
        assertTrue(screen.isFinishing)
    }

    // Main asks for the notification permission on Android 13+, and only while it is not granted.
    @Test
    fun mainAsksForNotificationPermission() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(main).lastRequestedPermission.requestedPermissions.toList())

        allow()
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(shadowOf(again).lastRequestedPermission)
    }

    // The permission is granted in the system settings; when the app is back in
    // the foreground the screen hides the notice, enables the switches with the stored flags and
    // sends them.
    // The process lifecycle is driven directly: it is one object for the whole test run and
    // follows only the activities of the first test's application.
    @Test
    fun returningWithPermissionEnablesTheSwitches() {
        val screen = open(event = "N").get()
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        allow()
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        assertEquals(View.GONE, screen.binding.layoutSettingNotice.visibility)
        assertTrue(screen.switchesEnabled())
        assertFalse(screen.binding.switchNotiEvent.isChecked)
        assertTrue(screen.binding.switchNotiCs.isChecked)
        assertEquals("{\"event\":\"N\",\"cs\":\"Y\",\"new\":\"Y\"}", sentSetting())
    }
}
