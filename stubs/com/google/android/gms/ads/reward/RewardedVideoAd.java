package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the rewarded video ad of the Google Mobile Ads SDK: no ad ever loads, so
 * isLoaded() is always false, show() does nothing and no listener callback ever comes.
 */
public class RewardedVideoAd {

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void loadAd(String adUnitId, AdRequest request) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
    }
}
