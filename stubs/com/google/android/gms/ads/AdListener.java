package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads listener of an interstitial: it does nothing by default. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
