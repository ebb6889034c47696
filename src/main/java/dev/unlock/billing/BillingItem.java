/*
 * Holds one product's billing state. config stores the fetched details and prepares the
 * purchase-flow builder and price; setAlreadyOwn and bindPurchase record purchases; queried is the
 * subclass hook the helper calls after checking purchases.
 */
package dev.unlock.billing;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

public abstract class BillingItem {
    public SkuDetails skuDetails;
    public BillingFlowParams.Builder billingFlow;
    public String sku;
    public boolean alreadyOwn;
    public String price;
    public Purchase purchase;

    /**
     * Called by the helper for each returned detail; afterwards billingFlow is non-null, which
     * launchBilling needs to start a purchase.
     */
    public void config(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
        billingFlow = BillingFlowParams.newBuilder().setSkuDetails(skuDetails);
        price = skuDetails.getPrice();
    }

    public String getSku() {
        return sku;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public String getPrice() {
        return price;
    }

    public boolean isAlreadyOwn() {
        return alreadyOwn;
    }

    /**
     * Sets ownership to true and keeps the purchase that proved it.
     */
    public void setAlreadyOwn(Purchase purchase) {
        this.alreadyOwn = true;
        this.purchase = purchase;
    }

    public abstract void queried(boolean alreadyOwn);

    /**
     * Unlike setAlreadyOwn, records the purchase without marking ownership, so it also covers
     * pending or cancelled results.
     */
    public void bindPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    public Purchase getPurchase(){
        return purchase;
    }
}
