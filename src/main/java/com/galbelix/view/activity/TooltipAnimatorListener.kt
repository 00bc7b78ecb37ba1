package com.galbelix.view.activity

import android.animation.Animator
import android.view.View

/**
 * Listener for the viewer tooltip animation; the tooltip is made visible when the animation starts.
 */
class TooltipAnimatorListener(val viewer: ViewerActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        viewer.binding.tooltipLayout.visibility = View.VISIBLE
    }
    override fun onAnimationEnd(animation: Animator) { }
    override fun onAnimationCancel(animation: Animator) { }
    override fun onAnimationRepeat(animation: Animator) { }
}
