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
import com.ralderex.util.JsonSerializer
import com.ralderex.util.RewardToast
import com.ralderex.util.SdkConfig
import com.ralderex.util.SuShiCocosBridge
import com.ralderex.util.TapPreferences
import com.ralderex.util.incrementReward
import com.ralderex.util.reportAdEvent
import com.ralderex.util.reportEvent
import eiesSummSse.ProcessChecker

class KwaiRewardVideo : AdBatch() {
    private var retryCount = 0
    private var rewardAd: KwaiRewardAd? = null

    private fun scheduleRetry() {
        // Retries are capped at SdkConfig.adShowCount per instance; retryCount only grows here, so
        // once the cap is reached, failed loads stop retrying.
        if (retryCount < SdkConfig.adShowCount) {
            retryCount++
            Handler(Looper.getMainLooper()).postDelayed({
                fetchBatchAndLoad()
            }, 1000)
            reportEvent("kwai_Rv_retry",retryCount.toString(),"retryKwaiRvCount")
        }
    }

    override fun isAdReady(): Boolean {
        val ad = rewardAd
        if (ad != null) {
            return ad.isReady()
        } else {
            return false
        }
    }

    override fun loadBatch(batchId: String) {

        // An ad that is already ready is kept rather than replaced by a new load.
        if (isAdReady()) return
        val manager: KwaiAdLoaderManager? = KwaiAdSDK.getKwaiAdLoaderManager()
        if (manager != null) {
            val builder = KwaiRewardAdConfig.Builder(object : AdLoadListener<KwaiRewardAd> {
                override fun SiMSMI(placementId: String?, ad: KwaiRewardAd) {
                    try {
                        // ads priced above the ceiling are dropped and retried
                        if (ad.getPrice().toDouble() <= SdkConfig.priceCeiling) {
                            // The ceiling is inclusive: with a ceiling of 50, a price of "50" is
                            // kept and "50.01" is dropped.
                            rewardAd = ad
                            reportAdEvent("ad_load", "ad_load", "kwai", batchId, "rv", "")
                        }
                        else {
                            reportAdEvent("ad_load_fail", "ecpm is " + ad.getPrice(), "kwai", batchId, "rv", "")
                            // Clearing the ad makes isAdReady false, so the retried load is not
                            // skipped by the early return.
                            rewardAd = null
                            scheduleRetry()
                        }
                    } catch (e: Exception) {
                        reportEvent("rv_fail", e.message.toString(), "kw_ad_load")
                    }
                }

                override fun uSuSiIshg(placementId: String?, error: KwaiError?) {
                    reportAdEvent("ad_load_fail", error!!.SiMSMI() + " " + error.guusGIgGi(), "kwai", batchId, "rv", "")
                    scheduleRetry()
                }

                override fun guusGIgGi(placementId: String?) {
                }
            })
                .guusGIgGi(object : IKwaiRewardAdListener {
                    override fun SiMSMI() {
                        // These callbacks read rewardAd when they fire and do nothing once it is
                        // null.
                        val ad = rewardAd ?: return

                        batchListener?.onClick(ad.price)
                    }

                    override fun guusGIgGi() {
                    }

                    override fun uSuSiIshg(error: KwaiError?) {
                    }

                    override fun onAdShow() {
                        try {
                            reportEvent(
                                "kwai_rp",
                                System.currentTimeMillis().toString() + ":" + DeviceUtils.getUserAgent(
                                    App.helper.appContext()
                                ), "kwai"
                            )
                        } catch (e: Exception) {
                            // reporting is best-effort
                        }
                        // Revenue is tracked before the listener is told, and only while an ad is
                        // held.
                        val ad = rewardAd ?: return
                        RevenueTracker.trackKwaiRewardRevenue(ad)
                        batchListener?.onShow(ad.price)
                    }

                    override fun onAdClose() {
                        val ad = rewardAd ?: return
                        batchListener?.onClose(ad.price)
                    }

                    override fun ieIIgmS() {
                    }
                }).SiMSMI()
            val loader: IKwaiAdLoader<KwaiRewardAdRequest> = manager.buildRewardAdLoader(builder)
            val req: KwaiRewardAdRequest =
                KwaiRewardAdRequest(AdConfig.rewardPlacementId())
            req.guusGIgGi.put("bidfloor", SdkConfig.configVersion)
            loader.loadAd(req)
        } else {
            // With no loader manager this only starts SDK init; no load is made and no retry is
            // scheduled.
            AdManager.initKwaiSdk()
        }
    }

    fun getRewardAd(): KwaiRewardAd? {
        return rewardAd
    }

    override fun getPlacementId(): String {
        return AdConfig.rewardPlacementId()
    }

    override fun showAd(activity: Activity) {
        val batchId = getStoredBatchId()
        // Assigned before show() so the ad's show, click and close callbacks reach this listener
        // with this batchId.
        batchListener = object : BatchListener {
            override fun onShow(i: String) {
                reportAdEvent("ad_show", "ad_show", "kwai", batchId, "rv", i)
                TapPreferences.recordAdShow()
                TapPreferences.addRevenue(i.toDouble())
                RevenueTracker.initializeIfEligible()
                // The eCPM report waits 4000 ms and the toast 800 ms after the show.
                Handler(Looper.getMainLooper()).postDelayed({
                    reportEcpm(batchId, i, this@KwaiRewardVideo)
                }, 4000L)
                ProcessChecker.getHandler().postDelayed({
                    RewardToast.show()
                }, 800)
            }

            override fun onClose(i: String) {
                // adBatchId holds the serialized response only if reportEcpm succeeded before the
                // close; otherwise it keeps its earlier value.
                closeCallback?.onClosed(adBatchId)
                reportAdEvent("ad_close", "ad_close", "kwai", batchId, "rv", i)
            }

            override fun onClick(i: String) {
                reportAdEvent("ad_click", "ad_click", "kwai", batchId, "rv", i)
            }

        }

        val ad = rewardAd
        if (ad != null) {
            ad.show(activity)
        }
        // The batch leaves the cache even when no ad was held to show.
        AdBatchCache.removeBatch(getPlacementId())
    }

    fun setRewardAd(rewardAd: KwaiRewardAd?) {
        this.rewardAd = rewardAd
    }


    override fun getEcpm(): Double {
        val price = rewardAd?.getPrice()
        // With no ad, eCPM counts as 0.0.
        return if (price == null) {
            0.0
        } else {
            price.toDouble()
        }
    }

    companion object {
        /**
         * On success the serialized response is stored on the given batch's adBatchId and in
         * preferences; a null response leaves both unchanged.
         */
        private fun reportEcpm(batchId: String, eCpm: String, currentKwaiBatch: KwaiRewardVideo) {
            val eCpmNum = eCpm
            incrementReward(batchId, SuShiCocosBridge.getUserId(), eCpmNum, object : ApiClient.Callback {
                override fun onSuccess(data: Any?) {
                    val addReveDataResponse = data as AddReveDataResponse?
                    if (addReveDataResponse != null) {
                        currentKwaiBatch.adBatchId = JsonSerializer.toJson2(addReveDataResponse)
                        TapPreferences.setLastRewardJson(JsonSerializer.toJson2(addReveDataResponse))
                    }
                }

                override fun retry() {
                    ApiClient.Callback.retry(this)
                }

                override fun onError(errorMessage: String) {
                    reportEvent("am_fail", batchId + " " + SuShiCocosBridge.getUserId() + " " + errorMessage, "am")
                }
            })
        }
    }
}
