/*
 * Reads device and app facts with no shared state: the preferred ABI, the WebView default user
 * agent, a root check that looks for su and superuser files, and whether the app is flagged
 * debuggable.
 */
package com.ralderex.util

import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import com.ralderex.App
import java.io.File

object DeviceUtils {
    fun getPrimaryAbi(): String {
        // The first entry is the device's most preferred ABI.
        return Build.SUPPORTED_ABIS[0]
    }

    fun getUserAgent(context: Context): String {
        return WebSettings.getDefaultUserAgent(context)
    }

    fun isRooted(): Boolean {
        val paths = arrayOf(
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/app/Superuser.apk",
            "/system/app/SuperSU.apk"
        )
        for (path in paths) {
            if (File(path).exists()) return true
        }
        return false
    }

    fun isDebuggable(): Boolean {
        return (App.context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }
}
