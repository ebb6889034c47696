// Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): loads succeed at once on the
// main thread with an ad that keeps its unit id; showing reports shown, impression, reward, dismissed.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public List<String> testDeviceIds;

    public static class Builder {
        private final RequestConfiguration c = new RequestConfiguration();

        public Builder setTestDeviceIds(List<String> ids) {
            c.testDeviceIds = ids;
            return this;
        }

        public RequestConfiguration build() {
            return c;
        }
    }
}
