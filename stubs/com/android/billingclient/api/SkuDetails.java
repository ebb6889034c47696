// Stand-in for the Play Billing client (billing services are not rebuilt); see BillingClient.
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;
    final String type;
    final String price;
    final String currency;
    final long micros;

    SkuDetails(String sku, String type, String price, String currency, long micros) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.currency = currency;
        this.micros = micros;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return micros;
    }

    public String getPriceCurrencyCode() {
        return currency;
    }
}
