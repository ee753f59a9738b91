package com.google.android.gms.ads.reward;

/**
 * Stand-in for the reward of the Google Mobile Ads SDK: the app only names the type in a callback
 * that never comes.
 */
public interface RewardItem {
}
