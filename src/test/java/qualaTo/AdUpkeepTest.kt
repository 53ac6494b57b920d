/*
 * Tests ad upkeep against a launched game: the Kwai price ceiling, reload retries and their
 * limits, the expiry of batch ids, and when AdjustTracker forwards revenue. Results are read from
 * what the server received. logs filters posts by endpoint and TmEnt, and retries pulls out each
 * TmEntX value, which is the retry number.
 */
package qualaTo

import com.adjust.sdk.Adjust
import com.applovin.mediation.MaxAd
import com.cocos.lib.GameSide
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd
import com.ralderex.ServerTest
import com.ralderex.util.AdConfig
import com.ralderex.util.TapPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdUpkeepTest : ServerTest() {
    private lateinit var game: GameSide

    @Before
    fun start() {
        game = GameSide(server)
        game.launch()
        game.settle()
    }

    private fun logs(endpoint: String, event: String) = server.received
        .filter { it.startsWith("$endpoint ") && "\"TmEnt\":\"$event\"" in it }

    private fun retries(event: String) = logs("tapLog", event).map { it.substringAfter("\"TmEntX\":\"").substringBefore('"') }

    @Test
    fun kwaiPricesAboveTheCeilingAreDroppedAndReloadedUpToTheRetryLimit() {
        val kwai = AdManager.kwaiInterstitialAd
        // A price equal to the ceiling is kept: 50 against 50 loads the ad and is logged with tmCm
        // 50.
        AdConfig.setPriceCeiling(50.0)
        System.setProperty("kwai.interstitial.price", "50")
        kwai.loadAdForBatch("b-ceiling")
        game.settle()
        assertTrue(kwai.isAdReady())
        assertEquals(0, kwai.retryCount)
        assertTrue(server.received.any { "\"TmEnt\":\"ad_load\"" in it && "\"tmCm\":\"50\"" in it })

        kwai.setAd(null)
        val earlier = retries("kwai_Iv_retry").size
        // 50.01 is over the ceiling, so each fill is dropped. The first load plus three reloads
        // gives four failures, with retry numbers 1, 2 and 3.
        System.setProperty("kwai.interstitial.price", "50.01")
        kwai.loadAdForBatch("b-above")
        game.settle()
        System.clearProperty("kwai.interstitial.price")
        assertFalse(kwai.isAdReady())
        assertEquals(4, logs("tapAdLog", "ad_load_fail").count { "ecpm is 50.01" in it })
        // Sorted, since the retry logs need not arrive in order.
        assertEquals(listOf("1", "2", "3"), retries("kwai_Iv_retry").drop(earlier).sorted())
    }

    @Test
    fun eachControllerStopsRetryingAtItsLimit() {
        val kwai = AdManager.kwaiRewardVideo
        val earlier = retries("kwai_Rv_retry").size
        kwai.retryCount = 0
        kwai.loadAdForBatch("b1")
        game.settle()
        val kwaiRetries = retries("kwai_Rv_retry")
        assertEquals(listOf("1", "2", "3"), kwaiRetries.drop(earlier).sorted())
        kwai.loadAdForBatch("b2") // its limit holds for the instance's life
        game.settle()
        assertEquals(kwaiRetries, retries("kwai_Rv_retry"))

        val max = AdManager.appLovinRewardedAd
        val before = retries("Max_Rv_retry").size
        max.retryCount = 0
        max.loadAdForBatch("b3")
        game.settle()
        assertEquals(listOf("1", "2", "3"), retries("Max_Rv_retry").drop(before).sorted())
        // The MAX controller's count is back at 0 after its three retries.
        assertEquals(0, max.retryCount)
        assertTrue(retries("Max_Iv_retry").all { it.toInt() in 1..3 })
    }

    @Test
    fun batchIdsAreKeptThirtyMinutes() {
        AdBatchCache.storeBatch("unit", "b-new")
        assertEquals("b-new", AdBatchCache.getBatchId("unit"))
        // A BatchInfo stamped 30 minutes and 1 ms ago is written straight into the private map.
        val info = Class.forName("qualaTo.AdBatchCache\$BatchInfo").declaredConstructors.single()
            .apply { isAccessible = true }.newInstance("b-old", System.currentTimeMillis() - 30 * 60 * 1000 - 1)
        @Suppress("UNCHECKED_CAST")
        val batches = AdBatchCache::class.java.getDeclaredField("batches").apply { isAccessible = true }
            .get(AdBatchCache) as MutableMap<String, Any>
        batches["unit"] = info
        // getBatchId treats this entry as expired and returns empty, while peekBatchId still
        // returns it.
        assertEquals("", AdBatchCache.getBatchId("unit"))
        assertEquals("b-old", AdBatchCache.peekBatchId("unit"))
    }

    @Test
    fun adjustGetsRevenueOnlyOnceTheStoredThresholdsAreMet() {
        // Reset so the tracker starts uninitialized and forwards nothing.
        AdjustTracker::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(null, false)
        val tracked = Adjust.getTrackedRevenues()
        val ad = MaxAd("unit", "AppLovin", 0.002, "p")
        tracked.clear()
        AdjustTracker.trackMaxRevenue(ad)
        TapPreferences.incrementAdNum()
        TapPreferences.incrementAdNum()
        TapPreferences.updateMaxCpm(0.4)
        AdjustTracker.initializeIfEligible() // 2 ads of TmactPu 2, but max CPM under TmactCm 0.5
        AdjustTracker.trackMaxRevenue(ad)
        assertTrue(tracked.isEmpty())
        TapPreferences.updateMaxCpm(0.5)
        AdjustTracker.initializeIfEligible()
        AdConfig.setEcpmRatio(2.0)
        // Revenue is scaled by the ecpm ratio: 0.002 × 2.0 = 0.004.
        AdjustTracker.trackMaxRevenue(ad)
        // The Kwai price is per thousand: 3 / 1000 × 2.0 = 0.006.
        AdjustTracker.trackKwaiRewardRevenue(KwaiRewardAd("3", null))
        AdConfig.setEcpmRatio(1.0)
        assertEquals(listOf(0.004, 0.006), tracked.map { it.revenue })
        assertEquals(listOf("AppLovin", "kwai"), tracked.map { it.network })
    }

}
