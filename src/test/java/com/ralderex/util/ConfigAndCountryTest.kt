/*
 * Tests how server config keys reach AdConfig and how CountryUtils chooses a country. Config
 * values are given to the test server as server.config system properties, reloaded through
 * initConfig, and cleared in finally so that later tests see the defaults.
 */
package com.ralderex.util

import android.content.Context
import android.telephony.TelephonyManager
import com.cocos.lib.GameSide
import com.ralderex.App
import com.ralderex.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ConfigAndCountryTest : ServerTest() {

    @Test
    fun eachSettingKeyMeetsItsAdConfigField() {
        // The two floor prices are JSON strings, so they carry quotes. The other values are
        // numbers.
        val config = mapOf("tap_gas" to "2", "tap_num" to "9", "tap_level" to "5", "tap_review" to "7",
            "tap_kwai_on" to "1", "tap_kw_floor_price_iv" to "\"1.7\"", "tap_kw_floor_price_rv" to "\"2.9\"",
            "tap_kw_max_ecpm" to "333", "tap_kw_loop_time" to "12345")
        config.forEach { (key, value) -> System.setProperty("server.config.$key", value) }
        try {
            initConfig("su_shi_config")
            GameSide(server).settle()
        } finally {
            config.keys.forEach { System.clearProperty("server.config.$it") }
        }
        // In order: tap_gas gives the ecpm ratio, tap_num the daily ad cap, tap_level the batch
        // size and tap_review the review count.
        assertEquals(2.0, AdConfig.getEcpmRatio(), 0.0)
        assertEquals(9, AdConfig.getMaxAdsPerDay())
        assertEquals(5, AdConfig.getBatchSize())
        assertEquals(7, AdConfig.getReviewCount())
        assertEquals(1, AdConfig.getKwaiOn())
        assertEquals("1.7", AdConfig.getInterstitialBidFloor())
        assertEquals("2.9", AdConfig.getRewardBidFloor())
        assertEquals(333.0, AdConfig.getPriceCeiling(), 0.0)
        assertEquals(12345L, AdConfig.getLoopTime())
        // maxRetryCount is no key of TapConfig: the retry limit keeps its value
        assertEquals(3, AdConfig.getMaxRetryCount())
        // The game config takes tap_level as tap_dis and tap_num as tap_tap.
        assertEquals("{\"tap_dis\":5,\"tap_tap\":9}", SuShiCocosBridge.suGameConfig())
    }

    private fun telephony() = shadowOf(App.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)

    @Test
    fun countryComesFromNetworkThenSimThenLocale() {
        telephony().setNetworkCountryIso("br")
        telephony().setSimCountryIso("id")
        // The network country wins over the SIM country and is upper-cased.
        assertEquals("BR", CountryUtils.detectCountry(App.context))
        telephony().setNetworkCountryIso("")
        assertEquals("ID", CountryUtils.detectCountry(App.context))
        telephony().setSimCountryIso("")
        // With neither one set, the locale's country is used, which is US here.
        assertEquals("US", CountryUtils.detectCountry(App.context))
    }

    @Test
    fun onlyBrazilAndIndonesiaPassAndTheFirstAnswerIsKept() {
        telephony().setNetworkCountryIso("de")
        // An empty code makes the next get detect again. DE is not accepted and gives US, and that
        // answer stays even after the network turns to ID until the code is cleared again.
        CountryUtils.setCountryCode("")
        assertEquals("US", CountryUtils.getCountryCode())
        telephony().setNetworkCountryIso("id")
        assertEquals("US", CountryUtils.getCountryCode())
        CountryUtils.setCountryCode("")
        assertEquals("ID", CountryUtils.getCountryCode())
    }

    @Test
    @Config(qualifiers = "pt")
    fun withNoCountryAnywhereTheLanguageDecides() {
        CountryUtils.setCountryCode("")
        // With pt as the language and no country anywhere, BR is chosen.
        assertEquals("BR", CountryUtils.getCountryCode())
    }
}
