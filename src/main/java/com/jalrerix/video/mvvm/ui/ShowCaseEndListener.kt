/*
 * When the showcase guide is dismissed, stores false under the "frist_open" preference key. It
 * then animates the sections panel scrolling from 0 to its current width over one second.
 */
package com.jalrerix.video.mvvm.ui

import android.animation.ValueAnimator
import android.view.View
import com.jalrerix.video.global.PreferencesManager
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener

class ShowCaseEndListener(
    private val activity: MainActivity
) : GuideListener {
    override fun onDismiss(targetView: View) {
        val initPref = PreferencesManager(activity.applicationContext)
        initPref.saveBoolean("frist_open", false)
        val width: Int = activity.binding!!.appBarMain.sectionsPanel.width
        // The width is read once at dismissal, so it sets the end point of the sweep.
        val animator = ValueAnimator.ofInt(0, width).apply {
            duration = 1000
            addUpdateListener { updateSectionsScroll(activity, it) }
        }
        animator.start()
    }

}

private fun updateSectionsScroll(
    activity: MainActivity,
    animator: ValueAnimator
) {
    // Each animation frame moves the panel horizontally to the current animated value.
    val value = animator.animatedValue as Int
    activity.binding!!.appBarMain.sectionsPanel.scrollTo(value, 0)
}
