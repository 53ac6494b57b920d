/*
 * The start: stand-in for the Cocos engine running the game (not rebuilt here). Under Robolectric,
 * Android creates App as the manifest says and MainActivity is launched; then each line of standard
 * input is one call of the game: a SuShiCocosBridge method and its arguments, separated by spaces
 * ("quoted text" and {json} without spaces stay one argument, null is null). Also: restart (the
 * game's activity is opened again), set NAME VALUE / unset NAME (a setting, such as an ad fill),
 * quit. It prints what comes back and what the player notices.
 */
package com.cocos.lib

import com.ralderex.util.TapPreferences
import gameserver.GameServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameStart {

    @Test
    fun play() {
        val game = GameSide(server)
        game.onEvent = { println("[game] $it") }
        game.launch()
        game.settle()
        loggedIn()
        for (line in generateSequence(::readLine)) {
            val words = split(line.trim())
            if (words.isEmpty() || words[0]?.startsWith("#") == true) continue
            println("> $line")
            try {
                when (words[0]) {
                    "quit" -> return
                    "set" -> System.setProperty(words[1]!!, words[2]!!)
                    "unset" -> System.clearProperty(words[1]!!)
                    "restart" -> {
                        game.launch()
                        game.settle()
                        loggedIn()
                    }
                    else -> game.call(words[0]!!, *words.drop(1).toTypedArray()).let {
                        if (it != null && it != Unit) println("[game] returned $it")
                    }
                }
            } catch (e: Exception) {
                println("[start] ${e.cause ?: e}")
            }
        }
    }

    private fun loggedIn() = println("[start] logged in: uid=${TapPreferences.getUid()} registered=" +
        "${TapPreferences.getRegisterTime()} TmactCm=${TapPreferences.getScpm()} TmactPu=${TapPreferences.getMinAdNum()}")

    private fun split(line: String): List<String?> {
        val words = mutableListOf<String?>()
        var i = 0
        while (i < line.length) {
            if (line[i] == ' ') { i++; continue }
            val end = when (line[i]) {
                '"' -> line.indexOf('"', i + 1).let { if (it < 0) line.length else it + 1 }
                else -> line.indexOf(' ', i).let { if (it < 0) line.length else it }
            }
            val word = line.substring(i, end)
            words.add(if (word == "null") null else word.removeSurrounding("\""))
            i = end
        }
        return words
    }

    companion object {
        private lateinit var server: GameServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = GameServer().start()
            server.onRequest = { println("[server] $it") }
            System.setProperty("backend.url", server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()

        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(GameStart::class.java)
            result.failures.forEach { println("[start] failed: ${it.trace}") }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
