/*
 * Reports the outcome of one purchase attempt. It starts as UNSPECIFIED, and complete stores the
 * purchase and result and forwards them to the listener set beforehand.
 */
package dev.unlock.billing;

import com.android.billingclient.api.Purchase;

public class PurchaseEvent {

    public static enum Result {
        PURCHASED, CANCELED, ALREADY_OWN, UNSPECIFIED;
    }

    public Result result;

    public Purchase purchase;

    public BillingEventListener listener;

    public PurchaseEvent() {
        result = Result.UNSPECIFIED;
    }

    public void setBillingEventListener(BillingEventListener listener) {
        this.listener = listener;
    }

    /**
     * A listener attached after complete is not called back, but result and purchase can still be
     * read; UNSPECIFIED triggers no callback.
     */
    public void complete(Purchase purchase, Result result) {
        this.purchase = purchase;
        this.result = result;
        if (listener != null) {
            switch (result) {
                case ALREADY_OWN:
                    listener.alreadyOwn(this);
                    break;
                case CANCELED:
                    listener.onCanceled(this);
                    break;
                case PURCHASED:
                    listener.onSuccess(this);
                    break;
            }
        }
    }

    public Purchase getPurchase(){
        return purchase;
    }

}
