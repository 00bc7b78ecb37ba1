/*
 * Handles settings-screen clicks: kind 0 closes the activity, and any other kind stores consent in
 * preferences, reports it to the analytics logger, then hides the consent panel.
 */
package unnamed

import android.view.View
import com.galbelix.view.activity.SettingActivity

class SettingClickListener(val activity: SettingActivity, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()

            else -> {
                activity.appPref.isGrantedConsentPolicy = true
                activity.analyticsEventLogger.setConsentPolicy()
                activity
                    .binding
                    .includeConsentPolicy
                    .layoutConsentPolicy
                    .visibility = View.GONE
            }
        }
    }
}
