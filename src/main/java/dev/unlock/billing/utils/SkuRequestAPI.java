/*
 * Fetches the product and server list from a backend, uploads purchases, coin settlements and
 * traffic records to it, and picks the server the VPN profile should connect to. Each request
 * appends the string from requestCommonQuery to a fixed endpoint path and is sent through
 * ByteRequestOneMultipleUrl against the base server list held by the app's running store.
 * querySkuList decrypts and caches the reply, then hands it to parseResponseJson, which replaces
 * adEntity, payTrySku and skuList, may replace the base server list, loads billing items in two
 * chained steps and then calls the registered listeners. getChosenChannel filters the cached
 * servers by VIP state and coin balance, ranks them by measured connect time, falls back to a
 * built-in entry and writes the result into the stored shadowsocks profile. All state sits in
 * public static fields shared by every caller.
 */
package dev.unlock.billing.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.Purchase;
import com.android.myvolley.VolleyError;
import com.android.myvolley.toolbox.ByteRequestOneMultipleUrl;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.database.ProfileManager;
import com.github.shadowsocks.preference.DataStore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.belsalix.entity.ServerEntity;

import dev.unlock.billing.AdvertisingIdClient;
import dev.unlock.billing.App;
import dev.unlock.billing.AppRuningStore;
import dev.unlock.billing.BillingHelper;
import dev.unlock.billing.InAppItem;
import dev.unlock.billing.LoadingServerCallback;
import dev.unlock.billing.SubscribeItem;
import dev.unlock.billing.ad.MediationInterstitialAdUtil;
import dev.unlock.billing.constant.EventConstant;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.constant.FirebaseRemoteKey;
import dev.unlock.billing.entity.AdEntity;
import dev.unlock.billing.networktest.NetworkTestRecord;
import dev.unlock.billing.settlement.Settlement;
import dev.unlock.billing.table.Traffic;
import dev.unlock.billing.ui.ChannelItem;
import dev.unlock.billing.ui.SkuItem;

