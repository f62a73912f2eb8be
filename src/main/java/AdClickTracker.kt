import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

/**
 * Counts the interstitial ad clicks of this run and records each one to Analytics.
 */
class AdClickTracker private constructor() {
    private var clickCount = 0

    fun trackClick() {
        clickCount++
        val bundle = Bundle()
        bundle.putInt("click_count", clickCount)
        Firebase.analytics.logEvent("interstitial_ad_click", bundle)
    }

    companion object {
        @Volatile
        private var instance: AdClickTracker? = null

        fun getInstance(): AdClickTracker =
            instance ?: synchronized(this) { instance ?: AdClickTracker().also { instance = it } }
    }
}
