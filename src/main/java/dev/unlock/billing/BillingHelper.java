/*
 * Keeps one process-wide billing session in static state. initBillingHelper builds the client and
 * connects; a successful setup triggers querySku(), which fetches subscription details, then
 * in-app details, then runs checkPurchases to mark owned items and acknowledge them. Products are
 * registered up front through loadSubscriptions and loadInAppSku, which fill subSkuList,
 * inAppSkuList and skuMap. skuMap is the lookup every callback uses to route billing data back to
 * its BillingItem. launchBilling starts a purchase and returns a fresh PurchaseEvent, which the
 * purchase listener completes when the result arrives.
 */
package dev.unlock.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class BillingHelper {

    /**
     * Product ids registered as subscriptions; querySku() sends this whole list in one
     * subscription-details request.
     */
    final public static LinkedList<String> subSkuList = new LinkedList<>();

    /**
     * Product ids registered as in-app items, sent as one in-app details request after the
     * subscription response.
     */
    final public static LinkedList<String> inAppSkuList = new LinkedList<>();

    /**
     * Maps every registered product id to its item, for both kinds; a repeated id replaces the
     * earlier item, while the id lists above keep both entries.
     */
    final public static HashMap<String, BillingItem> skuMap = new HashMap<>();

    /**
     * Created anew on each initBillingHelper call that passes the 5-second guard, and null before
     * the first one, so every other method needs initialization first.
     */
    public static BillingClient billingClient;

    /**
     * Set true once setup finishes, whatever its response code, and false when the service
     * disconnects; the load methods only query details while it is true.
     */
    public static boolean isConnected = false;

    /**
     * Start time of the pending connection attempt, reset to 0 by either connection callback, so
     * that overlapping attempts within 5 seconds are skipped.
     */
    public static long connectLastTime = 0;
    /**
     * Start time of the pending details query, reset to 0 when its response arrives; it serves the
     * same 5-second guard for querySku().
     */
    public static long lastQuerySkuTime = 0;

    /**
     * Event returned by the latest launchBilling call; every purchase update completes this one
     * event, so a newer launch replaces what older results reach.
     */
    public static PurchaseEvent currentEvent;

    /**
     * True from launchBilling until the next purchase update reaches the listener.
     */
    public static boolean billingLaunched;

    /**
     * Item passed to the most recent launchBilling call.
     */
    public static BillingItem launchedItem;

    public static boolean isConnected() {
        return isConnected;
    }

    public static void initBillingHelper(Context context, final Runnable onConnected) {
        // Example: a call 3000 ms after the previous attempt began returns here. Once a callback
        // has reset connectLastTime to 0, the difference is the full current time and a new
        // attempt proceeds.
        if (System.currentTimeMillis() - connectLastTime < 5000) {
            Logger.debugLog("connect is ing");
            return;
        }
        connectLastTime = System.currentTimeMillis();
        // Pending purchases must be enabled before build; the listener receives the results of
        // flows started by launchBilling.
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        // Looks up the item by the purchase's product id, which must have been
                        // registered through loadSubscriptions or loadInAppSku.
                        BillingItem item = skuMap.get(purchase.getSku());
                        billingLaunched = false;
                        switch (billingResult.getResponseCode()) {
                            case BillingClient.BillingResponseCode.OK:
                                // An OK response can carry a pending purchase; only a completed
                                // one is acknowledged and reported, so a pending one leaves the
                                // event UNSPECIFIED.
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    startAcknowledgePurchase(purchase, null);
                                    currentEvent.complete(purchase, PurchaseEvent.Result.PURCHASED);
                                    item.setAlreadyOwn(purchase);
                                }
                                break;
                            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                                currentEvent.complete(purchase, PurchaseEvent.Result.ALREADY_OWN);
                                break;
                            case BillingClient.BillingResponseCode.USER_CANCELED:
                                currentEvent.complete(purchase, PurchaseEvent.Result.CANCELED);
                                break;
                        }
                        // Every purchase is attached to its item, whatever the response code.
                        item.bindPurchase(purchase);
                    }

                }
            }
        }).build();
        // Lack of subscription support is only logged; the connection is still started.
        BillingResult billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            Logger.commonLog("Current Google Play version did not support subscribe service.");
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Clearing the timestamp lifts the 5-second guard, so a later reconnect can start
                // at once.
                connectLastTime = 0;
                isConnected = true;
                // Products are queried only after a successful setup, but onConnected runs either
                // way.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySku();
                }
                if (onConnected != null) {
                    onConnected.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Resetting the guard lets the next initBillingHelper call reconnect immediately.
                connectLastTime = 0;
                isConnected = false;
            }
        });
    }

    public static void querySku() {
        // lastQuerySkuTime is set by each list query and reset when its response arrives, so this
        // skips only while a query is still outstanding and under 5 seconds old.
        if (System.currentTimeMillis() - lastQuerySkuTime < 5000) {
            Logger.debugLog("querySku is ing");
            return;
        }
        // Chains three steps in order: subscriptions, then in-app items, then checkPurchases. A
        // non-OK response stops the chain, because the response callback returns before running
        // its follow-up.
        querySku(subSkuList, BillingClient.SkuType.SUBS, new Runnable() {
            @Override
            public void run() {
                querySku(inAppSkuList, BillingClient.SkuType.INAPP, new Runnable() {
                    @Override
                    public void run() {
                        checkPurchases();
                    }
                });
            }
        });
    }

    public static BillingItem getItem(String sku) {
        return skuMap.get(sku);
    }

    /**
     * Marks a launch in progress and returns a new event for the caller to attach a listener to.
     * The outcome arrives later through the purchase listener, which completes currentEvent.
     */
    public static PurchaseEvent launchBilling(Activity activity, BillingItem launchedItem) {
        billingLaunched = true;
        BillingHelper.launchedItem = launchedItem;
        // billingFlow exists only after config has received the product's details; without it
        // nothing is launched, but an event is still returned.
        if (launchedItem.billingFlow != null) {
            // A client that is not ready is only logged; the launch is attempted anyway.
            if (!billingClient.isReady()) {
                Logger.commonLog("Billing client did not ready.");
            }
            billingClient.launchBillingFlow(activity, launchedItem.billingFlow.build());
        } else {
            Logger.commonLog("Billing service did not connected.");

        }
        currentEvent = new PurchaseEvent();
        return currentEvent;
    }

    /**
     * Returns null when the id was never registered.
     */
    public static PurchaseEvent launchBilling(Activity activity, String sku) {
        BillingItem item = skuMap.get(sku);
        if (item != null) {
            return launchBilling(activity, item);
        }
        return null;
    }


    /**
     * Checks only that the id is registered, not that its details have arrived or that the client
     * is connected.
     */
    public static boolean launchBillingIsReady(String sku) {
        BillingItem item = skuMap.get(sku);
        return item != null;
    }

    /**
     * Passes the shared client to the item, which performs the consume itself.
     */
    public static void consumeInAppItem(InAppItem item, ConsumeCallback callback) {
        item.consume(billingClient, callback);
    }

    /**
     * Registers each subscription even while disconnected, so the next querySku() after setup
     * includes it. While connected, only this batch is queried at once and then runs after its
     * details are applied; while disconnected, then never runs.
     */
    public static void loadSubscriptions(List<SubscribeItem> items, Runnable then) {
        List<String> queryList = null;
        if (isConnected) {
            queryList = new LinkedList<>();
        }
        for (SubscribeItem item : items) {
            subSkuList.add(item.sku);
            skuMap.put(item.sku, item);
            // queryList is null exactly when disconnected, so ids are collected only for an
            // immediate query.
            if (queryList != null)
                queryList.add(item.getSku());
        }
        if (isConnected) {
            querySku(queryList, BillingClient.SkuType.SUBS, then);
        }
    }

    /**
     * Same flow as loadSubscriptions, for in-app products.
     */
    public static void loadInAppSku(List<InAppItem> items, Runnable then) {
        List<String> queryList = null;
        if (isConnected) {
            queryList = new LinkedList<>();
        }
        for (InAppItem item : items) {
            inAppSkuList.add(item.sku);
            skuMap.put(item.sku, item);
            if (queryList != null)
                queryList.add(item.getSku());
        }
        if (isConnected) {
            querySku(queryList, BillingClient.SkuType.INAPP, then);
        }

    }

    /**
     * Reads the client's cached purchases for both product types, marks each completed one owned
     * and acknowledges it. Each item that has a purchase record gets queried with its ownership
     * flag; items without a record get no call.
     */
    public static void checkPurchases() {
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> purchases = result.getPurchasesList();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // The cast expects an in-app purchase's id to map to an InAppItem.
                InAppItem item = (InAppItem) skuMap.get(purchase.getSku());
                if (item != null) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        item.setAlreadyOwn(purchase);
                        startAcknowledgePurchase(purchase, null);
                    }
                    // Also reached for pending purchases, reporting the flag as it stands, which
                    // may be false.
                    item.queried(item.isAlreadyOwn());
                }
            }
        }
        result = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        purchases = result.getPurchasesList();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                SubscribeItem item = (SubscribeItem) skuMap.get(purchase.getSku());
                if (item != null) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        item.setAlreadyOwn(purchase);
                        startAcknowledgePurchase(purchase, null);
                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        item.freeTrail = true;
                    }
                    item.queried(item.isAlreadyOwn());
                }
            }
        }
    }

    public static void querySku(List<String> skuList, String type, final Runnable then) {
        // The timestamp feeds querySku()'s guard; any response clears it, and a non-OK response
        // returns before applying details or running then.
        lastQuerySkuTime = System.currentTimeMillis();
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(type).setSkusList(skuList).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                lastQuerySkuTime = 0;
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                if (skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        // Details for ids not in skuMap are ignored.
                        BillingItem item = skuMap.get(skuDetails.getSku());
                        if (item != null) {
                            item.config(skuDetails);
                        }
                    }
                }
                if (then != null) {
                    then.run();
                }
            }
        });
    }

    /**
     * Acknowledges only unacknowledged purchases. onAcknowledged runs at once if the purchase is
     * already acknowledged, otherwise only on an OK response. Every caller here passes null.
     */
    public static void startAcknowledgePurchase(Purchase purchase, final Runnable onAcknowledged) {
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (onAcknowledged != null) {
                            onAcknowledged.run();
                        }
                    }

                }
            });
        } else {
            if (onAcknowledged != null) {
                onAcknowledged.run();
            }
        }

    }
}
