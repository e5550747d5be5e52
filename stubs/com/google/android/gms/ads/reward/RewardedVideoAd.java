package com.google.android.gms.ads.reward;

import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StubAd;

/**
 * Stand-in for the Google Mobile Ads rewarded video; see StubAd. Its video lasts VIDEO_MILLIS on
 * the main looper's clock: still shown then, it completes and rewards; closed before, it does not.
 */
public class RewardedVideoAd extends StubAd {
    static final long VIDEO_MILLIS = 15000;

    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context) {
        super(context);
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        load();
    }

    protected void onLoaded() {
        listener.onRewardedVideoAdLoaded();
    }

    protected void onFailedToLoad(int errorCode) {
        listener.onRewardedVideoAdFailedToLoad(errorCode);
    }

    protected void onOpened(final Dialog screen) {
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        main.postDelayed(new Runnable() {
            public void run() {
                if (screen.isShowing()) {
                    listener.onRewardedVideoCompleted();
                    listener.onRewarded(new RewardItem());
                }
            }
        }, VIDEO_MILLIS);
    }

    protected void onClosed() {
        listener.onRewardedVideoAdClosed();
    }
}
