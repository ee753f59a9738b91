package com.google.android.gms.ads;

/**
 * Stand-in for the banner callbacks of the Google Mobile Ads SDK. The stand-in views never call
 * them, since no ad loads.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
