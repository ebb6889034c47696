/*
 * Consumes a one-time Play Billing purchase so it can be bought again. consume does nothing
 * without a held purchase or a client. On an OK result it clears the owned flag and the purchase,
 * then calls the callback.
 */
package dev.unlock.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;

/**
 * A one-time product; once the backend has credited it, it is consumed so it can be bought again.
 */
public abstract class InAppItem extends BillingItem {

    public InAppItem(String sku) {
        this.sku = sku;
    }

    public void consume(BillingClient billingClient, ConsumeCallback callback) {
        if (purchase == null || billingClient == null) {
            return;
        }
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(params, (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Any other response code leaves both fields unchanged and never calls the
                // callback.
                alreadyOwn = false;
                purchase = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
