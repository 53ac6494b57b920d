/*
 * Stand-in for AppLovin MAX loading the Kwai adapter (MAX is an ad service, not rebuilt here): one
 * short example that does MAX's part under Robolectric and prints each call the adapter makes on
 * MAX's listeners. Run: MAIN=com.applovin.mediation.MaxAdapterExample stubs/start.sh
 */
package com.applovin.mediation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinSdk
import com.kwai.network.maxadapter.KwaiMaxMediationAdapter
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** MAX's listeners: each call the adapter makes is passed to [out]. */
class MaxListeners(private val out: (String) -> Unit) : MaxRewardedAdapterListener,
    MaxInterstitialAdapterListener, MaxAdapter.OnCompletionListener {
    override fun onCompletion(status: MaxAdapter.InitializationStatus, message: String?) = out("completion $status $message")
    override fun onRewardedAdLoaded() = out("rewarded loaded")
    override fun onRewardedAdLoadFailed(error: MaxAdapterError) = out("rewarded load failed $error")
    override fun onRewardedAdDisplayed() = out("rewarded displayed")
    override fun onRewardedAdDisplayFailed(error: MaxAdapterError) = out("rewarded display failed $error")
    override fun onRewardedAdClicked() = out("rewarded clicked")
    override fun onRewardedAdHidden() = out("rewarded hidden")
    override fun onUserRewarded(reward: MaxReward?) = out("rewarded with $reward")
    override fun onInterstitialAdLoaded() = out("interstitial loaded")
    override fun onInterstitialAdLoadFailed(error: MaxAdapterError) = out("interstitial load failed $error")
    override fun onInterstitialAdDisplayed() = out("interstitial displayed")
    override fun onInterstitialAdDisplayFailed(error: MaxAdapterError) = out("interstitial display failed $error")
    override fun onInterstitialAdClicked() = out("interstitial clicked")
    override fun onInterstitialAdHidden() = out("interstitial hidden")

    companion object {
        /** The custom parameters MAX hands the adapter. */
        fun parameters(vararg pairs: Pair<String, Any?>) = Bundle().apply {
            pairs.forEach { (key, value) -> if (value is Int) putInt(key, value) else putString(key, value as String?) }
        }
    }
}

/** The host is a plain app: MAX loads the adapter, not the game. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaxAdapterExample {

    @Test
    fun run() {
        val listeners = MaxListeners { println("[MAX] $it") }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val custom = MaxListeners.parameters("appId" to "demo-app", "token" to "demo-token", "tagId" to "demo-tag",
            "floorPrice" to "1.0", "reward_amount" to 10, "reward_label" to "coins")
        // Only the custom parameters are given here, unlike MAX, whose response parameters also
        // carry the server parameters, the ad unit id and whether the request is a test.
        val params = MaxAdapterResponseParameters { custom }
        val adapter = KwaiMaxMediationAdapter(AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()))
        System.setProperty("kwai.reward.price", "3.5")
        System.setProperty("kwai.interstitial.price", "2.5")

        // Unlike MAX, which asks an adapter to show only an ad it has reported loaded, this step
        // and the one after onDestroy call show with nothing loaded, and the listeners print what
        // the adapter reports.
        step("show before any load") { adapter.showRewardedAd(params, activity, listeners) }
        step("initialize, and a load before the Kwai SDK is up") {
            adapter.initialize(MaxAdapterInitializationParameters { custom }, activity, listeners)
            adapter.loadRewardedAd(params, activity, listeners)
        }
        step("rewarded: load and show") {
            adapter.loadRewardedAd(params, activity, listeners)
            idle()
            adapter.showRewardedAd(params, activity, listeners)
        }
        step("interstitial: load and show") {
            adapter.loadInterstitialAd(params, activity, listeners)
            idle()
            adapter.showInterstitialAd(params, activity, listeners)
        }
        step("a load the Kwai SDK fails, then show") {
            System.clearProperty("kwai.interstitial.price")
            adapter.loadInterstitialAd(params, activity, listeners)
            idle()
            adapter.showInterstitialAd(params, activity, listeners)
        }
        step("show after onDestroy") {
            adapter.onDestroy()
            adapter.showRewardedAd(params, activity, listeners)
        }
    }

    private fun step(title: String, block: () -> Unit) {
        println("-- $title")
        block()
        idle()
    }

    /** Lets the main looper and simulated time run until nothing is left. */
    private fun idle() = (shadowOf(Looper.getMainLooper()) as ShadowLooper).runToEndOfTasks()

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(MaxAdapterExample::class.java)
            result.failures.forEach { println("failed: ${it.trace}") }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
