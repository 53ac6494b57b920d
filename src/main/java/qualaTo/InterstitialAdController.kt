/*
 * Drives one MAX interstitial unit through loading, retries, display and revenue reporting. Each
 * load failure starts an immediate batch refetch, for a limited number of attempts, and also
 * queues a delayed reload of the same batch. showAd installs fresh tracking callbacks that log
 * display, click and close, update the stored ad stats and may start Adjust. Four seconds after
 * display it sends a revenue increment, and the reply is handed to closeCallback once the ad has
 * also been hidden. Impression revenue from the SDK's revenue listener is forwarded directly to
 * AdjustTracker.
 */
package qualaTo

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ralderex.data.AddReveDataResponse
import com.ralderex.util.JsonUtils
import com.ralderex.util.RewardToast
import com.ralderex.util.AdConfig
import com.ralderex.util.SuShiCocosBridge
import com.ralderex.util.TapPreferences
import com.ralderex.util.incrementReward
import com.ralderex.util.logTap
import com.ralderex.util.logTapAd
import process.ProcessChecker

/**
 * 插屏广告控制器
 */
class InterstitialAdController : BaseAdController() {

    /**
     * 重试次数
     */
    private var reloadCount = 0

    /**
     * 最近一次收益
     */
    var lastRevenue: Double = 0.0

    /**
     * MAX插屏广告实例
     */
    private val interstitialAd: MaxInterstitialAd = MaxInterstitialAd(AdConfig.MAX_AD_UNIT_ID)

    /**
     * 广告加载回调
     */
    val loadCallback = object : AdLoadCallback() {
        // Revenue is logged as a per-thousand value, so an ad revenue of 0.002 is logged as 2.0.
        override fun onAdLoaded(ad: MaxAd) {
            // 上报成功事件
            logTapAd(
                "ad_load", "ad_load",
                ad.networkName, batchId, "iv", (ad.revenue * 1000).toString()
            )
        }

        override fun onAdLoadFailed(error: MaxError) {
            // 上报失败事件
            logTapAd(
                "ad_load_fail", error.code.toString() + " + " + error.message,
                "", batchId, "iv", ""
            )
            // Each failure also queues a delayed reload of this same batch id, separate from the
            // refetch started by adListener.
            InterstitialAdController.scheduleRetry(this@InterstitialAdController, batchId)
        }
    }

