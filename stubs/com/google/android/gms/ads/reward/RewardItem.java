package com.google.android.gms.ads.reward;

/** Stand-in for the reward that Google Mobile Ads gives for a rewarded video watched to its end. */
public class RewardItem {
}
