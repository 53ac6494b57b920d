/*
 * Loads, holds and shows one Kwai rewarded video ad, then reports the eCPM of each show.
 * loadAdForBatch builds a loader with two listeners. A load at or below the price ceiling is
 * stored in rewardAd. A failed or over-priced load goes to scheduleRetry. showAd installs
 * batchListener before showing, so the playback callbacks can read the price from rewardAd and
 * forward it. On show, startCloseSteps begins a sequence that closeStepDone advances twice: once
 * from the close callback and once from the delayed report in reportEcpm.
 */
package qualaTo

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.kwai.network.sdk.KwaiAdSDK
import com.kwai.network.sdk.api.KwaiAdLoaderManager
import com.kwai.network.sdk.constant.KwaiError
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest
import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener
import com.kwai.network.sdk.loader.common.interf.AdLoadListener
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader
import com.ralderex.App
import com.ralderex.data.AddReveDataResponse
import com.ralderex.util.DeviceUtils
import com.ralderex.util.AdConfig
import com.ralderex.util.JsonUtils
import com.ralderex.util.RewardToast
import com.ralderex.util.SuShiCocosBridge
import com.ralderex.util.TapPreferences
import com.ralderex.util.incrementReward
import com.ralderex.util.logTap
import com.ralderex.util.logTapAd
import process.ProcessChecker

class KwaiRewardVideo : BaseAdController() {
    /**
     * Set by a load within the ceiling or by setRewardAd, and set to null by an over-priced load;
     * showAd does not clear it.
     */
    private var rewardAd: KwaiRewardAd? = null

    private fun scheduleRetry() {
        // Retries are capped at AdConfig.getMaxRetryCount() per instance; retryCount only grows here, so
        // once the cap is reached, failed loads stop retrying.
        if (retryCount < AdConfig.getMaxRetryCount()) {
            retryCount++
            Handler(Looper.getMainLooper()).postDelayed({
                fetchBatchAndLoad()
            }, 1000)
            logTap("kwai_Rv_retry",retryCount.toString(),"retryKwaiRvCount")
        }
    }

    override fun isAdReady(): Boolean {
        // A local copy lets the null check and the isReady call see the same instance.
        val ad = rewardAd
        if (ad != null) {
            return ad.isReady()
        } else {
            return false
        }
    }

    override fun loadAdForBatch(batchId: String) {

        // A still-ready ad is kept and no request goes out, so repeated batch calls do not replace
        // it.
        if (isAdReady()) return
        val manager: KwaiAdLoaderManager? = KwaiAdSDK.getKwaiAdLoaderManager()
        if (manager != null) {
            val builder = KwaiRewardAdConfig.Builder(object : AdLoadListener<KwaiRewardAd> {
                override fun onAdLoadSuccess(placementId: String?, ad: KwaiRewardAd) {
                    try {
                        // ads priced above the ceiling are dropped and retried
                        if (ad.getPrice().toDouble() <= AdConfig.getPriceCeiling()) {
                            // Example: with a ceiling of 5.0, a price of "3.0" is kept here, while
                            // "6.0" goes to the else branch.
                            rewardAd = ad
                            logTapAd("ad_load", "ad_load", "kwai", batchId, "rv", "")
                        }
                        else {
                            logTapAd("ad_load_fail", "ecpm is " + ad.getPrice(), "kwai", batchId, "rv", "")
                            rewardAd = null
                            scheduleRetry()
                        }
                    } catch (e: Exception) {
                        logTap("rv_fail", e.message.toString(), "kw_ad_load")
                    }
                }

                override fun onAdLoadFailed(placementId: String?, error: KwaiError?) {
                    // Logs the SDK code and message; the retry still obeys the cap in
                    // scheduleRetry.
                    logTapAd("ad_load_fail", error!!.code.toString() + " " + error.message, "kwai", batchId, "rv", "")
                    scheduleRetry()
                }

                override fun onAdLoadStart(placementId: String?) {
                }
            })
                .setAdListener(object : IKwaiRewardAdListener {
                    override fun onAdClick() {
                        // Playback events are forwarded only when an ad is stored; batchListener
                        // is null until showAd sets it, so the safe call skips them.
                        val ad = rewardAd ?: return

                        batchListener?.onAdClick(ad.price)
                    }

                    override fun onRewardEarned() {
                    }

                    override fun onAdShowFailed(error: KwaiError?) {
                    }

                    override fun onAdShow() {
                        try {
                            logTap(
                                "kwai_rp",
                                System.currentTimeMillis().toString() + ":" + DeviceUtils.getUserAgent(
                                    App.context
                                ), "kwai"
                            )
                        } catch (e: Exception) {
                            // reporting is best-effort
                        }
                        // The timestamp and user-agent log runs before this check, so it is sent
                        // even without a stored ad.
                        val ad = rewardAd ?: return
                        AdjustTracker.trackKwaiRewardRevenue(ad)
                        batchListener?.onAdShow(ad.price)
                    }

                    override fun onAdClose() {
                        val ad = rewardAd ?: return
                        batchListener?.onAdClose(ad.price)
                    }

                    override fun onAdPlayComplete() {
                    }
                }).build()
            val loader: IKwaiAdLoader<KwaiRewardAdRequest> = manager.buildRewardAdLoader(builder)
            val req: KwaiRewardAdRequest =
                KwaiRewardAdRequest(AdConfig.KWAI_REWARD_UNIT)
            // The request carries AdConfig's bid floor under the extInfo key "bidfloor"; loadAd
            // answers through the load listener above.
            req.extInfo.put("bidfloor", AdConfig.getRewardBidFloor())
            loader.loadAd(req)
        } else {
            // Without a loader manager, only SDK init runs and nothing loads; a later
            // loadAdForBatch call must request again.
            AdManager.initKwaiSdk()
        }
    }

