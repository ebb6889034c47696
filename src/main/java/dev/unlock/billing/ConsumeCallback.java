/*
 * Callback with a single success notice for consuming an in-app item.
 */
package dev.unlock.billing;

public interface ConsumeCallback {

    void onSuccess();

}
