package com.galbelix

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.webkit.WebView
import com.galbelix.view.activity.IntroActivity
import com.galbelix.view.activity.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start (`mvn test -Dtest=AppStart`): runs the launcher screen under Robolectric, the host,
 * with the API stand-in on 127.0.0.1, lets the splash checks run until Main shows, prints what
 * happened and saves a PNG of each screen in target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun start() {
        // A slow network, so that the splash is on screen long enough to be seen.
        standIn.api.setLatency(3000)
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        println("Screen opened: IntroActivity")
        // The logo's slide-in starts on the first frame drawn; half a second later it is in place.
        save(intro, "1-intro")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        save(intro, "1-intro")

        var mainIntent: android.content.Intent? = null
        waitUntil(30_000) { shadowOf(intro).nextStartedActivity?.also { mainIntent = it } != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        println("Screen opened: MainActivity")
        save(main, "2-main")

        println("Requests the API stand-in received:")
        standIn.api.requests().forEach { println("  ${it.method()} /api/${it.endpoint()} ${it.params()}") }
        println("Main WebView loaded: " + shadowOf(main.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    private fun save(activity: Activity, name: String) {
        val view = activity.window.decorView
        // Android stamps each frame with its time before drawing, and running view animations
        // read it; Robolectric does not, so it is done here.
        val attachInfo = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(view)
        attachInfo.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }
            .setLong(attachInfo, SystemClock.uptimeMillis())
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.path}")
    }
}
