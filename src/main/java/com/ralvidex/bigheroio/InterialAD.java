/*
 * Wraps one AdMob interstitial for the Egret game and keeps it reloaded. initInterstitialAD builds
 * the ad, installs a listener and starts the first load. The listener reports ready and close
 * states to the script side through sendToJS and retries failed loads on a timer.
 * initInterstitialAD must run before requestAD or showInterstitialAD, since both use the ad field
 * it sets.
 */
package com.ralvidex.bigheroio;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class InterialAD {

    private final String TAG = "InterialAD";

    private InterstitialAd mInterstitialAd;

    private Context context;
    private EgretNativeAndroid nativeAndroid;

    /**
     * Consecutive failed loads since the last reset; it picks the retry delay in onAdFailedToLoad.
     */
    private int loadFaildCount;
    private int delayTime;

    InterialAD(Context mContext,EgretNativeAndroid nativeAndroid)
    {
        this.context = mContext;
        this.nativeAndroid = nativeAndroid;
    }

    public void initInterstitialAD(){
        loadFaildCount =0;
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.admob_inter_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                nativeAndroid.callExternalInterface("sendToJS", "interstitialADReady");
            }

            @Override
            public void onAdOpened(){
            }

            @Override
            public void onAdFailedToLoad(int errorCode){
                // Failures 1 to 3 wait 5000 ms; the fourth waits 30000 ms and resets the count, so
                // delays run 5 s, 5 s, 5 s, 30 s, then repeat.
                loadFaildCount++;
                if (loadFaildCount <= 3){
                    delayTime = 5000;
                }else{
                    delayTime = 30000;
                    loadFaildCount = 0;
                }
                // Handler() binds to the looper of the thread running this callback, so the reload
                // runs there after delayTime.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }, delayTime);

            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // A closed interstitial cannot be shown again, so a fresh load starts at once and
                // the failure count is cleared.
                nativeAndroid.callExternalInterface("sendToJS", "interstitialADClose");
                loadFaildCount =0;
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void requestAD()
    {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitialAD()
    {
        // Shows only a fully loaded ad; otherwise the call just logs.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }


}
