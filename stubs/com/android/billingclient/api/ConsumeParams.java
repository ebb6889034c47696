// Stand-in for the Play Billing client (billing services are not rebuilt); see BillingClient.
package com.android.billingclient.api;

public class ConsumeParams {
    String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String token;

        public Builder setPurchaseToken(String token) {
            this.token = token;
            return this;
        }

        public ConsumeParams build() {
            ConsumeParams p = new ConsumeParams();
            p.purchaseToken = token;
            return p;
        }
    }
}
