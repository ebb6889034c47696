/*
 * Subscription product whose id is set at construction and whose freeTrail flag the helper sets
 * for a pending purchase.
 */
package dev.unlock.billing;

public abstract class SubscribeItem extends BillingItem {

    public boolean freeTrail = false;

    public SubscribeItem(String sub) {
        this.sku = sub;
    }

}
