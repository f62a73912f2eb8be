/*
 * Shows a splash layout for 3000 ms, then opens MainActivity and finishes itself. On creation it
 * loads category and video entities from app assets on IO-dispatcher coroutines and inserts them
 * through the view models. When a network connection is found, it also observes getData and
 * inserts each emitted list. It then initialises Constants and saves a login count before
 * scheduling the delayed navigation on a main-looper handler, which onDestroy clears along with
 * the binding.
 */
package com.jalrerix.video.mvvm.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.jalrerix.video.application.AppUpdateHandler
import com.jalrerix.video.common.util.Constants
import com.jalrerix.video.common.util.NetworkUtils
import com.jalrerix.video.core.internal.entity.CategoryEntity
import com.jalrerix.video.core.internal.entity.VideoEntity
import com.jalrerix.video.databinding.ActivitySplashScreenBinding
import com.jalrerix.video.global.PreferencesManager
import com.jalrerix.video.viewmodel.CategoryViewModel
import com.jalrerix.video.viewmodel.VideoViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint
class SplashScreen : Hilt_SplashScreen() {
    private var binding: ActivitySplashScreenBinding? = null
    // Holds the delayed start of MainActivity; onDestroy drops it if it is still pending.
    private val handler = Handler(Looper.getMainLooper())

    private val categoryViewModel: CategoryViewModel by viewModels()
    internal val videoViewModel: VideoViewModel by viewModels()
    private lateinit var appUpdateHandler: AppUpdateHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        appUpdateHandler = AppUpdateHandler(this)

        // Each asset load runs in its own CoroutineScope, not lifecycleScope, so it is not
        // cancelled with the activity and can still be inserting after navigation; a null result
        // skips the insert.
        CoroutineScope(Dispatchers.IO).launch {
            val entities: List<CategoryEntity>? = Constants.loadCayeFromAsset(this@SplashScreen)
            if (entities != null) {
                categoryViewModel.insert(entities)
            }
        }
        CoroutineScope(Dispatchers.IO).launch {
            val entities: List<VideoEntity>? = Constants.loadDataFromAsset(this@SplashScreen)
            if (entities != null) videoViewModel.insert(entities)
        }
        // The observer uses this activity as lifecycle owner, so it stops receiving updates once
        // the splash is destroyed.
        if (NetworkUtils.hasInternet(applicationContext))
            lifecycleScope.launch {
                videoViewModel.getData.observe(this@SplashScreen) { videoViewModel.insert(it) }
            }

        enableEdgeToEdge()
        hideSystemBars()

        // COUNT_LOGIN is read after initConstantApp runs, and count_login is saved as that value
        // plus one.
        Constants.initConstantApp(applicationContext); PreferencesManager(applicationContext).saveInt(
            "count_login", Constants.COUNT_LOGIN + 1
        )
        next()
    }

    private fun next() {
        // startActivity runs before finish, so MainActivity is launched before the splash closes;
        // the intro animation is paused in between.
        handler.postDelayed({
            startActivity(Intent(applicationContext, MainActivity::class.java))
            binding?.introAnime?.pauseAnimation()
            finish()
        }, 3000)
    }

    /**
     * Makes the system bars visible and lets them be revealed by a swipe whenever they are hidden.
     */
    private fun hideSystemBars() {
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)

        // SHOWS the system bars
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())

        // Configure their behavior
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE
    }

    override fun onDestroy() {
        // Clearing the pending callback means that if the splash is destroyed within the 3000 ms,
        // MainActivity is not started.
        handler.removeCallbacksAndMessages(null)
        binding = null
        super.onDestroy()
    }
}
