/*
 * Wraps an AdMob interstitial that adds Facebook mediation extras to its first request and blocks
 * overlapping loads with an isLoading flag. It also logs a Firebase Analytics event each time an
 * ad is shown. initInterstitialAD creates the ad, installs the listener and issues the first load.
 * After that, the listener drives reloads through requestAD after failures and closes, and it
 * sends ready and close states to the script side via sendToJS.
 */
package com.ralvidex.bigheroio;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class InterialAdapter {

    private final String TAG = "InterialAdapter";

    private InterstitialAd adapterInterstitial;
    private Context context;
    private EgretNativeAndroid nativeAndroid;
    private int loadFaildCount;
    private int delayTime;
    /**
     * True while a load request is pending; onAdLoaded and onAdFailedToLoad clear it so requestAD
     * can issue the next one.
     */
    private boolean isLoading;
    private FirebaseAnalytics mFirebaseAnalytics;

    InterialAdapter(Context mContext, EgretNativeAndroid nativeAndroid,FirebaseAnalytics analytics)
    {
        this.context = mContext;
        this.nativeAndroid = nativeAndroid;
        this.mFirebaseAnalytics = analytics;
    }

    public void initInterstitialAD(){
        isLoading = false;
        loadFaildCount =0;
        adapterInterstitial = new InterstitialAd(context);
        adapterInterstitial.setAdUnitId(context.getString(R.string.admob_inter_id));
        adapterInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                isLoading = false;
                nativeAndroid.callExternalInterface("sendToJS", "interstitialADReady");
            }

            @Override
            public void onAdOpened(){
            }

            @Override
            public void onAdFailedToLoad(int errorCode){
                isLoading = false;
                loadFaildCount++;
                // Both branches wait 5000 ms, so every retry comes 5 s after a failure; the count
                // still resets to 0 after the fourth failure.
                if (loadFaildCount <= 3){
                    delayTime = 5000;
                }else{
                    delayTime = 5000;
                    loadFaildCount = 0;
                }
                // The retry goes through requestAD, so it is skipped if another load is already
                // pending.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        requestAD();
                    }
                }, delayTime);

            }


            @Override
            public void onAdClosed() {
                nativeAndroid.callExternalInterface("sendToJS", "interstitialADClose");
                loadFaildCount =0;
                requestAD();
            }
        });
        isLoading =true;
        // Only this first request carries the Facebook extras bundle; later loads from requestAD
        // use a plain AdRequest.
        Bundle extras = new FacebookAdapter.FacebookExtrasBundleBuilder()
                .setNativeAdChoicesIconExpandable(false).build();
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                .build();
        adapterInterstitial.loadAd(request);
    }


    private void requestAD()
    {
        // Returns early while a load is pending, so a second loadAd is not issued on top of it.
        if (isLoading){ return; }
        isLoading = true;
        if(adapterInterstitial.isLoaded()){return;}
        adapterInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitialAD()
    {
        if (adapterInterstitial.isLoaded()) {
            adapterInterstitial.show();
            // The analytics event is logged only when a loaded ad is actually shown; an unloaded
            // ad leaves the call with no effect.
            Bundle bundle = new Bundle();
            bundle.putString("type","IAD");
            mFirebaseAnalytics.logEvent("MyEvent_Advertisement",bundle);
        }
    }

}
