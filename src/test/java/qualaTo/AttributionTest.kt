/*
 * Checks that attribution, fed in through the adjust.network and adjust.campaign properties, is
 * sent to the server in a fromWhere request at launch and kept in TapPreferences. It also checks
 * that later tapAdLog entries carry it, such as the ad_chance log of an interstitial request.
 */
package qualaTo

import com.cocos.lib.GameSide
import com.ralderex.ServerTest
import com.ralderex.util.TapPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AttributionTest : ServerTest() {

    @Test
    fun attributionIsReportedAndTagsTheAdLogs() {
        GameSide(server).apply { launch(); settle() }
        val fromWhere = server.received.single { it.startsWith("fromWhere ") }
        assertTrue("\"TmNet\":\"Facebook\"" in fromWhere && "\"Tmcampa\":\"summer\"" in fromWhere)
        assertEquals("Facebook", TapPreferences.getNetwork())
        GameSide(server).call("suInterAd", "i", "menu")
        val chance = server.received.last { it.startsWith("tapAdLog ") && "ad_chance" in it }
        assertTrue("\"TmNet\":\"Facebook\"" in chance && "\"Tmcampa\":\"summer\"" in chance && "\"TmEntX\":\"menu\"" in chance)
    }

    companion object {
        /**
         * Set once before the class runs, so the values are in place before the first launch reads
         * them.
         */
        @BeforeClass
        @JvmStatic
        fun attribution() {
            System.setProperty("adjust.network", "Facebook")
            System.setProperty("adjust.campaign", "summer")
        }
    }
}
