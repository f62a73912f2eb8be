/*
 * Keeps LiveData lists of status media and saved files for the UI. loadStatusNew and loadStatusOld
 * take status entries the caller has already listed: DocumentFile on Q and above, plain File
 * before that. Each drops ".nomedia" entries, wraps the rest in MediaEntity with a flag from
 * StorageUtil.isStatusExist, and splits them into video and image lists. loadFiles lists a
 * saved-files directory chosen by API level and drives isLoading and noFilesFound around the
 * result. File access runs on Dispatchers.IO, and the LiveData is updated through postValue or
 * after switching to Main.
 */
package com.jalrerix.video.mvvm.Viewmodel

import android.annotation.SuppressLint
import android.os.Build
import android.os.Environment
import androidx.annotation.RequiresApi
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalrerix.video.common.util.StorageUtil
import com.jalrerix.video.core.internal.entity.MediaEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StatusViewModel : ViewModel() {


    /**
     * Filled only by loadStatusNew or loadStatusOld, which replace both lists on every call.
     */
    private val _imagesList = MutableLiveData<List<MediaEntity>>()
    private val _videoList = MutableLiveData<List<MediaEntity>>()

    val imagesList:LiveData<List<MediaEntity>>
        get() = _imagesList
    val videoList:LiveData<List<MediaEntity>>
        get() = _videoList

    private val _savedFilesList = MutableLiveData<List<MediaEntity>>()
    val savedFilesList: LiveData<List<MediaEntity>> get() = _savedFilesList
    // LiveData for isLoading
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    /**
     * Reset to false at the start of each loadFiles call and set true only when the listing is
     * null or empty.
     */
    private val _noFilesFound = MutableLiveData<Boolean>()
    val noFilesFound: LiveData<Boolean> get() = _noFilesFound

    // Load saved files from the save directory
    @SuppressLint("NewApi")
    fun loadFiles() {
        // Set with setValue before the coroutine starts, so loadFiles must be called on the main
        // thread, and observers see loading at once.
        _isLoading.value = true
        _noFilesFound.value = false
        viewModelScope.launch(Dispatchers.IO) {
            // Fetch the files in a background thread

            val files = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // Only API 30 and above read Pictures/JalrerixVideo; Q itself still takes the
                // StorageUtil directory.
                val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator+ "JalrerixVideo")
                // listFiles returns null when the directory is missing or unreadable, and the
                // branch below treats that the same as an empty directory.
                dir.listFiles()
            }else StorageUtil.STATUS_SAVE_DIRECTORY.listFiles()

            withContext(Dispatchers.Main) {
                // On the empty path, savedFilesList is not cleared and keeps whatever an earlier
                // call put there.
                if (files != null && files.isNotEmpty()) {
                    val mediaEntities = files.map { file ->
                        MediaEntity(
                            file,
                            file.name,
                            file.absolutePath,
                            true
                        )
                    }.sortedBy { it.file } // Sort files by path
                    _savedFilesList.value = mediaEntities
                    _isLoading.value = false

                } else {
                    _isLoading.value = false
                    _noFilesFound.value = true
                }
            }
        }
    }

    // Fetch status and update LiveData
    @RequiresApi(Build.VERSION_CODES.Q)
    fun loadStatusNew(documentFile: Array<DocumentFile>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Map files to MediaEntity in Coroutine
            val statusList: List<MediaEntity> = fetchStatusNew(documentFile)


            val videoFiles = mutableListOf<MediaEntity>()
            val imageFiles = mutableListOf<MediaEntity>()

            // Anything isVideo rejects goes into the image list, so the list holds every non-video
            // file and not only recognised images.
            statusList.forEach { mediaEntity ->
                if (mediaEntity.isVideo()) {
                    videoFiles.add(mediaEntity)
                } else {
                    imageFiles.add(mediaEntity)
                }
            }

            // postValue is needed because this runs on an IO thread, and the two posts are
            // separate, so an observer may see the new video list before the new image list.
            _videoList.postValue(videoFiles)
            _imagesList.postValue(imageFiles)

        }
    }


    // Fetch status and update LiveData
    fun loadStatusOld(statusFiles:Array<File>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Map files to MediaEntity in Coroutine
            val statusList: List<MediaEntity> = fetchStatusOld(statusFiles)

            val videoFiles = mutableListOf<MediaEntity>()
            val imageFiles = mutableListOf<MediaEntity>()
            statusList.forEach { mediaEntity ->
                if (mediaEntity.isVideo()) {
                    videoFiles.add(mediaEntity)
                } else {
                    imageFiles.add(mediaEntity)
                }
            }
            _videoList.postValue(videoFiles)
            _imagesList.postValue(imageFiles)
        }
    }


    private fun fetchStatusNew(documentFile: Array<DocumentFile>): List<MediaEntity> {
        val mediaList = mutableListOf<MediaEntity>()

        for (file in documentFile) {
            // The match is a substring test, so any name containing ".nomedia" is skipped, and
            // entries keep the order of the input array.
            if (!file.name!!.contains(".nomedia")) {
                mediaList.add(
                    MediaEntity(
                        file,
                        StorageUtil.isStatusExist(file.name!!)
                    )
                )
            }
        }


        return mediaList
    }

    /**
     * Sorts the caller's array in place by path before filtering, so the array passed to
     * loadStatusOld is reordered as a side effect.
     */
    private fun fetchStatusOld(files: Array<File>): List<MediaEntity> {
        val mediaList = mutableListOf<MediaEntity>()

        // Sort the files array by path before processing
        files.sort()

        for (file in files) {
            if (!file.name.contains(".nomedia")) {
                mediaList.add(
                    MediaEntity(
                        file,
                        file.name,
                        file.absolutePath,
                        StorageUtil.isStatusExist(file.name)
                    )
                )
            }
        }

        return mediaList
    }

    /**
     * Returns false when the file was not removed; the LiveData lists are left unchanged, so
     * loadFiles must run again to reflect the deletion.
     */
    fun deleteFile(file: File): Boolean {
        return file.delete()
    }

}
