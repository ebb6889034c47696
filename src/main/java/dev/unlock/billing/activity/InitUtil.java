/*
 * Static retry helpers for billing, SKUs and ads. billingRetry either starts billing again, with a
 * callback that runs skuRetry, or goes straight to skuRetry when billing is connected. skuRetry
 * fills SkuRequestAPI from the cached JSON only while no SKUs have been got. The last helper stops
 * the shadowsocks service.
 */
package dev.unlock.billing.activity;

import com.github.shadowsocks.Core;

import dev.unlock.billing.App;
import dev.unlock.billing.BillingHelper;
import dev.unlock.billing.Logger;
import dev.unlock.billing.ad.AdLoad;
import dev.unlock.billing.utils.PreferenceHelper;
import dev.unlock.billing.utils.SkuRequestAPI;

import org.json.JSONObject;

public abstract class InitUtil {


    public static void billingRetry() {
        Logger.debugLog("retry billingRetry");
        if (!BillingHelper.isConnected()) {
            Logger.debugLog("BillingHelper.Connected retry ");

            initBillingHelper();
        } else {
            Logger.debugLog("BillingHelper.Connected");

            skuRetry();
        }
    }


    public static void skuRetry() {

        // Once SKUs are held, only a log line is written. A null cache is skipped, and parse
        // errors are printed rather than thrown.
        if(!SkuRequestAPI.isSkuGot()){
            Logger.debugLog("BillingHelper.isSkuGot retry");
            try{
                JSONObject jsonObject = PreferenceHelper.getCacheJSON();
                if (jsonObject != null) {
                    SkuRequestAPI.parseResponseJson(jsonObject);
                }
            }catch(Exception e){

                e.printStackTrace();
            }

        }else{
            Logger.debugLog("BillingHelper.isSkuGot");
        }
        
    }


    public static void loadAdRetry() {
        Logger.debugLog("retry loadAdRetry");
        AdLoad.loaded();
    }


    public static void initBillingHelper() {
        // The runnable passed here is what runs skuRetry after billing setup.
        BillingHelper.initBillingHelper(App.getInstance(), new Runnable() {
            @Override
            public void run() {
                skuRetry();
            }
        });
    }

    public static void disconnect(){
        Core.INSTANCE.stopService();
    }
}
