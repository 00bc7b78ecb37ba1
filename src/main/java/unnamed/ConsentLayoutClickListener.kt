package unnamed

import android.view.View

/**
 * Set on the consent banner so that taps on it stay there and do not reach the screen beneath.
 */
class ConsentLayoutClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
