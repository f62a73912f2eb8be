/*
 * Runs at the end of a scroll animation. If goRight is set it starts the rightward scroll
 * animator; otherwise it calls the activity's showCaseFav.
 */
package com.jalrerix.video.mvvm.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

internal class SmoothScrollListener(
    private val goRight: Boolean,
    private val scrollRightAnimator: ValueAnimator,
    private val activity: MainActivity
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (goRight) scrollRightAnimator.start()
        else activity.showCaseFav()
    }
}
