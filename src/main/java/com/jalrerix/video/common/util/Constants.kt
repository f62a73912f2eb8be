/*
 * Holds the app's shared keys, table and file names, fixed content URIs and mutable flags, plus
 * helpers that read bundled JSON lists and launch other apps. The mutable fields start with their
 * declared defaults and are overwritten only when initConstantApp copies stored values from
 * PreferencesManager. Code that reads them before that call sees the defaults, e.g.
 * Count_Action_Button stays 5. Each asset loader opens a fixed asset name, reads it fully into a
 * string and lets Gson map it to a typed list. startAnotherApp tries a primary package, then an
 * optional fallback, and otherwise shows a short toast.
 */
package com.jalrerix.video.common.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalrerix.video.core.internal.entity.CategoryEntity
import com.jalrerix.video.core.internal.entity.VideoEntity
import com.jalrerix.video.global.PreferencesManager
import java.io.BufferedReader
import java.io.InputStreamReader

object Constants {
    const val TAG = "AdOptimum"
    const val FRAGMENT_TYPE_KEY = "TYPE"
    const val KEY_GRANT_PERMISSION = "grantPermission"
    /**
     * In-memory copy of the flag stored under KEY_GRANT_PERMISSION; it is false until
     * initConstantApp loads it.
     */
    var IS_GRANT_PERMISSION = false
    const val KEY_GRANT_PERMISSIONW = "grantPermissionwappdev"
    var IS_GRANT_PERMISSIONW = false
    const val KEY_GRANT_PERMISSIONWB = "grantPermissionwbappdev"
    var IS_GRANT_PERMISSIONWB = false
    var type = ""
    const val MEDIA_TYPE_KEY = "MEDIA_TYPE"
    const val TYPE_WHATSAPP_MAIN = "com.whatsapp"
    const val MEDIA_TYPE_WHATSAPP_IMAGES = "com.whatsapp.images"
    const val MEDIA_TYPE_WHATSAPP_VIDEOS = "com.whatsapp.videos"
    const val TYPE_WHATSAPP_BUSINESS = "com.whatsapp.w4b"
    const val MEDIA_TYPE_WHATSAPP_BUSINESS_IMAGES = "com.whatsapp.w4b.images"
    const val MEDIA_TYPE_WHATSAPP_BUSINESS_VIDEOS = "com.whatsapp.w4b.videos"
    const val WHATSAPP_REQUEST_CODE = 101
    const val WHATSAPP_BUSINESS_REQUEST_CODE = 102
    /**
     * There are two status-folder document URIs per package: the plain one points at the
     * shared-storage layout, and the _11 variant points under Android/media. All four are parsed
     * once, when the object is first initialised.
     */
    val WHATSAPP_PATH_URI_ANDROID :Uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AWhatsApp%2FMedia%2F.Statuses")
    val WHATSAPP_PATH_URI_ANDROID_11 :Uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses")
    val WHATSAPP_BUSINESS_PATH_URI_ANDROID :Uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AWhatsApp%20Business%2FMedia%2F.Statuses")
    val WHATSAPP_BUSINESS_PATH_URI_ANDROID_11 :Uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses")
    const val MEDIA_LIST_KEY = "MEDIA_LIST"
    const val MEDIA_SCROLL_KEY = "MEDIA_SCROLL"
    const val POLICY_URI = "https://statusapp.example/policy/ar.html"
    const val FACEBOOK_URI = "https://www.facebook.com/profile.php?id=000000000000000"
    const val GOOGLE_PLAY_URI = "https://play.google.com/store/apps/details?id=com.jalrerix.video"
    const val EMAIL_URI = "mailto:info@statusapp.example"
    const val AUTH_FILE_PROFIDOR = "com.jalrerix.video.fileprovider"
    const val PREFERENCES_NAME = "halatvideo"
    const val BASE_URL = "https://statusapp.example/app/api/"
    const val VIDEOS_URL = "video_status.php"
    const val CATEGORY_URL = "category_videos.php"
    const val GET_EXO_DIR = "video_cache"
    const val APP_DATABASE = "jalrerix_database"
    const val VERSION_DATABASE = 2
    const val CATEGORY_TABLE = "category_table"
    const val VIDEO_TABLE = "video_table"
    const val PREF_KEY_WP_TREE_URI = "PREF_KEY_TREE_URI"
    const val PREF_KEY_WP_BUSINESS_TREE_URI = "PREF_KEY_WP_BUSINESS_TREE_URI"
    const val GRID_COUNT = 2

