package applock.support

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.CycleInterpolator

object ShakeAnimator {

    /**
     * Shakes the view sideways [cycles] times by up to [offset] pixels, over [durationFactor] times
     * 150 ms, then calls [onEnd].
     */
    fun shake(view: View, cycles: Float, durationFactor: Float, offset: Float, onEnd: () -> Unit) {
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, offset)
        animator.interpolator = CycleInterpolator(cycles)
        animator.duration = (durationFactor * 150).toLong()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.translationX = 0f
                onEnd()
            }
        })
        animator.start()
    }
}
