package com.galbelix

import android.app.Notification
import android.app.NotificationManager
import com.galbelix.push.TMFirebaseMessagingService
import com.galbelix.view.activity.IntroActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * The getter fetches the system service on every access, and the !! fails the test at once if
     * the service is missing.
     */
    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!

    /**
     * create() runs the service's onCreate before any message is passed in. Each call builds a
     * separate instance.
     */
    private fun service() = Robolectric.buildService(TMFirebaseMessagingService::class.java).create().get()

    /**
     * The message id "m-7" is what comes back as message_id in the receipts. Calling push() with
     * no pairs gives an empty data map.
     */
    private fun push(vararg data: Pair<String, String>) =
        RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m-7").setData(mapOf(*data)).build()

    // A data push is shown on the app's channel, its tap opens Intro with the link, and
    // receipts 2 (displayed) and 1 (received) reach the server.
    @Test
    fun dataPushIsShownAndReported() {
        val link = standIn.api.baseUrl() + "en/webtoon/detail/5"
        service().onMessageReceived(
            push("title" to "New episode", "message" to "Episode 5 is out", "link" to link, "label" to "camp-1"))

        // getNotification returns null if nothing was posted under id 111, which the second test
        // relies on.
        val shown = shadowOf(manager).getNotification(111)
        assertEquals("CHANNEL_GLOBAL_GALBELIX", shown.channelId)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(shown.channelId).importance)
        assertEquals("New episode", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Episode 5 is out", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())

        // savedIntent is the Intent wrapped by the notification's PendingIntent, so its target and
        // extras can be read.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(IntroActivity::class.java.name, tap.component?.className)
        assertEquals("start_push", tap.getStringExtra("start_from"))
        assertEquals(link, tap.getStringExtra("link"))

        // The two receipts may arrive in either order, so they are compared as a set. Only the
        // three keys are kept, so any other parameters do not affect the check.
        waitUntil { standIn.api.all("push_status").size == 2 }
        assertEquals(
            setOf(mapOf("label" to "camp-1", "event" to "2", "message_id" to "m-7"),
                mapOf("label" to "camp-1", "event" to "1", "message_id" to "m-7")),
            standIn.api.all("push_status").map { r -> r.params().filterKeys { it in setOf("label", "event", "message_id") } }.toSet())
    }

    // A push without data builds no notification.
    @Test
    fun pushWithoutDataShowsNothing() {
        service().onMessageReceived(push())
        assertNull(shadowOf(manager).getNotification(111))
    }

    // A new token is stored and registered with the server; the same token again is not re-sent.
    @Test
    fun newTokenIsStoredAndRegistered() {
        val service = service()
        service.onNewToken("token-2")
        assertEquals("token-2", service.appPref.pushToken)
        waitUntil { standIn.api.device(service.appPref.deviceId)?.pushId() == "token-2" }

        service.onNewToken("token-2")
        // A fixed pause replaces waitUntil here because the test checks that nothing arrives. The
        // count of 1 is the first registration alone.
        Thread.sleep(300)
        assertEquals(1, standIn.api.all("set_app_info").size)
    }
}
