package qualaTo

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxRewardedAdListener

/** Told when a shown ad closes, with the revenue report's reply (or the last one). */
interface AdCloseCallback {
    fun onClose(msg: String)
}

/** A Kwai ad's show, click and close, each with the ad's price. */
interface BatchListener {
    fun onAdShow(ecpm: String)
    fun onAdClick(ecpm: String)
    fun onAdClose(ecpm: String)
}

/** What a MAX ad does once shown. */
interface AdTrackingCallbacks {
    fun onAdDisplayed(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
}

/** The MAX listener of a controller; the callbacks of the current show are set per show. */
abstract class TrackingAdListener : MaxRewardedAdListener {
    var trackingCallbacks: AdTrackingCallbacks? = null
}
