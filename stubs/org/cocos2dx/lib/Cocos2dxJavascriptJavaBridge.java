/*
 * Engine stand-in: the bridge into the game's JS engine. It logs each script it is given under the
 * tag "evalString", so a run shows what the game receives.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.d("evalString", script);
    }
}
