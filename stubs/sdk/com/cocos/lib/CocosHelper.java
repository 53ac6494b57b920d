/* Stand-in for the Cocos engine (a game engine, not rebuilt here): the game side of the bridge. */
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

public class CocosHelper {
    /** The stand-in's game thread is the main looper. */
    public static void runOnGameThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
