/*
 * A callback for a purchase's outcome: success, cancellation, or an item already owned.
 */
package dev.unlock.billing;

public interface BillingEventListener {
    public void onSuccess(PurchaseEvent purchaseEvent);

    public void onCanceled(PurchaseEvent purchaseEvent);

    public void alreadyOwn(PurchaseEvent purchaseEvent);
}
