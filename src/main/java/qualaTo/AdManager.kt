/*
 * Starts the AppLovin MAX and Kwai SDKs, and once each reports success, its controllers fetch a
 * batch and load. A show call takes the ready controllers of the wanted kind and shows the one
 * with the highest revenue. Its close callback sends the close message, parsed as JSON, back under
 * the caller's key and reloads every ad. When nothing is ready, it sends a failure and reloads
 * that kind. Kwai controllers join the candidate lists only when a config flag is 1 and a cooldown
 * since the last Kwai show has passed, and show calls update that shared cooldown.
 */
package qualaTo

import android.app.Application
import android.text.TextUtils
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.google.gson.JsonParser
import com.kwai.network.sdk.KwaiAdSDK
import com.kwai.network.sdk.api.KwaiInitCallback
import com.kwai.network.sdk.api.SdkConfig
import com.ralderex.App
import com.ralderex.util.AdConfig
import com.ralderex.util.AppScope
import com.ralderex.util.CocosResult
import com.ralderex.util.SuShiCocosBridge
import com.ralderex.util.TapPreferences
import com.ralderex.util.logTap
import com.ralderex.util.logTapAd
import process.ProcessChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AdManager {

    /**
     * Each controller is built on first access through its public getter below, so nothing is
     * created until a list, init callback or show call touches it.
     */
    private val appLovinInterstitialLazy by lazy { InterstitialAdController() }
    private val appLovinRewardedLazy by lazy { RewardedAdController() }
    private val kwaiInterstitialLazy by lazy { KwaiInterstitialAdWrapper() }
    private val kwaiRewardedLazy by lazy { KwaiRewardVideo() }
    /**
     * Only Kwai shows set this, so it stays 0 until the first Kwai show.
     */
    private var lastShowTime: Long = 0L

    val appLovinInterstitialAd: InterstitialAdController get() = appLovinInterstitialLazy
    val appLovinRewardedAd: RewardedAdController get() = appLovinRewardedLazy
    val kwaiInterstitialAd: KwaiInterstitialAdWrapper get() = kwaiInterstitialLazy
    val kwaiRewardVideo: KwaiRewardVideo get() = kwaiRewardedLazy

    /**
     * The gap is measured in milliseconds. For example, with a loop time of 60,000 and a Kwai show
     * at time t, Kwai ads rejoin the lists from t + 60,000 on.
     */
    fun isCooldownOver(): Boolean = System.currentTimeMillis() - lastShowTime >= AdConfig.getLoopTime()

    /**
     * Kwai ads join the pool only when AdConfig.getKwaiOn() is exactly 1 and the cooldown has
     * passed. Otherwise only AppLovin ads are reloaded.
     */
    val allAds: List<BaseAdController>
        get() = if (AdConfig.getKwaiOn() == 1 && isCooldownOver())
            listOf(appLovinRewardedAd, appLovinInterstitialAd, kwaiInterstitialAd, kwaiRewardVideo)
        else
            listOf(appLovinRewardedAd, appLovinInterstitialAd)

    /**
     * Any exception is swallowed, so a failed lookup leaves the SDK without a user ID instead of
     * failing the caller.
     */
    fun applyUserIdentifier() {
        try {
            val sdk = AppLovinSdk.getInstance(App.context)
            val settings = sdk.settings
            if (!TextUtils.isEmpty(TapPreferences.getUid())) {
                settings.setUserIdentifier(TapPreferences.getUid())
            }
        } catch (_: Exception) {
        }
    }

    /**
     * This holds appLovinInterstitialAd, and adds the Kwai interstitial under the same rule as
     * allAds.
     */
    val interstitialAdList: List<BaseAdController>
        get() = if (AdConfig.getKwaiOn() == 1 && isCooldownOver())
            listOf(appLovinInterstitialAd, kwaiInterstitialAd)
        else
            listOf(appLovinInterstitialAd)

    /**
     * This holds appLovinRewardedAd, and adds the Kwai reward video under the same rule.
     */
    val rewardedAdList: List<BaseAdController>
        get() = if (AdConfig.getKwaiOn() == 1 && isCooldownOver())
            listOf(appLovinRewardedAd, kwaiRewardVideo)
        else
            listOf(appLovinRewardedAd)

    fun initAds() {
        // MAX init only launches a background coroutine and returns at once, so Kwai init does not
        // wait for it.
        initMaxSdk()
        initKwaiSdk()
    }

    fun initKwaiSdk() {
        KwaiAdSDK.init(
            App.context, SdkConfig.Builder()
                .appId(AdConfig.appId())
                .token(AdConfig.token()).setInitCallback(object : KwaiInitCallback {
                    override fun onFail(code: Int, message: String?) {
                        try {
                            logTap("ad_sdk", "kwai", "init fail $message")
                        } catch (e: Exception) {
                        }

                    }

                    override fun onSuccess() {
                        logTap("ad_sdk", "kwai", "init success")
                        ProcessChecker.post {
                            kwaiInterstitialAd.fetchBatchAndLoad()
                            kwaiRewardVideo.fetchBatchAndLoad()
                        }
                    }
                }).build()
        )
    }


    private fun initMaxSdk() {
        AppScope.launch(Dispatchers.IO) {
            // Adjust is set up before consent and AppLovin init, inside the same coroutine.
            ProcessChecker.runTagged("init_adjust") {
                // The cast throws ClassCastException if the context is not an Application.
                val application = App.context as Application   // 类型转换
                AdjustTracker.initialize(application)
            }
            // Consent is set before initialize, so the SDK starts with it already applied.
            AppLovinPrivacySettings.setHasUserConsent(true)
            val initConfig =
                AppLovinSdkInitializationConfiguration.builder(AdConfig.sdkKey(), App.context)
                    .setMediationProvider("max").build()

            AppLovinSdk.getInstance(App.context)
                .initialize(initConfig, object : AppLovinSdk.SdkInitializationListener {
                    override fun onSdkInitialized(config: AppLovinSdkConfiguration) {
                        logTap("max", "sdk", "init")
                        applyUserIdentifier()
                        ProcessChecker.post {
                            // AppLovin ads load only once a UID is stored; until then, nothing
                            // loads until a show call finds no ad ready and reloads.
                            if (TapPreferences.getUid().length > 0) {
                                appLovinRewardedAd.fetchBatchAndLoad()
                                appLovinInterstitialAd.fetchBatchAndLoad()
                            }
                        }
                    }
                })
        }
    }

    fun showInterstitialAd(key: String) {
        logTapAd("ad_chance", SuShiCocosBridge.getCurrentScene(), "", "", "iv", "0")
        val ready = interstitialAdList.filter { it.isAdReady() }
        // When revenues tie, maxByOrNull keeps the first match, so AppLovin wins over Kwai.
        val ad = ready.maxByOrNull { it.getRevenue() }

        if (ad != null) {
            // This replaces any earlier callback on that controller.
            ad.closeCallback = object : AdCloseCallback {
                override fun onClose(msg: String) {
                    logTap("rt", msg, "c_i")
                    ProcessChecker.sendResult(
                        CocosResult.Success(
                            key,
                            JsonParser.parseString(msg)
                        )
                    )
                    // allAds is evaluated at close time. Right after a Kwai show the cooldown
                    // usually has not passed, so the Kwai controllers are left out of this reload.
                    allAds.forEach {
                        it.fetchBatchAndLoad()
                    }
                }
            }
            ad.showAd(App.activity)
            // The cooldown counts from the show call. AppLovin shows never move it.
            if (ad is KwaiRewardVideo || ad is KwaiInterstitialAdWrapper) {
                lastShowTime = System.currentTimeMillis()
            }
        } else {
            logTapAd("ad_not_ready", "", "", "", "iv", "")
            // Only the interstitial kind is reloaded here, while the caller gets an immediate
            // failure with an empty message.
            interstitialAdList.forEach { it.fetchBatchAndLoad() }
            ProcessChecker.sendResult(CocosResult.Fail(key, ""))
        }
    }

    fun showRewardedAd(key: String) {
        logTapAd("ad_chance", SuShiCocosBridge.getCurrentScene(), "", "", "rv", "0")
        val ready = rewardedAdList.filter { it.isAdReady() }
        val ad = ready.maxByOrNull { it.getRevenue() }

        if (ad != null) {
            // This mirrors the interstitial path, with the close logged as "c_r" instead of "c_i".
            ad.closeCallback = object : AdCloseCallback {
                override fun onClose(msg: String) {
                    logTap("rt", msg, "c_r")
                    ProcessChecker.sendResult(
                        CocosResult.Success(
                            key,
                            JsonParser.parseString(msg)
                        )
                    )
                    allAds.forEach {
                        it.fetchBatchAndLoad()
                    }
                }
            }
            ad.showAd(App.activity)
            // A Kwai reward video restarts the same shared cooldown, so it also removes the Kwai
            // interstitial from the lists.
            if (ad is KwaiRewardVideo || ad is KwaiInterstitialAdWrapper) {
                lastShowTime = System.currentTimeMillis()
            }
        } else {
            logTapAd("ad_not_ready", "", "", "", "rv", "")
            rewardedAdList.forEach { it.fetchBatchAndLoad() }
            ProcessChecker.sendResult(CocosResult.Fail(key, ""))
        }
    }
}
