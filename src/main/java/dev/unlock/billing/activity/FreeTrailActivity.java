/*
 * Trial-offer screen, reached from AppOpenActivity. configScene points three views at this
 * activity's id-based onClick and starts loadPrice. loadPrice reposts itself every 500 ms until
 * the billing item for payTrySku has SKU details, then fills the price. freeTrail launches
 * billing, and every outcome, like skip, ends in startMain. startMain opens MainTabActivity and
 * finishes this screen.
 */
package dev.unlock.billing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.free.unblock.proxy.mimovpn.R;

import dev.unlock.billing.App;
import dev.unlock.billing.BillingEventListener;
import dev.unlock.billing.BillingHelper;
import dev.unlock.billing.BillingItem;
import dev.unlock.billing.PurchaseEvent;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.utils.SkuRequestAPI;

import java.util.HashMap;

public class FreeTrailActivity extends BaseAppCompatActivity implements View.OnClickListener {



    public TextView priceText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_trail);
        configScene();
    }


    /**
     * Unlike the base listenClick, clicks here go to the id switch in onClick, so these views need
     * no method-name tags.
     */
    public void listenClick2(int id){
        View view = findViewById(id);
        if (view==null){
            return;
        }
        view.setOnClickListener(this);
    }

    /**
     * Overrides the base reflective dispatch; ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_free_trail:
                freeTrail(v);
                break;
            case R.id.text_skip:
                skip(v);
                break;
            case R.id.privacy_policy:
                goPrivacyPolicy(v);
                break;
            default:
                break;
        }
    }

    public void configScene(){
        listenClick2(R.id.button_free_trail);
        listenClick2(R.id.text_skip);
        priceText = findViewById(R.id.text_price_per_month);

        listenClick2(R.id.privacy_policy);

        loadPrice();
    }

    public void loadPrice(){
        BillingItem billingItem = BillingHelper.getItem(SkuRequestAPI.payTrySku);
        if (billingItem!=null && billingItem.getSkuDetails()!=null){
            SkuRequestAPI.payTryPrice = billingItem.getPrice();
            // The layout text acts as the format string; e.g. a template with %s and a price
            // "$4.99" would read "$4.99" in that spot.
            priceText.setText(String.format(priceText.getText()+"",SkuRequestAPI.payTryPrice));
        }else {
            // There is no retry limit; polling stops only once the SKU details are present.
            postDelayed(this::loadPrice, 500);

        }
    }

    public void goPrivacyPolicy(View view) {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }


    public void skip(View view) {
        try {
            // If skip_start is missing, the exception is ignored and navigation still follows.
            findViewById(R.id.skip_start).setVisibility(View.VISIBLE);
        }catch (Exception e){

        }

        startMain();
    }

    /**
     * 付费购买
     */
    public void freeTrail(View view) {
        // The listener is set on the object launchBilling returns; success, cancel and
        // already-owned all end in startMain.
        BillingHelper.launchBilling(FreeTrailActivity.this, SkuRequestAPI.payTrySku).setBillingEventListener(new BillingEventListener() {
            @Override
            public void onSuccess(PurchaseEvent purchaseEvent) {
                // The purchase is posted first. The loop then finds the first skuList entry with
                // the same SKU to log price and currency under "af_purchase_" plus the SKU. Any
                // exception is printed and startMain still runs.
                SkuRequestAPI.purchasePost(purchaseEvent.getPurchase());
                try {
                    for(int i=0,j=SkuRequestAPI.skuList.size();i<j;i++){
                        if(purchaseEvent.getPurchase().getSku().equals(SkuRequestAPI.skuList.get(i).sku_id)){
                            HashMap<String,Object> map = new HashMap<>();
                            map.put("action","buy");
                            map.put("af_revenue", SkuRequestAPI.skuList.get(i).item.getSkuDetails().getPrice());
                            map.put("af_content_id", purchaseEvent.getPurchase().getSku());
                            map.put("af_currency", SkuRequestAPI.skuList.get(i).item.getSkuDetails().getPriceCurrencyCode());
                            EventKit.getInstance().trackEvent(App.getInstance(),"af_purchase_"+purchaseEvent.getPurchase().getSku(),map);
                            break;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                startMain();
            }

            @Override
            public void onCanceled(PurchaseEvent purchaseEvent) {
                startMain();
            }

            @Override
            public void alreadyOwn(PurchaseEvent purchaseEvent) {
                startMain();
            }
        });
    }

    public void startMain() {
        // Runs the navigation on the UI thread, whatever thread the billing callback arrives on.
        runOnUiThread(() -> {
            Intent intent = new Intent(getApplicationContext(), MainTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });
    }

}
