// Stand-in for the Play Billing client (billing services are not rebuilt). It connects at once and
// answers SKU details from catalogue.json beside it. It answers unpaid: nothing is owned and every
// launched purchase ends as a user cancel. Only test code (same package, under src/test) can set
// `paid`, so that a launched purchase completes as PURCHASED.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

public class BillingClient {
    static boolean paid = false;
    static final List<Purchase> owned = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(BillingResponseCode.OK);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener l) {
        main.post(() -> {
            ready = true;
            l.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    static JSONObject catalogue() {
        try (InputStream in = BillingClient.class.getResourceAsStream("catalogue.json")) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new IllegalStateException("billing catalogue.json", e);
        }
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        JSONObject cat = catalogue();
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.skus == null ? Collections.<String>emptyList() : params.skus) {
            JSONObject o = cat.optJSONObject(sku);
            if (o != null && params.type.equals(o.optString("type"))) {
                list.add(new SkuDetails(sku, params.type, o.optString("price"), o.optString("currency"), o.optLong("micros")));
            }
        }
        main.post(() -> l.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails d = params.skuDetails;
        String token = UUID.randomUUID().toString();
        Purchase p = new Purchase(d.sku, d.type, paid ? Purchase.PurchaseState.PURCHASED : Purchase.PurchaseState.UNSPECIFIED_STATE, token);
        if (paid) owned.add(p);
        int code = paid ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED;
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(code), Collections.singletonList(p)));
        return new BillingResult(BillingResponseCode.OK);
    }

    public Purchase.PurchasesResult queryPurchases(String type) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : owned) if (p.type.equals(type)) list.add(p);
        return new Purchase.PurchasesResult(list);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        for (Purchase p : owned) if (p.token.equals(params.purchaseToken)) p.acknowledged = true;
        main.post(() -> l.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        boolean removed = owned.removeIf(p -> p.token.equals(params.purchaseToken));
        int code = removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> l.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }
}
