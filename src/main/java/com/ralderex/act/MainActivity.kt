/*
 * Runs the game screen. On a normal start, once ActivityGate lets it proceed, it logs in and
 * copies the returned uid, register time, tmactCm and tmactPu into TapPreferences.
 */
package com.ralderex.act

import android.os.Bundle
import com.cocos.lib.CocosActivity
import com.ralderex.data.UserActivityInfo
import com.ralderex.util.TapPreferences
import com.ralderex.util.login
import qualaTo.ActivityGate
import qualaTo.ApiClient

/**
 * The game's activity. Started with the extra Banned_User = 1 it closes the game.
 */
class MainActivity : CocosActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getIntExtra("Banned_User", 0) == 1) {
            // Closes every activity in this task. The return also skips the login.
            finishAffinity()
            return
        }
        ActivityGate.proceed(this) {
            login(object : ApiClient.Callback<UserActivityInfo?> {
                override fun onSuccess(parsedObject: UserActivityInfo?) {
                    // A null body stores nothing, and an error is dropped without any action.
                    val info = parsedObject ?: return
                    TapPreferences.setUid(info.tmUid)
                    TapPreferences.setRegisterTime(info.registerTimestamp)
                    TapPreferences.setScpm(info.tmactCm)
                    TapPreferences.setMinAdNum(info.tmactPu)
                }

                override fun onError(message: String) {
                }
            })
        }
    }
}
