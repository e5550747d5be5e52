/*
 * Drives MainActivity under Robolectric with the stub ad, analytics and engine classes, moving the
 * main looper's clock by hand. Tests send JS messages through callFromJS, close the ad dialog, and
 * check the Android log: the FirebaseAnalytics tag holds analytics events, and the
 * EgretNativeAndroid tag holds the messages sent to JS. Stub loads answer only on the looper, so
 * each expected message appears only after an idle.
 */
package com.ralvidex.bigheroio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private static final String JS = "EgretNativeAndroid";
    private static final String ANALYTICS = "FirebaseAnalytics";

    /** The messages logged under the tag; for JS, what the game's JS side has received. */
    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Strips the interface name that the engine stub puts in front, so "sendToJS:
            // interstitialADReady" compares as "interstitialADReady"; other interface names stay
            // in the message.
            messages.add(item.msg.replace("sendToJS: ", ""));
        }
        return messages;
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static EgretNativeAndroid start() {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the load callbacks queued during setup, so both ads report ready, or failed, before
        // the test goes on.
        idleFor(0);
        return activity.nativeAndroid;
    }

    private static void closeAd() {
        // Dismissing the latest dialog fires the stub's onClosed; the idle then runs whatever that
        // posts, such as the next load.
        ShadowDialog.getLatestDialog().dismiss();
        idleFor(0);
    }

    @Test
    public void interstitialLoadsShowsClosesAndLoadsAgain() {
        EgretNativeAndroid js = start();
        js.callFromJS("sendToNative", "showInterstitialAD");
        assertEquals(List.of("MyEvent_Advertisement type=IAD"), log(ANALYTICS));
        closeAd();
        assertEquals(List.of("interstitialADReady", "rewardADSkinReady", "interstitialADClose",
                "interstitialADReady"), log(JS));
    }

    @Test
    public void rewardedVideoWatchedToItsEndIsClosedWithTheReward() {
        EgretNativeAndroid js = start();
        js.callFromJS("sendToNative", "showRewardAD");
        assertEquals(List.of("MyEvent_Advertisement type=RAD"), log(ANALYTICS));
        // Fifteen seconds is the stub video length, so completion and reward fire while the dialog
        // is still showing, and the later close reports rewardADSkinClose.
        idleFor(15);
        closeAd();
        assertEquals(List.of("interstitialADReady", "rewardADSkinReady", "rewardADSkinClose",
                "rewardADSkinReady"), log(JS));
    }

    @Test
    public void rewardedVideoClosedEarlyGivesNoReward() {
        start().callFromJS("sendToNative", "showRewardAD");
        closeAd();
        // Idling past fifteen seconds after the dialog is gone shows that the late completion
        // check does nothing; the close already reported rewardADSkinNotClose.
        idleFor(15);
        assertEquals(List.of("interstitialADReady", "rewardADSkinReady", "rewardADSkinNotClose",
                "rewardADSkinReady"), log(JS));
    }

    private static NetworkInfo connected;

    /** Turns the network off; setActiveNetworkInfo(connected) on the result turns it on again. */
    private static ShadowConnectivityManager networkOff() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        connected = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        network.setActiveNetworkInfo(null);
        return network;
    }

    @Test
    public void withTheNetworkOffShowDoesNothingAndBothAdsRetryAfter5s() {
        ShadowConnectivityManager network = networkOff();
        EgretNativeAndroid js = start();
        js.callFromJS("sendToNative", "showInterstitialAD");
        js.callFromJS("sendToNative", "showRewardAD");
        // With no network each stub load fails, so show finds no loaded ad: no dialog opens and no
        // analytics event is logged.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of(), log(ANALYTICS));
        network.setActiveNetworkInfo(connected);
        // The first loads failed at start; at 4 seconds neither retry has run, and at 5 both
        // reload and report ready.
        idleFor(4);
        assertEquals(List.of(), log(JS));
        idleFor(1);
        assertEquals(List.of("interstitialADReady", "rewardADSkinReady"), log(JS));
    }

    @Test
    public void rewardedVideoRetriesAfter5And5And5Then30s() {
        ShadowConnectivityManager network = networkOff();
        start();
        // Failures come at 0, 5, 10 and 15 seconds; the network returns at 15, yet the next retry
        // waits 30 seconds, until 45.
        idleFor(15);
        network.setActiveNetworkInfo(connected);
        idleFor(29);
        assertFalse(log(JS).contains("rewardADSkinReady"));
        idleFor(1);
        assertTrue(log(JS).contains("rewardADSkinReady"));
    }

    @Test
    public void plainInterstitialLoadsShowsClosesAndLoadsAgain() {
        // A bare Activity rather than MainActivity, so the rewarded ad never starts and only this
        // ad's messages reach the JS tag.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterialAD ad = new InterialAD(activity, new EgretNativeAndroid(activity));
        ad.initInterstitialAD();
        idleFor(0);
        assertEquals(List.of("interstitialADReady"), log(JS));
        ad.showInterstitialAD();
        closeAd();
        assertEquals(List.of("interstitialADReady", "interstitialADClose", "interstitialADReady"), log(JS));
    }
}
