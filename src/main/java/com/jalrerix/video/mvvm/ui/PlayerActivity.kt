/*
 * Plays a list of videos one page at a time, with one ExoPlayer per bound page. The list comes
 * from a VideoViewModel LiveData or from the starting Intent, and displayVideos installs the
 * adapter only once. The adapter's callback registers each page's player in exoPlayerItems. Page
 * selection and the lifecycle then drive play, pause and release over that list, and page changes
 * and share taps count toward interstitials unless ads are removed.
 */
package com.jalrerix.video.mvvm.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.jalrerix.video.application.AdManager
import com.jalrerix.video.application.GoogleAdManager
import com.jalrerix.video.common.util.Constants
import com.jalrerix.video.common.util.NetworkUtils
import com.jalrerix.video.common.util.StorageUtil
import com.jalrerix.video.core.internal.entity.VideoEntity
import com.jalrerix.video.databinding.ActivityVideoPlayerBinding
import com.jalrerix.video.global.PreferencesManager
import com.jalrerix.video.mvvm.viewholder.ExoPlayerItem
import com.jalrerix.video.mvvm.viewholder.ViewHolderPlayer
import com.jalrerix.video.viewmodel.VideoViewModel
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import AnalyticsManager
import java.io.File

/**
 * Pages through videos full screen. "type" 1 and 2 load the new and the favourite videos; otherwise
 * the "videos" list is shown from page "select".
 */
class PlayerActivity : Hilt_PlayerActivity() {
    /**
     * viewModels() uses defaultViewModelProviderFactory, which Hilt_PlayerActivity overrides, so
     * VideoViewModel receives the Application's videos repository.
     */
    private val viewModel: VideoViewModel by viewModels()
    private val adManager: AdManager by lazy { GoogleAdManager(this) }
    private lateinit var binding: ActivityVideoPlayerBinding
    private lateinit var analyticsManager: AnalyticsManager
    private lateinit var preferencesManager: PreferencesManager
    // Every player the pages have built, released when the screen goes.
    private val exoPlayerItems = ArrayList<ExoPlayerItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        preferencesManager = PreferencesManager(applicationContext)
        analyticsManager = AnalyticsManager.getInstance()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                playOnly(position)
                if (!StorageUtil.removeAds(this@PlayerActivity)) {
                    // Each page change counts one video and passes the lambda that shows the
                    // interstitial; no counting happens while StorageUtil.removeAds is true.
                    adManager.incrementVideoCount { adManager.showInterstitialAd() }
                }
            }
        })
        // A missing "type" reads as 0 and falls to the else branch, which expects a serialized
        // List<VideoEntity> under "videos" and the start page under "select", default 0.
        when (intent.getIntExtra("type", 0)) {
            1 -> viewModel.getVideosNew.observe(this) { videos -> displayVideos(videos, 0) }
            2 -> viewModel.getVideosFav.observe(this) { videos -> displayVideos(videos, 0) }
            else -> @Suppress("UNCHECKED_CAST", "DEPRECATION") displayVideos(
                intent.getSerializableExtra("videos") as List<VideoEntity>, intent.getIntExtra("select", 0)
            )
        }
    }

    private fun displayVideos(videos: List<VideoEntity>, select: Int) {
        // The LiveData emits again when the screen comes back; the pages already shown stay.
        if (binding.viewPager.adapter != null) return
        val viewHolderPlayer = ViewHolderPlayer(this, videos) { item ->
            // A page bound again replaces the player it had at that position.
            exoPlayerItems.filter { it.position == item.position }.forEach { it.exoPlayer.release() }
            exoPlayerItems.removeAll { it.position == item.position }
            exoPlayerItems.add(item)
        }
        viewHolderPlayer.onClickBtnLike { videoId, name, cate ->
            analyticsManager.logLikeEvent(videoId.toString(), name, cate)
            // The like is logged with the id as a string before the view model updates the row.
            viewModel.updateIsLiked(videoId)
        }
        viewHolderPlayer.onClickBtnAction { ctx, url, category, shareType, isFileExist ->
            if (Constants.IS_GRANT_PERMISSION) {
                next(ctx, url, category, shareType, isFileExist)
            } else {
                checkAndRequestPermissions()
            }
        }
        binding.viewPager.adapter = viewHolderPlayer
        binding.viewPager.setCurrentItem(select, false)
    }

    // The selected page's player plays; every other one pauses.
    private fun playOnly(position: Int) {
        for (item in exoPlayerItems) {
            if (item.position == position) item.exoPlayer.play() else item.exoPlayer.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the current page resumes; the others stay paused from onPause.
        playOnly(binding.viewPager.currentItem)
    }

    override fun onPause() {
        super.onPause()
        exoPlayerItems.forEach { it.exoPlayer.pause() }
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayerItems.forEach { it.exoPlayer.release() }
        exoPlayerItems.clear()
    }

    private fun checkAndRequestPermissions() {
        // API 33 and up asks for notifications and video media; older versions ask for external
        // storage read and write.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf("android.permission.POST_NOTIFICATIONS", "android.permission.READ_MEDIA_VIDEO")
        } else {
            listOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        }
        Dexter.withContext(this).withPermissions(permissions)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // The flag is true only when every requested permission is granted, and it is
                    // persisted under "grantPermission" for later starts.
                    Constants.IS_GRANT_PERMISSION = report.areAllPermissionsGranted()
                    preferencesManager.saveBoolean("grantPermission", Constants.IS_GRANT_PERMISSION)
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>?, token: PermissionToken?
                ) {
                    // Continuing at once asks again without showing any rationale first.
                    token?.continuePermissionRequest()
                }
            }).onSameThread().check()
    }

    // isFileExist: the video is stored, so the button shares it (1 any app, 2 WhatsApp,
    // 3 Facebook); otherwise the video is downloaded first.
    private fun next(context: Context, url: String, category: String, shareType: Int, isFileExist: Boolean) {
        if (isFileExist) {
            // The stored name is the category, an underscore and the URL's last segment: category
            // Funny with url videos/clip.mp4 gives Funny_clip.mp4 in VIDEO_DIRECTORY.
            val file = File(StorageUtil.VIDEO_DIRECTORY.absolutePath, category + '_' + url.substringAfterLast("/"))
            when (shareType) {
                1 -> StorageUtil.shareVideo(context, file)
                2 -> StorageUtil.shareVideotoWhatsApp(context, file)
                3 -> StorageUtil.shareVideotoFaceBook(context, file)
            }
        } else {
            // A stored file with a shareType outside 1 to 3 shares nothing; a missing file goes to
            // downloadVideo together with its shareType.
            StorageUtil.downloadVideo(context, url, category, shareType)
        }
        // The action counter advances only when both network checks pass and ads are not removed.
        if (NetworkUtils.hasInternet(this) && NetworkUtils.isNetworkAvailable(this) && !StorageUtil.removeAds(this)) {
            adManager.incrementActionCount { adManager.showInterstitialAd() }
        }
    }
}
