package process

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Log
import com.cocos.lib.CocosHelper
import com.cocos.lib.CocosJavascriptJavaBridge
import com.ralderex.util.CocosResult
import com.ralderex.util.JsonUtils

/**
 * The app's main-thread work and its way back to the game.
 */
object ProcessChecker {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun getHandler(): Handler = mainHandler

    fun isMainProcess(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val name = manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        return name == null || name == context.packageName
    }

    fun post(block: () -> Unit) {
        mainHandler.post(block)
    }

    /**
     * Runs the block at once on the main thread, and posts it there from any other thread.
     */
    fun execute(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else post(block)
    }

    fun runWhenProcessReady(block: () -> Unit) = execute(block)

    /**
     * Runs the block here; a failure is logged under the tag and goes no further.
     */
    fun runTagged(tag: String, block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            Log.e(tag, "failed", e)
        }
    }

    /**
     * Hands the result to the game as script, evaluated on the game thread.
     */
    fun sendResult(result: CocosResult) {
        val script = "window.suShiCallback(" + JsonUtils.toJson(result) + ");"
        CocosHelper.runOnGameThread { CocosJavascriptJavaBridge.evalString(script) }
    }
}
