package com.ralderex

import com.cocos.lib.GameSide
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gameserver.GameServer
import org.junit.AfterClass
import org.junit.BeforeClass

/** Points the app at a fresh stand-in game server for each test class. */
abstract class ServerTest {
    /** The game's answers (CocosResult JSON) for [key], in order. */
    protected fun GameSide.answers(key: String): List<JsonObject> = events
        .filter { it.startsWith("game <- window.suShiCallback(") }
        .map { JsonParser.parseString(it.substringAfter('(').substringBeforeLast(')')).asJsonObject }
        .filter { it.get("key").asString == key }

    /** The endpoints the server was asked, in order. */
    protected fun requests() = server.received.map { it.substringBefore(' ') }
    companion object {
        lateinit var server: GameServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = GameServer().start()
            System.setProperty("backend.url", server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
