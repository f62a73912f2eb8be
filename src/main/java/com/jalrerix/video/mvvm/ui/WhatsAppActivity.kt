/*
 * onCreate either builds the tabs at once or waits for the picker result. onActivityResult then
 * takes persistable read access to the chosen tree, stores its URI under the type's key and builds
 * the tabs. TYPE selects that key, the request code and the initial folder, and it is passed on to
 * every tab fragment. The remove-ads button leads through removeAds to removeAdsAfterReward, where
 * an earned reward stamps the time that the ad-free window is measured from.
 */
package com.jalrerix.video.mvvm.ui

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.jalrerix.video.R
import com.jalrerix.video.common.util.Constants
import com.jalrerix.video.common.util.NetworkUtils
import com.jalrerix.video.common.util.StorageUtil
import com.jalrerix.video.databinding.ActivityWhatsAppBinding
import com.jalrerix.video.common.widgets.DialogApp
import com.jalrerix.video.global.PreferencesManager
import com.jalrerix.video.mvvm.ui.fragments.ImageFragment
import com.jalrerix.video.mvvm.ui.fragments.SavedFilesFragment
import com.jalrerix.video.mvvm.ui.fragments.VideoFragment

/**
 * Statuses of the app named by "TYPE" ("com.whatsapp" or "com.whatsapp.w4b") in three tabs. From
 * API 30 the status folder must first be granted through the document tree picker.
 */
class WhatsAppActivity : AppCompatActivity() {
    private lateinit var binding: ActivityWhatsAppBinding
    private lateinit var preferencesManager: PreferencesManager
    /**
     * Null when the extra is absent, and every comparison below then takes the non-business
     * branch.
     */
    private var type: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWhatsAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        preferencesManager = PreferencesManager(applicationContext)
        type = intent.getStringExtra("TYPE")
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.BtnRemoveAds.setOnClickListener { removeAds() }
        // The fragments list the tree stored under this key; it is asked for only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && preferencesManager.getString(treeUriKey(), "").isEmpty()) {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            intent.putExtra(
                DocumentsContract.EXTRA_INITIAL_URI,
                if (type == Constants.TYPE_WHATSAPP_BUSINESS) StorageUtil.whatsappBusinessUri else StorageUtil.whatsappUri
            )
            // The result arrives in onActivityResult with the same per-type request code.
            @Suppress("DEPRECATION")
            startActivityForResult(intent, requestCode())
        } else {
            // Below API 30, or once a tree is stored, the tabs appear without the picker.
            setupViewPager()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val treeUri = data?.data
        // A cancelled picker leaves the tabs unbuilt and the key empty, so the picker opens again
        // the next time the screen starts.
        if (requestCode == requestCode() && resultCode == RESULT_OK && treeUri != null) {
            // Persisting the read grant keeps the stored URI readable after the process restarts.
            contentResolver.takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            preferencesManager.saveString(treeUriKey(), treeUri.toString())
            setupViewPager()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up in the toolbar behaves like the back button.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** The remove-ads card, as on the videos screen: a rewarded ad buys 24 hours without ads. */
    private fun removeAds() {
        val dialog = DialogApp.setTitle(Constants.DIALOG_REMOVE_ADS_TITLE).setImage(R.drawable.icon_startrate)
        // While an earlier reward is active, the card shows the time left and offers renewal;
        // otherwise it shows the standard message.
        if (StorageUtil.removeAds(this)) {
            // 86400000 ms is 24 hours and left is clamped at 0. At 9,000,000 ms after
            // LAST_AD_TIME, left is 77,400,000 ms, shown as 21 hours and 30 minutes (1,800,000 /
            // 60000).
            val left = Math.max(86400000L - (System.currentTimeMillis() - Constants.LAST_AD_TIME), 0L)
            dialog.setMessage(" مكافأتك السابقة لازالت سارية! الوقت المتبقي لك هو: " + left / 3600000 + " ساعة و" +
                left % 3600000 / 60000 + " دقيقة استمتع بتطبيق خالٍ من الإعلانات")
                .setOkButton("تجديد المكافأة") { _, _ -> removeAdsAfterReward() }
        } else {
            dialog.setMessage(Constants.DIALOG_REMOVE_ADS_MESSAGE).setOkButton("الـغاء الإعلانــات") { _, _ -> removeAdsAfterReward() }
        }
        dialog.setCanselButton("الغاء") { d, _ -> d.dismiss() }
            .showCustomDialog(this, layoutInflater.inflate(R.layout.coustom_dialog, null))
    }

    private fun removeAdsAfterReward() {
        // Without internet, a retry dialog appears whose button runs removeAds again, so the user
        // starts over from the card.
        if (!NetworkUtils.hasInternet(this)) {
            DialogApp.setTitle(Constants.DIALOG_REMOVE_ADS_TITLE).setMessage(" عذراً ! قم بالتأكد من اتصالك بالانترنت واحاول مجدداً  ")
                .setImage(R.drawable.icon_startrate).setOkButton("أعد المحاولة") { _, _ -> removeAds() }
                .setCanselButton("الغاء") { d, _ -> d.dismiss() }
                .showCustomDialog(this, layoutInflater.inflate(R.layout.coustom_dialog, null))
            return
        }
        // The loading dialog cannot be cancelled by the user; both load callbacks dismiss it.
        val loading = Dialog(this).apply { setContentView(R.layout.dialog_progress_loading); setCancelable(false); show() }
        RewardedInterstitialAd.load(this, "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID", AdRequest.Builder().build(),
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    loading.dismiss()
                    // The lambda runs only when the user earns the reward; LAST_AD_TIME is set in
                    // memory for removeAds and saved under KEY_LAST_AD_TIME for later starts.
                    ad.show(this@WhatsAppActivity) {
                        Constants.LAST_AD_TIME = System.currentTimeMillis()
                        preferencesManager.saveLong(Constants.KEY_LAST_AD_TIME, Constants.LAST_AD_TIME)
                    }
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    loading.dismiss()
                    // A failed load only shows a toast and stores nothing.
                    Toast.makeText(this@WhatsAppActivity, "عذراً لا يتوفر اي اعلانات في الوقت الحالي اعد المحاولة في وقت لاحق",
                        Toast.LENGTH_LONG).show()
                }
            })
    }

    /**
     * Business and plain installs keep separate stored trees.
     */
    private fun treeUriKey() =
        if (type == Constants.TYPE_WHATSAPP_BUSINESS) Constants.PREF_KEY_WP_BUSINESS_TREE_URI else Constants.PREF_KEY_WP_TREE_URI

    private fun requestCode() =
        if (type == Constants.TYPE_WHATSAPP_BUSINESS) Constants.WHATSAPP_BUSINESS_REQUEST_CODE else Constants.WHATSAPP_REQUEST_CODE

    private fun setupViewPager() {
        val titles = listOf("الصور", "الفيديوهات", "المحفوظات")
        binding.viewPager.adapter = object :
            FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = titles.size

            override fun getItem(position: Int): Fragment {
                // Positions 0 and 1 are images and videos; every other position gives the
                // saved-files tab.
                val fragment = when (position) {
                    0 -> ImageFragment()
                    1 -> VideoFragment()
                    else -> SavedFilesFragment()
                }
                fragment.arguments = bundleOf("TYPE" to type)
                return fragment
            }

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        // setupWithViewPager takes the tab labels from getPageTitle.
        binding.tab.setupWithViewPager(binding.viewPager)
    }
}
