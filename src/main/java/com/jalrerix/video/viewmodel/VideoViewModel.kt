/*
 * Exposes the repository's flows to the UI as lifecycle-aware LiveData, and runs writes and
 * refreshes in viewModelScope so they are cancelled when the ViewModel is cleared. Every read flow
 * passes through catch, which logs the error and ends that stream, so observers get no further
 * values instead of a crash.
 */
package com.jalrerix.video.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.jalrerix.video.core.internal.entity.VideoEntity
import com.jalrerix.video.mvvm.repository.VideosRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class VideoViewModel(
    ctx: Context,
    private val repository: VideosRepository
) : ViewModel() {


    private val _refreshError = MutableLiveData<String>()
    /**
     * asLiveData starts collecting when the first observer attaches and stops a few seconds after
     * the last one leaves.
     */
    val getVideos: LiveData<List<VideoEntity>> = repository.videos.catch { Log.d("main", it.message.toString()) }.asLiveData()


    val getData = repository.data.catch { Log.d("main", it.message.toString()) }.asLiveData()

    val getVideosNew: LiveData<List<VideoEntity>> = repository.videosNew.catch { Log.d("main", it.message.toString()) }.asLiveData()

    val getVideosFav: LiveData<List<VideoEntity>> = repository.videosFav.catch { Log.d("main", it.message.toString()) }.asLiveData()

    /**
     * Read-only view, so only this class can post refresh errors.
     */
    val refreshError: LiveData<String> get() = _refreshError

    /**
     * Each call builds a new LiveData with its own collection of the repository flow, and the
     * query methods below work the same way.
     */
    fun addVideos(data: List<VideoEntity>): LiveData<List<VideoEntity>?> {
        return repository.addVideos(data).catch { Log.d("main", it.message.toString()) }.asLiveData()
    }

    fun getVideosByCategory(name: String): LiveData<List<VideoEntity>?> {
        return repository.getVideosByCategory(name).catch { Log.d("main", it.message.toString()) }.asLiveData()
    }

    fun getVideosNames() = repository.getVideosNames().catch { Log.d("main", it.message.toString()) }.asLiveData()

    fun insert(videoList: List<VideoEntity>) = viewModelScope.launch {
        repository.insert(videoList)
    }

    fun refreshData() = viewModelScope.launch {
        try {
            repository.refreshData()
        } catch (e: Exception) {
            // Fehlerbehandlung
            Log.e("CategoryViewModel", "Error refreshing data: ${e.message}")
            // Setting value directly works here because viewModelScope runs on the main
            // dispatcher.
            _refreshError.value = "Failed to refresh data: ${e.message}"
        }
    }

    fun searchVideos(name: String): LiveData<List<VideoEntity>> {
        return repository.searchVideos(name).catch { Log.d("main", it.message.toString()) }.asLiveData()
    }

    fun updateIsLiked(videoId: Int) = viewModelScope.launch {
        repository.updateIsLiked(videoId)
    }
}
