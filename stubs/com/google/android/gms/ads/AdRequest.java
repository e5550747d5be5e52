package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for the Google Mobile Ads request; no ad service is reached, so extras go nowhere. */
public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
