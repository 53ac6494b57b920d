/*
 * Drives KwaiMaxMediationAdapter through MAX's adapter calls under Robolectric and compares the
 * exact order of the callbacks MAX receives. The MaxListeners recorder appends each callback to
 * calls as one line. idle runs the main looper so that posted work has finished before each step
 * or assertion. setUp resets static state of both the adapter and KwaiAdSDK, so each test begins
 * as in a new process.
 */
package com.kwai.network.maxadapter

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import com.applovin.mediation.MaxListeners
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinSdk
import com.kwai.network.maxadapter.heper.KwaiMediationHelper
import com.kwai.network.maxadapter.model.KwaiInitialize
import com.kwai.network.sdk.KwaiAdSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KwaiMaxMediationAdapterTest {
    private val calls = mutableListOf<String>()
    private val max = MaxListeners { calls.add(it) }
    private lateinit var activity: Activity
    private lateinit var adapter: KwaiMaxMediationAdapter
    /**
     * Custom parameters shared by initialize and the loads. The reward amount and label show up as
     * "rewarded with 5 gems".
     */
    private val custom = MaxListeners.parameters("appId" to "a", "token" to "t", "tagId" to "tag",
        "floorPrice" to "2.0", "reward_amount" to 5, "reward_label" to "gems")
    private val params = MaxAdapterResponseParameters { custom }

    @Before
    fun setUp() {
        // the SDK's and the adapter's process-wide state, as in a new process
        (field(KwaiMaxMediationAdapter::class.java, "sInitialized") as AtomicBoolean).set(false)
        KwaiAdSDK::class.java.getDeclaredField("loaderManager").apply { isAccessible = true }.set(null, null)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        adapter = KwaiMaxMediationAdapter(AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()))
        // This is the price a rewarded Kwai ad comes back with. At 3.0 it is above floorPrice 2.0,
        // so rewarded loads fill.
        System.setProperty("kwai.reward.price", "3.0")
    }

    @After
    fun tearDown() {
        System.clearProperty("kwai.reward.price")
    }

    private fun field(type: Class<*>, name: String) =
        type.getDeclaredField(name).apply { isAccessible = true }.get(null)

    private fun idle() = shadowOf(Looper.getMainLooper()).runToEndOfTasks()

    private fun initialize(bundle: Bundle = custom) {
        adapter.initialize(MaxAdapterInitializationParameters { bundle }, activity, max)
        idle()
    }

    @Test
    fun maxLoadsAndShowsARewardedKwaiAd() {
        initialize()
        adapter.loadRewardedAd(params, activity, max)
        idle()
        adapter.showRewardedAd(params, activity, max)
        idle()
        assertEquals(listOf("completion INITIALIZED_SUCCESS init success", "rewarded loaded", "rewarded displayed",
            "rewarded with 5 gems", "rewarded hidden"), calls)
    }

    @Test
    fun showOutcomesComeInTheirOrder() {
        // With nothing loaded, this show fails as Internal error, the same result as the last show
        // after onDestroy.
        adapter.showRewardedAd(params, activity, max)
        initialize()
        adapter.loadRewardedAd(params, activity, max)
        adapter.showRewardedAd(params, activity, max) // the load has not called back
        // The load's fill arrives only here, so the next show displays the ad and rewards.
        idle()
        adapter.showRewardedAd(params, activity, max)
        idle()
        adapter.showRewardedAd(params, activity, max) // shown already
        System.setProperty("kwai.reward.price", "1.0") // under the floor price
        // At price 1.0 the load reports Kwai's no fill, and the show after it passes the same
        // error on.
        adapter.loadRewardedAd(params, activity, max)
        idle()
        adapter.showRewardedAd(params, activity, max)
        adapter.onDestroy()
        adapter.showRewardedAd(params, activity, max)
        assertEquals(listOf("rewarded display failed MaxAdapterError(-5209, Internal error)",
            "completion INITIALIZED_SUCCESS init success",
            "rewarded display failed MaxAdapterError(-5206, Timeout)",
            "rewarded loaded", "rewarded displayed", "rewarded with 5 gems", "rewarded hidden",
            "rewarded display failed MaxAdapterError(-5205, Ad not ready)",
            "rewarded load failed MaxAdapterError(40001, no fill)",
            "rewarded display failed MaxAdapterError(40001, no fill)",
            "rewarded display failed MaxAdapterError(-5209, Internal error)"), calls)
    }

    @Test
    fun interstitialLoadsBeforeInitAreNotInitializedAndKwaiFailuresPassThrough() {
        adapter.loadInterstitialAd(params, activity, max)
        idle()
        adapter.loadInterstitialAd(params, activity, max)
        idle()
        adapter.showInterstitialAd(params, activity, max)
        assertEquals(listOf("interstitial load failed MaxAdapterError(-5202, Not initialized)",
            "interstitial load failed MaxAdapterError(40001, no fill)",
            "interstitial display failed MaxAdapterError(40001, no fill)"), calls)
    }

    @Test
    fun onDestroyReleasesTheLoaders() {
        initialize()
        adapter.loadRewardedAd(params, activity, max)
        adapter.loadInterstitialAd(params, activity, max)
        // onDestroy comes before idle, so neither load reports back and only the init completion
        // is recorded.
        adapter.onDestroy()
        idle()
        assertEquals(listOf("completion INITIALIZED_SUCCESS init success"), calls)
    }

    @Test
    fun sdkInitRunsOncePerProcessAndAgainAfterAFailure() {
        // Without a token, init fails with 40003, and the following initialize runs the SDK init
        // again and succeeds.
        initialize(MaxListeners.parameters("appId" to "a"))
        initialize()
        // A new adapter in the same process completes at once, without idle, with success and a
        // null message.
        KwaiMaxMediationAdapter(AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()))
            .initialize(MaxAdapterInitializationParameters { custom }, activity, max)
        assertEquals(listOf("completion INITIALIZED_FAILURE code = 40003 msg = appId or token is empty",
            "completion INITIALIZED_SUCCESS init success", "completion INITIALIZED_SUCCESS null"), calls)
    }

    @Test
    fun customParametersAndTheirDefaults() {
        val read = KwaiInitialize(params)
        assertEquals(listOf("a", "t", "", "tag", "2.0"), listOf(read.appId, read.token, read.appName, read.tagId, read.floorPrice))
        // With no custom bundle, the string fields fall back to empty and floorPrice to 0.0.
        val defaults = KwaiInitialize(MaxAdapterResponseParameters { null })
        assertEquals(listOf("", "", "0.0"), listOf(defaults.appId, defaults.tagId, defaults.floorPrice))
        val bundle = MaxListeners.parameters("tagId" to null)
        assertEquals("d", KwaiMediationHelper.getBundleValue(bundle, "missing", "d"))
        assertEquals("d", KwaiMediationHelper.getBundleValue(null, "tagId", "d"))
        // A key that is present with a null value gives null. Only a missing key or a null bundle
        // gives the default.
        assertNull(KwaiMediationHelper.getBundleValue(bundle, "tagId", "d"))
    }
}