    /**
     * 广告监听器
     */
    private val adListener = object : TrackingAdListener() {
        override fun onAdLoaded(ad: MaxAd) {
            // getRevenue reports lastRevenue. retryCount is cleared so a later run of failures
            // gets the full set of refetch attempts.
            lastRevenue = AdRevenueUtils.revenueInMilli(ad)
            retryCount = 0
            loadCallback.onAdLoaded(ad)
        }

        override fun onAdClicked(ad: MaxAd) {
            // trackingCallbacks stays null until the first showAd, and before then events are
            // ignored.
            trackingCallbacks?.onAdClicked(ad)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        }

        override fun onAdDisplayed(ad: MaxAd) {
            trackingCallbacks?.onAdDisplayed(ad)
        }

        override fun onAdHidden(ad: MaxAd) {
            trackingCallbacks?.onAdHidden(ad)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            loadCallback.onAdLoadFailed(error)
            // For example, failures seen with retryCount at 0, 1 and 2 each refetch and load
            // again. The fourth consecutive failure sees 3, resets the count to 0 and stops.
            if (retryCount > 2) {
                retryCount = 0
                return
            }
            fetchBatchAndLoad()
            retryCount++
            logTap("Max_Iv_retry", retryCount.toString(), "retryMaxIvCount")
        }

        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        }
    }

    /**
     * Listeners are set once, at construction. The revenue listener forwards each paid impression
     * to AdjustTracker, which drops it unless Adjust has been initialized.
     */
    init {
        interstitialAd.setRevenueListener { ad ->
            trackAdRevenue(ad)
        }
        interstitialAd.setListener(adListener)
    }

    override fun getRevenue(): Double = lastRevenue

    override fun isAdReady(): Boolean = interstitialAd.isReady

    override fun loadAdForBatch(batchId: String) {
        loadCallback.batchId = batchId
        // The batchId is updated even when an ad is already ready, so later load events are logged
        // under the newest batch. A ready ad is kept rather than reloaded.
        if (interstitialAd.isReady) {
            return
        }
        interstitialAd.loadAd()
    }

    override fun adUnitId(): String = AdConfig.MAX_AD_UNIT_ID

    override fun showAd(activity: Activity) {
        // The id is read before the batch is removed from the cache below. The callbacks keep
        // using this captured value.
        val currentBatchId = getStoredBatchId()
        
        // 设置广告追踪回调
        adListener.trackingCallbacks = object : AdTrackingCallbacks {
            override fun onAdDisplayed(ad: MaxAd) {
                logTapAd(
                    "ad_show", "ad_show",
                    ad.networkName, currentBatchId, "iv", AdRevenueUtils.revenueInMilli(ad).toString()
                )
                // Stats are updated before the eligibility check so that this impression can
                // itself satisfy the Adjust thresholds. For example, a revenue of 0.002 offers a
                // CPM of 2.0.
                TapPreferences.incrementAdNum()
                TapPreferences.updateMaxCpm(ad.revenue * 1000)
                AdjustTracker.initializeIfEligible()

                // Sent 4 s after display. The response JSON becomes revenueReply, which goes to the
                // close callback once the ad is hidden and this request has ended.
                startCloseSteps()
                // The countdown is armed before the request is posted, so it is already at 2
                // before either the report or onAdHidden counts down.
                Handler(Looper.getMainLooper()).postDelayed({
                    sendRewardIncrement(currentBatchId, ad, this@InterstitialAdController)
                }, 4000L)

                // The toast appears 0.8 s after display, well before the 4 s revenue request.
                ProcessChecker.getHandler().postDelayed({ showRewardToast() }, 800L)
            }

            /**
             * 发送奖励增加请求
             */
            private fun sendRewardIncrement(
                batchId: String,
                ad: MaxAd,
                controller: InterstitialAdController
            ) {
                // Revenue is sent as a per-thousand string. The scene is read when the request
                // runs, 4 s after display.
                incrementReward(batchId, SuShiCocosBridge.getCurrentScene(),
                    (ad.revenue * 1000).toString(),
                    object : ApiClient.Callback<AddReveDataResponse?> {
                        override fun onSuccess(response: AddReveDataResponse?) {
                            // A null success still counts as a finished step, and revenueReply
                            // then stays empty as set by startCloseSteps.
                            if (response != null) {
                                controller.revenueReply = JsonUtils.toJson(response)
                                TapPreferences.saveRewardResponse(JsonUtils.toJson(response))
                            }
                            controller.closeStepDone()
                        }

                        override fun onError(errorMessage: String) {
                            logTap("am_fail", batchId + " " +
                                SuShiCocosBridge.getCurrentScene() + " " + errorMessage, "am")
                            controller.closeStepDone()
                        }

                        // Each outcome, including retry, counts down exactly once, so the close
                        // callback is not left waiting.
                        override fun retry() = controller.closeStepDone()
                    })
            }

            override fun onAdClicked(ad: MaxAd) {
                logTapAd(
                    "ad_click", "ad_click",
                    ad.networkName, currentBatchId, "iv", AdRevenueUtils.revenueInMilli(ad).toString()
                )
            }

            override fun onAdHidden(ad: MaxAd) {
                // This counts down before the close is logged. If the revenue request has already
                // ended, closeCallback fires here.
                closeStepDone()
                logTapAd(
                    "ad_close", "ad_close",
                    ad.networkName, currentBatchId, "iv", AdRevenueUtils.revenueInMilli(ad).toString()
                )
            }

            private fun showRewardToast() {
                RewardToast.show()
            }
        }
        
        interstitialAd.showAd(AdConfig.MAX_AD_UNIT_ID, currentBatchId, activity)
        // The batch used for this show is removed from the cache for the unit after showAd
        // returns.
        AdBatchCache.removeBatch(adUnitId())
    }

    /**
     * 调度重试逻辑
     */
    private fun scheduleLoadRetry(batchId: String) {
        // reloadCount is never reset, so delayed reloads are capped at getMaxRetryCount() for the
        // controller's lifetime. Each one waits 1 s and reuses the failed batch id.
        if (reloadCount < AdConfig.getMaxRetryCount()) {
            reloadCount++
            Handler(Looper.getMainLooper()).postDelayed({
                retryLoad(this, batchId)
            }, 1000)
        }
    }

    companion object {
        /**
         * 调度重试逻辑
         */
        fun scheduleRetry(controller: InterstitialAdController, batchId: String) {
            controller.scheduleLoadRetry(batchId)
        }

        /**
         * 重试加载广告
         */
        private fun retryLoad(controller: InterstitialAdController, batchId: String) {
            // A reload reuses the failed batch id and does nothing inside loadAdForBatch if an ad
            // became ready in the meantime.
            controller.loadAdForBatch(batchId)
        }

        /**
         * 跟踪广告收益
         */
        private fun trackAdRevenue(ad: MaxAd) {
            AdjustTracker.trackMaxRevenue(ad)
        }
    }
}
