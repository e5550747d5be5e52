package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;

/** Stand-in for the Google Mobile Ads interstitial; see StubAd for what it does. */
public class InterstitialAd extends StubAd {
    private AdListener listener = new AdListener() { };

    public InterstitialAd(Context context) {
        super(context);
    }

    /**
     * Ignored in this stub; Google Mobile Ads loads ads for this unit ID.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        load();
    }

    protected void onLoaded() {
        listener.onAdLoaded();
    }

    protected void onFailedToLoad(int errorCode) {
        listener.onAdFailedToLoad(errorCode);
    }

    protected void onOpened(Dialog screen) {
        listener.onAdOpened();
    }

    protected void onClosed() {
        listener.onAdClosed();
    }
}