    const val KEY_ACTION_COUNT = "actionCount"
    const val KEY_LAST_AD_TIME = "lastAdTime"
    const val KEY_DARK = "isdark"
    const val KEY_RATE_LATER = "rateLater"
    const val KEY_COUNT_LOGIN = "count_login"
    const val KEY_VIDEO_COUNT = "videoCount"
    /**
     * Loaded from KEY_LAST_AD_TIME, with 0 as the default when the key is absent.
     */
    var LAST_AD_TIME = 0L
    var COUNT_LOGIN = 0
    var IS_FRIST_OPEN = true
    const val KEY_FRIST_OPEN = "frist_open"
    var IS_DARK = false
    var IS_RATELATER = true
    /**
     * These string flags and the counters below act as their own fallbacks in initConstantApp, so
     * a key that was never stored keeps "YES" or 5.
     */
    var Show_Ads_Screen = "YES"
    var Show_Ads_Play = "YES"
    var Show_Ads_Action = "YES"
    var Show_Ads_Banner = "YES"
    var Count_Action_Button = 5
    var Count_Action_Play = 5
    var Count_Action_Screen = 5
    const val KEY_ACTION_SCREEN_COUNT = "actionScreenCount"
    const val KEY_SHOW_ADS_SCREEN = "SHOW_ADS_SCREEN"
    const val KEY_SHOW_ADS_PLAY = "SHOW_ADS_PLAY"
    const val KEY_SHOW_ADS_ACTION = "SHOW_ADS_ACTION"
    const val KEY_SHOW_ADS_BANNER = "SHOW_ADS_BANNER"
    const val KEY_COUNT_ACTION_BUTTON = "COUNT_ACTION_BUTTON"
    const val KEY_COUNT_ACTION_PLAY = "COUNT_ACTION_PLAY"
    const val KEY_COUNT_ACTION_SCREEN = "COUNT_ACTION_SCREEN"
    const val DIALOG_REMOVE_ADS_TITLE = "الغاء الاعلانات"
    const val DIALOG_REMOVE_ADS_MESSAGE = "مجاناً تمتع بالتطبيق بدون اعلانات لمدة 24 ساعة عبر مشاهدة فيديو اعلاني واحد لمدة 30 ثانية . اضغظ على زر الغاء الاعلانات"
    const val AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    const val AD_COLLAPSIBLE = "collapsible"
    const val AD_COLLAPSIBLE_BOTTOM = "bottom"
    const val AD_COLLAPSIBLE_TOP = "top"


    // دالة لقراءة ملف JSON من مجلد assets وتحويله إلى قائمة
    fun loadCayeFromAsset(context: Context): List<CategoryEntity> {
        // assets.open throws IOException if the asset is missing; it is not caught here and
        // reaches the caller.
        val inputStream = context.assets.open("videos_cate.json") // افتح الملف
        // use closes the reader, which also closes the underlying asset stream, even if readText
        // throws.
        val jsonString = BufferedReader(InputStreamReader(inputStream)).use { it.readText() } // اقرأ النص

        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic List<CategoryEntity> type that
        // erasure would otherwise drop, so Gson builds CategoryEntity elements instead of generic
        // maps.
        val listType = object : TypeToken<List<CategoryEntity>>() {}.type
        // Malformed JSON makes Gson throw, and nothing here catches it.
        return gson.fromJson(jsonString, listType)
    }

