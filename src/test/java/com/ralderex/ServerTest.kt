package com.ralderex

import gameserver.GameServer
import org.junit.AfterClass
import org.junit.BeforeClass

/** Points the app at a fresh stand-in game server for each test class. */
abstract class ServerTest {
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
