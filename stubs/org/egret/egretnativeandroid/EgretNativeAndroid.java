package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Egret engine, which is not rebuilt here: it runs no game and no JS, so a message
 * to the game's JS side is written to the Android log, tag EgretNativeAndroid.
 */
public class EgretNativeAndroid {
    public EgretNativeAndroid(Context context) {
    }

    public void callExternalInterface(String name, String message) {
        Log.i("EgretNativeAndroid", name + ": " + message);
    }
}
