/*
 * Checks the game's server-backed calls end to end. GameSide launches the app against the test
 * server and records every event, game.call sends a bridge call under a key, and answers reads the
 * suShiCallback replies for that key. Each test starts from a launched, settled game with the uid
 * that login stored.
 */
package com.ralderex

import com.cocos.lib.GameSide
import com.ralderex.util.SuShiCocosBridge
import com.ralderex.util.TapPreferences
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerJobsTest : ServerTest() {
    private lateinit var game: GameSide
    private lateinit var uid: String

    @Before
    fun start() {
        game = GameSide(server)
        game.launch()
        game.settle()
        uid = TapPreferences.getUid()
    }

    /**
     * The data field of the answer at that index for the key.
     */
    private fun data(key: String, index: Int = 0) = game.answers(key)[index].get("data")

    @Test
    fun aLaterStartAnswersLoginFromStorage() {
        // Counted before the relaunch, to show that the second start sends no further login.
        val logins = requests().count { it == "login" }
        assertTrue(uid.startsWith("u"))
        assertTrue(TapPreferences.getRegisterTime() > 0)
        assertEquals(0.5, TapPreferences.getScpm(), 0.0)
        game.launch()
        game.settle()
        assertEquals(logins, requests().count { it == "login" })
        assertEquals(uid, TapPreferences.getUid())
        assertEquals("1.0.6", SuShiCocosBridge.version())
        assertFalse(SuShiCocosBridge.isDebug())
    }

    @Test
    fun gameConfigComesFromTheServer() {
        game.call("suConfig", "c")
        assertEquals(50, data("c").asJsonObject.get("tap_three").asInt)
    }

    @Test
    fun ordersArePlacedWithinTheBalanceAndListed() {
        game.call("suOrder", "o1")
        assertEquals(0, data("o1").asJsonArray.size())
        game.call("suMoney", "m1", "{\"TmWdVal\":5,\"TmPltid\":1}")
        // A withdrawal of 5 from a zero balance is refused with code -1, and the message carries
        // the balance.
        assertEquals(-1, game.answers("m1")[0].get("code").asInt)
        assertEquals("Insufficient balance: 0.00", data("m1").asString)
        game.call("suNewUser", "n1")
        // After the new-user reward is claimed, a withdrawal of 0.2 succeeds with code 1 and
        // appears as the only order.
        game.call("suMoneyV2", "m2", "{\"TmWdVal\":0.2,\"TmPltid\":2}")
        assertEquals(1, game.answers("m2")[0].get("code").asInt)
        val sent = server.received.size
        // A JSON array in place of an object sends no request and gets no answer.
        game.call("suMoney", "m3", "[1]")
        assertEquals(sent, server.received.size)
        assertTrue(game.answers("m3").isEmpty())
        game.call("suOrder", "o2")
        val orders = data("o2").asJsonArray
        assertEquals(1, orders.size())
        assertEquals(0.2, orders[0].asJsonObject.get("TmWdVal").asDouble, 0.0)
    }

    @Test
    fun userInfoAndTheNewUserRewardAreAnsweredAndCached() {
        game.call("suUserInfo", "u")
        assertEquals(uid, data("u").asJsonObject.getAsJsonObject("TmUsrInfo").get("TmUid").asString)
        // The new-user info is also kept in MMKV under tap_new_userInfo.
        assertTrue(MMKV.defaultMMKV().decodeString("tap_new_userInfo", "")!!.contains("\"TmnEWsCoreRd\":100"))
        game.call("suNewUser", "n1")
        game.call("suNewUser", "n2")
        assertEquals(100, data("n1").asJsonObject.getAsJsonObject("TmUsrInfo").get("TmScre").asInt)
        // A second claim gets exactly one answer, refused with code -1.
        assertEquals(-1, game.answers("n2").single().get("code").asInt)
    }

    @Test
    fun aLevelReportRaisesTheLevel() {
        game.call("suLevelReport", "l")
        assertEquals("", data("l").asString)
        game.call("suUserInfo", "u")
        // After the report, the user info shows level 2.
        assertEquals(2, data("u").asJsonObject.getAsJsonObject("TmUsrInfo").get("Tmlev").asInt)
    }

    @Test
    fun taskChatAndPlatformsAnswerTheCachedCopyFirst() {
        game.call("suTask", "t1")
        game.call("suTask", "t2")
        // The first call gets a single answer, while the second gets two with the same data: the
        // cached copy first, then the server's.
        assertEquals(1, game.answers("t1").size)
        assertEquals(listOf(data("t1"), data("t1")), game.answers("t2").map { it.get("data") })

        game.call("suMsgSend", "s1", "hi there")
        assertEquals(1, game.answers("s1")[0].get("code").asInt)
        val sent = server.received.size
        // A null message sends nothing to the server.
        game.call("suMsgSend", "s2", null)
        assertEquals(sent, server.received.size)
        game.call("suMsgList", "l1")
        game.call("suMsgList", "l2")
        assertEquals("hi there", data("l1").asJsonObject.getAsJsonArray("TmUsrchats")[0].asJsonObject.get("TmCHatCnt").asString)
        assertEquals(listOf(data("l1"), data("l1")), game.answers("l2").map { it.get("data") })

        game.call("suPlatform", "p1")
        game.call("suPlatform", "p2")
        assertEquals("PayPal", data("p1").asJsonObject.getAsJsonArray("TmWitHDRPat")[0].asJsonObject.get("TmplatN").asString)
        assertEquals(2, game.answers("p2").size)
    }

    @Test
    fun vibrationAndTheRateDialogFollowTheServersFlag() {
        game.call("suVibrate")
        game.call("suShowRateDialog")
        assertEquals(listOf("vibrated 100 ms",
            "opened android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.game.sushi.merge&showAllReviews=true"),
            game.events)
        // With tap_review at 0 in the reloaded config, the rate dialog no longer opens, so the
        // events stay at two.
        System.setProperty("server.config.tap_review", "0")
        try {
            com.ralderex.util.initConfig("su_shi_config")
            game.settle()
            game.call("suShowRateDialog")
        } finally {
            System.clearProperty("server.config.tap_review")
        }
        assertEquals(2, game.events.size)
    }

    @Test
    fun aBannedUsersNextRequestClosesTheGame() {
        // The server treats this uid as banned. The request gets no answer, and MainActivity is
        // reopened with Banned_User 1, which closes the game.
        System.setProperty("server.banned", uid)
        try {
            game.call("suOrder", "o")
        } finally {
            System.clearProperty("server.banned")
        }
        assertTrue(game.answers("o").isEmpty())
        assertEquals(listOf("opened MainActivity {Banned_User=1}", "game closed"), game.events)
    }
}
