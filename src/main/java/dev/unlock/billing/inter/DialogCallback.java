/*
 * Callback with one method for confirming and one for cancelling.
 */
package dev.unlock.billing.inter;

public interface DialogCallback {
    void onOk();
    void onCancel();
}
