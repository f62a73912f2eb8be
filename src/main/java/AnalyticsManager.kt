/*
 * Sends Firebase Analytics events through one process-wide instance: an ad click with no
 * parameters, a like carrying the video's id, name and category, and a select-content event with a
 * content type and item name. Each method builds a fresh Bundle and logs it at once.
 */
import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

/**
 * One Analytics logger for the app: ad clicks, likes and the content a screen shows.
 */
class AnalyticsManager private constructor() {
    val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    fun logAdClick() {
        firebaseAnalytics.logEvent("ad_click", Bundle())
    }

    fun logLikeEvent(videoId: String, videoName: String?, category: String?) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, videoId)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, videoName)
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
        firebaseAnalytics.logEvent("like_video", bundle)
    }

    fun logSelectContent(contentType: String, itemName: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    companion object {
        @Volatile
        private var instance: AnalyticsManager? = null

        fun getInstance(): AnalyticsManager =
            instance ?: synchronized(this) { instance ?: AnalyticsManager().also { instance = it } }
    }
}
