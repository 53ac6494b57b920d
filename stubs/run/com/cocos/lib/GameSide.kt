/*
 * Stand-in for the Cocos engine's side of the bridge (the engine is not rebuilt here): it calls
 * SuShiCocosBridge's static methods by reflection as the game does, lets the main looper, the
 * app's background work and simulated time run until the app is quiet, plays Android's part for
 * the activities the app starts, and notes what a player would see.
 */
package com.cocos.lib

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.widget.TextView
import com.ralderex.act.MainActivity
import com.ralderex.util.AppScope
import com.ralderex.util.SuShiCocosBridge
import gameserver.GameServer
import kotlinx.coroutines.Job
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class GameSide(private val server: GameServer?) {
    /** What the player noticed, in order: the game's answers, toasts, vibration, pages, closing. */
    val events = mutableListOf<String>()
    private var scriptsSeen = CocosJavascriptJavaBridge.getEvaluated().size
    private var toastsSeen = 0
    private val looper = shadowOf(Looper.getMainLooper())

    fun launch(intent: Intent? = null): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        if (activity.isFinishing) note("game closed")
        return activity
    }

    /** Calls SuShiCocosBridge.[method] with [args], then runs the app until it is quiet. */
    fun call(method: String, vararg args: String?): Any? {
        val target = SuShiCocosBridge::class.java.methods
            .firstOrNull { it.name == method && it.parameterCount == args.size }
            ?: throw IllegalArgumentException("SuShiCocosBridge has no static $method with ${args.size} arguments")
        val returned = target.invoke(null, *args)
        val vibrator = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator::class.java))
        if (vibrator.isVibrating) note("vibrated ${vibrator.milliseconds} ms")
        settle()
        return returned
    }

    /** Runs due work and lets simulated time pass, up to [maxMillis], until nothing is left. */
    fun settle(maxMillis: Long = 60_000) {
        val end = SystemClock.uptimeMillis() + maxMillis
        while (true) {
            settleNow()
            val next = looper.nextScheduledTaskTime.toMillis()
            if (next == 0L || next > end) return
            looper.idleFor(Duration.ofMillis(maxOf(0L, next - SystemClock.uptimeMillis())))
        }
    }

    private fun settleNow() {
        var quietSince = System.nanoTime()
        while (System.nanoTime() - quietSince < QUIET_NANOS) {
            looper.idle()
            val busy = !looper.isIdle || server?.isBusy() == true || backgroundBusy() || startedActivities()
            noteToasts()
            if (busy) quietSince = System.nanoTime() else Thread.sleep(5)
        }
    }

    private fun backgroundBusy(): Boolean =
        AppScope.coroutineContext[Job]!!.children.any() ||
            Thread.getAllStackTraces().keys.any { it.name.startsWith("OkHttp http") }

    private fun startedActivities(): Boolean {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val intent = app.nextStartedActivity ?: return false
        if (intent.component?.className == MainActivity::class.java.name) {
            note("opened MainActivity " + intent.extras?.keySet()?.associateWith { intent.extras?.get(it) })
            launch(intent)
        } else {
            note("opened ${intent.action} ${intent.data}")
        }
        return true
    }

    private fun noteToasts() {
        val shown = ShadowToast.shownToastCount()
        if (shown > toastsSeen) {
            toastsSeen = shown
            val view = ShadowToast.getLatestToast().view
            note("toast: " + ((view as? TextView)?.text ?: ShadowToast.getTextOfLatestToast()))
        }
        val scripts = CocosJavascriptJavaBridge.getEvaluated()
        while (scriptsSeen < scripts.size) note("game <- " + scripts[scriptsSeen++])
    }

    private fun note(event: String) {
        events.add(event)
        onEvent(event)
    }

    /** Called with each event as it happens. */
    var onEvent: (String) -> Unit = {}

    private companion object {
        const val QUIET_NANOS = 60_000_000L
    }
}
