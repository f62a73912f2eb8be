/*
 * Runs the home screen: a drawer and toolbar around a row of section cards and a category list,
 * with a first-run tour, a dark-mode switch, cache clearing and a rewarded ad that grants an
 * ad-free period. onCreate builds the views and listeners and then calls initApp, which observes
 * categories from categoryViewModel and binds them through viewHolderCategory; the first emission
 * hides the loading dialog, spinner and shimmer. A pull to refresh goes through
 * initAfterLayoutRefresh, which calls refreshData and then initApp again. Card, search and
 * goScreen navigation first passes the adManager counter unless StorageUtil.removeAds returns
 * true. That reward runs removeAds, removeAdsFromDialog, loadRewardedInterstitianlAds,
 * showrewardedInterstitialAd and saveLastAdTime in that order.
 */
package com.jalrerix.video.mvvm.ui

import AnalyticsManager
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.HorizontalScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.android.material.navigation.NavigationView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalrerix.video.R
import com.jalrerix.video.application.AdManager
import com.jalrerix.video.application.AppUpdateHandler
import com.jalrerix.video.application.GoogleAdManager
import com.jalrerix.video.application.RemoteConfig
import com.jalrerix.video.common.util.Constants
import com.jalrerix.video.common.util.NetworkUtils
import com.jalrerix.video.common.util.StorageUtil
import com.jalrerix.video.common.widgets.DialogApp
import com.jalrerix.video.common.widgets.IntentDialog
import com.jalrerix.video.databinding.ActivityMainBinding
import com.jalrerix.video.databinding.AppBarMainBinding
import com.jalrerix.video.global.PreferencesManager
import com.jalrerix.video.mvvm.viewholder.ViewHolderCategory
import com.jalrerix.video.viewmodel.CategoryViewModel
import com.jalrerix.video.viewmodel.VideoViewModel
import kotlinx.coroutines.launch
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener
import kotlin.math.max

