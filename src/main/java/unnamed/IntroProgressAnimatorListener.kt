/*
 * Copies each animation frame's value into the intro progress bar; the animator must produce Int
 * values, or the cast fails.
 */
package unnamed

import android.animation.ValueAnimator
import com.galbelix.view.activity.IntroActivity

class IntroProgressAnimatorListener (val activity: IntroActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val progressValue = valueAnimator.animatedValue as Int
        activity.binding.progress.progress = progressValue
    }
}
