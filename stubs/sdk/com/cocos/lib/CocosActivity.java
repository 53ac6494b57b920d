/* Stand-in for the Cocos engine (a game engine, not rebuilt here): the game side of the bridge. */
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/** The activity the game runs in; the stand-in shows an empty view where the game would draw. */
public class CocosActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
    }
}
