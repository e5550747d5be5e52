/*
 * Loads, shows and reloads one rewarded video ad, and reports its state to the game's script side
 * through the Egret native bridge. initRewardAD must run first, because it creates the ad
 * instance, attaches the listener and sends the first request. After that the listener drives the
 * cycle: a successful load sends "rewardADSkinReady", a close sends a message chosen by adComplete
 * and starts the next load, and a failed load schedules a delayed retry. The listener callbacks,
 * loadRewardedVideoAd and showRewardAD share the isLoading and adComplete flags.
 */
package com.ralvidex.bigheroio;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class RewardAdapter {
    private final String TAG = "RewardAdapter";

    private Context context;
    private EgretNativeAndroid nativeAndroid;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Counts consecutive load failures and sets the retry delay; it is cleared after a close or
     * after the fourth failure.
     */
    private int loadFaildCount;

    private boolean isLoading;
    private int delayTime;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Only onRewarded sets this and only loadRewardedVideoAd clears it, so the close callback can
     * tell whether the ad just shown earned its reward.
     */
    private boolean adComplete;

    public RewardAdapter(Context context, EgretNativeAndroid nativeAndroid, FirebaseAnalytics firebaseAnalytics) {
        this.context = context;
        this.nativeAndroid = nativeAndroid;
        this.mFirebaseAnalytics = firebaseAnalytics;
    }

    public void initRewardAD() {
        isLoading = false;
        loadFaildCount = 0;

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this.context);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // 广告加载成功回调
                isLoading = false;
                nativeAndroid.callExternalInterface("sendToJS", "rewardADSkinReady");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                // 广告显示回调
            }

            @Override
            public void onRewardedVideoStarted() {
                // 视频播放开始回调
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // 激励视频广告关闭的回调

                // 广告播放完才给玩家发放奖励
                if (adComplete) {
                    nativeAndroid.callExternalInterface("sendToJS", "rewardADSkinClose");
                } else {
                    nativeAndroid.callExternalInterface("sendToJS", "rewardADSkinNotClose");
                }

                loadFaildCount = 0;        // 成功关闭一次就重置
                // Starting the next load here keeps an ad ready for the next show; the call
                // returns early if an ad is already loaded or loading.
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // 播放完成激励用户
                adComplete = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                // 点击了广告
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // 广告加载失败回调
                // 加载失败后延时自动重试加载
                isLoading = false;
                loadFaildCount++;     // 失败次数+1
                // For example, failures 1, 2 and 3 each wait 5 s and the 4th waits 30 s and resets
                // the count, so the next failure counts as the first again and the cycle repeats.
                if (loadFaildCount <= 3) {
                    delayTime = 5000;     // 延时5s
                } else {
                    delayTime = 30000;     // 超过3次失败后延时30s
                    loadFaildCount = 0;     // 重置loadFaildCount
                }
                // 延时器
                Handler handler = new Handler();
                // A Handler built with no arguments posts to the looper of the thread running this
                // callback, so the retry runs there after delayTime milliseconds.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRewardedVideoAd();
                    }
                }, delayTime);
            }

            @Override
            public void onRewardedVideoCompleted() {
                // 广告播放完成
            }

        });

        // Set before the first request so loadRewardedVideoAd returns early until the load
        // succeeds or fails.
        isLoading = true;

        // Create ad request.
        Bundle extras = new FacebookAdapter.FacebookExtrasBundleBuilder()
                .setNativeAdChoicesIconExpandable(false)
                .build();
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                .build();
        // Only this first request carries the Facebook mediation extras; later loads from
        // loadRewardedVideoAd send a plain request.
        rewardedVideoAd.loadAd(this.context.getString(R.string.admob_reward_skin), adRequest);
    }

    // 加载激励广告
    private void loadRewardedVideoAd() {
        // Both the loaded and the failed callbacks clear isLoading, so a retry posted after a
        // failure is not blocked by this check.
        if (isLoading) { // 防止重复请求广告
            return;
        }

        if (rewardedVideoAd.isLoaded()) { // 避免重复加载
            return;
        }

        isLoading = true;
        // Each new load follows the previous close, so clearing here means the next ad starts
        // unrewarded until onRewarded fires.
        adComplete = false;
        rewardedVideoAd.loadAd(this.context.getString(R.string.admob_reward_skin), new AdRequest.Builder().build());
    }

    // 显示激励广告
    public void showRewardAD() {
        // If no ad is loaded this does nothing, sends no message to the script and logs no event;
        // the analytics event is logged only after show is called.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();

            // log firebase analytics
            Bundle params = new Bundle();
            params.putString("type", "RAD");
            mFirebaseAnalytics.logEvent("MyEvent_Advertisement", params);
        }
    }
}
