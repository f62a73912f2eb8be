/*
 * Wraps a local video DAO and a remote API service for callers that read and write video data.
 * Each Flow runs one DAO or API call on Dispatchers.IO when it is collected and emits one list. On
 * failure it records the exception to Crashlytics and, except for data, emits an empty list.
 * refreshData moves API results into the database through insert, and updateIsLiked reads one row
 * with getVideoById before writing it back.
 */
package com.jalrerix.video.mvvm.repository

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jalrerix.video.core.external.service.ApiServiceImp
import com.jalrerix.video.core.internal.dao.VideoDao
import com.jalrerix.video.core.internal.entity.MediaEntity
import com.jalrerix.video.core.internal.entity.VideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class VideosRepository(
    private val videoDao: VideoDao,
    private val apiServiceImp: ApiServiceImp,
) {

    val whatsAppStatusesLiveData = MutableLiveData<ArrayList<MediaEntity>>()
    val whatsAppBusinessStatusesLiveData = MutableLiveData<ArrayList<MediaEntity>>()
    private val wpStatusesList = ArrayList<MediaEntity>()
    private val wpBusinessStatusesList = ArrayList<MediaEntity>()
    private val TAG = "StatusRepo"

    /**
     * Unlike the database flows, this catch emits nothing, so on an API failure the collector gets
     * no value and the flow simply completes.
     */
    val data: Flow<List<VideoEntity>> = flow {
        val response = apiServiceImp.getVideos()
        emit(response)
    }.flowOn(Dispatchers.IO).catch { exception ->
        FirebaseCrashlytics.getInstance().recordException(exception)
        FirebaseCrashlytics.getInstance().log("Error getData video data from Api")
    }


    /**
     * Yields null both when the DAO call throws and when the DAO itself returns null; callers
     * cannot tell these two cases apart.
     */
    suspend fun getVideoById(id: Int): VideoEntity? {
        return try {
            return videoDao.getVideoById(id)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            FirebaseCrashlytics.getInstance().log("Error getVideoById ")
            Log.e("VideosRepository", "Error getVideoById Not Found videos", e)
            null
        }

    }

    /**
     * Flows held in properties are cold, so the query runs again on every collection and never at
     * construction; each collection sees the table as it is then.
     */
    val videosNew: Flow<List<VideoEntity>> = flow {
        val response = videoDao.getVideosNew()
        emit(response)
    }.flowOn(Dispatchers.IO).catch { e ->
        FirebaseCrashlytics.getInstance().recordException(e)
        FirebaseCrashlytics.getInstance().log("Error getVideosNew from database")
        emit(emptyList())
    }

    fun getVideosByCategory(category: String): Flow<List<VideoEntity>> = flow {
        val response = videoDao.getVideosByCategory(category)
        emit(response)
    }.flowOn(Dispatchers.IO).catch { e ->
        FirebaseCrashlytics.getInstance().recordException(e)
        FirebaseCrashlytics.getInstance().log("Error getVideosByCategory from database")
        emit(emptyList())
    }


    fun getVideosNames(): Flow<List<String>> = flow {
        val response = videoDao.getVideosNames()
        emit(response)
    }.flowOn(Dispatchers.IO).catch { e ->
        FirebaseCrashlytics.getInstance().recordException(e)
        FirebaseCrashlytics.getInstance().log("Error getVideosNames from database")
        emit(emptyList())
    }

    /**
     * Emits the given list unchanged and writes nothing to the database; persisting goes through
     * insert.
     */
    fun addVideos(data: List<VideoEntity>): Flow<List<VideoEntity>> = flow {
        emit(data)
    }.flowOn(Dispatchers.IO).catch { e ->
        FirebaseCrashlytics.getInstance().recordException(e)
        FirebaseCrashlytics.getInstance().log("Error addVideos")
        emit(emptyList())
    }

    /**
     * insert catches its own database errors, so this catch handles only failures of the API call;
     * in both cases the exception is swallowed and the caller sees a normal return.
     */
    suspend fun refreshData() {
        try {
            val freshData = apiServiceImp.getVideos()
            insert(freshData)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            FirebaseCrashlytics.getInstance().log("Error refreshing video data from Api")
        }
    }


    /**
     * withContext moves the DAO write onto Dispatchers.IO whichever dispatcher the caller uses,
     * and the call returns only once the write has finished or failed.
     */
    suspend fun insert(data: List<VideoEntity>): Unit = withContext(Dispatchers.IO) {
        try {
            videoDao.insertOrUpdate(data)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            FirebaseCrashlytics.getInstance().log("Error inserting videos")
        }
    }

    val videosFav: Flow<List<VideoEntity>> = flow {
        val response = videoDao.getVideosFav()
        emit(response)
    }.flowOn(Dispatchers.IO).catch {
        FirebaseCrashlytics.getInstance().recordException(it)
        FirebaseCrashlytics.getInstance().log("Error getVideosFav from database")
        emit(emptyList())
    }


    val videos: Flow<List<VideoEntity>> = flow {
        val response = videoDao.getVideos()
        emit(response)
    }.flowOn(Dispatchers.IO).catch { e ->
        FirebaseCrashlytics.getInstance().recordException(e)
        FirebaseCrashlytics.getInstance().log("Error getVideos from database")
        emit(emptyList())
    }

    fun searchVideos(text: String): Flow<List<VideoEntity>> = flow {
        val response = videoDao.searchVideos(text)
        emit(response)
    }.flowOn(Dispatchers.IO).catch { e ->
        FirebaseCrashlytics.getInstance().recordException(e)
        FirebaseCrashlytics.getInstance().log("Error Search videos From database")
        emit(emptyList())
    }

    // Update isLiked column for videos  in the database
    suspend fun updateIsLiked(id: Int) {
        try {
            // The !! throws when getVideoById returns null, whether the id is missing or the
            // lookup failed; the catch below takes it and nothing is updated.
            val video = getVideoById(id)!!
            // apply flips the flag on the fetched instance before it is written, so isLiked false
            // becomes true, and a second call turns it back to false.
            videoDao.update(video.apply { this.isLiked = !this.isLiked })
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            FirebaseCrashlytics.getInstance().log("Error update video IsLiked ")
        }

    }


}