    fun getRewardAd(): KwaiRewardAd? {
        return rewardAd
    }

    override fun adUnitId(): String {
        return AdConfig.KWAI_REWARD_UNIT
    }

    override fun showAd(activity: Activity) {
        // Read once and captured by every callback below, so all events of this show log under the
        // same batch id.
        val batchId = getStoredBatchId()
        // Replaces any earlier listener and must be set before ad.show, so the playback callbacks
        // reach this show's handlers.
        batchListener = object : BatchListener {
            override fun onAdShow(ecpm: String) {
                logTapAd("ad_show", "ad_show", "kwai", batchId, "rv", ecpm)
                TapPreferences.incrementAdNum()
                TapPreferences.updateMaxCpm(ecpm.toDouble())
                AdjustTracker.initializeIfEligible()
                // The eCPM report waits 4000 ms and the toast 800 ms after the show; the close
                // callback waits for the report.
                startCloseSteps()
                Handler(Looper.getMainLooper()).postDelayed({
                    // this@KwaiRewardVideo passes the controller, not the listener object, as the
                    // owner whose close steps and revenueReply are updated.
                    reportEcpm(batchId, ecpm, this@KwaiRewardVideo)
                }, 4000L)
                // The toast is posted on ProcessChecker's handler; the report uses a main-looper
                // handler.
                ProcessChecker.getHandler().postDelayed({
                    RewardToast.show()
                }, 800)
            }

            override fun onAdClose(ecpm: String) {
                // revenueReply gets this show's serialized response once reportEcpm succeeds.
                closeStepDone()
                logTapAd("ad_close", "ad_close", "kwai", batchId, "rv", ecpm)
            }

            override fun onAdClick(ecpm: String) {
                logTapAd("ad_click", "ad_click", "kwai", batchId, "rv", ecpm)
            }

        }

        val ad = rewardAd
        // With no stored ad nothing is shown, yet the batch is still removed below.
        if (ad != null) {
            ad.show(activity)
        }
        // Drops the cached batch for this unit whether or not a show happened.
        AdBatchCache.removeBatch(adUnitId())
    }

    /**
     * Replacing or clearing the ad here changes what isAdReady, getRevenue and the playback
     * callbacks see.
     */
    fun setRewardAd(rewardAd: KwaiRewardAd?) {
        this.rewardAd = rewardAd
    }


    override fun getRevenue(): Double {
        // Example: a stored price of "2.5" returns 2.5; with no ad, 0.0 is returned.
        val price = rewardAd?.getPrice()
        return if (price == null) {
            0.0
        } else {
            price.toDouble()
        }
    }

    companion object {
        /**
         * On success the serialized response is stored on the given owner's revenueReply and in
         * preferences; a null response leaves both unchanged.
         */
        private fun reportEcpm(batchId: String, eCpm: String, owner: KwaiRewardVideo) {
            // Sends the batch id, the current scene and the eCPM. Success, retry and error each
            // end in closeStepDone, so the close sequence advances whatever the outcome.
            incrementReward(batchId, SuShiCocosBridge.getCurrentScene(), eCpm, object : ApiClient.Callback<AddReveDataResponse?> {
                override fun onSuccess(addReveDataResponse: AddReveDataResponse?) {
                    if (addReveDataResponse != null) {
                        owner.revenueReply = JsonUtils.toJson(addReveDataResponse)
                        TapPreferences.saveRewardResponse(JsonUtils.toJson(addReveDataResponse))
                    }
                    owner.closeStepDone()
                }

                override fun retry() {
                    // The inherited retry runs first; the step is then marked done without waiting
                    // for that retry's result.
                    super.retry()
                    owner.closeStepDone()
                }

                override fun onError(errorMessage: String) {
                    logTap("am_fail", batchId + " " + SuShiCocosBridge.getCurrentScene() + " " + errorMessage, "am")
                    owner.closeStepDone()
                }
            })
        }
    }
}
