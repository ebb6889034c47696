// Stand-in for the Play Billing client (billing services are not rebuilt); see BillingClient.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    String type;
    List<String> skus;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams p = new SkuDetailsParams();

        public Builder setType(String type) {
            p.type = type;
            return this;
        }

        public Builder setSkusList(List<String> skus) {
            p.skus = skus;
            return this;
        }

        public SkuDetailsParams build() {
            return p;
        }
    }
}
