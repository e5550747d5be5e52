package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Egret engine, which is not rebuilt here: it runs no game and no JS, so a message
 * to the game's JS side is written to the Android log, tag EgretNativeAndroid, and callFromJS
 * plays the game's JS calling native code.
 */
public class EgretNativeAndroid {
    private final FrameLayout rootFrameLayout;
    private final Map<String, INativePlayer.INativeInterface> externalInterfaces = new HashMap<>();

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        externalInterfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        Log.i("EgretNativeAndroid", name + ": " + message);
    }

    public void callFromJS(String name, String message) {
        externalInterfaces.get(name).callback(message);
    }
}
