/*
 * Gathers storage, download, sharing and preview helpers for saved status media and downloaded
 * videos in one singleton object. Saving runs through copyFile, which writes into the public
 * Pictures subfolder through MediaStore on Android 11 and later, or copies the file directly on
 * older versions. It then reports the result with a notification and a snackbar. Downloading runs
 * through downloadVideo, which checks network, free space and a permission flag before handing the
 * URL to DownloadManager; showDownloadProgressDialog then polls that download by id and, on
 * completion, may pass the file to one of the share helpers. The remaining members pick content
 * URIs by SDK level, size and locate media caches, and show media full screen.
 */
package com.jalrerix.video.common.util

import androidx.media3.datasource.DefaultHttpDataSource

import androidx.media3.datasource.cache.CacheDataSink

import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache


import android.app.NotificationChannel

import androidx.core.net.toFile

import com.bumptech.glide.load.engine.DiskCacheStrategy

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.DownloadManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.jalrerix.video.R
import com.jalrerix.video.core.internal.entity.MediaEntity
import com.jalrerix.video.global.PreferencesManager
import com.jalrerix.video.mvvm.Viewmodel.SingleMediaScanner

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.FileChannel
import java.util.Objects
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import okhttp3.Cache

import androidx.media3.datasource.DefaultDataSource

object StorageUtil {

    /**
     * Keys for passing media lists, media types, scroll position and fragment type between
     * screens; the two TYPE_ values are the same package names that the availability helpers below
     * pass to isAppInstalled.
     */
    const val MEDIA_LIST_KEY = "MEDIA_LIST"
    const val MEDIA_TYPE_KEY = "MEDIA_TYPE"
    const val MEDIA_SCROLL_KEY = "MEDIA_SCROLL"
    const val FRAGMENT_TYPE_KEY = "TYPE"
    const val TYPE_WHATSAPP_MAIN = "com.whatsapp"
    const val TYPE_WHATSAPP_BUSINESS = "com.whatsapp.w4b"
    const val MEDIA_TYPE_WHATSAPP_IMAGES = "com.whatsapp.images"
    const val MEDIA_TYPE_WHATSAPP_VIDEOS = "com.whatsapp.videos"
    const val MEDIA_TYPE_WHATSAPP_BUSINESS_IMAGES = "com.whatsapp.w4b.images"
    const val MEDIA_TYPE_WHATSAPP_BUSINESS_VIDEOS = "com.whatsapp.w4b.videos"

    /**
     * CHANNEL_NAME has three roles: it is the notification channel id, the channel's visible name,
     * and the subfolder under Downloads where downloads are saved.
     */
    const val CHANNEL_NAME = "فيديوهات حالات"
    /**
     * Resolves to <external storage>/Download/<CHANNEL_NAME>; downloadVideo's
     * setDestinationInExternalPublicDir writes to the same place, so the share step after a
     * download can rebuild the file from this directory plus the file name.
     */
    val VIDEO_DIRECTORY = File(
        Environment.getExternalStorageDirectory().path + File.separator
                + Environment.DIRECTORY_DOWNLOADS + File.separator + CHANNEL_NAME + "/"
    )

    /**
     * Mutable; it starts as VIDEO_DIRECTORY's path, which java.io.File stores without the trailing
     * "/".
     */
    var APP_DIR = VIDEO_DIRECTORY.path

