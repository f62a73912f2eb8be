/*
 * Shows the videos for the category named in the launching intent and handles what the user does
 * with them: opening the player, liking, sharing or downloading, pulling to refresh, and watching
 * a reward ad to turn ads off. initialize picks one of the view model's LiveData sources from the
 * "name" extra, and each emission passes through observeVideos to displayVideosData, which
 * rebuilds the toolbar, the adapter and its click handlers. Share and download taps reach next
 * only once Constants.IS_GRANT_PERMISSION is set; otherwise checkAndRequestPermissions asks for
 * the permissions, and showPermissionRationale asks again once before sending the user to the app
 * settings. The ad-free flow runs removeAds, removeAdsAfterReward, loadRewardedInterstitianlAds
 * and showrewardedInterstitialAd in that order, and these steps share mRewardedInterstitialAd and
 * dialogLoading.
 */
package com.jalrerix.video.mvvm.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalrerix.video.R
import com.jalrerix.video.application.AdManager
import com.jalrerix.video.application.GoogleAdManager
import com.jalrerix.video.common.util.Constants
import com.jalrerix.video.common.util.NetworkUtils
import com.jalrerix.video.common.util.StorageUtil
import com.jalrerix.video.common.widgets.DialogApp
import com.jalrerix.video.core.internal.entity.VideoEntity
import com.jalrerix.video.databinding.ActivityVideoTypeBinding
import com.jalrerix.video.global.PreferencesManager
import com.jalrerix.video.mvvm.viewholder.ViewHolderVideoItem
import com.jalrerix.video.viewmodel.VideoViewModel
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import AnalyticsManager
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Random

