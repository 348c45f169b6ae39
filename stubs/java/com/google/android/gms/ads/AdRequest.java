package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request, which is not rebuilt here: the test device is not kept.
 */
public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        /**
         * The built request carries nothing, while the library's AdRequest holds what its builder
         * was given.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