    /**
     * copyFile's RELATIVE_PATH ("Pictures/JalrerixVideo") points at this same folder. That is why
     * isStatusExist finds copies from both the MediaStore branch and the direct-copy branch.
     */
    val STATUS_SAVE_DIRECTORY: File = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        "JalrerixVideo"
    )
    /**
     * File-path location of the status folder at the top of external storage; the type is
     * nullable, but the property is always assigned here.
     */
    val STATUS_DIRECTORY: File? =
        File(Environment.getExternalStorageDirectory().toString() + File.separator + "WhatsApp/Media/.Statuses")


    /**
     * Storage Access Framework document URIs on the primary volume; the _ANDROID_11 variants point
     * inside Android/media/<package>, and the others point at the folder at the top of storage.
     */
    val WHATSAPP_PATH_URI_ANDROID: Uri =
        Uri.parse("content://com.android.externalstorage.documents/document/primary%3AWhatsApp%2FMedia%2F.Statuses")
    val WHATSAPP_PATH_URI_ANDROID_11: Uri =
        Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses")


    val WHATSAPP_BUSINESS_PATH_URI_ANDROID: Uri =
        Uri.parse("content://com.android.externalstorage.documents/document/primary%3AWhatsApp%20Business%2FMedia%2F.Statuses")
    val WHATSAPP_BUSINESS_PATH_URI_ANDROID_11: Uri =
        Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses")


    /**
     * Android 11 (R) and later get the Android/media location and earlier versions get the
     * top-level one; whatsappBusinessUri below makes the same choice for its pair of URIs.
     */
    val whatsappUri: Uri
        get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return WHATSAPP_PATH_URI_ANDROID_11
            } else {
                return WHATSAPP_PATH_URI_ANDROID
            }
        }
    val whatsappBusinessUri: Uri
        get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return WHATSAPP_BUSINESS_PATH_URI_ANDROID_11
            } else {
                return WHATSAPP_BUSINESS_PATH_URI_ANDROID
            }
        }

    /**
     * Returns false for a missing path; a directory at the path also counts as existing.
     */
    fun isFileExist(filePath: String): Boolean {
        val file = File(filePath)
        return file.exists()
    }

    /**
     * Free space on the external storage volume in whole megabytes, truncated. For example,
     * 262,144 free blocks of 4,096 bytes give 1,073,741,824 bytes, which is 1024 MB. Any exception
     * leaves the result at 0, which makes downloadVideo refuse to download.
     */
    val availableInternalMemory: Long

        get() {
            var available: Long = 0
            try {
                val stat = StatFs(Environment.getExternalStorageDirectory().path)
                available = stat.blockSizeLong * stat.availableBlocksLong / (1024 * 1024)
                Log.e("", "Available MB : $available")
            } catch (e: Exception) {
                Log.e("", "Exception For getAvailableInternalMemory")
            }
            return available
        }


    /**
     * Unlike availableInternalMemory, this returns bytes. Below 3072 MB free, it takes 30% of the
     * free megabytes, rounded down, and converts that to bytes: 2000 MB gives 600 MB, which is
     * 629,145,600 bytes. At 3072 MB or more, it is fixed at 1 GiB (1,073,741,824 bytes).
     */
    val cacheMemoryForInternalMemory: Long
        get() {
            val available = availableInternalMemory
            var totalMBForCache: Long = 0

            if (available < 3072) {
                totalMBForCache = (available * 30 / 100) * 1024 * 1024
            } else {
                totalMBForCache = 1073741824L
            }

            return totalMBForCache
        }

    /**
     * The returned factory reads through simpleCache and also writes to it, through the cache sink
     * set below. Cache misses are fetched from the upstream factory built on ctx.
     */
    fun getcacheDataSourceFactory(
        ctx: Context,
        simpleCache: SimpleCache
    ): CacheDataSource.Factory {


        // Upstream for cache misses: DefaultDataSource handles local and content URIs itself and
        // delegates http(s) URIs to the DefaultHttpDataSource factory.
        val dataSource = DefaultDataSource.Factory(ctx, DefaultHttpDataSource.Factory())

        val cacheSink = CacheDataSink.Factory().setCache(simpleCache)

        val dataSourceFactory = CacheDataSource.Factory()
        dataSourceFactory.setCache(simpleCache)
        dataSourceFactory.setCacheWriteDataSinkFactory(cacheSink)
        dataSourceFactory.setUpstreamDataSourceFactory(dataSource)
        // With FLAG_BLOCK_ON_CACHE, a read waits while another reader or writer holds the same
        // cache key, instead of reading that span straight from upstream.
        dataSourceFactory.setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE)
        return dataSourceFactory
    }

    /**
     * Each call creates a fresh randomly named subdirectory of the app cache dir, so no two
     * returned Cache objects share storage; each one is capped at 10 MiB (10,485,760 bytes).
     */
    fun getcacheDir(ctx: Context): Cache =
        Cache(File(ctx.cacheDir, UUID.randomUUID().toString()), 10L * 1024 * 1024)


    /**
     * getPackageInfo throws NameNotFoundException when the package cannot be found; only that
     * exception is mapped to false, and any other exception propagates to the caller.
     */
    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(
                packageName, PackageManager.GET_ACTIVITIES
            )
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * This helper and the availability helpers that follow differ only in the package name they
     * pass to isAppInstalled.
     */
    fun isWhatsAppAvailable(context: Context): Boolean {
        val packageName = "com.whatsapp"
        return isAppInstalled(context, packageName)
    }


    fun isWhatsAppBusinessAvailable(context: Context): Boolean {
        val packageName = "com.whatsapp.w4b"
        return isAppInstalled(context, packageName)
    }


    fun isGBWhatsAppAvailable(context: Context): Boolean {
        val packageName = "com.gbwhatsapp"
        return isAppInstalled(context, packageName)
    }

    // True while less than 24 hours have passed since the last recorded ad time
    fun removeAds(ctx: Context): Boolean {
        // 86,400,000 ms is 24 hours. With no stored value, the default of 0 makes the difference
        // equal to the whole epoch time, so the result stays false until a lastAdTime is saved.
        val lastAdTime = PreferencesManager(ctx).getLong("lastAdTime", 0L)
        return System.currentTimeMillis() - lastAdTime <= 86400000L
    }

    /**
     * Matches only by exact name inside STATUS_SAVE_DIRECTORY, without checking the file's size or
     * content.
     */
    fun isStatusExist(fileName: String): Boolean {
        // Get the directory where statuses are saved
        val saveDirectory = STATUS_SAVE_DIRECTORY

        // Get the file
        val file = File(saveDirectory, fileName)

        return file.exists()
    }

    /**
     * Returns the text after the last dot: "clip.mp4" gives "mp4" and ".nomedia" gives "nomedia",
     * while "name." and "name" both give an empty string.
     */
    fun getFileExtension(fileName: String): String {
        val dotIndex = fileName.lastIndexOf(".")
        return if (dotIndex >= 0 && dotIndex < fileName.length - 1) {
            fileName.substring(dotIndex + 1)
        } else {
            ""
        }
    }


    /**
     * The channel id and name are both CHANNEL_NAME, matching the id used by showNotification's
     * builder. NotificationChannel exists only from API 26, so callers must guard this call as
     * showNotification does. Creating a channel whose id already exists does not add a second
     * channel.
     */
    private fun makeNotificationChannel(context: Context) {
        val mNotificationChannel = NotificationChannel(CHANNEL_NAME, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        notificationManager.createNotificationChannel(mNotificationChannel)
    }

    private fun showNotification(
        context: Context,
        container: RelativeLayout,
        data: MediaEntity,
        title: String,
        uri: Uri
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            makeNotificationChannel(context)
        }

        // The view intent opens the saved item, with its MIME type following data.isVideo;
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content or FileProvider
        // URI it is given.
        val intent = Intent(Intent.ACTION_VIEW)
        if (data.isVideo) {
            intent.setDataAndType(uri, "video/mp4")
        } else {
            intent.setDataAndType(uri, "image/jpg")
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // FLAG_IMMUTABLE supplies the mutability flag that Android 12 and later require for a
        // PendingIntent; the URI is part of the wrapped intent, so a tap opens that particular
        // saved item.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val builder =
            NotificationCompat.Builder(context, CHANNEL_NAME)
                .setSmallIcon(R.drawable.ic_download)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentText("  تم الحفظ في  $STATUS_SAVE_DIRECTORY")

        val mNotificationManager =
            context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
        // A random id per notification stops later save notifications from replacing earlier ones.
        mNotificationManager.notify(Random().nextInt(), builder.build())

        // The snackbar repeats the saved-location message inside the given container.
        Snackbar.make(
            container, "تم الحفظ في  " + STATUS_SAVE_DIRECTORY, Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * Saves one status into STATUS_SAVE_DIRECTORY and then calls showNotification. status.title
     * must be non-null, and on Android 11 and later status.getDocumentFile() must be non-null too.
     * A null there throws NullPointerException, which the IOException handler at the end does not
     * catch.
     */
    fun copyFile(
        status: MediaEntity,
        context: Context,
        container: RelativeLayout
    ) {
        val saveDirectory: File = STATUS_SAVE_DIRECTORY

        // If mkdirs fails, only a snackbar is shown and the copy is still attempted.
        if (!saveDirectory.exists()) {
            val isMade = saveDirectory.mkdirs()
            if (!isMade) {
                Snackbar.make(
                    container,
                    "Something went wrong",
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }

        val title = status.title!!
        // Only the direct-copy branch uses this path; the MediaStore branch names its file through
        // DISPLAY_NAME instead.
        val destinationFile = File(saveDirectory.toString() + File.separator + title)
        try {
            // Check if the Android version is greater than 10 (Android Q)
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                var mediaUri: Uri? = null
                val contentValues = ContentValues()

                // Set the file name and relative path
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, title)
                contentValues.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/JalrerixVideo"
                )

                // Check if it's a video file
                if (status.isVideo) {
                    // MIME_TYPE is a column shared by all MediaStore media tables, so the Images
                    // constant also works for an entry in the video collection.
                    contentValues.put(
                        MediaStore.Images.Media.MIME_TYPE,
                        "video/mp4"
                    )
                    // Get the content URI for the video collection
                    mediaUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                } else {
                    contentValues.put(
                        MediaStore.Images.Media.MIME_TYPE,
                        "image/jpg"
                    )
                    // Get the content URI for the image collection
                    mediaUri =
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                }

                // Insert a new entry into the media store and get the URI for the new file
                val resultUri = context.contentResolver.insert(mediaUri!!, contentValues)

                // On this branch the source is read from the status's document URI rather than
                // from getFile().
                val inputStream = context.contentResolver.openInputStream( status.getDocumentFile()!!.getUri())
                // Open an output stream to write to the file
                var outputStream: OutputStream? = null

                outputStream = context.contentResolver.openOutputStream(resultUri!!)

                // Copy the data from the input stream to the output stream
                val buf = ByteArray(DEFAULT_BUFFER_SIZE)
                var len: Int

                // Each call throws NullPointerException with the given message if its stream could
                // not be opened, before any bytes are copied; the IOException handler does not
                // catch it.
                Objects.requireNonNull(inputStream, "inputStream")
                Objects.requireNonNull(outputStream, "outputStream")

                // Read data from the input stream and write it to the output stream
                while ((inputStream!!.read(buf).also { len = it }) != -1) {
                    outputStream!!.write(buf, 0, len)
                }
                outputStream!!.close()
                inputStream.close()

                // resultUri is the new MediaStore content URI, so tapping the notification opens
                // the inserted media entry.
                showNotification(context, container, status, title, resultUri)
            } else {
                // For Android 10 and below, copy the file directly
                status.getFile().copyTo(
                    destinationFile, true
                )
                // The modification time is set to now, so the copy is dated as newly saved rather
                // than keeping the source's timestamp.
                destinationFile.setLastModified(System.currentTimeMillis())

                SingleMediaScanner(context, destinationFile)

                showNotification(
                    context,
                    container,
                    status,
                    title,
                    FileProvider.getUriForFile(
                        context, Constants.AUTH_FILE_PROFIDOR, File(
                            destinationFile.absolutePath
                        )
                    )
                )
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    // Method to show download progress
    private fun showDownloadProgressDialog(context: Context, downloadId: Long, fileName: String, shareType: Int) {
        // Handler bound to the main thread
        val handler = Handler(Looper.getMainLooper())

        // Get the custom progress bar dialog
        val customProgressBarDialog = Dialog(context)
        // The layout must provide progress_bar, progress_text, BtnCancelDialog and BtnOkDialog;
        // findViewById returns null for a missing id, and the later property access would then
        // throw.
        customProgressBarDialog.setContentView(R.layout.custom_download_progress_dialog)
        val progressBar = customProgressBarDialog.findViewById<ProgressBar>(R.id.progress_bar)
        val progressText = customProgressBarDialog.findViewById<TextView>(R.id.progress_text)
        val cancel = customProgressBarDialog.findViewById<Button>(R.id.BtnCancelDialog)
        val ok = customProgressBarDialog.findViewById<Button>(R.id.BtnOkDialog)


        progressBar.progress = 0
        progressText.text = "0%"
        customProgressBarDialog.show()

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The query is filtered to this single download id, so each poll returns at most one row.
        val query = DownloadManager.Query().setFilterById(downloadId)

        // The TimerTask runs on the Timer's own background thread, first at once and then every
        // 1000 ms. All view changes and toasts are posted to the main thread through handler,
        // because views may only be touched there.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            @SuppressLint("Range", "SetTextI18n")
            override fun run() {
                 // A new cursor is queried on each tick and closed at the end of that tick,
                 // whether or not a row was found.
                 val cursor = downloadManager.query(query)
                if (cursor != null && cursor.moveToFirst()) {
                    // A failed download never reaches 100, so polling stops here with the error toast.
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                        timer.cancel()
                        handler.post {
                            customProgressBarDialog.dismiss()
                            Toast.makeText(context, "حدث خطاء في التحميل اعد المحاولة لاحقا\u064e", Toast.LENGTH_SHORT).show()
                        }
                    }
                    val bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    // DownloadManager reports the total size as -1 until it is known, so the
                    // totalBytes > 0 check also skips those early ticks instead of dividing by
                    // them.
                    val totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))

                    if (totalBytes > 0) {
                        // Multiplying by 100L keeps the product in Long before the division; for
                        // example, 1,536 of 2,048 bytes gives 153,600 / 2,048 = 75. Because of
                        // integer division, the value reaches 100 only once bytesDownloaded is at
                        // least totalBytes.
                        val progress = ((bytesDownloaded * 100L) / totalBytes).toInt()

                        handler.post {
                            progressBar.progress = progress
                            progressText.text = "$progress %"

                            // Reaching 100 dismisses the dialog and stops polling. fileName is the
                            // same name downloadVideo used as the download destination, so
                            // File(VIDEO_DIRECTORY, fileName) points at the finished file.
                            if (progress == 100) {
                                customProgressBarDialog.dismiss()
                                timer.cancel()
                                if (bytesDownloaded == totalBytes) {
                                    Toast.makeText(context, "تم تحميل الفيديو بنجاح", Toast.LENGTH_SHORT).show()
                                // shareType selects the follow-up: 0 does nothing, 1 opens a
                                // generic share, and 2 and 3 send the file to one fixed package
                                // each through the two targeted share helpers.
                                when(shareType){
                                    0 -> {

                                    }
                                    1 -> {
                                        shareVideo(context, File(VIDEO_DIRECTORY.absolutePath, fileName))
                                    }
                                    2 -> {
                                        shareVideotoWhatsApp(context, File(VIDEO_DIRECTORY.absolutePath, fileName))
                                    }
                                    3 -> {
                                        shareVideotoFaceBook(context,File(VIDEO_DIRECTORY.absolutePath, fileName))
                                    }
                                }
                                } else {
                                    Toast.makeText(context, "حدث خطاء في التحميل اعد المحاولة لاحقا\u064e", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    } else {
                        // Handle the case where totalBytes is zero
                        Log.e("DownloadProgress", "Total bytes is zero, cannot calculate progress.")
                    }
                }
                cursor?.close()
            }
        }, 0, 1000)

        // Cancel removes the download from DownloadManager, which also stops it, and then stops
        // polling.
        cancel.setOnClickListener {
            downloadManager.remove(downloadId)
            customProgressBarDialog.dismiss()
            timer.cancel()
        }

        // OK only closes the dialog; the timer keeps polling, so the completion toast and the
        // share follow-up still run when the download finishes.
        ok.setOnClickListener { customProgressBarDialog.dismiss() }

    }


    /**
     * Same pattern as the availability helpers above, with a different package name.
     */
    fun isFacebookAppAvailable(context: Context): Boolean {
        val packageName = "com.facebook.katana"
        return isAppInstalled(context, packageName)
    }

    fun isFacebookLiteAvailable(context: Context): Boolean {
        val packageName = "com.facebook.lite"
        return isAppInstalled(context, packageName)
    }

    fun isFacebookMessengerAvailable(context: Context): Boolean {
        val packageName = "com.facebook.orca"
        return isAppInstalled(context, packageName)
    }

    /**
     * FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside the
     * provider's configured paths, and startActivity throws ActivityNotFoundException when the
     * fixed package cannot take the intent. Both land in the catch, which shows the same
     * not-installed toast for either cause.
     */
    fun shareVideotoFaceBook(ctx: Context, file: File, mimeType: String? = "video/mp4") {
        try {
            val uri = FileProvider.getUriForFile(ctx, Constants.AUTH_FILE_PROFIDOR, file)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = mimeType
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.setPackage("com.facebook.katana") // تحديد تطبيق فيس بوك

            ctx.startActivity(shareIntent)


        } catch (ex: java.lang.Exception) {
            Toast.makeText(ctx, "عذرا، تطبيق فيس بوك غير مثبت", Toast.LENGTH_SHORT).show()
            Log.d("", ex.message.toString())
        }
    }

    /**
     * Works like shareVideotoFaceBook, differing only in the package set on the intent and the
     * toast text.
     */
    fun shareVideotoWhatsApp(ctx: Context, file: File, mimeType: String? = "video/mp4") {
        try {
            val uri = FileProvider.getUriForFile(ctx, Constants.AUTH_FILE_PROFIDOR, file)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = mimeType
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.setPackage("com.whatsapp") // تحديد تطبيق واتساب

            ctx.startActivity(shareIntent)
        } catch (ex: java.lang.Exception) {
            Toast.makeText(ctx, "عذرا، تطبيق واتساب غير مثبت", Toast.LENGTH_SHORT).show()
            Log.d("", ex.message.toString())
        }
    }

    /**
     * Unlike the two targeted helpers, this sets no package and uses no chooser, and a failure is
     * only logged, with no toast.
     */
    fun shareVideo(ctx: Context, file: File, mimeType: String? = "video/mp4") {
        try {
            val uri = FileProvider.getUriForFile(ctx, Constants.AUTH_FILE_PROFIDOR, file)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = mimeType
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            ctx.startActivity(shareIntent)
        } catch (ex: java.lang.Exception) {
            Log.d("", ex.message.toString())
        }
    }

    /**
     * The preconditions are checked in order, and each failure returns without enqueuing anything:
     * an empty URL (logged only), no network, under 10 MB free as reported by
     * availableInternalMemory, and Constants.IS_GRANT_PERMISSION being false.
     */
    fun downloadVideo(ctx: Context, url: String, category: String, shareType: Int) {
        if (url.isEmpty()) {
            Log.e("DownloadVideo", "The URL is empty.") // خطأ إذا كان الرابط فارغاً
            return
        }
        if (!NetworkUtils.hasInternet(ctx) || !NetworkUtils.isNetworkAvailable(ctx)) {
            Toast.makeText(ctx, "لا يمكن تحميل الفيديو ... لا بتوفر لديك اتصال بالانترنت تحقق من اتصالك بالانترنت واخاول مجددا\u064e", Toast.LENGTH_LONG).show()
            return
        }
        // This name is used as the download destination, the notification title and later the file
        // looked up for sharing. For example, category "a" with ".../clip.mp4" gives "a_clip.mp4". A
        // URL with no "/" is used whole.
        val listNameVideoMaged = (category + "_" + url.substringAfterLast("/", url))
        if (availableInternalMemory < 10) {
            Toast.makeText(ctx, "لا يمكن تحميل الفيديو ... لا بتوفر لديك مساحة كافية", Toast.LENGTH_LONG).show()
            return
        }
        if (!Constants.IS_GRANT_PERMISSION) {
            Toast.makeText(ctx, "لا يمكن تحميل الفيديو ... لا بتوفر صلاحبات ادارة الملفات", Toast.LENGTH_LONG).show()
            return
        }

        val downloadManager = ctx.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val request = DownloadManager.Request(Uri.parse(url))
        // The destination is relative to the public Downloads folder, giving
        // Download/<CHANNEL_NAME>/<name>, which is the same path as VIDEO_DIRECTORY plus the name.
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS, CHANNEL_NAME + "/" + listNameVideoMaged
        )

        // VISIBILITY_VISIBLE_NOTIFY_COMPLETED keeps the system notification shown while the
        // download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setTitle(listNameVideoMaged)
        request.setDescription("جاري التحميل يرجاء الانتظار...")
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        // enqueue returns the id that the progress dialog uses to query this particular download.
        val downloadId = downloadManager.enqueue(request)
        showDownloadProgressDialog(ctx, downloadId, listNameVideoMaged, shareType)
    }

    /**
     * Videos get a looping VideoView with a media controller, and images get a Glide-loaded
     * ImageView. In both cases isApi30 decides whether the source is the document URI or the file.
     */
    fun showMediaFullScreen(context: Context, status: MediaEntity) {
        if (status.isVideo) {
            val builder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.view_video_full_screen, null)
            val videoView = view.findViewById<VideoView>(R.id.video_full)
            val btnCLos = view.findViewById<ImageView>(R.id.btn_close)
            val mediaController = MediaController(context, false)
            // Once prepared, playback starts, the controller stays visible because show(0) sets no
            // timeout, and the video loops.
            videoView.setOnPreparedListener(MediaPlayer.OnPreparedListener { mp: MediaPlayer ->
                mp.start()
                mediaController.show(0)
                mp.setLooping(true)
            })
            videoView.setMediaController(mediaController)
            mediaController.setMediaPlayer(videoView)

            // A null source is only logged; the dialog is still built and shown, with nothing to
            // play.
            if (status.isApi30) {
                if (status.getDocumentFile()?.getUri() != null) {
                    videoView.setVideoURI(status.getDocumentFile()!!.getUri())
                } else {
                    Log.e("VideoFragment", "Document URI is null")
                }
            } else {
                if (status.getFile() != null) {
                    videoView.setVideoURI(Uri.fromFile(status.getFile()))
                } else {
                    Log.e("VideoFragment", "File is null")
                }
            }
            videoView.requestFocus()
            (mediaController.getParent() as ViewGroup).removeView(mediaController)
            val fl = view.findViewById<FrameLayout>(R.id.videoViewWrapper)
            fl.addView(mediaController)
            builder.setView(view)
            val dialog = builder.create()
            val window = dialog.window
            // The sliding animation style, the missing title and the transparent background let
            // the inflated layout draw the whole dialog.
            window!!.attributes.windowAnimations =
                R.style.SlidingDialogAnimation
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
            btnCLos.setOnClickListener { dialog.dismiss() }
        } else {
            val builder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.view_image_full_screen, null)
            builder.setView(view)
            val btnCLos = view.findViewById<ImageView>(R.id.btn_close)
            val imageView = view.findViewById<ImageView>(R.id.img)

            if (status.isApi30) {
                // The image is loaded at most 1000x1000 pixels and cropped to fill the view, and a
                // failed load shows ic_info; isApi30 loads from getUri(), otherwise from the file.
                Glide.with(context)
                    .load(status.getUri())
                    .centerCrop()
                    .override(1000, 1000)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
                    .error(R.drawable.ic_info)
                    .into(imageView)
            } else {
                Glide.with(context)
                    .load(status.getFile())
                    .centerCrop()
                    .override(1000, 1000)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
                    .error(R.drawable.ic_info)
                    .into(imageView)
            }
            val dialog = builder.create()
            val window = dialog.window
            window!!.attributes.windowAnimations =
                R.style.SlidingDialogAnimation
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
            btnCLos.setOnClickListener { dialog.dismiss() }
        }
    }


    // Provide functionality for ExoPlayer cache
    fun getExoCacheDir(context: Context): File {
        // The "video_cache" subfolder is only named here; this call does not create it.
        val cacheDir = getExoCacheDir(true, context)
        return File(cacheDir, "video_cache")
    }

    private fun getExoCacheDir(preferExternal: Boolean, context: Context): File? {
        var cacheDir: File? = null
        var externalStorageState = ""
        try {
            externalStorageState = Environment.getExternalStorageState()
        } catch (ignored: NullPointerException) {
            // Storage state unavailable; treated as not mounted
        }

        // External cache is used only when preferExternal is true and storage reports
        // MEDIA_MOUNTED. A state that failed to load stays "" and counts as not mounted.
        if (preferExternal && (Environment.MEDIA_MOUNTED == externalStorageState)) {
            cacheDir = getExternalCacheDir(context)
        }
        if (cacheDir == null) {
            // cacheDir is assigned here whenever it is still null, so the result is never null
            // despite the File? type.
            cacheDir = File(context.cacheDir?.path.toString())
        }
        return cacheDir
    }

    @SuppressLint("SdCardPath")
    private fun getExternalCacheDir(context: Context): File? {
        // Builds <external storage>/Android/data/<package name>/cache by hand from its path parts.
        @SuppressLint("SdCardPath") val cacheDir: File = File(
            File(
                File(
                    File(
                        Environment.getExternalStorageDirectory(),
                        "Android"
                    ), "data"
                ), context.packageName
            ), "cache"
        )
        // Returning null when the directory cannot be created makes getExoCacheDir fall back to
        // the internal cache.
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                return null
            }
        }

        return cacheDir

    }

    // Provide functionality to handle file operations
    fun getFileInputStream(activity: Activity, uri: Uri): InputStream? {
        // Returns null when the resolver cannot find the URI; other exceptions, such as
        // SecurityException, propagate. The caller must close a returned stream.
        var inputStream: InputStream? = null
        try {
            inputStream = activity.contentResolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            Log.e("getFileInputStream", "File not found: $uri", e)
        }
        return inputStream
    }

    /**
     * Declared as a Context extension, but it uses only its context parameter. The copy works only
     * for file-scheme URIs, because toFile() throws IllegalArgumentException for any other scheme
     * and the catch then turns that into false.
     */
    fun Context.saveStatusBeforeQ(context: Context, uri: Uri): Boolean {
        var result = false
        try {
            val fileDoc = DocumentFile.fromSingleUri(context, uri)
            val file = fileDoc?.uri?.toFile()

            // The file in the app's folder
            val dstFile = if (file != null && file.canRead()) {
                // The destination is <external storage>/Documents/<app_name>/<source name>; an
                // existing file with that name is overwritten, since FileOutputStream truncates
                // it.
                File(
                    Environment.getExternalStorageDirectory()
                        .toString() + "/Documents/" + context.getString(
                        R.string.app_name
                    ),
                    file.name
                )
            } else {
                null
            }

            if (dstFile != null) {
                if (!dstFile.parentFile?.exists()!!) {
                    dstFile.parentFile?.mkdirs()
                }
                if (!dstFile.exists()) {
                    dstFile.createNewFile()
                }
                val srcCh: FileChannel? = FileInputStream(file).channel
                val dstCh = FileOutputStream(dstFile).channel
                // transferFrom copies srcCh.size() bytes into the destination starting at position
                // 0, and use closes both channels even if the transfer throws.
                srcCh!!.use { dstCh.use { dstCh.transferFrom(srcCh, 0, srcCh.size()) } }
                srcCh.close()
                dstCh.close()
                // Set to true only after the transfer finishes; every failure path returns false.
                result = true
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return result
    }

    /**
     * The isApi30 branch passes the document URI directly, and the other branch wraps the file in
     * a FileProvider URI; each !! throws if the matching source is null.
     */
    fun shareFile(context: Context, data: MediaEntity) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        if (data.isVideo) {
            shareIntent.type = "video/mp4"
        } else {
            shareIntent.type = "image/jpg"
        }
        if (data.isApi30) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, data.getDocumentFile()!!.getUri())
        } else {
            val fileproviderURI = FileProvider.getUriForFile(
                context, Constants.AUTH_FILE_PROFIDOR,
                data.getFile()!!
            )
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileproviderURI)
        }
        // The read grant lets the app picked in the chooser open either kind of content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(shareIntent, "Share file"))
    }

}
