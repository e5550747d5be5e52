package com.ralvidex.bigheroio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    /** The messages the game's JS side has received, in order. */
    private static List<String> js() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EgretNativeAndroid")) {
            messages.add(item.msg.replace("sendToJS: ", ""));
        }
        return messages;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plainInterstitialLoadsShowsClosesAndLoadsAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterialAD ad = new InterialAD(activity, new EgretNativeAndroid(activity));
        ad.initInterstitialAD();
        idle();
        assertEquals(List.of("interstitialADReady"), js());
        ad.showInterstitialAD();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(List.of("interstitialADReady", "interstitialADClose", "interstitialADReady"), js());
    }
}
