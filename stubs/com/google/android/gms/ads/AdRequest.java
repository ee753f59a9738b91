package com.google.android.gms.ads;

/**
 * Stand-in for the ad request of the Google Mobile Ads SDK: built and passed on, never sent.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
