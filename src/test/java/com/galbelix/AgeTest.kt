package com.galbelix

import android.os.Build
import com.galbelix.MainKit.idle
import com.galbelix.age.debug.AgeSignalsDebugPrefs
import com.galbelix.age.debug.AgeSignalsDebugScenario
import com.galbelix.age.debug.AgeSignalsDebugScenario.*
import com.galbelix.view.activity.MainActivity
import com.galbelix.view.component.AgeSignalsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The age check at Main's start. Play is absent here (the real manager answers with an error), so
 * each outcome is chosen through the app's own debug setting, which makes the checker answer from
 * the library's fake manager.
 */
@RunWith(RobolectricTestRunner::class)
class AgeTest {
    @get:Rule
    val standIn = StandInRule()

    private fun start(scenario: AgeSignalsDebugScenario) = Robolectric.buildActivity(MainActivity::class.java).also {
        AgeSignalsDebugPrefs.setScenario(RuntimeEnvironment.getApplication(), scenario)
    }.setup()

    private fun reports() = standIn.api.all("setAppDeclaredAgeRange")
    private val deviceFields = setOf("device_id", "os_version", "app_version", "country_code")
    private val ageFields = setOf("userStatus", "ageLower", "ageUpper", "mostRecentApprovalDate", "installId")
    private fun deniedDialogs(main: MainActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<AgeSignalsDialog>()

    /** Lets answers that may still come in arrive (for checks that nothing happened). */
    private fun settle() = repeat(25) { idle(); Thread.sleep(20) }

    // An adult is reported with the device's fields; only the answer "201" marks the device
    // verified, and a verified device skips the check (a denied answer would show the dialog).
    @Test
    fun adultIsReportedAndVerifiedSkipsTheCheck() {
        standIn.api.failNext("setAppDeclaredAgeRange", "9001", "busy")
        val first = start(VERIFIED).get()
        waitUntil { reports().size == 1 }
        settle()
        assertFalse(first.appPref.isAgeSignalsVerified)

        start(VERIFIED)
        waitUntil { first.appPref.isAgeSignalsVerified }
        assertEquals(
            mapOf("device_id" to first.appPref.deviceId, "os_version" to Build.VERSION.RELEASE, "app_version" to "1.1.7",
                "country_code" to first.appPref.language, "userStatus" to "1", "ageLower" to "18"),
            reports()[1].params().filterKeys { it in deviceFields + ageFields }
        )

        assertTrue(deniedDialogs(start(SUPERVISED_DENIED).get()).isEmpty())
        settle()
        assertEquals(2, reports().size)
    }

    // An approved supervised user is reported with the range, approval date and install id;
    // a declared range, an unknown one and Play's error here (REAL) report nothing and show nothing.
    @Test
    fun approvedSupervisedIsReportedDeclaredAndUnknownAreNot() {
        for (scenario in listOf(DECLARED, UNKNOWN, REAL)) assertTrue(deniedDialogs(start(scenario).get()).isEmpty())
        start(SUPERVISED_APPROVED)
        waitUntil { reports().isNotEmpty() }
        settle()
        assertEquals(1, reports().size)
        assertEquals(
            mapOf("userStatus" to "1", "ageLower" to "13", "ageUpper" to "15",
                "mostRecentApprovalDate" to "1767225600000", "installId" to "debug-install"),
            reports()[0].params().filterKeys { it in ageFields }
        )
    }

    // A declined or pending approval shows the access-denied dialog, once also when the screen
    // is re-created (and checks again) while it shows; OK finishes the app's screens, and nothing
    // is reported.
    @Test
    fun declinedOrPendingShowsTheDeniedDialogOnce() {
        for (scenario in listOf(SUPERVISED_DENIED, SUPERVISED_PENDING)) {
            val controller = start(scenario)
            controller.recreate()
            val dialogs = deniedDialogs(controller.get())
            assertEquals(1, dialogs.size)
            assertEquals(controller.get().getString(R.string.access_denied), dialogs[0].binding.tvMessage.text.toString())
            assertFalse(dialogs[0].isCancelable)
            dialogs[0].binding.btnOk.performClick()
            idle()
            assertTrue(controller.get().isFinishing)
        }
        settle()
        assertTrue(reports().isEmpty())
    }
}