import free.unblock.vpnpro.xSocksApplication;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SkuRequestAPI {
    /**
     * Read once when the class loads and passed as the password to every encrypt and decrypt call,
     * so request bodies and replies must use this same key.
     */
    public static final String key = xSocksApplication.getIns().getAesPass(); // AES密码
    public static CryptLib cryptLib;

    static {
        // If construction throws, cryptLib stays null and every later encrypt or decrypt throws;
        // the callers shown here run those calls inside their own catch blocks.
        try {
            cryptLib = new CryptLib();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set from the "paytry" field of each parsed list reply; payTryPrice is filled only when the
     * billing query for that subscription reports back.
     */
    public static String payTrySku = "";
    public static String payTryPrice = "";
    /**
     * Replaced by each successful list parse; until then it is an empty entity.
     */
    public static AdEntity adEntity = new AdEntity();

    public static String rewardedAdTest = "ca-app-pub-3940256099942544/5224354917";
    public static String interstitialRewardedAdTest = "ca-app-pub-3940256099942544/5354046379";
    public static String interstitialAdTest = "ca-app-pub-3940256099942544/1033173712";
    public static String bannerAdTest = "ca-app-pub-3940256099942544/6300978111";
    public static String nativeAdTest = "ca-app-pub-3940256099942544/2247696110";
    public static String splashAdTest = "ca-app-pub-3940256099942544/3419835294";

    /**
     * True only after a parse has filled skuList with at least one goods entry, paytry is
     * non-empty and the billing helper reports that SKU as launchable. For example, a reply with
     * an empty goodslist gives false even when paytry is set.
     */
    public static boolean isReady() {
        return (skuList != null && skuList.size() > 0 && !TextUtils.isEmpty(payTrySku) && BillingHelper.launchBillingIsReady(payTrySku));
    }

    /**
     * 更新用户信息
     * @param jo
     */
    public static void updateUserSetting(JSONObject jo){
        // Exceptions are swallowed so a malformed reply field does not stop the rest of the
        // caller's success handler, such as the broadcast and consume in purchasePost.
        try {
            PreferenceHelper.updateUserSetting(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void querySkuList() {
        // Same request with no callback; the result still reaches the static fields and listeners
        // through parseResponseJson.
        querySkuList(null);
    }

    public static void setUa(){
        // Stores the URL-encoded user agent used as the "ua" query value; on failure the previous
        // value, initially empty, is kept.
        try {
            useragent = URLEncoder.encode(DeviceIdUtils.getUserAgent(App.getInstance()), "UTF-8");
        } catch (Exception e) {

        }
    }

    /**
     * Sent as the "aver" query parameter.
     */
    public static int apiVer = 3;
    /**
     * Built lazily by the first requestCommonQuery call; the device fields are filled once, while
     * the time, network, A/B and retention fields are overwritten on every call.
     */
    public static HashMap<String, String> map = null;

    public static int getVersionCode(Context mContext) {
        return getPackageInfo(mContext).versionCode;
    }

    public static PackageInfo getPackageInfo(Context context){
        // Returns null when the package manager lookup throws, and getVersionCode dereferences the
        // result directly.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void purchasePost(final Purchase purchase){
        // Encrypts the purchase JSON, sends it with method 1, and on success applies the decrypted
        // reply as user settings, broadcasts a VIP time update and consumes the in-app item.
        // Network errors are ignored here; parseResponseJson re-sends a purchase when an in-app
        // item's query succeeds.
        String path = "/IOS/IOSServer/SSAService/valpurchaseData";
        String query = requestCommonQuery();
        path = path + "?" + query;

        try {
            // Newlines are stripped so the encrypted body is a single line.
            byte[] data = encrypt(purchase.getOriginalJson()).replaceAll("\n","").getBytes();
            new ByteRequestOneMultipleUrl(App.getInstance() , 1,
                    App.getInstance().getAppRuningStore().getBaseServerList(),
                    path,
                    data,
                    new com.android.myvolley.Response.Listener<byte[]>() {
                @Override
                public void onResponse(byte[] response) {
                    try {
                        String response_string = new String(response);
                        VLogerUtil.d(VLogerUtil.TagRequestApi,"purchasePost:" + response_string);
                        // The reply is expected to be encrypted with the same key; a decrypt or
                        // JSON failure skips the broadcast and the consume.
                        JSONObject jo = new JSONObject(decrypt(response_string));
                        updateUserSetting(jo);

                        Intent intent = new Intent(IntentFilterAction.VIPTIME_UPDAATE);
                        LocalBroadcastManager.getInstance(xSocksApplication.getIns()).sendBroadcast(intent);

                        // Wrapper with an empty callback that only carries this purchase into
                        // consumeInAppItem.
                        InAppItem inAppItem = new InAppItem(purchase.getSku()) {
                            @Override
                            public void queried(boolean succeed) {

                            }
                        };
                        inAppItem.setAlreadyOwn(purchase);
                        BillingHelper.consumeInAppItem(inAppItem,()->{

                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.myvolley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });


        } catch (Exception e) {

        }
    }

    /**
     * 结算上传
     */
    public static void settlementPost(){
        try {
            // The stamp is set just before sending and reset to 0 in both callbacks. Example: sent
            // at 0 s, a call at 30 s returns early; once a response arrives the stamp is 0 and the
            // next call proceeds at once, and with no response calls pass again after 60 s.
            long t = System.currentTimeMillis() - settlementPostLastTime;
            // Holds while an upload is in flight, for at most 60 seconds
            if(t < 60 * 1000){
                VLogerUtil.d(VLogerUtil.TagSettlement,"settlement is uploading");
                return;
            }

            dev.unlock.billing.table.CoinReward cr = new dev.unlock.billing.table.CoinReward();
            // Only CoinReward rows not yet marked uploaded are sent; an empty list sends nothing
            // and leaves the stamp untouched.
            List<dev.unlock.billing.table.CoinReward> noUploadList = cr.getNoUploadList();
            if(noUploadList.size() == 0){
                VLogerUtil.d(VLogerUtil.TagSettlement,"settlement is empty,no upload");
                return;
            }

            String path = "/IOS/IOSServer/SSAService/settlement";
            String query = requestCommonQuery();
            path = path + "?" + query;

            Gson gson = new Gson();
            // The body is the plain JSON array of rows, while the reply is decrypted before
            // parsing.
            String s = gson.toJson(noUploadList);

            byte[] data = s.getBytes();

            // Stamped only after the empty check, so calls with nothing to send never block a
            // later upload.
            settlementPostLastTime = System.currentTimeMillis();
            new ByteRequestOneMultipleUrl(App.getInstance() , 1,
                    App.getInstance().getAppRuningStore().getBaseServerList(),
                    path,
                    data, new com.android.myvolley.Response.Listener<byte[]>() {
                @Override
                public void onResponse(byte[] response) {
                    settlementPostLastTime = 0;
                    try {
                        String res = new String(response);
                        VLogerUtil.d(VLogerUtil.TagRequestApi,"settlement:" + res);
                        JSONObject jo = new JSONObject(decrypt(res));
                        updateUserSetting(jo);

                        // Only code 1 marks rows as uploaded; any other code leaves them pending
                        // so the next call sends them again.
                        if(jo.getInt("code") == 1){
                            //成功上传了，更新数据库标识
                            VLogerUtil.d(VLogerUtil.TagSettlement,"settlement upload success,upload flag start");
                            dev.unlock.billing.table.CoinReward cr = new dev.unlock.billing.table.CoinReward();
                            // Marks exactly the rows captured before sending, not a fresh query,
                            // so rows added meanwhile stay pending for the follow-up call.
                            cr.setListUploaded(noUploadList);
                            VLogerUtil.d(VLogerUtil.TagSettlement,"settlement upload success,upload flag end");
                            // Rows saved while this upload ran go next
                            settlementPost();
                        }
                    } catch (Exception e) {
                        VLogerUtil.d(VLogerUtil.TagSettlement,"settlement upload fail 1 " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }, new com.android.myvolley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    settlementPostLastTime = 0;
                    VLogerUtil.d(VLogerUtil.TagSettlement,"settlement upload fail 2 " + error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上次结算上传的时间
    public static long settlementPostLastTime = 0;
    //上次流量上传的时间
    public static long trafficPostLastTime = 0;
    /**
     * 流量上传
     */
    public static void trafficPost(){
        // Follows the same throttle, pending-row and mark-on-code-1 steps as settlementPost, but
        // for Traffic rows, and the reply is neither decrypted nor applied as user settings.
        try {
            long t = System.currentTimeMillis() - trafficPostLastTime;
            // Holds while an upload is in flight, for at most 60 seconds
            if(t < 60 * 1000){
                VLogerUtil.d(VLogerUtil.TagTraffic,"traffic is uploading");
                return;
            }

            Traffic cr = new Traffic();
            List<Traffic> noUploadList = cr.getNoUploadList();
            if(noUploadList.size() == 0){
                VLogerUtil.d(VLogerUtil.TagTraffic,"traffic is empty,no upload");
                return;
            }

            String path = "/IOS/IOSServer/SSAService/traffic";
            String query = requestCommonQuery();
            path = path + "?" + query;

            Gson gson = new Gson();
            String s = gson.toJson(noUploadList);

            VLogerUtil.d(VLogerUtil.TagTraffic,"traffic upload " + s);
            byte[] data = s.getBytes();

            trafficPostLastTime = System.currentTimeMillis();
            new ByteRequestOneMultipleUrl(App.getInstance() , 1,
                    App.getInstance().getAppRuningStore().getBaseServerList(),
                    path ,
                    data, new com.android.myvolley.Response.Listener<byte[]>() {
                @Override
                public void onResponse(byte[] response) {
                    trafficPostLastTime = 0;
                    try {
                        String res = new String(response);
                        VLogerUtil.d(VLogerUtil.TagTraffic,"traffic:" + res);
                        // Parsed as plain JSON, unlike the settlement and purchase replies.
                        JSONObject jo = new JSONObject(res);

                        if(jo.getInt("code") == 1){
                            //成功上传了，更新数据库标识
                            VLogerUtil.d(VLogerUtil.TagTraffic,"traffic upload success,upload flag start");
                            Traffic cr = new Traffic();
                            cr.setListUploaded(noUploadList);
                            VLogerUtil.d(VLogerUtil.TagTraffic,"traffic upload success,upload flag end");
                            // Rows saved while this upload ran go next
                            trafficPost();
                        }
                    } catch (Exception e) {
                        VLogerUtil.d(VLogerUtil.TagTraffic,"traffic upload fail 1 " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }, new com.android.myvolley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    trafficPostLastTime = 0;
                    VLogerUtil.d(VLogerUtil.TagTraffic,"traffic upload fail 2 " + error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取公共参数
     * @return String param
     */
    public static String requestCommonQuery(){
        // Builds the shared query string without a leading "?"; callers add it. Values that may
        // hold reserved characters are encoded before insertion, and the pair order follows
        // HashMap iteration, so it is not fixed.
        Context context = App.getInstance().getApplicationContext();
        if(map == null){
            map = new HashMap<>();
            map.put("aver",apiVer + "");
            map.put("pkg",App.getInstance().getPackageName());
            map.put("vcode",getVersionCode(context) + "");
            map.put("aid", AdvertisingIdClient.getAndroidId());
            map.put("deviceId", DeviceIdUtils.getDeviceId(context));

            map.put("lang", Uri.encode(DeviceIdUtils.getSystemLanguage()));
            map.put("brand", Uri.encode(DeviceIdUtils.getDeviceBrand()));
            map.put("model", Uri.encode(DeviceIdUtils.getSystemModel()));
            map.put("sysVersionName", Uri.encode(DeviceIdUtils.getSystemVersion()));
            map.put("sysVersionCode", DeviceIdUtils.getSystemVersionCode()+"");
            //tzid=PRC&tz=%2B08%3A00%3A00
            try {
                // If encoding throws, the time zone keys are simply left out of the query.
                map.put("tzid",URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8"));
                map.put("tz",URLEncoder.encode(DeviceIdUtils.getTimeZone(), "UTF-8"));
            } catch (Exception e) {

            }


        }


        // Refreshed on every call because these values change between requests.
        map.put("usersystime",System.currentTimeMillis() +"");
        // Stays empty until setUa has run successfully.
        map.put("ua",SkuRequestAPI.useragent);
        map.put("network",IntenetUtil.getNetworkState(context) + "");
        //设置币奖励测试值
        map.put("coinRewardTest",AppRuningStore.coinRewardTest + "");

        // Remote config values are inserted without encoding.
        map.put("abtest1", FirebaseRemoteConfig.getInstance().getString(FirebaseRemoteKey.abtest_1));
        map.put("abtest2", FirebaseRemoteConfig.getInstance().getString(FirebaseRemoteKey.abtest_2));
        map.put("abtest3", FirebaseRemoteConfig.getInstance().getString(FirebaseRemoteKey.abtest_3));
        map.put("abtest4", FirebaseRemoteConfig.getInstance().getString(FirebaseRemoteKey.abtest_4));
        map.put("abtest5", FirebaseRemoteConfig.getInstance().getString(FirebaseRemoteKey.abtest_5));
        map.put("installDays", PreferenceHelper.getInstallDays() + "");//首装到现在的天数
        map.put("activeDays", PreferenceHelper.getActiveDays() + "");//活跃天数
        map.put("retention1", PreferenceHelper.isRetention1()?"1":"0");//次日留存


        // Joins pairs with "&", so one entry gives "aver=3" and two give "aver=3&pkg=..." in
        // whatever order the map yields.
        String query = "";
        String split = "";

        Iterator it = map.keySet().iterator();
        while(it.hasNext()){
            String key = it.next() + "";
            query =  query + split + key + "=" + map.get(key);

            split = "&";
        }

        VLogerUtil.d("requestCommonQuery:" + query);
        return query;

    }

    public static void querySkuList(LoadingServerCallback loadingServerCallback) {
        // Sent with method 0 and an empty body. Any exception in the success chain, including one
        // thrown by the callback's own onResponse, is tracked as serverlist_fail_1 and reported
        // through onFailure.
        String path = "/IOS/IOSServer/SSAService/alist";

        String query =  requestCommonQuery();
        path = path + "?" + query;
        VLogerUtil.d("alist:" + path);

        byte[] data = new byte[0];

        EventKit.getInstance().trackEvent(EventConstant.serverlist_start);

        new ByteRequestOneMultipleUrl(App.getInstance(), 0,
                App.getInstance().getAppRuningStore().getBaseServerList(),
                path, data, new com.android.myvolley.Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                try {
                    EventKit.getInstance().trackEvent(EventConstant.serverlist_end);
                    // The decrypted text and its parsed object are cached before parsing, so the
                    // server selection in _getChosenChannel can read them even if parsing fails
                    // later.
                    String srl = decrypt(new String(response));
                    final JSONObject rspObject = new JSONObject(srl);
                    PreferenceHelper.cacheJSON(srl,rspObject);

                    parseResponseJson(rspObject);

                    // Broadcast after parsing so receivers see the updated user and list state.
                    Intent intent = new Intent(IntentFilterAction.VIPTIME_UPDAATE);
                    LocalBroadcastManager.getInstance(xSocksApplication.getIns()).sendBroadcast(intent);

                    EventKit.getInstance().trackEvent(EventConstant.serverlist_success);
                    if (loadingServerCallback != null)
                        loadingServerCallback.onResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("serverlist_fail_1 777");
                    EventKit.getInstance().trackEvent(EventConstant.serverlist_fail_1);

                    try {
                        if (loadingServerCallback != null)
                            loadingServerCallback.onFailure(e);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
        }, new com.android.myvolley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventKit.getInstance().trackEvent(EventConstant.serverlist_fail);
                if (loadingServerCallback != null)
                    loadingServerCallback.onFailure(error);
            }
        });

    }
    /**
     * Set by setUa; empty until then.
     */
    public static String useragent = "";

    /**
     * Each listener type has a single slot; a new registration replaces the previous one.
     */
    public static OnSkuListGotListener onSkuListGotListener;
    public static OnChannelListGotListener onChannelListGotListener;

    public static void parseResponseJson(JSONObject rspObject){
        try {
            // Any result other than "success" leaves every field unchanged.
            if (!rspObject.get("result").equals("success")) {
                return;
            }

            // adEntity is replaced before goodslist is read, so a reply missing goodslist still
            // updates the ad settings before the JSONException ends the parse.
            String ad = rspObject.getString("ad");
            adEntity = new Gson().fromJson(ad,AdEntity.class);
            //刷新插页的显示顺序
            MediationInterstitialAdUtil.getInstance().refreshShowOrder();

            JSONArray jsonArray = rspObject.getJSONArray("goodslist");
            List inAppItemList = new LinkedList<>();
            List subscribeItemList = new LinkedList<>();

            // The base server list is replaced only when the key exists and is non-empty; later
            // requests go to the new list.
            if(rspObject.has("baseServerList")){
                String baseServerList = rspObject.getString("baseServerList");
                if(!TextUtils.isEmpty(baseServerList)){
                    App.getInstance().getAppRuningStore().updateBaseServerList(baseServerList);
                }
            }

            // paytry is required, and its subscription is always the first entry in the
            // subscription load.
            payTrySku = rspObject.getString("paytry");
            subscribeItemList.add(new SubscribeItem(payTrySku) {
                @Override
                public void queried(boolean succeed) {
                    // Filled when the billing query for this subscription returns, which makes
                    // isReady's price shown to the user available.
                    payTryPrice = BillingHelper.getItem(payTrySku).getPrice();
                }
            });
            // Replaced before the loop, so a JSON error in one entry leaves the list holding only
            // the entries before it.
            skuList = new LinkedList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject goodsJson = jsonArray.getJSONObject(i);
                SkuItem skuItem = new SkuItem(goodsJson);

                // is_subscribe decides the billing type: subscriptions go to the subscription
                // load, others to the in-app load.
                boolean isSub = goodsJson.getBoolean("is_subscribe");
                String productId = goodsJson.getString("goods_id");
                if (isSub) {
                    skuItem.item = new SubscribeItem(productId) {
                        @Override
                        public void queried(boolean succeed) {

                        }
                    };
                    subscribeItemList.add(skuItem.item);
                } else {
                    skuItem.item = new InAppItem(productId) {
                        @Override
                        public void queried(boolean succeed) {
                            // When this query succeeds, the item's purchase is posted and consumed
                            // through purchasePost.
                            if(succeed){
                                purchasePost(getPurchase());
                                System.out.println("purchasePost 补充消耗");
                            }
                        }
                    };
                    inAppItemList.add(skuItem.item);
                }

                skuList.add(skuItem);
            }


            VLogerUtil.d("parseResponseJson start");
            // In-app items load first and subscriptions only start in that callback, so skuGot is
            // set and onSkuListGotListener fires after both loads finish.
            BillingHelper.loadInAppSku(inAppItemList,new Runnable() {
                @Override
                public void run() {
                    VLogerUtil.d("parseResponseJson end");
                    BillingHelper.loadSubscriptions(subscribeItemList,new Runnable() {
                        @Override
                        public void run() {
                            SkuRequestAPI.skuGot = true;

                            if(onSkuListGotListener != null){
                                onSkuListGotListener.onGot();
                            }
                        }
                    });
                }
            });

            // Fires right after parsing, without waiting for the billing loads.
            if(onChannelListGotListener != null){
                onChannelListGotListener.onGot();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until the first successful parse.
     */
    public static List<SkuItem> skuList = null;
    public static HashMap<String, List<ChannelItem>> channelListByGroup = new HashMap<>();//用分组来保存渠道列表

    public static ChannelItem getChosenChannel(){
        // Writes the chosen channel into the stored profile: the profile with the stored id is
        // loaded, or a new one is created, then its name, IPv4 host, method, port and password are
        // overwritten, IPv6 is enabled and its id is stored. Failures while writing are swallowed
        // and the channel is still returned.
        ChannelItem channelItem = getChosenChannel2();
        VLogerUtil.d("ChooseChannel current " + channelItem.title);
        Profile profile = null;
        try {
            profile = ProfileManager.INSTANCE.getProfile(DataStore.INSTANCE.getProfileId());
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(profile == null){
            profile = new Profile();
            try {
                profile = ProfileManager.INSTANCE.createProfile(profile);
            } catch (Exception e) {

            }
        }

        try {
            //设置数据
            profile.setName(channelItem.title);
            profile.setHost(channelItem.serverV4);
            profile.setMethod(channelItem.serverMethod);
            profile.setRemotePort(channelItem.serverPort);
            profile.setPassword(channelItem.serverPW);
            profile.setIpv6(true);

            ProfileManager.INSTANCE.updateProfile(profile);

            DataStore.INSTANCE.setProfileId(profile.getId());
        } catch (Exception e) {

        }

        return channelItem;
    }

    /**
     * Set true only after both billing loads complete in parseResponseJson.
     */
    public static boolean skuGot = false;

    /**
     * 没有可用渠道时使用内置的默认渠道
     */
    public static ChannelItem getChosenChannel2(){
        // Uses the built-in entry when selection finds nothing or the pick has an empty server
        // field; if building it fails, the error is tracked and the original null or empty channel
        // is returned.
        ChannelItem channel = _getChosenChannel();
        VLogerUtil.d("ChooseChannel 222");
        if(channel == null || TextUtils.isEmpty(channel.server)){
            try {
                String json = "{\"id\":\"59\",\"title\":\"Canada 1\",\"server\":\"203.0.113.10\",\"serverV4\":\"203.0.113.10\",\"serverV6\":\"203.0.113.10\",\"serverSignal\":\"4\",\"countryCode\":\"CA\",\"isVip\":false,\"serverGroup\":\"1\",\"serverGroupCount\":\"1\",\"localPort\":\"9000\",\"serverMethod\":\"rc4-md5\",\"serverPort\":443,\"serverPW\":\"SERVER_PASSWORD_PLACEHOLDER\",\"freeDefault\":\"1\",\"vipDefault\":\"0\",\"status\":\"1\",\"ver\":\"1\",\"isNewUser\":\"0\",\"dropletName\":\"ios-android-vip-191003-ca-1-1\",\"groupid\":\"1\",\"flowrx\":5242880,\"isDefault\":true,\"hashid\":\"ec9850784fd8fc976657bc729f077220\",\"titleTpl\":\"{country} 1\"}";
                JSONObject jsonObject = new JSONObject(json);
                ChannelItem channelItem = new ChannelItem(jsonObject);

                EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.server_create_notfound_defaultserver_use,new HashMap<String,Object>());

                return channelItem;
            } catch (Exception e) {
                HashMap<String,Object> properties = new HashMap<>();
                properties.put("error",e.getMessage());
                EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.server_create_notfound_defaultserver,properties);
            }
        }

        return channel;
    }

    public static ChannelItem _getChosenChannel(){
        // Eligibility: a VIP user gets every channel; otherwise the coin balance must cover the
        // channel's coin cost and the channel must be non-VIP or ad-unlocked. Example: 10 stored
        // coins plus 5 from today's settlements gives 15, so a channel costing 20 is excluded, and
        // one costing 10 that is VIP-only without ad unlock is excluded too.
        ArrayList<ServerEntity> list = PreferenceHelper.getCacheJSONByGroup();
        String chosenChannel = PreferenceHelper.getChosenChannel();

        int userCoin = PreferenceHelper.getUserCoin();

        List<ChannelItem> availableChannels = new ArrayList<>();//可用渠道

        ChannelItem selectedChannel = null;

        userCoin += Settlement.todayPaySum();

        //筛选可用渠道
        boolean isVip = App.getInstance().isVip();

        for(int j = 0,gl = list.size();j < gl;j ++){
            ServerEntity groupItem = list.get(j);

            List<ChannelItem> channelList = groupItem.getGroupItemList();

            for(int i = 0,l = channelList.size();i < l;i ++){

                ChannelItem channelItem = channelList.get(i);
                if(isVip || (userCoin>= channelItem.coin && (!channelItem.isVip || channelItem.adBeUse))){
                    //不同情况下判定非vip
                    //VIP的免广告渠道不需要vip也能使用
                    //VIP拥有所有渠道可以用
                    //币数量够，忽略vip
                    channelItem.connectTime = NetworkTestRecord.getMs(channelItem.server);
                    availableChannels.add(channelItem);

                    if(channelItem.hashid.equals(chosenChannel)){
                        selectedChannel = channelItem;
                    }
                }
            }

        }

        //ping从低到高排序
        Collections.sort(availableChannels, new Comparator<ChannelItem>() {
            @Override
            public int compare(ChannelItem o1, ChannelItem o2) {
                return (int) (o1.connectTime - o2.connectTime);
            }
        });

        // The stored choice is kept only when it is still eligible, has a positive connect time
        // and matches neither of the two listed values; otherwise a new one is picked.
        if(selectedChannel == null || selectedChannel.connectTime <= 0 ||
                selectedChannel.connectTime == 99999L || selectedChannel.connectTime == 99998L){
            //没选择 或 选择的离线了，修改选择
            PreferenceHelper.setChosenChannel("e7d532b21d8c6e");
            // With no eligible channel, selectedChannel is already null here and getChosenChannel2
            // falls back to the built-in entry.
            if(availableChannels.size() > 0){
                selectedChannel = null;

                //连接时间小于此值的默认渠道才会被选作默认渠道
                int defaultSelectMaxConnectTime = PreferenceHelper.getUser().getDefaultSelectMaxConnectTime();
                //选择默认渠道
                for(int i = 0,l = availableChannels.size();i < l;i ++){
                    ChannelItem channelItem = availableChannels.get(i);
                    // First pass takes the fastest default channel that is not ad-unlocked and
                    // whose connect time is under the user limit. Example with a limit of 500:
                    // sorted A(ad, 100), C(default, 200), B(default, 300) picks C.
                    if(!channelItem.adBeUse && channelItem.isDefault && channelItem.connectTime < defaultSelectMaxConnectTime){
                        VLogerUtil.d("getChosenChannel set");
                        selectedChannel = availableChannels.get(i);
                        break;
                    }
                }

                // Second pass takes the fastest channel that is not ad-unlocked; if every eligible
                // channel is ad-unlocked, the fastest of them is used.
                if(selectedChannel == null){
                    //寻找第一个非广告渠道
                    for(int i = 0,l = availableChannels.size();i < l;i ++){
                        if(!availableChannels.get(i).adBeUse){
                            selectedChannel = availableChannels.get(i);
                            break;
                        }
                    }

                    if(selectedChannel == null){
                        selectedChannel = availableChannels.get(0);
                    }
                }
            }
        }

        return selectedChannel;
    }

    public static String encrypt(String s) throws Exception{
        // Shares cryptLib and key with decrypt, so the server must use the same key for purchase
        // bodies and replies.
        return cryptLib.encryptPlainTextWithRandomIV(s, key);
    }

    public static String decrypt(String s) throws Exception{
        return cryptLib.decryptCipherTextWithRandomIV(s,key);
    }

    /**
     * Replaces any earlier listener; it is called after both billing loads finish.
     */
    public static void setOnSkuListGotListener(OnSkuListGotListener listener){
        SkuRequestAPI.onSkuListGotListener = listener;
    }

    /**
     * Replaces any earlier listener; it is called at the end of each successful parse, before the
     * billing loads complete.
     */
    public static void setOnChannelListGotListener(OnChannelListGotListener listener){
        SkuRequestAPI.onChannelListGotListener = listener;
    }

    public static void setChosen(final ChannelItem item){


    }

    public interface OnChannelListGotListener{
        void onGot();
    }

    public interface OnSkuListGotListener {
        void onGot();
    }

    public static boolean isSkuGot() {
        // True once the billing items from the last parsed list have loaded.
        return skuGot;
    }
}
