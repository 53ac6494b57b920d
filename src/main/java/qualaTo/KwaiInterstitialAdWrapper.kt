/*
 * Loads one Kwai interstitial through the Kwai SDK loader, keeps it in the ad field, and shows it
 * for a stored batch id. A load whose price is above the configured ceiling is thrown away and
 * reloaded. Failed loads are retried the same way, up to a capped count. The SDK's click, close
 * and show callbacks read the ad field and forward its price to batchListener. showAd must assign
 * batchListener before calling show, so that those callbacks log under the current batch, update
 * preferences and request the reward.
 */
package qualaTo

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.kwai.network.sdk.KwaiAdSDK
import com.kwai.network.sdk.constant.KwaiError
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAd
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdConfig
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest
import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAdListener
import com.kwai.network.sdk.loader.common.interf.AdLoadListener
import com.ralderex.App
import com.ralderex.data.AddReveDataResponse
import com.ralderex.util.DeviceUtils
import com.ralderex.util.JsonUtils
import com.ralderex.util.RewardToast
import com.ralderex.util.AdConfig
import com.ralderex.util.SuShiCocosBridge
import com.ralderex.util.TapPreferences
import com.ralderex.util.incrementReward
import com.ralderex.util.logTap
import com.ralderex.util.logTapAd
import process.ProcessChecker

class KwaiInterstitialAdWrapper : BaseAdController() {
    /**
     * Holds the ad that passed the price check. It is null before any load and after a rejected
     * one. isAdReady, getRevenue and all SDK callbacks read it.
     */
    private var ad: KwaiInterstitialAd? = null

    override fun adUnitId(): String {
        return AdConfig.KWAI_INTERSTITIAL_UNIT
    }

    /**
     * Returns early while a ready ad is held, so repeated batch requests don't stack loads.
     */
    override fun loadAdForBatch(batchId: String) {
        if (isAdReady()) return
        KwaiAdSDK.getKwaiAdLoaderManager()?.let {
            it.buildInterstitialAdLoader(
                KwaiInterstitialAdConfig.Builder(object : AdLoadListener<KwaiInterstitialAd> {
                    override fun onAdLoadSuccess(id: String, ad: KwaiInterstitialAd) {
                        try {
                            // Ads priced above the configured ceiling are discarded and reloaded.
                            if (!(ad.getPrice().toDouble() <= AdConfig.getPriceCeiling())) {
                                logTapAd(
                                    "ad_load_fail",
                                    "ecpm is " + ad.getPrice(),
                                    "kwai",
                                    batchId,
                                    "iv",
                                    ""
                                )
                                // Clears any earlier ad so isAdReady turns false before the retry.
                                setAd(null)
                                triggerRetry()
                            } else {
                                logTapAd("ad_load", "ad_load", "kwai", batchId, "iv", ad.getPrice())
                                setAd(ad)
                                // A successful load restores the full retry budget for later
                                // failures.
                                retryCount = 0
                            }
                        } catch (e: Exception) {
                            logTap("iv fail", e.message.toString(), "kw_ad_load")
                        }
                    }

                    override fun onAdLoadFailed(id: String, error: KwaiError) {
                        logTapAd(
                            "ad_load_fail",
                            error.code.toString() + " " + error.message,
                            "kwai",
                            batchId,
                            "iv",
                            ""
                        )
                        // Every load failure the SDK reports goes through the same capped retry as
                        // a rejected price.
                        triggerRetry()
                    }

                    override fun onAdLoadStart(id: String) {
                    }
                })
                    .setAdListener(object : IKwaiInterstitialAdListener {
                        override fun onAdShowFailed(error: KwaiError) {

                        }

                        // Here ad is the class field, not the loaded ad passed in earlier.
                        // batchListener stays null until showAd assigns it, so callbacks fired
                        // before any show do nothing.
                        override fun onAdClick() {
                            ad?.let {
                                batchListener?.onAdClick(it.getPrice())
                            }
                        }

                        override fun onAdClose() {
                            ad?.let {
                                batchListener?.onAdClose(it.getPrice())
                            }
                        }

                        override fun onAdShow() {
                            // This report is best-effort: any exception from building it is
                            // swallowed, so revenue tracking and onAdShow still run.
                            try {
                                logTap(
                                    "kwai_rp",
                                    System.currentTimeMillis().toString() + ":" + DeviceUtils.getUserAgent(App.context),
                                    "kwai"
                                )
                            } catch (e: Exception) {
                            }
                            ad?.let {
                                AdjustTracker.trackKwaiInterstitialRevenue(it)
                                batchListener?.onAdShow(it.getPrice())
                            }
                        }

                        override fun onAdPlayComplete() {

                        }
                    })
                    .build()
            ).loadAd(
                KwaiInterstitialAdRequest(AdConfig.KWAI_INTERSTITIAL_UNIT).apply {
                    // Sends the configured bid floor in the request's extra info under the key
                    // bidfloor.
                    this.extInfo.put("bidfloor", AdConfig.getInterstitialBidFloor())
                }
            )
        } ?: run {
            // With no loader manager yet, this only starts SDK init; this call neither loads an ad
            // nor schedules a retry.
            AdManager.initKwaiSdk()
        }
    }