class VideosActivity : Hilt_VideosActivity() {
    private val viewModel: VideoViewModel by viewModels()
    /**
     * Built lazily on first use, and only next uses it, so no ad manager is created until a share
     * or download has run.
     */
    private val adManager: AdManager by lazy {
        GoogleAdManager(this)
    }
    /**
     * Set in onCreate and cleared in onDestroy; the non-null assertions in displayVideosData
     * assume they run between those two calls.
     */
    private var binding: ActivityVideoTypeBinding? = null
    private lateinit var analyticsManager: AnalyticsManager
    private lateinit var crashlytics: FirebaseCrashlytics
    /**
     * Comes from the "name" extra: "1", "2" and "3" select favourite, new and all videos, and any
     * other value is passed to the view model as a category name and shown in the subtitle.
     */
    private var categoryname: String? = null
    private lateinit var preferencesManager: PreferencesManager
    private var viewHolderVideoItem: ViewHolderVideoItem? = null
    /**
     * True when the list is scrolled to its top or is empty; it enables the swipe container and
     * lets reinitializeOnRefresh proceed.
     */
    private var isCardVisible = false
    private var dialogLoading: Dialog? = null
    private var fadeOutAnimation: Animation? = null
    private var fadeInAnimation: Animation? = null
    /**
     * Counts denials that reached showPermissionRationale. The first denial gets one more request,
     * and later ones get the settings instructions.
     */
    private var countRequestPermission = 0
    /**
     * Holds the loaded ad between the load callback and showing it. It is set back to null when
     * loading fails, when the ad is dismissed, or when it fails to show.
     */
    private var mRewardedInterstitialAd: RewardedInterstitialAd? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoTypeBinding.inflate(layoutInflater)
        preferencesManager = PreferencesManager(applicationContext)
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out)
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        setContentView(binding!!.root)
        analyticsManager = AnalyticsManager.getInstance()
        crashlytics = FirebaseCrashlytics.getInstance()
        // A failure in initialize is logged to Crashlytics and not rethrown, so the activity stays
        // open with only the inflated layout.
        try {
            initialize()
        } catch (e: Exception) {
            crashlytics.log("VideosActivity On Fun initialize!")
            crashlytics.recordException(e)
        }
    }

    override fun onDestroy() {
        // Cleared before super so that nothing keeps the view tree after the activity is
        // destroyed.
        binding = null
        super.onDestroy()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Sends the toolbar's up arrow through the back dispatcher, so it acts the same as the
        // back button.
        if (id == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * isReferesh is true only when called from reinitializeOnRefresh and is passed on to
     * displayVideosData, where it triggers a shuffle. The observers use this activity as owner, so
     * they stop with its lifecycle. A missing "name" extra registers nothing, and the list stays
     * empty.
     */
    fun initialize(isReferesh: Boolean = false) {
        Constants.initConstantApp(applicationContext)
        categoryname = intent?.getStringExtra("name")
        if (categoryname != null) {
            when (categoryname) {
                "1" -> viewModel.getVideosFav.observe(
                    this
                ) { data -> observeVideos(data, isReferesh) }

                "2" -> viewModel.getVideosNew.observe(
                    this
                ) { data -> observeVideos(data, isReferesh) }

                "3" -> viewModel.getVideos.observe(
                    this
                ) { data -> observeVideos(data, isReferesh) }

                else -> viewModel.getVideosByCategory(
                    categoryname!!
                ).observe(
                    this
                ) { data ->
                    observeVideos(
                        data,
                        isReferesh
                    )
                }
            }
        }
    }

    /**
     * Runs in lifecycleScope, so a display still pending when the activity is destroyed is
     * cancelled; the work is switched back to Main because displayVideosData touches views. data
     * must not be null, because the assertion throws on null.
     */
    private fun observeVideos(data: List<VideoEntity>?, isReferesh: Boolean) {
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                displayVideosData(data!!, isReferesh)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged", "RestrictedApi")
    internal fun displayVideosData(videos: List<VideoEntity>, isReinitialize: Boolean) {
        // The shuffle works in place on the list that was emitted and is seeded from the clock, so
        // each refresh gives a different order; five videos have 120 possible orders.
        if (isReinitialize) Collections.shuffle(videos, Random(System.currentTimeMillis()))
        binding!!.apply {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            // For example, categoryname "sports" gives the fixed prefix followed by "sports" and a
            // space.
            toolbar.subtitle = when (categoryname) {
                "1" -> " الفيديوهات المفضلة   "
                "2" -> " الفيديوهات الجديدة "
                "3" -> "كل الفيديوهات "
                else -> " فيديوهات " + categoryname + " "
            }

            // Logged on every emission, including refreshes, with the category key and the
            // subtitle that was just set.
            analyticsManager.logSelectContent(categoryname.toString(), toolbar.subtitle.toString())

            if (videos.isNotEmpty()) {
                container.isRefreshing = false
                viewVideostatus.setHasFixedSize(false)

                // A new adapter is built on each emission. A tap copies the whole list and sends
                // it to PlayerActivity together with the tapped position.
                viewHolderVideoItem = ViewHolderVideoItem(videos) { position ->
                    val list = ArrayList<VideoEntity>()
                    list.addAll(videos)
                    val intent = Intent(this@VideosActivity, PlayerActivity::class.java)
                    intent.putExtra("videos", list)
                    intent.putExtra("select", position)
                    // Favourites are recognised by comparing the subtitle with the text set for
                    // category "1", so "type" 3 is sent only for that category.
                    if (toolbar.subtitle == " الفيديوهات المفضلة   ") {
                        intent.putExtra("type", 3)
                    }
                    startActivity(intent)
                }
                viewVideostatus.adapter = viewHolderVideoItem
                // Logs the like with the video's id, name and category, then passes the id to
                // viewModel.updateIsLiked.
                viewHolderVideoItem!!.onClickBtnLike { videoId, name, cate ->
                    analyticsManager.logLikeEvent(videoId.toString(), name, cate)
                    viewModel.updateIsLiked(videoId)
                }
                // When the permission flag is not set, the tap only starts the permission request.
                // The action is not repeated after permission is granted, so the user has to tap
                // again.
                viewHolderVideoItem!!.onClickBtnAction { ctx, url, category, typeShare, isShare ->
                    if (Constants.IS_GRANT_PERMISSION) {
                        next(ctx, url, category, typeShare, isShare)
                    } else {
                        checkAndRequestPermissions()
                    }
                }
                nodata.visibility = View.GONE
                container.setOnRefreshListener { reinitializeOnRefresh() }
                // Each display adds its listener in place of the last one.
                viewVideostatus.clearOnScrollListeners()
                viewVideostatus.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // canScrollVertically(-1) is false only at the top, so after scrolling
                        // down even one pixel the container is disabled and a pull cannot trigger
                        // a refresh.
                        isCardVisible = !recyclerView.canScrollVertically(-1)
                        container.isEnabled = isCardVisible
                    }
                }
                )
                viewVideostatus.visibility = View.VISIBLE
            } else {
                // An empty list is at its top, so the pull that the message asks for is on.
                isCardVisible = true
                container.isEnabled = isCardVisible
                container.isRefreshing = false
                container.setOnRefreshListener { reinitializeOnRefresh() }
                // Category "1" gets the message that explains how to add favourites; every other
                // category gets the connection-and-pull message.
                if (categoryname == "1") nodata.text =
                    "لا يوجد لديك فيديوهات مفضلة بعد. لاضافة فيديوهات الى المفضلة قم بالنقر على ايقونة القلب في قائمة الفيديوهات او عند مشاهدتك للفيديوهات "
                else nodata.text =
                    "لا يوجد فيديوهات لعرضها حالياً قم بالتأكد من اتصالك بالأنترنت وسحب الشاشة للأسفل لتحديث البيانات"
                viewVideostatus.visibility = View.GONE
            }

            // Wired on both the empty and the filled branch, so the remove-ads button works even
            // when there are no videos.
            BtnRemoveAds.setOnClickListener {
                removeAds()
            }
        }
    }

    /**
     * A true result from StorageUtil.removeAds means a reward is still running, so the dialog
     * shows the time left in the 24-hour window that started at Constants.LAST_AD_TIME. The value
     * is clamped at zero. For example, an ad watched 20 h 30 min ago leaves 12,600,000 ms, shown
     * as 3 hours and 30 minutes.
     */
    fun removeAds() {
        if (StorageUtil.removeAds(this)) {

            val differenceInMillis = Math.max(
                86400000L - (System.currentTimeMillis() - Constants.LAST_AD_TIME), 0L
            )
            // Integer division drops the remainder: hours takes the whole hours, and minutes takes
            // the whole minutes left after those hours.
            val hours = differenceInMillis / (60 * 60 * 1000)
            val minutes = (differenceInMillis % (60 * 60 * 1000)) / (60 * 1000)

            val actionCanselRemoveAds = DialogApp.setTitle(
                "الغاء الاعلانات"
            ).setMessage(
                " مكافأتك السابقة لازالت سارية! الوقت المتبقي لك هو: " + hours + " ساعة و" + minutes + " دقيقة استمتع بتطبيق خالٍ من الإعلانات"
            ).setImage(
                R.drawable.icon_startrate
            ).setOkButton(
                "تجديد المكافأة"
            ) { _, _ -> removeAdsAfterReward() }
                .setCanselButton("الغاء") { dialog, _ -> dialog.dismiss() }

            val customView = layoutInflater.inflate(R.layout.coustom_dialog, null)
            actionCanselRemoveAds.showCustomDialog(this, customView)
        } else {
            // No reward is running, so this dialog offers the first reward, and its OK button
            // starts the same load path as renewing.
            val actionRemoveAds = DialogApp.setTitle(
                "الغاء الاعلانات"
            ).setMessage(
                "مجاناً تمتع بالتطبيق بدون اعلانات لمدة 24 ساعة عبر مشاهدة فيديو اعلاني واحد لمدة 30 ثانية . اضغظ على زر الغاء الاعلانات"
            ).setImage(
                R.drawable.icon_startrate
            ).setOkButton("الـغاء الإعلانــات") { _, _ -> removeAdsAfterReward() }
                .setCanselButton(
                    "الـغاء العملية",
                    false
                ) { dialog, _ -> dialog.dismiss() }
            val customView = layoutInflater.inflate(R.layout.coustom_dialog, null)
            actionRemoveAds.showCustomDialog(this, customView)
        }
    }

    /**
     * Connectivity is checked before loading. If there is no connection, a retry dialog sends the
     * user back through removeAds, which shows the matching dialog again.
     */
    private fun removeAdsAfterReward() {
        if (NetworkUtils.hasInternet(this)) loadRewardedInterstitianlAds()
        else {

            val actionCanselRemoveAds = DialogApp.setTitle(
                "الغاء الاعلانات"
            ).setMessage(
                " عذراً ! قم بالتأكد من اتصالك بالانترنت واحاول مجدداً  "
            ).setImage(
                R.drawable.icon_startrate
            ).setOkButton(
                "أعد المحاولة"
            ) { _, _ -> removeAds() }
                .setCanselButton("الغاء") { dialog, _ -> dialog.dismiss() }
            val customView = layoutInflater.inflate(R.layout.coustom_dialog, null)
            actionCanselRemoveAds.showCustomDialog(this, customView)
        }
    }

    @SuppressLint("MissingInflatedId")
    fun loadRewardedInterstitianlAds() {
        // The loading dialog cannot be cancelled, so it stays until one of the load callbacks
        // below reaches showrewardedInterstitialAd, which hides it.
        showLoading("الرجى الانتظار جاري تحميل الاعلان")
        RewardedInterstitialAd.load(
            applicationContext, "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID",
            AdRequest.Builder().build(), object : RewardedInterstitialAdLoadCallback() {
                // The failure path also calls showrewardedInterstitialAd, so the loading dialog is
                // closed and the null ad leads to the "no ads available" toast.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("", loadAdError.toString())
                    mRewardedInterstitialAd = null
                    showrewardedInterstitialAd()
                }

                override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
                    mRewardedInterstitialAd = rewardedInterstitialAd
                    showrewardedInterstitialAd()
                }
            })


    }

    /**
     * Hides the loading dialog first on every path, then either shows the ad or tells the user
     * that none is available.
     */
    private fun showrewardedInterstitialAd() {
        hideLoading()

        if (mRewardedInterstitialAd != null) {
            Log.d("", "showrewardedInterstitialAd : Ad was loaded")
            // The callback is attached before show so that dismissal and show failures clear the
            // stored ad and failures reach Crashlytics.
            mRewardedInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d("", "onAdDismissedFullScreenContent : ")
                    mRewardedInterstitialAd = null
                }

                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    Log.d("", "onAdFailedToShowFullScreenContent : " + p0.message)
                    mRewardedInterstitialAd = null
                    crashlytics.log("MainActivity showrewardedInterstitialAd onAdFailedToShowFullScreenContent !")
                    crashlytics.recordException(Exception(p0.message))

                }

                override fun onAdShowedFullScreenContent() {
                    Log.d("", "onAdShowedFullScreenContent : ")
                }


                override fun onAdImpression() {
                    Log.d("", "onAdImpression : ")
                }

                override fun onAdClicked() {
                    analyticsManager.logAdClick()
                    Log.d("", "onAdClicked : ")
                }
            }
            // The reward listener stores the time in two places: Constants.LAST_AD_TIME, which
            // removeAds reads for its countdown, and the "lastAdTime" preference, which keeps it
            // after the app is restarted.
            mRewardedInterstitialAd!!.show(this) {
                Constants.LAST_AD_TIME = System.currentTimeMillis()
                preferencesManager.saveLong("lastAdTime", System.currentTimeMillis())
            }
        } else {
            Log.d("", "Ads was Not Loaded : ")
            Toast.makeText(
                this,
                "عذراً لا يتوفر اي اعلانات في الوقت الحالي اعد المحاولة في وقت لاحق",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Collects only the permissions that are still missing: on API 33 and above, notifications and
     * video media; below that, read and write external storage.
     */
    private fun checkAndRequestPermissions() {
        val permissions: MutableList<String> = ArrayList()

        // Android 13 and above: notification and video media permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS)
            }
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.READ_MEDIA_VIDEO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
            }
        } else { // Check for storage permissions
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
        // Request permissions if not all are granted
        if (permissions.isNotEmpty()) {
            // Dexter asks for all missing permissions in one request. onSameThread delivers the
            // listener callbacks on the calling thread.
            Dexter.withContext(this).withPermissions(permissions)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        // Handle permission results
                        if (report.areAllPermissionsGranted()) {
                            // All permissions granted
                            preferencesManager.saveBoolean("grantPermission", true)
                            Constants.IS_GRANT_PERMISSION = true
                        } else { // Permissions denied, show rationale
                            // Denying any single permission counts as a denial, so a partial grant
                            // leaves the flag false and leads to the rationale.
                            Log.e("Dexter", "Error MultiplePermissionsListener: " + report.grantedPermissionResponses)
                            showPermissionRationale()
                        }
                    }

                    // Continuing the token lets the system dialog appear without a separate
                    // explanation at this point.
                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>?, token: PermissionToken?
                    ) {
                        // Continue the request
                        token?.continuePermissionRequest()
                    }
                }).withErrorListener { error: DexterError ->
                    // Handle errors
                    Log.e("Dexter", "Error requesting permissions: $error")
                    // Request errors are treated like a denial and go through the same rationale
                    // and counter.
                    showPermissionRationale()
                }.onSameThread().check()
        } else { // All permissions are already granted
            // When nothing is missing, the in-memory flag and the stored preference are both set
            // without showing any dialog.
            Constants.IS_GRANT_PERMISSION = true
            preferencesManager.saveBoolean("grantPermission", true)
        }
    }


    /**
     * Resets the flag and preference to false, then increments the counter. A count of 1 shows a
     * dialog that retries checkAndRequestPermissions; a count of 2 or more shows the settings
     * instructions. The counter is not reset in this class.
     */
    @SuppressLint("InflateParams")
    private fun showPermissionRationale() {
        // show information to the user about why permission is needed to run the application.
        preferencesManager.saveBoolean("grantPermission", false)
        Constants.IS_GRANT_PERMISSION = false
        countRequestPermission++
        if (countRequestPermission < 2) {
            // Show a dialog explaining why the permission is needed
            // and request permission again
            DialogApp.setTitle(
                "طلب الموافقة على الصلاحيات"
            ).setMessage(
                "هذا التطبيق بحاجة إلى الوصول إلى التخزين الخارجي وإرسال إشعارات للعمل بشكل صحيح."
            ).setImage(
                R.drawable.ic_info
            ).setOkButton(
                "موافق"
            ) { _, _ -> checkAndRequestPermissions() }
                .setCanselButton("إلغاء") { _, _ -> }.showCustomDialog(
                    this, layoutInflater.inflate(
                        R.layout.coustom_dialog, null
                    )
                ).show()


        } else {
            showPermissionsEnableInstructions()
        }
    }

    @SuppressLint("InflateParams")
    private fun showPermissionsEnableInstructions() {
        // Opens this package's system settings page. Nothing rechecks the permissions on return;
        // the flag is updated the next time a share or download calls checkAndRequestPermissions.
        DialogApp.setTitle(
            "الأذونات مطلوبة"
        ).setMessage(
            "لتنفيذ هذه الميزة، يجب عليك تمكين الأذونات التالية في إعدادات التطبيق:"
        ).setImage(
            R.drawable.ic_info
        ).setOkButton(
            "فتح الإعدادات"
        ) { _, _ ->
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            )
            intent.setData(
                Uri.fromParts(
                    "package", this.packageName, null
                )
            )
            this@VideosActivity.startActivity(intent)
        }.setCanselButton(
            "إلغاء"
        ) { dialog, _ -> dialog.dismiss() }.showCustomDialog(
            this, layoutInflater.inflate(
                R.layout.coustom_dialog, null
            )
        ).show()
    }

    /**
     * Creates a new Dialog on each call and overwrites the earlier reference, so hideLoading only
     * closes the latest one.
     */
    private fun showLoading(content: String) {
        dialogLoading = Dialog(this)
        dialogLoading!!.setContentView(R.layout.dialog_progress_loading)
        dialogLoading!!.setCancelable(false)
        val textView = dialogLoading!!.findViewById<TextView>(R.id.progresstxt)
        textView?.text = content
        dialogLoading!!.show()
    }

    private fun hideLoading() {
        // Does nothing if showLoading has never run.
        dialogLoading?.dismiss()
    }


    /**
     * shareStatus chooses between sharing a file already stored and downloading the link. After
     * either one, an action is counted toward an interstitial ad.
     */
    private fun next(context: Context, link: String, category: String, typeShare: Int, shareStatus: Boolean) {
        // Local file name: "<category>_<last path segment of the link>"
        val fileName = category + '_' + link.substringAfterLast("/")
        // shareStatus selects share versus download. Shares expect the file fileName in
        // VIDEO_DIRECTORY; for category "funny" and a link ending in "/a.mp4" that is "funny_a.mp4".
        if (shareStatus) {
            // Per the method names, 1 is a general share, 2 is WhatsApp and 3 is Facebook; any
            // other value shares nothing.
            when (typeShare) {
                1 -> StorageUtil.shareVideo(context, File(StorageUtil.VIDEO_DIRECTORY.absolutePath, fileName))
                2 -> StorageUtil.shareVideotoWhatsApp(context, File(StorageUtil.VIDEO_DIRECTORY.absolutePath, fileName))
                3 -> StorageUtil.shareVideotoFaceBook(context, File(StorageUtil.VIDEO_DIRECTORY.absolutePath, fileName))
            }
        } else {
            // The download starts only when StorageUtil.availableInternalMemory is at least 10;
            // below that, a "not enough storage" toast is shown and nothing is saved.
            if (StorageUtil.availableInternalMemory >= 10) StorageUtil.downloadVideo(context, link, category, typeShare)
            else Toast.makeText(applicationContext, "لا يوجد مساحة كافية للتخزين.", Toast.LENGTH_SHORT)
                .show()
        }

        // Counts an action only when the device is online and no ad-free reward is running.
        // adManager decides when the callback runs and shows the interstitial.
        if (NetworkUtils.hasInternet(this) && NetworkUtils.isNetworkAvailable(this) && !StorageUtil.removeAds(this)) {
            adManager.incrementActionCount {
                adManager.showInterstitialAd()
            }
        }
    }

    /**
     * Ignored unless the list is at its top. Each accepted refresh runs initialize(true), which
     * registers another observer whose emissions shuffle the list.
     */
    private fun reinitializeOnRefresh() {
        if (isCardVisible) {
            try {
                initialize(true)
            } catch (e: Exception) {
                crashlytics.log("VideosActivity On Fun initialize!")
                crashlytics.recordException(e)
            }
        }
    }
}
