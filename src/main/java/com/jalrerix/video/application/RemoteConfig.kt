/*
 * Keeps the ad display switches and action counters in step with Firebase Remote Config. Remote
 * registers the current Constants values as defaults and starts a fetch-and-activate. On success
 * it copies every value into PreferencesManager under the same key; a failed fetch writes nothing,
 * so the stored values stay as they were.
 */
package com.jalrerix.video.application

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalrerix.video.common.util.Constants
import com.jalrerix.video.global.PreferencesManager

/**
 * Fetches the ad settings from Remote Config and stores them in the preferences, under the keys
 * Constants.initConstantApp reads on the next start. The current Constants values are the
 * defaults.
 */
class RemoteConfig {
    fun Remote(context: Context) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The defaults are not awaited; they only matter for keys the server lacks, and they are
        // then what getString and getLong return.
        remoteConfig.setDefaultsAsync(
            mapOf<String, Any>(
                Constants.KEY_SHOW_ADS_SCREEN to Constants.Show_Ads_Screen,
                Constants.KEY_SHOW_ADS_PLAY to Constants.Show_Ads_Play,
                Constants.KEY_SHOW_ADS_ACTION to Constants.Show_Ads_Action,
                Constants.KEY_SHOW_ADS_BANNER to Constants.Show_Ads_Banner,
                Constants.KEY_COUNT_ACTION_BUTTON to Constants.Count_Action_Button,
                Constants.KEY_COUNT_ACTION_PLAY to Constants.Count_Action_Play,
                Constants.KEY_COUNT_ACTION_SCREEN to Constants.Count_Action_Screen
            )
        )
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // The listener runs after Remote has returned, so the captured context must still
                // be usable then.
                val preferencesManager = PreferencesManager(context)
                preferencesManager.saveString(Constants.KEY_SHOW_ADS_SCREEN, remoteConfig.getString(Constants.KEY_SHOW_ADS_SCREEN))
                preferencesManager.saveString(Constants.KEY_SHOW_ADS_PLAY, remoteConfig.getString(Constants.KEY_SHOW_ADS_PLAY))
                preferencesManager.saveString(Constants.KEY_SHOW_ADS_ACTION, remoteConfig.getString(Constants.KEY_SHOW_ADS_ACTION))
                preferencesManager.saveString(Constants.KEY_SHOW_ADS_BANNER, remoteConfig.getString(Constants.KEY_SHOW_ADS_BANNER))
                // Counters arrive as Long and are narrowed with toInt, so 5 stays 5 but a value
                // above Int.MAX_VALUE would wrap.
                preferencesManager.saveInt(Constants.KEY_COUNT_ACTION_BUTTON, remoteConfig.getLong(Constants.KEY_COUNT_ACTION_BUTTON).toInt())
                preferencesManager.saveInt(Constants.KEY_COUNT_ACTION_PLAY, remoteConfig.getLong(Constants.KEY_COUNT_ACTION_PLAY).toInt())
                preferencesManager.saveInt(Constants.KEY_COUNT_ACTION_SCREEN, remoteConfig.getLong(Constants.KEY_COUNT_ACTION_SCREEN).toInt())
            }
        }
    }
}