    private fun triggerRetry() {
        // Up to AdConfig.getMaxRetryCount() reloads, each one second apart on the main thread.
        if (retryCount < AdConfig.getMaxRetryCount()) {
            // With a maximum of 3, the first three failures each schedule a reload and the fourth
            // is dropped. Only a successful load resets the count.
            retryCount++
            Handler(Looper.getMainLooper()).postDelayed({ fetchBatchAndLoad() }, 1000)
            logTap("kwai_Iv_retry", retryCount.toString(), "retryKwaiIvCount")
        }
    }

    /**
     * Returns false when no ad is held, so a null ad counts as not ready.
     */
    override fun isAdReady(): Boolean {
        return ad?.isReady() == true
    }

    fun setAd(ad: KwaiInterstitialAd?) {
        this.ad  = ad
    }

    fun getAd(): KwaiInterstitialAd? {
        return ad
    }

    /**
     * Returns 0.0 when no ad is loaded; a non-numeric price string throws.
     */
    override fun getRevenue(): Double {
        return ad?.getPrice()?.toDouble() ?: 0.0
    }

    override fun showAd(activity: Activity) {
        // Reads the batch id before the show, so every log from this listener carries the same
        // batch even after the cache entry is removed below.
        val batch = getStoredBatchId()
        batchListener = object : BatchListener {
            override fun onAdClose(ecpm: String) {
                // Closing counts as one finished close step; the reward request counts another.
                closeStepDone()
                logTapAd("ad_close", "ad_close", "kwai", batch, "iv", ecpm)
            }

            override fun onAdClick(ecpm: String) {
                logTapAd("ad_click", "ad_click", "kwai", batch, "iv", ecpm)
            }

            override fun onAdShow(ecpm: String) {
                logTapAd("ad_show", "ad_show", "kwai", batch, "iv", ecpm)
                TapPreferences.incrementAdNum()
                // Throws if the ecpm string is not numeric, which would skip the reward steps
                // below.
                TapPreferences.updateMaxCpm(ecpm.toDouble())
                AdjustTracker.initializeIfEligible()
                // Runs four seconds after show. On success the response JSON becomes revenueReply
                // and is saved to preferences; the close callback waits for it.
                startCloseSteps()
                // Each of the three outcomes, success, error and retry, calls closeStepDone, so
                // none of them leaves the close flow waiting.
                Handler(Looper.getMainLooper()).postDelayed({
                    incrementReward(
                        batch,
                        SuShiCocosBridge.getCurrentScene(),
                        ecpm,
                        object : ApiClient.Callback<AddReveDataResponse?> {
                            override fun onSuccess(addReveDataResponse: AddReveDataResponse?) {
                                addReveDataResponse?.let {
                                    revenueReply = JsonUtils.toJson(it)
                                    TapPreferences.saveRewardResponse(JsonUtils.toJson(it))
                                }
                                closeStepDone()
                            }

                            override fun onError(errorMessage: String) {
                                logTap(
                                    "am_fail",
                                    batch + " " + SuShiCocosBridge.getCurrentScene() + " " + errorMessage,
                                    "am"
                                )
                                closeStepDone()
                            }

                            override fun retry() = closeStepDone()
                        }
                    )
                }, 4_000)
                // Shows the reward toast 800 ms after the ad appears, well before the four-second
                // reward request is sent.
                ProcessChecker.getHandler().postDelayed({ RewardToast.show() }, 800)
            }
        }
        // The listener is assigned before show so the SDK's show callback finds it. If ad is null,
        // nothing is shown, but the batch below is still removed.
        ad?.show(activity)
        AdBatchCache.removeBatch(adUnitId())
    }
}
