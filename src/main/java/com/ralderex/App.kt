/*
 * Sets up app-wide state when the process starts. It stores the Application as a static context
 * and initializes MMKV in every process. Only in the main process does it load the config, start
 * the ad SDK and register lifecycle callbacks. Those callbacks keep a reference to each
 * MainActivity as it is created. The companion's non-null getters depend on that order: they work
 * only after onCreate, or after a MainActivity exists.
 */
package com.ralderex

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.ralderex.act.MainActivity
import com.ralderex.util.initConfig
import com.tencent.mmkv.MMKV
import process.ProcessChecker
import qualaTo.AdManager

class App : Application() {
    companion object Helper {
        var appContext: Context? = null
            private set
        var mainActivity: MainActivity? = null

        /**
         * The !! throws NullPointerException if this is read before onCreate has assigned
         * appContext.
         */
        val context: Context
            get() = appContext!!
        /**
         * Throws until the first MainActivity has been created in the main process, since only the
         * callback below assigns it.
         */
        val activity: Activity
            get() = mainActivity!!
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        // MMKV初始化
        MMKV.initialize(this)
        // MMKV is initialized above this check, so every process can use it, while config, ads and
        // callbacks stay main-process only.
        if (ProcessChecker.isMainProcess(this)) {
            // 初始化配置
            initConfig("su_shi_config")
            // 初始化广告sdk
            AdManager.initAds()

            // 注册activity生命周期监听器
            registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    // Each newly created MainActivity replaces whatever instance was stored
                    // before.
                    if (activity is MainActivity) {
                        mainActivity = activity
                    }
                }

                override fun onActivityStarted(activity: Activity) {

                }

                override fun onActivityResumed(activity: Activity) {

                }

                override fun onActivityPaused(activity: Activity) {

                }

                override fun onActivityStopped(activity: Activity) {

                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

                }

                override fun onActivityDestroyed(activity: Activity) {

                }

            })

        }
    }
}
