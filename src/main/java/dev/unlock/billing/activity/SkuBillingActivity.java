/*
 * Shows a vertical list of purchasable products and starts a purchase for the chosen one, from
 * either the purchase button or a tap on a list item. configScene builds the list at once when
 * SkuRequestAPI already reports products. Otherwise it hands cached JSON or a fresh query to
 * SkuRequestAPI and builds the list from its list-got listener. launchBilling reads the adapter's
 * chosen entry, so it only works once the list exists. On success it consumes in-app items, posts
 * the purchase, logs a purchase event with price and currency, and closes the screen.
 */
package dev.unlock.billing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.free.unblock.proxy.mimovpn.R;

import dev.unlock.billing.App;
import dev.unlock.billing.BillingEventListener;
import dev.unlock.billing.BillingHelper;
import dev.unlock.billing.BillingItem;
import dev.unlock.billing.ConsumeCallback;
import dev.unlock.billing.InAppItem;
import dev.unlock.billing.PurchaseEvent;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.ui.SkuListAdapter;
import dev.unlock.billing.utils.PreferenceHelper;
import dev.unlock.billing.utils.SkuRequestAPI;

import java.util.HashMap;

import org.json.JSONObject;

public class SkuBillingActivity extends BaseAppCompatActivity {

    /**
     * Stays null until the product list has been built; launchBilling checks for null and shows
     * the load-failure toast instead.
     */
    public SkuListAdapter skuListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sku_billing);
        // Runs after setContentView because configScene looks up views in that layout.
        configScene();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_purchase:
                launchBilling(v);
                break;
        }
    }

    /**
     * Makes this activity the click listener for a view in the current layout; an id not present
     * in the layout is skipped silently.
     */
    public void listenClick2(int viewId){
        View mView = findViewById(viewId);
        if(mView!=null){
            mView.setOnClickListener(this);
        }
    }

    public void configScene() {
        listenClick2(R.id.button_purchase);

        RecyclerView productList = findViewById(R.id.list_sku);
        productList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With products already held, the adapter is built right away; otherwise the list is built
        // later from the listener below.
        if(SkuRequestAPI.isSkuGot()){
            skuListAdapter = new SkuListAdapter(SkuRequestAPI.skuList, productList);
            productList.setAdapter(skuListAdapter);
            skuListAdapter.setClickListener(clickListener);
        }
        else{
            try {
                JSONObject product = PreferenceHelper.getCacheJSON();
                // Cached product JSON is handed to the parser; with no cache the product list is
                // queried instead.
                if(product != null){
                    SkuRequestAPI.parseResponseJson(product);
                }
                else{
                    SkuRequestAPI.querySkuList();
                }
                // Both sources end in this listener, which builds the adapter inside post, so the
                // RecyclerView only gets an adapter after SkuRequestAPI reports the list.
                SkuRequestAPI.setOnSkuListGotListener(() -> {
                    post(()->{
                        skuListAdapter = new SkuListAdapter(SkuRequestAPI.skuList, productList);
                        productList.setAdapter(skuListAdapter);
                        skuListAdapter.setClickListener(clickListener);
                    });
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Given to the adapter, so tapping a product starts the same purchase flow as the purchase
     * button.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            launchBilling(view);
        }
    };

    public void launchBilling(View view) {
        // Needs both a built list and a chosen entry; if either is missing the user only sees the
        // load-failure toast.
        if(skuListAdapter!=null && skuListAdapter.getChosen()!=null){
            BillingItem item = skuListAdapter.getChosen().item;
            BillingHelper.launchBilling(this, item).setBillingEventListener(new BillingEventListener() {
                @Override
                public void onSuccess(PurchaseEvent event) {
                    // Only InAppItem purchases are consumed here; other billing item types are
                    // left as they are.
                    if(item instanceof InAppItem){
                        BillingHelper.consumeInAppItem((InAppItem)item, new ConsumeCallback() {
                            @Override
                            public void onSuccess() {
                            }
                        });
                    }

                    // Posting and tracking share one try whose exception is ignored, so a failure
                    // in either still lets finish run.
                    try {
                        SkuRequestAPI.purchasePost(event.getPurchase());
                        int changed = SkuRequestAPI.skuList.size();
                        for (int i=0; i<changed; i++){
                            // Looks for the list entry whose sku_id equals the purchased SKU to
                            // read its price and currency; break stops at the first match.
                            if(event.getPurchase().getSku().equals(SkuRequestAPI.skuList.get(i).sku_id)){
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("action", "buy");
                                params.put("af_revenue", SkuRequestAPI.skuList.get(i).item.getSkuDetails().getPrice());
                                params.put("af_content_id", event.getPurchase().getSku());
                                params.put("af_currency", SkuRequestAPI.skuList.get(i).item.getSkuDetails().getPriceCurrencyCode());
                                // The event name is the SKU with "af_purchase_" in front, so SKU
                                // "abc" logs "af_purchase_abc".
                                EventKit.getInstance().trackEvent(App.getInstance(),"af_purchase_" + event.getPurchase().getSku(), params);
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }

                    finish();
                }

                // An item reported as already owned is consumed, with no purchase post or
                // tracking, and the screen stays open.
                @Override
                public void alreadyOwn(PurchaseEvent event) {
                    BillingHelper.consumeInAppItem((InAppItem)item, new ConsumeCallback() {
                        @Override
                        public void onSuccess() {

                        }
                    });
                }

                // A canceled purchase does nothing; the screen stays open for another choice.
                @Override
                public void onCanceled(PurchaseEvent event) {
                }
            });
        }else{
            Toast.makeText(this, getString(R.string.load_product_fail), Toast.LENGTH_LONG).show();
        }
    }
}
