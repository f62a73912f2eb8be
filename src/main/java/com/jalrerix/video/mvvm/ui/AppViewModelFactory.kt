package com.jalrerix.video.mvvm.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.jalrerix.video.application.ExoPlayerCaching
import com.jalrerix.video.viewmodel.CategoryViewModel
import com.jalrerix.video.viewmodel.VideoViewModel

/**
 * Builds the ViewModels that take a repository from the Application's graph; every other
 * ViewModel comes from the activity's normal factory.
 */
class AppViewModelFactory(
    private val app: ExoPlayerCaching,
    private val fallback: ViewModelProvider.Factory
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = when (modelClass) {
        CategoryViewModel::class.java -> CategoryViewModel(app.categoryRepository, app) as T
        VideoViewModel::class.java -> VideoViewModel(app, app.videosRepository) as T
        else -> fallback.create(modelClass, extras)
    }
}
