package com.jalrerix.video.mvvm.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.jalrerix.video.application.ExoPlayerCaching

/**
 * Base of MainActivity: its ViewModels get their repositories from the Application's graph.
 */
abstract class Hilt_MainActivity : AppCompatActivity() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory by lazy {
        AppViewModelFactory(application as ExoPlayerCaching, super.defaultViewModelProviderFactory)
    }
}
