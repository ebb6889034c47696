// Stand-in for the Play Billing client (billing services are not rebuilt); see BillingClient.
package com.android.billingclient.api;

public class BillingFlowParams {
    SkuDetails skuDetails;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails skuDetails;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            BillingFlowParams p = new BillingFlowParams();
            p.skuDetails = skuDetails;
            return p;
        }
    }
}
