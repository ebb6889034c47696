// Stand-in for the Play Billing client (billing services are not rebuilt); see BillingClient.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    final String sku;
    final String type;
    final int state;
    final String token;
    boolean acknowledged;

    Purchase(String sku, String type, int state, String token) {
        this.sku = sku;
        this.type = type;
        this.state = state;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return state;
    }

    public String getPurchaseToken() {
        return token;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getOriginalJson() {
        try {
            return new JSONObject().put("productId", sku).put("purchaseToken", token).put("purchaseState", state)
                    .put("purchaseTime", System.currentTimeMillis()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    public static class PurchasesResult {
        private final List<Purchase> list;

        PurchasesResult(List<Purchase> list) {
            this.list = list;
        }

        public List<Purchase> getPurchasesList() {
            return list;
        }
    }
}
