/* Stand-in for the Cocos engine (a game engine, not rebuilt here): the game side of the bridge. */
package com.cocos.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps each script handed to the game, in order, for the game's side to read. */
public class CocosJavascriptJavaBridge {
    private static final List<String> evaluated = new CopyOnWriteArrayList<>();

    public static void evalString(String script) {
        evaluated.add(script);
    }

    public static List<String> getEvaluated() {
        return evaluated;
    }
}
