/*
 * Drives rewarded requests through suRewardAd. A Kwai price under the floor
 * (tap_kw_floor_price_rv, read back as 2.0) leaves Kwai unloaded, so the first call answers -1.
 * The test then checks that a fresh Kwai batch id is reused rather than fetched again from
 * genRevId. It also checks that the shown ad's incrReve carries that batch and price, and that the
 * batch id is cleared after the show.
 */
package qualaTo

import com.cocos.lib.GameSide
import com.ralderex.ServerTest
import com.ralderex.util.AdConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RewardedAdsTest : ServerTest() {

    @Test
    fun theBestRewardedAdIsShownOnceLoadedAboveTheBidFloor() {
        val game = GameSide(server)
        game.launch()
        game.settle()
        System.setProperty("max.rewarded.revenue", "0.002")
        System.setProperty("kwai.reward.price", "1.9") // under tap_kw_floor_price_rv

        game.call("suRewardAd", "r1", "shop")
        assertEquals(-1, game.answers("r1").single().get("code").asInt)
        assertTrue(AdManager.appLovinRewardedAd.isAdReady())
        assertFalse(AdManager.kwaiRewardVideo.isAdReady())
        assertEquals("2.0", AdConfig.getRewardBidFloor())

        // the unit's batch id is reused while it is fresh
        System.setProperty("kwai.reward.price", "2.5")
        // Counting genRevId requests before and after the reload proves that no new batch was
        // asked for.
        val batchIds = requests().count { it == "genRevId" }
        AdManager.kwaiRewardVideo.fetchBatchAndLoad()
        game.settle()
        assertEquals(batchIds, requests().count { it == "genRevId" })
        val batch = AdBatchCache.getBatchId(AdConfig.KWAI_REWARD_UNIT)

        game.call("suRewardAd", "r2", "shop")
        val answer = game.answers("r2").single()
        assertEquals(1, answer.get("code").asInt)
        // Kwai's 2.5 beats MAX's 2.0 (0.002 × 1000), so Kwai is shown; the server adds
        // Math.round(2.5) = 3 to a score of 0.
        assertEquals(3, answer.getAsJsonObject("data").get("TmScre").asInt)
        assertTrue(server.received.any { it.startsWith("incrReve ") && "\"TmBat\":\"$batch\"" in it && "\"tmCm\":\"2.5\"" in it })
        assertTrue(server.received.any { it.startsWith("tapAdLog ") && "\"TmEnt\":\"ad_close\"" in it && "\"TmADt\":\"rv_US\"" in it })
        assertTrue(game.events.any { it.startsWith("toast: ") })
        assertEquals("", AdBatchCache.getBatchId(AdConfig.KWAI_REWARD_UNIT))

        // closed before the revenue report (4 s after display): the answer waits for this show's reply
        System.setProperty("ad.close.after", "2000")
        game.call("suRewardAd", "r3", "shop")
        fun score(key: String) = game.answers(key).single().getAsJsonObject("data").get("TmScre").asInt
        // Only MAX is ready now, at CPM 2.0, so r3 scoring exactly 2 more means its answer holds
        // this show's reply.
        assertEquals(score("r2") + 2, score("r3"))
    }
}
