/*
 * Drives the billing screens through Robolectric against a local backend with a server list: an
 * unpaid purchase must leave the user without VIP, a paid one must be validated into VIP and close
 * the screen, and the splash must hand off to the trial screen showing a price. tearDown resets
 * BillingClient's static paid flag and owned set and stops the backend, because both would
 * otherwise carry into the next test.
 */
package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.unblock.proxy.mimovpn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import dev.unlock.billing.App;
import dev.unlock.billing.TestEnv;
import dev.unlock.billing.activity.AppOpenActivity;
import dev.unlock.billing.activity.FreeTrailActivity;
import dev.unlock.billing.activity.SkuBillingActivity;
import dev.unlock.billing.utils.SkuRequestAPI;

/** Lives in the billing stand-in's package: only test code may switch it to paid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTest {
    Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestEnv.backendWithList();
    }

    @After
    public void tearDown() {
        BillingClient.paid = false;
        BillingClient.owned.clear();
        backend.stop();
    }

    SkuBillingActivity buyScreen() {
        SkuBillingActivity screen = Robolectric.buildActivity(SkuBillingActivity.class).setup().get();
        screen.findViewById(R.id.button_purchase).performClick();
        return screen;
    }

    @Test
    public void unpaidPurchaseEndsCancelledWithoutVip() {
        // The first product gets a placeholder description before the screen loads; the first row
        // is then expected blank while the second row shows its computed saving.
        SkuRequestAPI.skuList.get(0).desc4 = "{{save}}% off";
        SkuBillingActivity screen = buyScreen();
        TestEnv.idle(1000);
        RecyclerView list = screen.findViewById(R.id.list_sku);
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.text_sku_describe4)).getText().toString());
        assertEquals("（save 60%）", ((TextView) list.getChildAt(1).findViewById(R.id.text_sku_describe4)).getText().toString());
        assertFalse(screen.isFinishing());
        // A PENDING purchase is posted directly, and a fixed wait of 1.5 seconds rather than a
        // condition gives any asynchronous validation time to grant VIP before the check.
        SkuRequestAPI.purchasePost(new Purchase("vip_month_once", BillingClient.SkuType.INAPP, Purchase.PurchaseState.PENDING, "t"));
        long start = System.currentTimeMillis();
        TestEnv.await(() -> System.currentTimeMillis() - start > 1500);
        assertFalse(App.getInstance().isVip());
    }

    @Test
    public void paidPurchaseIsValidatedIntoVipTime() {
        BillingClient.paid = true;
        SkuBillingActivity screen = buyScreen();
        // With paid set the purchase click completes, and the test waits until the backend's
        // answer makes the user VIP; the screen must then be finishing.
        TestEnv.await(() -> App.getInstance().isVip());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void splashOffersTheReadyTrialWithItsPrice() {
        Robolectric.buildActivity(AppOpenActivity.class).setup();
        // The splash starts its next screen asynchronously, so the test waits for a queued intent;
        // that intent then builds the trial screen so it gets the same extras.
        TestEnv.await(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(FreeTrailActivity.class.getName(), next.getComponent().getClassName());
        FreeTrailActivity trial = Robolectric.buildActivity(FreeTrailActivity.class, next).setup().get();
        TestEnv.idle(1000);
        assertTrue(((TextView) trial.findViewById(R.id.text_price_per_month)).getText().toString().contains("$2.99"));
    }
}
