/*
 * The engine object and one shared analytics instance go to both ad adapters, and both ads start
 * loading before the sendToNative interface is registered, so a message from JS can only reach
 * adapters that already exist; the engine's root layout becomes the screen last.
 */
package com.ralvidex.bigheroio;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

/** The launcher activity: starts the engine and both ads, and lets the game's JS show each ad. */
public class MainActivity extends Activity {
    /**
     * Package-private; AdJobsTest reads it after setup to send JS messages into the engine.
     */
    EgretNativeAndroid nativeAndroid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAndroid = new EgretNativeAndroid(this);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        final InterialAdapter interstitial = new InterialAdapter(this, nativeAndroid, analytics);
        final RewardAdapter reward = new RewardAdapter(this, nativeAndroid, analytics);
        interstitial.initInterstitialAD();
        reward.initRewardAD();
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Messages other than these two ad names are silently ignored.
                if (message.equals("showInterstitialAD")) {
                    interstitial.showInterstitialAD();
                } else if (message.equals("showRewardAD")) {
                    reward.showRewardAD();
                }
            }
        });
        setContentView(nativeAndroid.getRootFrameLayout());
    }
}
