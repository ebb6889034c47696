// Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): loads succeed at once on the
// main thread; showing reports shown, impression, reward, dismissed.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
