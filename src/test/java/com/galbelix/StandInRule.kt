package com.galbelix

import android.os.Looper
import android.webkit.WebView
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import standin.ApiStandIn

/**
 * Runs the API stand-in (stubs/server) on the port the app's domain setting points at, fresh for
 * each test.
 */
class StandInRule : ExternalResource() {
    lateinit var api: ApiStandIn

    override fun before() {
        api = ApiStandIn.start(System.getProperty("standin.port", "18765").toInt())
    }

    override fun after() {
        api.stop()
    }
}

/**
 * Runs the main looper until [done] holds, giving the app's network and worker threads time in
 * between; the looper's clock moves on with the time waited, so delayed tasks and animations run.
 */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

/**
 * Robolectric's WebView drops postUrl, and takes a javascript: URL for the page's own; this records
 * the URL and body posted, and keeps the page's URL while its scripts run, as a real WebView does.
 * Every test's WebView has it (robolectric.properties).
 */
@Implements(WebView::class)
class PostRecordingWebView : ShadowWebView() {
    var posted: Pair<String, String>? = null
    private var page: String? = null

    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) {
        posted = url to String(postData)
    }

    @Implementation
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>?) {
        if (!url.startsWith("javascript:")) page = url
        super.loadUrl(url, additionalHttpHeaders)
    }

    @Implementation
    override fun getUrl(): String? = super.getUrl()?.takeUnless { it.startsWith("javascript:") } ?: page
}
