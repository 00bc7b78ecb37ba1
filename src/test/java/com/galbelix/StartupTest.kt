package com.galbelix

import com.galbelix.view.activity.IntroActivity
import com.galbelix.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun splashChecksTheServerThenOpensMain() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        waitUntil { shadowOf(intro).nextStartedActivity?.also { started ->
            assertEquals(MainActivity::class.java.name, started.component?.className)
        } != null }
        assertEquals("xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx", standIn.api.last("set_app_info")?.params()?.get("ad_id"))
    }
}
