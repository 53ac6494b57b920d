/*
 * Drives one MAX rewarded ad unit through loading, retrying, showing and revenue reporting. One
 * SDK listener, adListener, sends load results to a LoadListener, which logs them with the current
 * batch id. The same listener sends display events to whichever RewardedAdListener the latest show
 * installed. On display, that tracker opens the owner's close steps, posts a delayed revenue
 * report, and ends a step when the ad is hidden and again when the report's callback returns.
 * loadAdForBatch must record the batch id before loading so that load logs carry it. revenue holds
 * the last loaded ad's value scaled by 1000.
 */
package qualaTo

import android.app.Activity
import android.os.Handler
import android.os.Looper
import qualaTo.AdRevenueUtils.Companion.revenueInMilli
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxRewardedAd
import com.ralderex.data.AddReveDataResponse
import com.ralderex.util.AdConfig
import com.ralderex.util.JsonUtils
import com.ralderex.util.RewardToast
import com.ralderex.util.SuShiCocosBridge
import com.ralderex.util.TapPreferences
import com.ralderex.util.incrementReward
import com.ralderex.util.logTap
import com.ralderex.util.logTapAd
import process.ProcessChecker

class RewardedAdController : BaseAdController() {

    /**
     * The instance is fetched once per controller for the configured rewarded unit, the same id
     * that adUnitId() returns.
     */
    private val rewardedAd: MaxRewardedAd =
        MaxRewardedAd.getInstance(AdConfig.rewardedAdUnitId())

