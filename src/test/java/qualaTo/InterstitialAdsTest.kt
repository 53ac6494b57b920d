/*
 * Drives interstitial requests through suInterAd and checks which ready ad AdManager shows. The
 * highest price wins, a tie keeps list order, and a Kwai show takes Kwai out of the list. Prices
 * come from the max.interstitial.revenue and kwai.interstitial.price properties, and shown() lists
 * the tmCm of each incrReve report in order.
 */
package qualaTo

import com.cocos.lib.GameSide
import com.ralderex.ServerTest
import com.ralderex.util.AdConfig
import com.ralderex.util.TapPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InterstitialAdsTest : ServerTest() {

    private fun shown() = server.received.filter { it.startsWith("incrReve ") }.map {
        it.substringAfter("\"tmCm\":\"").substringBefore('"')
    }

    @Test
    fun theReadyInterstitialWithTheHighestRevenueIsShownAndAnswered() {
        val game = GameSide(server)
        game.launch()
        game.settle()
        // Kwai joins only when tap_kwai_on is 1
        AdConfig.setKwaiOn(0)
        // With tap_kwai_on at 0 each list holds only the MAX unit.
        assertEquals(listOf(AdManager.appLovinInterstitialAd), AdManager.interstitialAdList)
        assertEquals(listOf(AdManager.appLovinRewardedAd), AdManager.rewardedAdList)
        AdConfig.setKwaiOn(1)
        assertEquals(listOf(AdManager.appLovinRewardedAd, AdManager.kwaiRewardVideo), AdManager.rewardedAdList)
        assertEquals(4, AdManager.allAds.size)
        System.setProperty("max.interstitial.revenue", "0.005")
        System.setProperty("kwai.interstitial.price", "5")

        // Nothing is loaded yet, so the answer is -1; once the app is quiet, both units are ready.
        game.call("suInterAd", "i1", "level1")
        assertEquals(-1, game.answers("i1").single().get("code").asInt)
        assertTrue(AdManager.interstitialAdList.all { it.isAdReady() })

        // a tie keeps list order: MAX first; its reload is worth less
        System.setProperty("max.interstitial.revenue", "0.001")
        game.call("suInterAd", "i2", "level2")
        val answer = game.answers("i2").single()
        // MAX revenue 0.005 is reported as CPM 5.0 (0.005 × 1000) against Kwai's price 5, a tie,
        // so MAX is shown; TmScre 5 is the server's rounded CPM added to a score of 0.
        assertEquals(1, answer.get("code").asInt)
        assertEquals(5, answer.getAsJsonObject("data").get("TmScre").asInt)
        assertEquals(listOf("5.0"), shown())
        assertTrue(game.events.any { it.startsWith("toast: Watch the full Video") })
        assertTrue(server.received.any { it.startsWith("incrReve ") && "\"ad_show\":\"level2\"" in it })
        assertEquals(1, TapPreferences.getAdNum())
        assertEquals(5.0, TapPreferences.getMaxCpm(), 0.0)
        assertEquals(2, AdManager.interstitialAdList.size) // a MAX show starts no cooldown

        // Kwai's 5 beats MAX's 1; its show starts the cooldown
        game.call("suInterAd", "i3", "level3")
        assertEquals(listOf("5.0", "5"), shown())
        assertEquals(listOf(AdManager.appLovinInterstitialAd), AdManager.interstitialAdList)

        game.call("suInterAd", "i4", "level4")
        // With Kwai out of the list, MAX is shown at its reloaded revenue 0.001, reported as 1.0.
        assertEquals(listOf("5.0", "5", "1.0"), shown())
        assertEquals(3, TapPreferences.getAdNum())
        // AdNum counts all three shows, while MaxCpm keeps the highest CPM seen, 5.0.
        assertEquals(5.0, TapPreferences.getMaxCpm(), 0.0)

        // closed before the revenue report (4 s after display): the answer waits for this show's reply
        System.setProperty("ad.close.after", "2000")
        game.call("suInterAd", "i5", "level5")
        fun score(key: String) = game.answers(key).single().getAsJsonObject("data").get("TmScre").asInt
        // The server adds the rounded CPM per show, so i5 scoring exactly one more than i4 means
        // i5's answer carries its own MAX show at 1.0, not the previous reply.
        assertEquals(score("i4") + 1, score("i5"))
    }
}
