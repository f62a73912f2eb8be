/*
 * Handles back presses on the main screen: if the start drawer is open it is closed, otherwise the
 * press goes to the activity's double-back-to-exit handling. The callback is created enabled.
 */
package com.jalrerix.video.mvvm.ui

import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import com.jalrerix.video.databinding.ActivityMainBinding

class DrawerBackCallback(
    private val binding: ActivityMainBinding,
    private val activity: MainActivity
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers()
        } else {
            activity.handleDoubleBackToExit()
        }
    }

}