    /**
     * Works the same way as loadCayeFromAsset, but reads a different asset and maps it to
     * VideoEntity elements.
     */
    fun loadDataFromAsset(context: Context): List<VideoEntity> {
        val inputStream = context.assets.open("videos_status.json") // افتح الملف
        val jsonString = BufferedReader(InputStreamReader(inputStream)).use { it.readText() } // اقرأ النص

        val gson = Gson()
        val listType = object : TypeToken<List<VideoEntity>>() {}.type
        return gson.fromJson(jsonString, listType)
    }
    /**
     * Must run before other code reads the mutable fields. Each read creates a fresh
     * PreferencesManager from the same context.
     */
    fun initConstantApp(ctx: Context){
        IS_FRIST_OPEN = PreferencesManager(ctx).getBoolean(KEY_FRIST_OPEN, true)
        IS_DARK = PreferencesManager(ctx).getBoolean(KEY_DARK, false)
        IS_RATELATER = PreferencesManager(ctx).getBoolean(KEY_RATE_LATER, true)
        COUNT_LOGIN = PreferencesManager(ctx).getInt(KEY_COUNT_LOGIN, 0)
        LAST_AD_TIME = PreferencesManager(ctx).getLong(KEY_LAST_AD_TIME, 0L)
        IS_GRANT_PERMISSION = PreferencesManager(ctx).getBoolean(
            KEY_GRANT_PERMISSION)
        IS_GRANT_PERMISSIONW = PreferencesManager(ctx).getBoolean(KEY_GRANT_PERMISSIONW, false)
        IS_GRANT_PERMISSIONWB = PreferencesManager(ctx).getBoolean(KEY_GRANT_PERMISSIONWB, false)
        // The field's current value is the fallback, so a missing key keeps whatever is already in
        // memory, which is "YES" on first load.
        Show_Ads_Screen = PreferencesManager(ctx).getString(KEY_SHOW_ADS_SCREEN, Show_Ads_Screen)
        Show_Ads_Play = PreferencesManager(ctx).getString(KEY_SHOW_ADS_PLAY, Show_Ads_Play)
        Show_Ads_Action = PreferencesManager(ctx).getString(KEY_SHOW_ADS_ACTION, Show_Ads_Action)
        Show_Ads_Banner = PreferencesManager(ctx).getString(KEY_SHOW_ADS_BANNER, Show_Ads_Banner)
        Count_Action_Button = PreferencesManager(ctx).getInt(KEY_COUNT_ACTION_BUTTON, Count_Action_Button)
        Count_Action_Play = PreferencesManager(ctx).getInt(KEY_COUNT_ACTION_PLAY, Count_Action_Play)
        Count_Action_Screen = PreferencesManager(ctx).getInt(KEY_COUNT_ACTION_SCREEN, Count_Action_Screen)
        // Logs every loaded value under a tag built from the application context, which makes it
        // easy to check what initConstantApp actually read.
        Log.d("Constants ${ctx.applicationContext}", "IS_DARK : ${IS_DARK}")
        Log.d("Constants ${ctx.applicationContext}", "IS_RATELATER : ${IS_RATELATER}")
        Log.d("Constants ${ctx.applicationContext}", "COUNT_LOGIN : ${COUNT_LOGIN}")
        Log.d("Constants ${ctx.applicationContext}", "LAST_AD_TIME : ${LAST_AD_TIME}")
        Log.d("Constants ${ctx.applicationContext}", "IS_GRANT_PERMISSION : ${IS_GRANT_PERMISSION}")
        Log.d("Constants ${ctx.applicationContext}", "IS_GRANT_PERMISSIONW : ${IS_GRANT_PERMISSIONW}")
        Log.d("Constants ${ctx.applicationContext}", "IS_GRANT_PERMISSIONWB : ${IS_GRANT_PERMISSIONWB}")
        Log.d("Constants ${ctx.applicationContext}", "Is Show_Ads_Screen : ${Show_Ads_Screen}")
        Log.d("Constants ${ctx.applicationContext}", "Is Show_Ads_Play : ${Show_Ads_Play}")
        Log.d("Constants ${ctx.applicationContext}", "Is Show_Ads_Action : ${Show_Ads_Action}")
        Log.d("Constants ${ctx.applicationContext}", "Is Show_Ads_Banner : ${Show_Ads_Banner}")
        Log.d("Constants ${ctx.applicationContext}", "Is Count_Action_Button : ${Count_Action_Button}")
        Log.d("Constants ${ctx.applicationContext}", "Is Count_Action_Play : ${Count_Action_Play}")
        Log.d("Constants ${ctx.applicationContext}", "Is Count_Action_Screen : ${Count_Action_Screen}")
    }
    /**
     * Because it is declared inside the object, callers need Constants in scope, for example
     * through with(Constants) or an import, to call it on an Activity.
     */
    fun Activity.startAnotherApp(primaryPackage: String, fallbackPackage: String? = null) {
        // Any exception thrown while starting an activity ends in the same toast as the case where
        // no app is found.
        try {
            // Attempt to start the primary package
            val primaryIntent = packageManager.getLaunchIntentForPackage(primaryPackage)
            // getLaunchIntentForPackage returns null when the package is not installed, has no
            // launcher activity or is not visible to this app.
            if (primaryIntent != null) {
                startActivity(primaryIntent)
            } else if (fallbackPackage != null) {
                // Attempt to start the fallback package
                val fallbackIntent = packageManager.getLaunchIntentForPackage(fallbackPackage)
                startActivity(fallbackIntent)
            } else {
                // Show a message if the primary app is not installed and there is no fallback
                Toast.makeText(
                    this,
                    "التطبيق غير مثبت على هاتفك", // "The app is not installed on your phone"
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            // Handle exceptions when the app is not installed
            Toast.makeText(
                this,
                "التطبيق غير مثبت على هاتفك", // "The app is not installed on your phone"
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
