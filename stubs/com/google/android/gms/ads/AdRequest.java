// Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): loads succeed at once on the
// main thread with an ad that keeps its unit id; showing reports shown, impression, reward, dismissed.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public final Bundle extras = new Bundle();

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            request.extras.putBundle(adapter.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
