/*
 * Searches stored videos by text, lists the matches, and lets the user play, like, share or
 * download a chosen video. onCreate inflates the layout and then wires the search field.
 * Suggestions come from the view model's video names, each submitted query goes to the view
 * model's search, and each emitted result rebuilds the list adapter. Share and download buttons
 * run only while the global permission flag is set; otherwise they start the permission request,
 * whose result is written both to preferences and to that flag. After a share or download, the ad
 * manager is asked to count an action when online and ads aren't removed.
 */
package com.jalrerix.video.mvvm.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalrerix.video.R
import com.jalrerix.video.application.AdManager
import com.jalrerix.video.application.GoogleAdManager
import com.jalrerix.video.common.util.Constants
import com.jalrerix.video.common.util.NetworkUtils
import com.jalrerix.video.common.util.StorageUtil
import com.jalrerix.video.common.widgets.DialogApp
import com.jalrerix.video.core.internal.entity.VideoEntity
import com.jalrerix.video.databinding.ActivitySearchBinding
import com.jalrerix.video.global.PreferencesManager
import com.jalrerix.video.mvvm.viewholder.ViewHolderVideoItem
import com.jalrerix.video.viewmodel.VideoViewModel
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Random
import java.util.regex.Pattern

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import AnalyticsManager

@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity() {

    /**
     * Set in onCreate; used for the search event and for like events from the list.
     */
    private lateinit var analyticsManager: AnalyticsManager
    lateinit var binding: ActivitySearchBinding
    private lateinit var crashlytics: FirebaseCrashlytics
    /**
     * Counts denied or failed permission requests for this activity instance only, since it is not
     * persisted; showPermissionRationale uses it to choose between re-asking and sending the user
     * to settings.
     */
    private var countRequestPermission = 0
    private lateinit var preferencesManager: PreferencesManager
    /**
     * Holds the suggestion adapter built in loadSuggestions so onQueryTextChange can filter it;
     * stays null until the first suggestion list arrives.
     */
    var adapters: ArrayAdapter<String>? = null
    private val viewModel: VideoViewModel by viewModels()
    /**
     * Created on first use, which is the first share or download in next.
     */
    private val adManager: AdManager by lazy { GoogleAdManager(this) }

    /**
     * Collects only the permissions not yet granted, so a fully granted device never sees a
     * prompt.
     */
    private fun checkAndRequestPermissions() {
        val permissionsToRequest = mutableListOf<String>()

        // API 33 and up asks for notification and video-media access; older versions ask for
        // external storage read and write instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsToRequest.add(android.Manifest.permission.POST_NOTIFICATIONS)
            }

            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.READ_MEDIA_VIDEO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsToRequest.add(android.Manifest.permission.READ_MEDIA_VIDEO)
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsToRequest.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsToRequest.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

        // The granted outcome is recorded in two places: the "grantPermission" preference and
        // Constants.IS_GRANT_PERMISSION, which the list's action buttons check before calling
        // next.
        if (permissionsToRequest.isNotEmpty()) {
            Dexter.withContext(this).withPermissions(permissionsToRequest)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (report.areAllPermissionsGranted()) {
                            preferencesManager.saveBoolean("grantPermission", true)
                            Constants.IS_GRANT_PERMISSION = true
                        } else {
                            Log.e("Dexter", "Error MultiplePermissionsListener: ${report.grantedPermissionResponses}")
                            showPermissionRationale()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>?, token: PermissionToken?
                    ) {
                        // Continues straight to the system prompt instead of showing an
                        // explanation first; any explanation comes only after a denial, through
                        // showPermissionRationale.
                        token?.continuePermissionRequest()
                    }
                }).withErrorListener { error ->
                    Log.e("Dexter", "Error requesting permissions: $error")
                    // A request error is treated like a denial, so it also clears the flag and
                    // advances the retry counter.
                    showPermissionRationale()
                }.onSameThread().check()
        } else {
            Constants.IS_GRANT_PERMISSION = true
            preferencesManager.saveBoolean("grantPermission", true)
        }
    }

    @SuppressLint("NotifyDataSetChanged", "RestrictedApi")
    private fun displayVideosData(videos: List<VideoEntity>) {

        val shuffledList = videos.toMutableList()
        Collections.shuffle(shuffledList)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        if (videos.isNotEmpty()) {
            binding.viewVideostatus.apply {
                setHasFixedSize(false)
                // A new adapter is built for every result emission, bound to the unshuffled videos
                // list, so list positions match the indices sent to the player.
                adapter = ViewHolderVideoItem(videos) { position ->
                    val videoList = ArrayList(videos)
                    val intent = Intent(this@SearchActivity, PlayerActivity::class.java).apply {
                        putExtra("videos", videoList)
                        putExtra("select", position)
                        // Type 3 is added only when the activity title equals this exact string,
                        // spaces included.
                        if (title == " الفيديوهات المفضلة   ") {
                            putExtra("type", 3)
                        }
                    }
                    startActivity(intent)

                }.apply {
                    onClickBtnLike { id, videoName, category ->
                        analyticsManager.logLikeEvent(id.toString(), videoName, category)
                        viewModel.updateIsLiked(id)
                    }
                    onClickBtnAction { context, url, category, type, isDownload ->
                        if (Constants.IS_GRANT_PERMISSION) {
                            // The action is never queued; after a permission prompt the user has
                            // to tap the button again.
                            next(context, url, category, type, isDownload)
                        } else {
                            checkAndRequestPermissions()
                        }
                    }
                }
            }
            binding.nodatatxt.visibility = View.GONE
            binding.nodata.visibility = View.GONE
            binding.viewVideostatus.visibility = View.VISIBLE

        } else {
            // An empty result swaps the list for the no-result image and text.
            binding.nodata.setImageResource(R.drawable.no_search_result)
            binding.nodatatxt.visibility = View.VISIBLE
            binding.nodata.visibility = View.VISIBLE
            binding.viewVideostatus.visibility = View.GONE
        }
    }

    private fun loadAndDisplayVideosData(query: String) {

        // Every submit logs a "search" analytics event with the raw query, even an empty one.
        val bundle = bundleOf("search_term" to query)
        analyticsManager.firebaseAnalytics.logEvent("search", bundle)

        // Observed against this activity's lifecycle; each emission goes through displayVideosData
        // and replaces the list contents.
        viewModel.searchVideos(query).observe(this) { videos ->
            displayVideosData(videos)
        }
    }

    private fun loadSuggestions() {

        viewModel.getVideosNames().observe(this, androidx.lifecycle.Observer { titleList ->
            // Each suggestion is the first word of a title without digits and the ".mp4" suffix
            val shortenedVideoNamesList = titleList.map { title ->
                val pattern = Pattern.compile("\\s+")
                val matcher = pattern.matcher(title)

                // Splits the title on whitespace runs by hand, keeping empty pieces, which are
                // dropped on the next step; a title with no whitespace stays one piece.
                val parts = if (!matcher.find()) {
                    listOf(title)
                } else {
                    val result = ArrayList<String>(10)
                    var lastStart = 0

                    do {
                        result.add(title.subSequence(lastStart, matcher.start()).toString())
                        lastStart = matcher.end()
                    } while (matcher.find())

                    result.add(title.subSequence(lastStart, title.length).toString())
                    result
                }

                val filteredParts = parts.filter { it.isNotBlank() }

                val randomWordCount = (0..2).random()
                val wordCount = min(randomWordCount, filteredParts.size)

                val shortenedTitle =
                    filteredParts.take(wordCount).joinToString(separator = " ").replace("  ", " ")

                // Only the first non-blank word becomes the suggestion. Example: "123abc.mp4 clip"
                // gives first word "123abc.mp4", and one replaceAll pass removes "123" and the
                // trailing ".mp4", leaving "abc". A title that is blank yields null and is removed
                // by filterNotNull; a first word made only of digits leaves an empty string, which
                // is kept.
                filteredParts.firstOrNull()?.let {
                    val pattern1 = Pattern.compile("\\d+|\\.mp4\$")
                    val matcher1 = pattern1.matcher(it)
                    matcher1.replaceAll("").trim()
                }
            }.filterNotNull()

            // Takes the first 4 to 12 suggestions, a count picked at random on each emission, and
            // then shuffles them using a time-based seed.
            val randomLimit = (4..12).random()
            val limitedSuggestions = shortenedVideoNamesList.take(randomLimit)

            Collections.shuffle(limitedSuggestions, Random(System.currentTimeMillis()))

            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    val textView =
                        binding.searchView.findViewById<AppCompatAutoCompleteTextView>(R.id.search_src_text)
                    // The inner text field is looked up by the SearchView's internal id; if it
                    // isn't found, no suggestions are attached.
                    if (textView != null) {
                        // A threshold of 0 lets the dropdown open before any character is typed.
                        textView.threshold = 0

                        adapters = ArrayAdapter(
                            applicationContext, R.layout.search_trend_item, limitedSuggestions
                        )
                        textView.setAdapter(adapters)
                    }
                }
            }
        })
    }

    private fun next(
        context: Context, url: String, category: String, shareType: Int, isDownload: Boolean
    ) {

        // The file name is the category joined to the last path segment of the URL, or to the
        // whole URL when it has no "/". Example: category "fun" and URL "a/b/v.mp4" give
        // "fun_v.mp4", looked up in the video directory for sharing.
        val fileName = "${category}_${url.substringAfterLast("/", url)}"

        if (isDownload) {
            // Share types 1, 2 and 3 choose the generic, WhatsApp or Facebook share of the already
            // downloaded file; any other value shares nothing.
            when (shareType) {
                1 -> StorageUtil.shareVideo(
                    context, File(StorageUtil.VIDEO_DIRECTORY.absolutePath, fileName))

                2 -> StorageUtil.shareVideotoWhatsApp(
                    context, File(StorageUtil.VIDEO_DIRECTORY.absolutePath, fileName))

                3 -> StorageUtil.shareVideotoFaceBook(
                    context, File(StorageUtil.VIDEO_DIRECTORY.absolutePath, fileName))
            }
        } else {
            when {
                // A download starts only when available internal memory reports at least 10;
                // otherwise a short toast is shown.
                StorageUtil.availableInternalMemory >= 10 -> StorageUtil.downloadVideo(
                    context, url, category, shareType
                )

                else -> Toast.makeText(
                    applicationContext, "لا يوجد مساحة كافية للتخزين.", Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Runs after both sharing and downloading, but only when both network checks pass and ads
        // are not removed; the lambda passed to incrementActionCount is what shows the
        // interstitial.
        if (NetworkUtils.hasInternet(this) && NetworkUtils.isNetworkAvailable(this)) {
            if (!StorageUtil.removeAds(this)) {
                adManager.incrementActionCount {
                    adManager.showInterstitialAd()
                }
            }
        }
    }

    private fun setupAutoCompleteTextView() {
        val textView = binding.searchView.findViewById<AppCompatAutoCompleteTextView>(R.id.search_src_text)

        // Applied at setup so the dropdown can open on an empty field even before loadSuggestions
        // sets it again.
        textView.threshold = 0

        textView.setOnItemClickListener { parent, _, position, _ ->
            val selectedItem = parent.getItemAtPosition(position) as String
            // Passing true submits the chosen suggestion, so picking one runs onQueryTextSubmit
            // and the search right away.
            binding.searchView.setQuery(selectedItem, true)
        }
    }

    private fun setupSearchView() {

        binding.searchView.apply {
            requestFocus()
            isFocusableInTouchMode = true
            // Opens the search field expanded, with focus, instead of as an icon.
            isIconified = false

            // Only a failure while registering the observer is caught here; the work inside the
            // observer runs later, outside this try.
            try {
                loadSuggestions()
            } catch (e: Exception) {
                crashlytics.log("SearchActivity On Fun loadSuggestions!")
                crashlytics.recordException(e)
            }

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning true marks the submit as handled by this listener.
                override fun onQueryTextSubmit(query: String?) = true.also {
                    query?.let {
                        try {
                            loadAndDisplayVideosData(it)
                        } catch (e: Exception) {
                            crashlytics.log("SearchActivity On Fun loadAndDisplayVideosData!")
                            crashlytics.recordException(e)
                        }
                        // Checked after the search starts, so an empty query shows the default
                        // search image in place of the no-result image.
                        if (it.isEmpty()) {
                            binding.nodata.setImageResource(R.drawable.search_bg)
                        }
                    }
                }

                override fun onQueryTextChange(newText: String?) = true.also {
                    // Narrows the suggestion dropdown as the user types; does nothing until the
                    // suggestion adapter exists.
                    adapters?.filter?.filter(newText)
                    if (newText.isNullOrEmpty()) {
                        binding.nodata.setImageResource(R.drawable.search_bg)
                    }
                }
            })
        }

        setupAutoCompleteTextView()
    }

    private fun setupUI() {
        val mainView = findViewById<View>(R.id.main)

        // Pads the root view by the system bar insets so content stays clear of the status and
        // navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(mainView) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    @SuppressLint("InflateParams")
    private fun showPermissionRationale() {
        preferencesManager.saveBoolean("grantPermission", false)
        Constants.IS_GRANT_PERMISSION = false
        // The first denial, with the counter at 1, shows a dialog whose OK button asks again; the
        // second and later denials go to the settings instructions.
        countRequestPermission++
        if (countRequestPermission < 2) {
            DialogApp.setTitle("طلب الموافقة على الصلاحيات").setMessage(
                    "هذا التطبيق بحاجة إلى الوصول إلى التخزين الخارجي وإرسال إشعارات للعمل بشكل صحيح."
                ).setImage(R.drawable.ic_info).setOkButton("موافق") { dialog, _ ->
                    checkAndRequestPermissions()
                }.setCanselButton("إلغاء") { dialog, _ ->
                }.showCustomDialog(
                    this, layoutInflater.inflate(R.layout.coustom_dialog, null)
                ).show()

        } else {
            showPermissionsEnableInstructions()
        }
    }

    @SuppressLint("InflateParams")
    private fun showPermissionsEnableInstructions() {
        DialogApp.setTitle("الأذونات مطلوبة").setMessage(
                "لتنفيذ هذه الميزة، يجب عليك تمكين الأذونات التالية في إعدادات التطبيق:"
            ).setImage(R.drawable.ic_info).setOkButton("فتح الإعدادات") { dialog, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // Points the settings screen at this app's own package details page, where the
                    // user can grant permissions by hand.
                    data = Uri.fromParts("package", packageName, null)
                }
                startActivity(intent)
            }.setCanselButton("إلغاء") { dialog, _ ->
                dialog.dismiss()
            }.showCustomDialog(this, layoutInflater.inflate(R.layout.coustom_dialog, null))
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view must be set before setupUI, because setupUI looks up R.id.main in it.
        binding = ActivitySearchBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        preferencesManager = PreferencesManager(applicationContext)
        analyticsManager = AnalyticsManager.getInstance()
        // Crashlytics and the other managers are set up before setupSearchView, whose catch blocks
        // and listeners use them.
        crashlytics = FirebaseCrashlytics.getInstance()
        setupUI()
        setupSearchView()
    }
}