class MainActivity : Hilt_MainActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * Source of the category list that initApp observes and that refreshData reloads; internal, so
     * other code in the module can reach it too.
     */
    internal val categoryViewModel: CategoryViewModel by viewModels()
    private val videoViewModel: VideoViewModel by viewModels()
    /**
     * Built on first use and then reused, so every later category emission rebinds viewCategory
     * through the same instance.
     */
    internal val viewHolderCategory by lazy { ViewHolderCategory() }
    /**
     * Lazy, so the GoogleAdManager is only built the first time a navigation path reaches the
     * counter or an interstitial, not during onCreate.
     */
    private val adManager: AdManager by lazy { GoogleAdManager(this) } // Initialize AdManager
    /**
     * Inflated in onCreate and set to null in onDestroy; every read below uses !!, so each of them
     * must run between those two points.
     */
    internal var binding: ActivityMainBinding? = null
    /**
     * Holds only the newest dialog made by showLoading; hideLoading and onDestroy dismiss this one
     * alone.
     */
    private var dialogLoading: Dialog? = null
    /**
     * Set by the load callback and cleared once the ad is dismissed or fails to show, so
     * showrewardedInterstitialAd does not reuse an ad that has already been shown.
     */
    private var mRewardedInterstitialAd: RewardedInterstitialAd? = null
    private lateinit var preferencesManager: PreferencesManager
    private lateinit var drawerSwitch: SwitchMaterial
    private lateinit var menuItem: MenuItem
    private lateinit var menuItemv: MenuItem
    private lateinit var drawer: DrawerLayout
    private lateinit var appUpdateHandler: AppUpdateHandler
    private lateinit var crashlytics: FirebaseCrashlytics
    private lateinit var analyticsManager: AnalyticsManager
    /**
     * True for 2000 ms after a first back press; a second press inside that window finishes the
     * activity.
     */
    private var doubleBackToExitPressedOnce = false
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    // Holds the delayed starts that touch the views; onDestroy drops what is still pending.
    internal val handler = Handler(Looper.getMainLooper())

    /**
     * The steps run in this order: theme, binding, content view, analytics and update check,
     * section visibility, the refresh listener, the loading dialog, drawer and toolbar wiring, and
     * last of all initApp.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The stored dark flag is applied before super.onCreate, so the first inflation already
        // uses the night theme instead of switching after the views exist.
        if (PreferencesManager(this).getBoolean(Constants.KEY_DARK)) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        // Runs before any Constants field used below is read, such as IS_DARK, IS_FRIST_OPEN,
        // IS_RATELATER, COUNT_LOGIN and LAST_AD_TIME.
        Constants.initConstantApp(applicationContext)

        // Initialize AppUpdateHandler
        appUpdateHandler = AppUpdateHandler(this)
        // Built from the application context, so it does not hold this activity.
        preferencesManager = PreferencesManager(applicationContext)

        // The binding is inflated first, so its root can be the content view and its children can
        // be wired below.
        setContentView(binding!!.root)

        // Initialize Firebase Analytics and Crashlytics
        firebaseAnalytics = Firebase.analytics
        analyticsManager = AnalyticsManager.getInstance()
        crashlytics = FirebaseCrashlytics.getInstance()

        // Check for updates
        appUpdateHandler.checkForUpdates()

        // Initialize App Section
        val includeAppSection = binding!!.appBarMain
        // Each of the two cards is made visible only when its package check passes; the tour in
        // showCaseSearch and showCaseWhatsB uses the same checks to decide which cards to point
        // at.
        if (StorageUtil.isWhatsAppAvailable(applicationContext)) {
            includeAppSection.sectionWa.visibility = View.VISIBLE
        }
        if (StorageUtil.isWhatsAppBusinessAvailable(applicationContext)) {
            includeAppSection.sectionWb.visibility = View.VISIBLE
        }
        // The shimmer runs until the categories observer in initApp stops it and hides
        // loadingView.
        binding!!.appBarMain.loadingView.startShimmer()

        // Set up listeners
        binding!!.appBarMain.container.setOnRefreshListener { initAfterLayoutRefresh() }

        // Show loading dialog if needed
        if (NetworkUtils.isNetworkAvailable(applicationContext) && !isFinishing) {
            // Shown only when a network is available; it stays up until the categories observer
            // calls hideLoading.
            showLoading("يرجى الانتظار حتى يتم جلب البيانات")
        }

        // Set up toolbar
        setUpToolbar()

        // Initialize Navigation Drawer
        binding!!.apply {
            drawer = drawerLayout
            // Ties the toolbar's navigation icon to the drawer; syncState makes the icon match the
            // drawer's current open or closed state.
            val toggle = ActionBarDrawerToggle(
                this@MainActivity,
                drawerLayout,
                appBarMain.toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
            )
            root.addDrawerListener(toggle)
            toggle.syncState()
            navView.setNavigationItemSelectedListener(this@MainActivity)

            // Set up Toolbar
            setSupportActionBar(appBarMain.toolbar)
            // Gives the toolbar a fixed elevation so it shows a shadow above the content.
            appBarMain.toolbar.elevation = 25f
            // The version item's title is filled from the installed package's versionName.
            menuItemv = navView.menu.findItem(R.id.verstionapp).apply {
                title = getString(
                    R.string.version, packageManager.getPackageInfo(packageName, 0).versionName
                )
            }
            menuItem = navView.menu.findItem(R.id.app_bar_switch)
            // The switch lives in the action view of app_bar_switch; because of the !!, onCreate
            // throws here unless that item has an action view with a switch1 inside.
            drawerSwitch = menuItem.actionView?.findViewById<SwitchMaterial>(R.id.switch1)!!
            // Sets the starting state before the listener exists, so showing the current mode does
            // not run the theme change below.
            drawerSwitch.isChecked = Constants.IS_DARK
            // The night mode changes only when the requested state differs from Constants.IS_DARK,
            // so checking the mode already in use does not recreate the activity; the choice is
            // saved in either case.
            drawerSwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                if (isChecked) {
                    if (!Constants.IS_DARK) AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES
                    )
                } else {
                    if (Constants.IS_DARK) AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_NO
                    )
                }
                preferencesManager.saveBoolean("isdark", isChecked)
            }

            // Handle back press
            onBackPressedDispatcher.addCallback(this@MainActivity, object :
                OnBackPressedCallback(true) {
                // Back closes an open drawer first, and only otherwise counts toward the double
                // press that exits.
                override fun handleOnBackPressed() {
                    if (root.isDrawerOpen(GravityCompat.START)) {
                        root.closeDrawer(GravityCompat.START)
                    } else {
                        handleDoubleBackToExit()
                    }
                }
            })

            // Only three toolbar items are handled here; the listener returns true for every
            // click, which marks it as consumed.
            appBarMain.toolbar.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    // Flipping the drawer switch fires its change listener, so the toolbar button
                    // and the drawer change the theme through one path.
                    R.id.theme_mode -> drawerSwitch.isChecked = !Constants.IS_DARK
                    R.id.removead -> removeAds()
                    R.id.search -> {
                        // The ad counter is asked only while StorageUtil.removeAds is false;
                        // SearchActivity starts in both cases, right after the counter call.
                        if (!StorageUtil.removeAds(this@MainActivity)) {
                            adManager.incrementActionScreenCount {
                                showAdBeforeScreen()
                            }
                        }
                        startActivity(Intent(this@MainActivity, SearchActivity::class.java))
                    }
                }
                true
            }
        }

        // Initialize App
        try {
            // The low-memory dialog comes in addition to initApp, not instead of it, because
            // initApp runs next either way.
            if (!isFinishing && StorageUtil.availableInternalMemory < 10L) {
                showNoAvalibleMemory()
            }
            initApp()
        } catch (e: Exception) {
            // An exception from the memory check or from initApp goes to Crashlytics and onCreate
            // returns normally, leaving whatever was set up before the throw.
            crashlytics.log("MainActivity On Fun initApp!")
            crashlytics.recordException(e)
        }
    }

    /**
     * Each flag is set only while an action bar exists; when there is none the method does
     * nothing.
     */
    private fun setUpToolbar() {
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * Most entries close the drawer and then act. app_bar_switch only flips the switch, which
     * reuses the theme path. The method returns true for every id, so the item counts as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.app_bar_switch -> drawerSwitch.isChecked = !Constants.IS_DARK
            R.id.removecash -> {
                binding!!.drawerLayout.closeDrawers()
                // The drawer is closed first so the confirmation dialog opens over the main
                // content.
                clearTemporaryFiles()
            }
            R.id.removeads -> {
                binding!!.drawerLayout.closeDrawers()
                removeAds()
            }
            R.id.rateApp -> {
                IntentDialog.intentApp(this@MainActivity, "https://play.google.com/store/apps/details?id=com.jalrerix.video")
                binding!!.drawerLayout.closeDrawers()
            }
            R.id.contact -> {
                IntentDialog.intentApp(this@MainActivity, "mailto:info@statusapp.example")
                binding!!.drawerLayout.closeDrawers()
            }
            R.id.contactweb -> {
                IntentDialog.intentApp(this@MainActivity, "https://www.facebook.com/profile.php?id=100000000000000")
                binding!!.drawerLayout.closeDrawers()
            }
            R.id.shareapp -> {
                IntentDialog.shareApp(this)
                binding!!.drawerLayout.closeDrawers()
            }
            R.id.privce -> {
                IntentDialog.intentApp(this, "https://statusapp.example/policy/ar.html")
                binding!!.drawerLayout.closeDrawers()
            }
            R.id.verstionapp -> {
                // The about dialog is built on a fresh inflation of coustom_dialog, as every
                // DialogApp and IntentDialog dialog in this class is.
                IntentDialog.showAbout(this, layoutInflater.inflate(R.layout.coustom_dialog, null))
                binding!!.drawerLayout.closeDrawers()
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home button enabled in setUpToolbar opens the drawer, and the call then still
            // goes on to the superclass.
            android.R.id.home -> binding!!.root.openDrawer(GravityCompat.START)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        // Read each time the menu is created; setDefaultNightMode recreates the activity, so after
        // a switch the menu is rebuilt with the new IS_DARK.
        if (Constants.IS_DARK) {
            binding!!.appBarMain.toolbar.menu.findItem(R.id.theme_mode).setIcon(R.drawable.ic_light_mode_48dp)
                .setTitle("الوضع العادي")
        } else {
            binding!!.appBarMain.toolbar.menu.findItem(R.id.theme_mode).setIcon(R.drawable.round_brightness_2_24)
                .setTitle("الوضع الليلي")
        }
        return true
    }

    /**
     * Refreshes data when pulled down
     */
    private fun refreshData() {
        // Needs both a connection and an active refresh spinner; otherwise the else branch stops
        // the spinner and shows a toast.
        if (NetworkUtils.hasInternet(this@MainActivity) && binding!!.appBarMain.container.isRefreshing) {
            showLoading("يرجى الانتظار حتى يتم جلب البيانات")
            try {
                // Refresh data using ViewModels
                categoryViewModel.refreshData()
                videoViewModel.refreshData()
            } catch (e: Exception) {
                crashlytics.log("MainActivity On Fun initApp!")
                crashlytics.recordException(e)
            }
        } else {
            binding!!.appBarMain.container.isRefreshing = false
            Toast.makeText(
                this,
                "عذراً يرجى التحقق من الاتصال بالانترنت ثم اعد المحاولة في وقت لاحق",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Shows loading dialog
     */
    private fun showLoading(text: String?) {
        // A new Dialog is made on each call and only the newest is kept. It cannot be cancelled by
        // back or by an outside touch, so it stays until hideLoading or onDestroy.
        val dialog = Dialog(this)
        dialogLoading = dialog
        dialog.setContentView(R.layout.dialog_progress_loading)
        dialog.setCancelable(false)
        val progresstxt = dialog.findViewById<TextView?>(R.id.progresstxt)
        // With the safe call, the text is left unset if the layout has no progresstxt view.
        progresstxt?.text = text
        dialog.show()
    }

    /**
     * Hides loading dialog
     */
    internal fun hideLoading() {
        dialogLoading?.dismiss()
    }

    private fun showNoAvalibleMemory() {
        // Get available storage in MB
        val stat = StatFs(Environment.getExternalStorageDirectory().absolutePath)
        val availableBytes: Long = stat.availableBytes // المساحة الفارغة بالبايت
        val availableMB = 1024 * 1024
        // Construct the message
        val message = "عذرا لا يوجد لديك مساحة متوفرة في الهاتف. " +
                "المساحة المتاحة: ${availableBytes / availableMB}MB. " +
                "يرجى إزالة البيانات المؤقتة أو قم بتفريغ المساحة أولاً ليعمل التطبيق بشكل جيد."

        // Show the dialog
        DialogApp.setTitle("لا توجد مساحة متاحة") // Set the dialog title
            .setMessage(message) // Set the message
            .setImage(R.drawable.ic_info) // Set the icon
            .setOkButton("تفريغ الملفات المؤقتة") { dialog, _ ->
                clearTemporaryFiles()
                // The ok button opens the cache-clearing confirmation and then dismisses this
                // dialog, leaving only that confirmation on screen.
                dialog.dismiss()
            }
            .setCanselButton("الـغاء العملية", false) { dialog, _ -> dialog.dismiss() }
            .showCustomDialog(this, layoutInflater.inflate(R.layout.coustom_dialog, null))
    }


    /**
     * Attaches the click listeners of all five section cards. initApp calls it, so each refresh
     * sets them again and replaces the old ones. Each listener asks the ad counter only when
     * StorageUtil.removeAds is false and then always starts its screen.
     */
    private fun initApp_sections(includeAppSection: AppBarMainBinding) {
        // Sets the click listeners of the section cards
        includeAppSection.sectionWb.setOnClickListener { v: View? ->
            if (!StorageUtil.removeAds(this@MainActivity)) {
                // The block is handed to the counter, which decides whether to run it; the
                // startActivity below does not wait on it.
                adManager.incrementActionScreenCount {
                    showAdBeforeWhatsAppBusiness()
                }
            }
            // TYPE carries the package name that WhatsAppActivity receives; sectionWa passes the
            // other package name the same way.
            startActivity(
                Intent(this@MainActivity, WhatsAppActivity::class.java).putExtra(
                        "TYPE", "com.whatsapp.w4b"
                    )
            )
        }
        includeAppSection.sectionWa.setOnClickListener { v: View? ->
            if (!StorageUtil.removeAds(this@MainActivity)) {
                adManager.incrementActionScreenCount {
                    showAdBeforeWhatsApp()
                }
            }
            startActivity(
                Intent(this@MainActivity, WhatsAppActivity::class.java).putExtra(
                        "TYPE", "com.whatsapp"
                    )
            )
        }
        includeAppSection.sectionFav.setOnClickListener { v: View? ->
            if (!StorageUtil.removeAds(this@MainActivity)) {
                adManager.incrementActionScreenCount {
                    showAdBeforePlayerTwo()
                }
            }
            // PlayerActivity gets type 2 from this card and type 1 from sectionNew.
            startActivity(
                Intent(
                    this@MainActivity,
                    PlayerActivity::class.java
                ).putExtra("type", 2)
            )
        }
        includeAppSection.sectionNew.setOnClickListener { v: View? ->
            if (!StorageUtil.removeAds(this@MainActivity)) {
                adManager.incrementActionScreenCount {
                    showAdBeforePlayerOne()
                }
            }
            startActivity(
                Intent(
                    this@MainActivity,
                    PlayerActivity::class.java
                ).putExtra("type", 1)
            )
        }
        // The screen opens directly: goScreen would call incrementActionScreenCount a second time.
        includeAppSection.sectionAll.setOnClickListener { v: View? ->
            if (!StorageUtil.removeAds(this@MainActivity)) {
                adManager.incrementActionScreenCount {
                    showAdBeforeScreen()
                }
            }
            // VideosActivity gets the name "3", the same extra key that goScreen fills from its
            // argument.
            startActivity(Intent(this@MainActivity, VideosActivity::class.java).putExtra("name", "3"))
        }
    }

    /**
     * Reloads the screen after a pull to refresh
     */
    private fun initAfterLayoutRefresh() {

        // Undoes what the categories observer did: the list is hidden and the shimmer comes back
        // until the next emission.
        binding!!.appBarMain.viewCategory.visibility = View.GONE
        binding!!.appBarMain.loadingView.visibility = View.VISIBLE
        binding!!.appBarMain.loadingView.startShimmer()

        // Refresh data from ViewModel
        refreshData()
        try {
            // Runs after the reload request. It registers the observer again (removing the old one
            // first), sets the card listeners again and posts the one-second delayed start again.
            initApp()
        } catch (e: Exception) {
            crashlytics.log("MainActivity On Fun initApp!")
            crashlytics.recordException(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handle update result
        appUpdateHandler.handleActivityResult(requestCode, resultCode)
    }

    /**
     * Shows tutorial showcase for first-time app users
     */
    fun showCaseWelcome() {
        // Starts the tour. Each step's onDismiss shows the next, so the steps run strictly one
        // after another: welcome, removead, theme_mode and search, then the section cards that
        // exist, then a scroll of sectionsPanel.
        DialogApp.showCase(
            this,
            binding!!.appBarMain.toolbar,
            "مرحبا عزيزي المستخدم",
            "اهلاَ بك في تطبيق حالات فيديو دعنا نمر بجولة تعريفية حول طريقة إستخدام التطبيق !"
        ).setGuideListener(object : GuideListener {
            override fun onDismiss(view: View) {
                // The next step runs only after this one is dismissed.
                this@MainActivity.showCaseRemoveAds()
            }
        }).build().show()
    }

    fun showCaseRemoveAds() {
        DialogApp.showCase(
            this,
            binding!!.appBarMain.toolbar.findViewById<View>(R.id.removead),
            "الغاء الاعلانات \uD83D\uDCAF",
            "يمكنك إلغاء الإعلانات بالضغط هنا مجاناً بمشاهدة اعلان مدتة 30 ثانية مره واحدة فقط "
        ).setGuideListener(object : GuideListener {
            override fun onDismiss(view: View) {
                this@MainActivity.showCaseThemeMode()
            }
        }).build().show()
    }


    fun showCaseThemeMode() {
        DialogApp.showCase(
            this,
            binding!!.appBarMain.toolbar.findViewById<View>(R.id.theme_mode),
            "المظهر",
            "هنا يمكنك تغيير وضع التطبيق من الوضع النهاري الى الوضع الليلي او العكس"
        ).setGuideListener(object : GuideListener {
            override fun onDismiss(view: View) {
                this@MainActivity.showCaseSearch()
            }
        }).build().show()
    }

    fun showCaseSearch() {
        DialogApp.showCase(
            this,
            binding!!.appBarMain.toolbar.findViewById<View>(R.id.search),
            "البحث",
            "هنا يمكنك البحث عن ما تريده !"
        ).setGuideListener(object : GuideListener {
            override fun onDismiss(view: View) {
                // Follows the card visibility set in onCreate. The business card comes first if
                // present, then the other card, and with neither the tour ends here with a
                // one-second scroll of the panel, flag false.
                if (StorageUtil.isWhatsAppBusinessAvailable(applicationContext)) {
                    this@MainActivity.showCaseWhatsB()
                } else if (StorageUtil.isWhatsAppAvailable(applicationContext)) {
                    this@MainActivity.showCaseWhats()
                } else {
                    this@MainActivity.smoothScrollHorizontally(
                        binding!!.appBarMain.sectionsPanel,
                        1000L,
                        false
                    )
                }
            }
        }).build().show()
    }

    fun showCaseWhatsB() {
        DialogApp.showCase(
            this,
            binding!!.appBarMain.sectionWb,
            "تحميل حالات واتس اب الاعمال",
            "هنا سيمكنك عرض حالات الواتس اب الاعمال لجهات الاتصال لديك انت\n"
        ).setGuideListener(object : GuideListener {
            override fun onDismiss(view: View) {
                // With the other package missing, the tour ends with the same one-second scroll as
                // in showCaseSearch.
                if (StorageUtil.isWhatsAppAvailable(applicationContext)) {
                    this@MainActivity.showCaseWhats()
                } else {
                    this@MainActivity.smoothScrollHorizontally(
                        binding!!.appBarMain.sectionsPanel,
                        1000L,
                        false
                    )
                }
            }
        }).build().show()
    }

    fun showCaseWhats() {
        // This check's result is not used, so the step always points at sectionWa.
        StorageUtil.isWhatsAppBusinessAvailable(applicationContext)
        DialogApp.showCase(
            this,
            binding!!.appBarMain.sectionWa,
            "تحميل حالات واتس اب",
            "هنا سيمكنك عرض حالات الواتس اب لجهات الاتصال لديك انت"
        ).setGuideListener(object : GuideListener {
            override fun onDismiss(view: View) {
                // The last step of this branch scrolls the panel for one second with the flag
                // false.
                this@MainActivity.smoothScrollHorizontally(
                    binding!!.appBarMain.sectionsPanel,
                    1000L,
                    false
                )
            }
        }).build().show()
    }

    fun showCaseFav() {
        // index ends as 1 when either package check passes and 0 when neither does. Business alone
        // gives 0+1, and both or only sectionWa set it to 1. showCaseNew then adds one before
        // passing it on.
        var index = 0

        if (StorageUtil.isWhatsAppBusinessAvailable(applicationContext)) {
            index += 1
        }
        if (StorageUtil.isWhatsAppAvailable(applicationContext)) {
            index = 1
        }
        Log.d("indexindex", "indexindex: $index")
        DialogApp.showCase(
            this,
            binding!!.appBarMain.sectionFav,
            "المفضلة",
            "هنا سيمكنك عرض مفضلتك للفيديوهات\n\n"
        ).setGuideListener(object : GuideListener {
            override fun onDismiss(view: View) {
                // The tour continues to sectionNew, carrying index.
                this@MainActivity.showCaseNew(index)
            }
        }).build().show()
    }

    fun showCaseNew(index: Int) {
        // The parameter is shadowed by index + 1, and the lambda below captures the larger value;
        // for example 1 becomes 2.
        val index = index + 1

        DialogApp.showCase(
            this,
            binding!!.appBarMain.sectionNew,
            "الجديدة",
            "هنا سيعرض لك اجدد الفيديوهات التي تم اضافتها للتطبيق"
        ).setGuideListener(object : GuideListener {
            override fun onDismiss(view: View) {
                this@MainActivity.showCaseAll(index)
            }
        }).build().show()
    }

    fun showCaseAll(index: Int) {
        DialogApp.showCase(
            this,
            binding!!.appBarMain.sectionAll,
            "كل الفيديوهات",
            "هنا سيعرض لك جميع الفيديوهات على التطبيق"
        ).setGuideListener(object : GuideListener {
            override fun onDismiss(view: View) {
                // The next step points at the first category, so the list should be bound before
                // the tour gets here.
                this@MainActivity.showCaseCate()
            }
        }).build().show()
    }

    fun showCaseCate() {
        DialogApp.showCase(
            this,
            binding!!.appBarMain.viewCategory.getChildAt(0),
            "اقسام حالات الفيديو",
            "هنا سنقوم بتزويدك بحالات فيديو من اختيارنا لتمكنك من تحميلها او مشاركتها او استخدامها لحالاتك بسهولة "
        ).setGuideListener(object : GuideListener {
            override fun onDismiss(view: View) {
                this@MainActivity.showCaseEnd()
            }
        }).build().show()
    }

    fun showCaseEnd() {
        DialogApp.showCase(
            this,
            binding!!.appBarMain.toolbar,
            "انتهت الجولة التعليمية",
            "هذا كل شيء, يتم نشر محتوى جديد في التطبيق كل يوم, لذلك سنوفر لك محتوى بشكل يومي مجاناً (ندلعكم لأننا نحبكم) !"
        ).setGuideListener(object :
            GuideListener {
            override fun onDismiss(view: View) {
                // The first-open flag is cleared both in memory and in preferences, so the next
                // initApp takes the scroll branch instead of the tour.
                Constants.IS_FRIST_OPEN = false
                preferencesManager.saveBoolean(Constants.KEY_FRIST_OPEN, false)
                // Ends with the same 3000 ms scroll, flag true, that returning users get from
                // initApp.
                smoothScrollHorizontally(
                    binding!!.appBarMain.sectionsPanel,
                    3000,
                    true
                )
            }
        }).build().show()
    }

    /**
     * Animates a value from 0 to the panel width and scrolls by the change since the last frame,
     * so each animator moves the panel one width in all, smoothly.
     * HorizontalScrollView keeps the scroll position within the content.
     */
    fun smoothScrollHorizontally(
        scrollView: HorizontalScrollView,
        durationMillis: Long,
        isScrooll: Boolean
    ) {
        // The width is read once, when the method is called; a panel not yet laid out has width 0,
        // and its animators then move nothing.
        val animator = ValueAnimator.ofInt(0, scrollView.width)
        animator.duration = durationMillis
        var scrolled = 0
        animator.addUpdateListener {
            // The first animator scrolls left. With frames at 0, 240 and 600 on a 600-pixel panel,
            // dx is -240 and then -360, adding up to -600.
            val dx = -(it.animatedValue as Int - scrolled)
            scrolled = it.animatedValue as Int
            scrollView.scrollBy(dx, 0)
        }

        // animator2 mirrors it with a positive dx, moving the panel back right by the same width.
        // It is not started here; it is handed to SmoothScrollListener together with isScrooll and
        // this activity.
        val animator2 = ValueAnimator.ofInt(0, scrollView.width)
        animator2.duration = durationMillis
        var scrolled2 = 0
        animator2.addUpdateListener {
            val dx = it.animatedValue as Int - scrolled2
            scrolled2 = it.animatedValue as Int
            scrollView.scrollBy(dx, 0)
        }

        // تشغيل أنيميشن التمرير الأفقي
        animator.start()
        animator.addListener(SmoothScrollListener(isScrooll, animator2, this))
    }

    /**
     * Initializes app categories and features
     */
    fun initApp() {
        // A new RemoteConfig is made and its Remote called on every initApp, so each pull to
        // refresh repeats it.
        val rc = RemoteConfig()
        rc.Remote(applicationContext)
        val includeAppSection = binding!!.appBarMain
        initApp_sections(includeAppSection)
        // lifecycleScope runs this block on the main thread and ties it to the activity's
        // lifecycle, and LiveData.observe must be called on the main thread.
        lifecycleScope.launch {
            // Shows the categories once they are loaded
            // A refresh observes in place of the last load, so one emission binds the list once.
            categoryViewModel.getAllCategories.removeObservers(this@MainActivity)
            categoryViewModel.getAllCategories.observe(this@MainActivity) { categories ->
                hideLoading()
                includeAppSection.container.isRefreshing = false
                includeAppSection.loadingView.stopShimmer()
                includeAppSection.loadingView.visibility = View.GONE
                includeAppSection.viewCategory.visibility = View.VISIBLE
                // Each emission hands the whole list to bind, which fills viewCategory.
                viewHolderCategory.bind(this@MainActivity, includeAppSection.viewCategory, categories)
            }
        }
        // Posted through the field handler with a one-second delay, so onDestroy can drop it. A
        // first open gets the tour; later opens get a 3000 ms automatic scroll of sectionsPanel.
        handler.postDelayed({
            if (Constants.IS_FRIST_OPEN) {
                showCaseWelcome()
            } else {
                smoothScrollHorizontally(
                    includeAppSection.sectionsPanel,
                    3000,
                    true
                )
            }
        }, 1000)
        // The rating dialog needs all of these: IS_RATELATER, a connection, COUNT_LOGIN of 3 or
        // more, and an activity that is not finishing.
        if (Constants.IS_RATELATER) {
            // Show rating dialog if enough time has passed
            if (NetworkUtils.hasInternet(applicationContext) &&
                Constants.COUNT_LOGIN > 2 && !isFinishing) {
                IntentDialog.rateAppDialog(
                    this,
                    layoutInflater.inflate(R.layout.coustom_dialog, null)
                )
            }
        }
    }

    /**
     * Shows clear data dialog
     */
    private fun clearTemporaryFiles() {
        // Nothing is deleted until the ok button is pressed; cancel only dismisses the dialog.
        DialogApp.setTitle("ازالة البيانات المؤقنة")
            .setMessage("سيتم ازالة البيانات الموقتة من التطبيق")
            .setImage(android.R.drawable.ic_menu_delete)
            .setOkButton("ازالة") { dialog: DialogInterface, which: Int ->
                val cacheDir = cacheDir
                if (cacheDir.isDirectory) {
                    val files = cacheDir.listFiles() // Get all files/subfolders in cache
                    // listFiles returns null on an I/O error, so a null listing and an empty one
                    // both end here with the nothing-to-clear toast.
                    if (files.isNullOrEmpty()) {
                        Toast.makeText(
                            this@MainActivity,
                            "لا توجد ملفات مؤقتة لتفريغها",
                            Toast.LENGTH_SHORT
                        ).show()
                        dialog.dismiss()
                        return@setOkButton
                    }

                    // Each top-level entry is handled on its own: directories go through
                    // deleteRecursively, files through delete. A failure or exception is only
                    // logged, and the loop moves on to the next entry.
                    for (file in files!!) {
                        try {
                            if (file.isDirectory) {
                                // Recursively delete subdirectories
                                if (file.deleteRecursively()) {
                                    Log.d("ClearTemporaryFiles", "Deleted directory: ${file.name}")
                                } else {
                                    Log.e("ClearTemporaryFiles", "Failed to delete directory: ${file.name}")
                                }
                            } else {
                                // Delete individual file
                                if (file.delete()) {
                                    Log.d("ClearTemporaryFiles", "Deleted: ${file.name}")
                                } else {
                                    Log.e("ClearTemporaryFiles", "Failed to delete: ${file.name}")
                                }
                            }
                        } catch (e: Exception) {
                            Log.e(
                                "ClearTemporaryFiles",
                                "Error deleting ${file.name}: ${e.message}"
                            )
                        }
                    }
                    Toast.makeText(
                        this@MainActivity,
                        "تم تفريغ الملفات المؤقتة بنجاح",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        this@MainActivity,
                        "الدليل ليس مجلدًا",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Reached after both the success and the not-a-directory branches; the empty case
                // has already dismissed and returned.
                dialog.dismiss()
            }.setCanselButton("الـغاء", true) { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
            }
            .showCustomDialog(this@MainActivity, layoutInflater.inflate(R.layout.coustom_dialog, null))
    }

    /**
     * Handles remove ads when user confirms the dialog
     */
    private fun removeAdsFromDialog(di: DialogInterface) {
        // With a connection the ad load starts at once. Without one a retry dialog appears, and
        // its ok button goes back through removeAds, which shows the first dialog again instead of
        // retrying the load.
        if (NetworkUtils.hasInternet(this@MainActivity)) {
            loadRewardedInterstitianlAds()
        } else {
            DialogApp.setTitle("الغاء الاعلانات")
                .setMessage(" عذراً ! قم بالتأكد من اتصالك بالانترنت واحاول مجدداً  ")
                .setImage(R.drawable.icon_startrate)
                .setOkButton("أعد المحاولة") { dialog, which ->
                    retryRemoveAdsFromDialog(dialog)
                }
                .setCanselButton("الغاء") { dialog, which ->
                    dismissRemoveAdsDialog(dialog)
                }
                .showCustomDialog(this@MainActivity, layoutInflater.inflate(R.layout.coustom_dialog, null))
        }
    }

    /**
     * Retries removing ads
     */
    private fun retryRemoveAdsFromDialog(di: DialogInterface) {
        // Starts the ad-removal flow over from its first dialog.
        removeAds()
    }

    /**
     * Dismisses the remove ads dialog
     */
    private fun dismissRemoveAdsDialog(di: DialogInterface) {
        di.dismiss()
    }

    /**
     * Loads rewarded interstitial ad
     */
    @SuppressLint("MissingInflatedId")
    fun loadRewardedInterstitianlAds() {
        // The loading dialog opened here is closed by showrewardedInterstitialAd, which both load
        // callbacks call.
        showLoading("الرجى الانتظار جاري تحميل الاعلان")
        val adRequest: AdRequest = AdRequest.Builder().build()
        // The load is asynchronous; one of the two callbacks below runs later and decides what the
        // user sees.
        RewardedInterstitialAd.load(
            applicationContext,
            "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID",
            adRequest,
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("", loadAdError.toString())
                    mRewardedInterstitialAd = null
                    // A failed load still goes to showrewardedInterstitialAd; with the reference
                    // null, that call only hides the dialog and shows the no-ads toast.
                    showrewardedInterstitialAd()
                }

                override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
                    mRewardedInterstitialAd = rewardedInterstitialAd
                    showrewardedInterstitialAd()
                }
            })
    }

    /**
     * Shows rewarded interstitial ad
     */
    private fun showrewardedInterstitialAd() {
        hideLoading()
        // Reached with a loaded ad. The callback is attached before show, so dismissal, failure
        // and clicks are all reported.
        if (mRewardedInterstitialAd != null) {
            Log.d("", "showrewardedInterstitialAd : Ad was loaded")
            val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d("", "onAdDismissedFullScreenContent : ")
                    // Called when fullscreen content is dismissed.
                    mRewardedInterstitialAd = null
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d("", "onAdFailedToShowFullScreenContent : " + adError.message)
                    mRewardedInterstitialAd = null
                    crashlytics.log("MainActivity showrewardedInterstitialAd onAdFailedToShowFullScreenContent !")
                    // The ad error message is wrapped in an Exception so Crashlytics records it as
                    // a non-fatal.
                    crashlytics.recordException(Exception(adError.message))
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d("", "onAdShowedFullScreenContent : ")
                    // Called when fullscreen content is shown.
                }

                override fun onAdImpression() {
                    Log.d("", "onAdImpression : ")
                }

                override fun onAdClicked() {
                    // Called when a click is recorded for an ad.
                    analyticsManager.logAdClick()
                    Log.d("", "onAdClicked : ")
                }
            }
            mRewardedInterstitialAd.let {
                it!!.fullScreenContentCallback = fullScreenContentCallback
                // The lambda is the reward listener, so saveLastAdTime runs only when the user
                // earns the reward, not just because the ad was shown.
                mRewardedInterstitialAd!!.show(
                    this
                ) {
                    saveLastAdTime()
                }
            }
        } else {
            // Inform the user that the ad was not ready.
            Log.d("", "Ads was Not Loaded : ")
            Toast.makeText(
                this@MainActivity,
                "عذراً لا يتوفر اي اعلانات في الوقت الحالي اعد المحاولة في وقت لاحق",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun saveLastAdTime() {
        // Sets both the in-memory LAST_AD_TIME, which removeAds reads for the time left, and the
        // stored lastAdTime to the current time.
        Constants.LAST_AD_TIME = System.currentTimeMillis()
        preferencesManager.saveLong(
            "lastAdTime",
            System.currentTimeMillis()
        )
    }

    /**
     * Shows an interstitial ad before opening WhatsApp Business statuses.
     */
    private fun showAdBeforeWhatsAppBusiness() {
        // Like the other showAdBefore methods, this only asks adManager for an interstitial; they
        // differ in name only.
        adManager.showInterstitialAd()
    }

    /**
     * Shows an interstitial ad before opening WhatsApp.
     */
    private fun showAdBeforeWhatsApp() {
        adManager.showInterstitialAd()
    }

    /**
     * Shows an interstitial ad before opening the screen.
     */
    private fun showAdBeforeScreen() {
        adManager.showInterstitialAd()
    }

    /**
     * Shows an interstitial ad before opening the favourite videos player.
     */
    private fun showAdBeforePlayerTwo() {
        adManager.showInterstitialAd()
    }

    /**
     * Shows an interstitial ad before opening the new videos player.
     */
    private fun showAdBeforePlayerOne() {
        adManager.showInterstitialAd()
    }

    private fun showAdBeforeGoScreen() {
        adManager.showInterstitialAd()
    }


    /**
     * Uses the same ad gating as the section cards, then opens VideosActivity with name as its
     * extra.
     */
    fun goScreen(name: String) {
        if (!StorageUtil.removeAds(this@MainActivity)) {
            adManager.incrementActionScreenCount {
                showAdBeforeGoScreen()
            }
        }
        startActivity(Intent(applicationContext, VideosActivity::class.java).putExtra("name", name))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending posts read binding!!, so they are removed before binding is set to null on
        // the next line.
        handler.removeCallbacksAndMessages(null)
        binding = null
        // Dismisses only the newest loading dialog, if one is still showing.
        dialogLoading?.dismiss()
    }

    // Ad removal methods
    fun removeAds() {
        // When StorageUtil.removeAds is true, the dialog shows the time left of the 24-hour reward
        // and offers to renew it; otherwise it offers a first reward. Both ok buttons lead to
        // removeAdsFromDialog.
        if (StorageUtil.removeAds(this@MainActivity)) {
            // 24 × 60 × 60 × 1000 makes 86,400,000 ms.
            val REWARD_DURATION = (24 * 60 * 60 * 1000 // 24 ساعة بالملي ثانية
                    )
            val currentTime = System.currentTimeMillis()
            val elapsedTime =
                currentTime - Constants.LAST_AD_TIME // الوقت المنقضي منذ مشاهدة الإعلان
            // For example, 5 h 30 min elapsed is 19,800,000 ms and leaves 66,600,000 ms. If
            // LAST_AD_TIME is more than a day back, max clamps the result to zero and the message
            // shows 0 and 0.
            val remainingTime =
                max((REWARD_DURATION - elapsedTime), 0L) // الوقت المتبقي من 24 ساعة

            // تحويل الوقت المتبقي إلى ساعات ودقائق
            val hours = remainingTime / (1000 * 60 * 60) // الساعات
            // 66,600,000 ms gives hours 18 and a remainder of 1,800,000 ms, which gives minutes
            // 30.
            val minutes = (remainingTime % (1000 * 60 * 60)) / (1000 * 60) // الدقائق

            DialogApp.setTitle("الغاء الاعلانات")
                .setMessage(
                    " مكافأتك السابقة لازالت سارية! الوقت المتبقي لك هو: " + hours +
                            " ساعة و" + minutes +
                            " دقيقة استمتع بتطبيق خالٍ من الإعلانات"
                )
                .setImage(R.drawable.icon_startrate)
                .setOkButton("تجديد المكافأة") { dialog: DialogInterface, which: Int ->
                    removeAdsFromDialog(
                        dialog
                    )
                }
                .setCanselButton("الغاء") { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                }
                .showCustomDialog(this, layoutInflater.inflate(R.layout.coustom_dialog, null))
        } else {
            DialogApp.setTitle("الغاء الاعلانات")
                .setMessage("مجاناً تمتع بالتطبيق بدون اعلانات لمدة 24 ساعة عبر مشاهدة فيديو اعلاني واحد لمدة 30 ثانية . اضغظ على زر الغاء الاعلانات")
                .setImage(R.drawable.icon_startrate)
                .setOkButton("الـغاء الإعلانــات") { dialog, which -> removeAdsFromDialog(dialog) }
                .setCanselButton("الـغاء العملية", false) { dialog, which -> dialog.dismiss() }
                .showCustomDialog(this, layoutInflater.inflate(R.layout.coustom_dialog, null))
        }
    }


    /**
     * A first press sets the flag, shows a toast and posts a reset for 2000 ms later; a second
     * press before then finishes the activity.
     */
    internal fun handleDoubleBackToExit() {
        if (doubleBackToExitPressedOnce) {
            finish()
        } else {
            doubleBackToExitPressedOnce = true
            Toast.makeText(this, "قم بالنقر مجددا للخروج", Toast.LENGTH_SHORT).show()
            // This reset uses a new Handler, not the field, so onDestroy's
            // removeCallbacksAndMessages does not cancel it; it only touches the flag.
            Handler(Looper.getMainLooper()).postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
        }
    }
}