    private val loadListener: AdLoadCallback = LoadListener()
    /**
     * Receives every SDK callback for this ad. Display events go through the safe call, so they
     * are dropped until the first show installs trackingCallbacks.
     */
    private val adListener: TrackingAdListener = object : TrackingAdListener() {
        override fun onAdLoaded(ad: MaxAd) {
            setRevenue(revenueInMilli(ad))
            // A successful load clears the counter, so the next failure starts a fresh retry
            // cycle.
            retryCount = 0
            loadListener.onAdLoaded(ad)
        }

        override fun onAdDisplayed(ad: MaxAd) {
            trackingCallbacks?.onAdDisplayed(ad)
        }

        override fun onAdHidden(ad: MaxAd) {
            trackingCallbacks?.onAdHidden(ad)
        }

        override fun onAdClicked(ad: MaxAd) {
            trackingCallbacks?.onAdClicked(ad)
        }

        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            // Every failed attempt is logged before the retry decision, including the last one.
            loadListener.onAdLoadFailed(error)
            // Gives up after three retries and resets the counter
            if (retryCount > 2) {
                retryCount = 0
            } else {
                // Trace: failures seen at counts 0, 1 and 2 each reload and raise the count to 1,
                // 2 and 3; the failure at 3 resets it to 0 without reloading. The logged value is
                // the count after the increment.
                fetchBatchAndLoad()
                retryCount += 1
                logTap("Max_Rv_retry", retryCount.toString(), "retryMaxRvCount")
            }

        }
    }


    /**
     * Set from onAdLoaded as revenue times 1000 and returned by getRevenue().
     */
    private var revenue = 0.0

    /**
     * Paid-revenue events from the SDK are forwarded to AdjustTracker.
     */
    private fun onRevenuePaid(it: MaxAd) = AdjustTracker.trackMaxRevenue(it)

    override fun loadAdForBatch(batchId: String) {
        // The batch id is updated even when an ad is already ready, so later load logs use the
        // newest id.
        this.loadListener.batchId = batchId
        // A ready ad is not reloaded.
        if (rewardedAd.isReady) {
            return
        }
        rewardedAd.loadAd()

    }

    override fun adUnitId(): String {
        return AdConfig.rewardedAdUnitId()
    }

    override fun isAdReady(): Boolean {
        return rewardedAd.isReady
    }


    fun setRevenue(revenue: Double) {
        this.revenue = revenue
    }

    override fun getRevenue(): Double {
        return this.revenue
    }

    fun getLoadListener(): AdLoadCallback {
        return loadListener
    }

    override fun showAd(activity: Activity) {
        // The stored batch id is read and the ad is shown before this unit's batch entry is
        // removed from AdBatchCache.
        showAd(getStoredBatchId(), activity)
        AdBatchCache.removeBatch(adUnitId())
    }

    private class RewardedAdListener(
        private val batchId: String,
        private val owner: RewardedAdController
    ) : AdTrackingCallbacks {


        override fun onAdDisplayed(ad: MaxAd) {
            // The display is logged with the ad's network and its revenue scaled by 1000.
            logTapAd("ad_show", "ad_show", ad.networkName, batchId, "rv", revenueInMilli(ad).toString())
            TapPreferences.incrementAdNum()
            TapPreferences.updateMaxCpm(revenueInMilli(ad))
            AdjustTracker.initializeIfEligible()

            // Revenue is reported on the main thread 4000 ms after display. The ad and the owner
            // stay referenced until then, and the close callback waits for that report.
            owner.startCloseSteps()
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                reportRevenue(
                    batchId,
                    ad,
                    owner
                )
            }, 4000)

            // The reward toast is shown 800 ms after display.
            ProcessChecker.getHandler().postDelayed(Runnable { showRewardToast() }, 800)
        }

        override fun onAdHidden(ad: MaxAd) {
            // Hiding ends one close step; the revenue report's callback ends the other.
            owner.closeStepDone()
            logTapAd("ad_close", "ad_close", ad.networkName, batchId, "rv", revenueInMilli(ad).toString())
        }

        override fun onAdClicked(ad: MaxAd) {
            logTapAd("ad_click", "ad_click", ad.networkName, batchId, "rv", revenueInMilli(ad).toString())
        }

        companion object {
            private fun showRewardToast() {
                RewardToast.show()
            }

            private fun reportRevenue(
                batchId: String,
                ad: MaxAd,
                owner: RewardedAdController
            ) {
                incrementReward(
                    batchId,
                    SuShiCocosBridge.getCurrentScene(),
                    revenueInMilli(ad).toString(),
                    ResponseCallback(owner, batchId)
                )
            }
        }

        /**
         * Each of its three outcomes calls closeStepDone() exactly once, so the report step is
         * finished whether the request succeeds, fails or asks to retry.
         */
        private class ResponseCallback(
            private val owner: RewardedAdController,
            private val batchId: String
        ) : ApiClient.Callback<AddReveDataResponse?> {
            override fun onError(errorMessage: String) {
                // The log joins the batch id, the current scene and the error text with spaces.
                logTap("am_fail", batchId + " " + SuShiCocosBridge.getCurrentScene() + " " + errorMessage, "am")
                owner.closeStepDone()
            }

            override fun retry() = owner.closeStepDone()

            override fun onSuccess(response: AddReveDataResponse?) {
                // On a null response nothing is stored, but the close step is still finished
                // below.
                if (response != null) {
                    // The same JSON form of the response becomes revenueReply and is
                    // also saved to preferences.
                    owner.revenueReply = JsonUtils.toJson(response)
                    TapPreferences.saveRewardResponse(JsonUtils.toJson(response))
                }
                owner.closeStepDone()
            }
        }
    }

    private class LoadListener : AdLoadCallback() {
        override fun onAdLoadFailed(error: MaxError) {
            // The code and message are joined as "code + message", for example "5 + text"; the
            // network and revenue fields are left empty.
            logTapAd("ad_load_fail", error.code.toString() + " + " + error.message, "", batchId, "rv", "")
        }

        override fun onAdLoaded(ad: MaxAd) {
            logTapAd("ad_load", "ad_load", ad.networkName, batchId, "rv", revenueInMilli(ad).toString())
        }
    }

    init {
        // This init block comes after the adListener property, and Kotlin runs initializers in
        // textual order, so the listener is already built when it is registered here.
        rewardedAd.setRevenueListener({ ad -> onRevenuePaid(ad) })
        rewardedAd.setListener(adListener)
    }

    private fun showAd(batchId: String, activity: Activity) {

        // Each show installs a new display listener that replaces the last one. It is tied to the
        // batch id passed in.
        adListener.trackingCallbacks = RewardedAdListener(batchId, this)
        // The configured unit id and the batch id are both passed to the SDK's show call.
        rewardedAd.showAd(AdConfig.rewardedAdUnitId(), batchId, activity)
    }
}
