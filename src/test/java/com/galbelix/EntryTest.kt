package com.galbelix

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.facebook.applinks.AppLinkData
import com.galbelix.MainKit.lastUrl
import com.galbelix.MainKit.startMain
import com.galbelix.MainKit.started
import com.galbelix.view.activity.IntroActivity
import com.galbelix.view.activity.MainActivity
import com.galbelix.view.activity.ViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.IntroActivityCallback

/** The ways into Main: URL-scheme links, deferred app links and push taps, through the splash screen. */
@RunWith(RobolectricTestRunner::class)
class EntryTest {
    @get:Rule
    val standIn = StandInRule()

    private val domain get() = standIn.api.baseUrl()

    private fun startIntro(intent: Intent?) = Robolectric.buildActivity(IntroActivity::class.java, intent).setup().get()

    private fun mainIntent(intro: IntroActivity): Intent {
        var main: Intent? = null
        waitUntil { shadowOf(intro).nextStartedActivity?.also { main = it } != null }
        assertEquals(MainActivity::class.java.name, main!!.component?.className)
        return main!!
    }

    // A scheme link to an episode is checked against the domain, marked with appinst and opens the viewer;
    // a link naming another host stays on the domain.
    @Test
    fun schemeLinkToEpisodeOpensViewer() {
        val intro = startIntro(Intent(Intent.ACTION_VIEW, Uri.parse("galbelix://open?url=/en/webtoon/detail/7&ep=2")))
        val intent = mainIntent(intro)
        val link = "$domain/en/webtoon/detail/7?ep=2&appinst=${intro.appPref.deviceId}"
        assertEquals(true, intent.getBooleanExtra("start_scheme", false))
        assertEquals(link, intent.getStringExtra("url"))
        assertEquals("127.0.0.1", Uri.parse(intro.buildDeepLinkUrl(Uri.parse("galbelix://open?url=@elsewhere.example/x"), false)).host)

        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val viewer = started(main).single { it.component?.className == ViewerActivity::class.java.name }
        assertEquals(link, viewer.getStringExtra("extra_url"))
    }

    // A scheme link to any other page loads in Main, and stays loaded when its language is not the app's.
    @Test
    fun schemeLinkToPageLoadsInMain() {
        val main = startMain(Intent().putExtra("start_scheme", true).putExtra("url", "${domain}kr/webtoon/ongoing"))
        assertEquals("${domain}kr/webtoon/ongoing", main.lastUrl)
    }

    // A deferred app link reaches Main as a scheme link with deepinst/appinst, and Main logs its run.
    @Test
    fun deferredAppLinkReachesMainAndIsLogged() {
        // The link is handed over while the splash still runs its checks, as the app-link fetch does.
        val controller = Robolectric.buildActivity(IntroActivity::class.java).create()
        val intro = controller.get()
        val target = Intent().putExtra("al_applink_data", Bundle().apply {
            putString("target_url", "galbelix://open?url=en/event/spring")
        })
        IntroActivityCallback(intro).onDeferredAppLinkDataFetched(AppLinkData.createFromAlApplinkData(target))
        controller.start().resume().visible()
        val intent = mainIntent(intro)
        val id = intro.appPref.deviceId
        assertEquals(true, intent.getBooleanExtra("deferred_deep_link", false))
        assertEquals("${domain}en/event/spring?deepinst=$id&appinst=$id", intent.getStringExtra("url"))

        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertEquals(intent.getStringExtra("url"), main.lastUrl)
        waitUntil { standIn.api.last("log") != null }
        assertEquals(mapOf("event" to "FetchDeferredAppLink_Run", "osType" to "A", "osItem" to "en/event/spring?deepinst=$id&appinst=$id"),
            standIn.api.last("log")!!.params().filterKeys { it in setOf("event", "osType", "osItem") })
    }

    // A push tap reports "opened" (event 3) and Main loads the pushed link.
    @Test
    fun pushTapReportsOpenedAndLoadsLink() {
        val intro = startIntro(Intent().putExtra("start_from", "start_push").putExtra("link", "${domain}en/event/summer")
            .putExtra("label", "summer").putExtra("messageId", "m-1"))
        val intent = mainIntent(intro)
        assertEquals(mapOf("label" to "summer", "event" to "3", "message_id" to "m-1"),
            standIn.api.last("push_status")!!.params().filterKeys { it in setOf("label", "event", "message_id") })
        assertEquals(true, intent.getBooleanExtra("start_from", false))

        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertEquals("${domain}en/event/summer", main.lastUrl)
    }
}
