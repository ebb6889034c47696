/*
 * Builds one product entry from a JSON object: its ID, period text, subscription flag, period
 * count, four description lines and the ID of the product used as the savings reference. Absent
 * string keys become empty strings. The store item is not set here.
 */
package dev.unlock.billing.ui;

import dev.unlock.billing.BillingItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品实体
 */
public class SkuItem {

    // 商品ID
    public String sku_id = "";

    // 商品周期
    public String period = "";

    // 商品描述
    public String desc1 = "";
    public String desc2 = "";
    public String desc3 = "";
    public String desc4 = "";

    // 计算节省比例时作为参照的商品ID
    public String save = "";

    // 周期数值
    public int periodInt = 0;

    // google订阅品
    public BillingItem item;

    // 是否是订阅
    public boolean isSubscription;

    /**
     * A missing boolean or int keeps its default, but a value of the wrong type throws out of the
     * constructor.
     */
    public SkuItem(JSONObject object) throws JSONException {
        sku_id = getString(object,"goods_id");
        period = getString(object,"period");

        if(object.has("is_subscribe")) {
            isSubscription = object.getBoolean("is_subscribe");
        } else {
            isSubscription = false;
        }

        if(object.has("period_int")) {
            periodInt = object.getInt("period_int");
        }

        desc1 = getString(object,"des1");
        desc2 = getString(object,"des2");
        desc3 = getString(object,"des3");
        desc4 = getString(object,"des4");

        save = getString(object,"save");
    }

    /**
     * Returns "" when the key is absent or when reading it throws.
     */
    public String getString(JSONObject o,String key) {
        String s = "";
        try {
            if (o.has(key)) {
                s = o.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }
}
