/*
 * Launches the game once against the test server and checks the start path. The su_shi_config
 * setting request and login are sent, the uid and MinAdNum are stored, and the game config is
 * built from the server's values.
 */
package com.ralderex

import com.cocos.lib.GameSide
import com.ralderex.util.SuShiCocosBridge
import com.ralderex.util.TapPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : ServerTest() {

    @Test
    fun appAndActivityStartThenTheGameReadsItsConfig() {
        val game = GameSide(server)
        game.launch()
        game.settle()

        val requests = server.received.map { it.substringBefore(' ') }
        assertTrue(server.received.any { it.startsWith("setting ") && "su_shi_config" in it })
        assertTrue("login" in requests)
        assertTrue(TapPreferences.getUid().startsWith("u"))
        assertEquals(2, TapPreferences.getMinAdNum())
        // tap_level and tap_num of the server's config
        assertEquals("{\"tap_dis\":4,\"tap_tap\":8}", SuShiCocosBridge.suGameConfig())
    }
}
