/*
 * The application class. In onCreate it starts the VPN core, the ad and attribution SDKs, the
 * local database, Remote Config and billing. After that it serves as a process-wide store for
 * counters and user status kept in PreferenceHelper.preferences. The counter methods read a value,
 * adjust it and write it back with apply. isVip and getUserLevel combine the stored VIP end time,
 * the coin balance and the cached server groups to describe what the user can reach.
 */
package dev.unlock.billing;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.ads.AudienceNetworkAds;
import com.github.shadowsocks.Core;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.belsalix.entity.ServerEntity;

import dev.unlock.billing.activity.MainTabActivity;
import dev.unlock.billing.ad.ttad.TTAdManagerHolder;
import dev.unlock.billing.constant.FirebaseRemoteKey;
import dev.unlock.billing.utils.PreferenceHelper;
import dev.unlock.billing.utils.SkuRequestAPI;
import dev.unlock.billing.utils.VLogerUtil;

import free.unblock.vpnpro.xSocksApplication;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class App extends xSocksApplication {
    public static String STORE_PREF_START_TIMES = "pref_start_times";

    public AppRuningStore mAppRuningStore;


    public static String STORE_CONNECT_FAIL_TIMES = "STORE_CONNECT_FAIL_TIMES";
    public static String STORE_START_APP_TIMES = "STORE_START_APP_TIMES";


    /**
     * Set only by initFirebaseRemoteConfig, which runs only in the main process, so it stays null
     * in other processes.
     */
    public FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Assigned at the start of onCreate; getInstance returns null before then.
     */
    public static App instance;

    public AppOpenManager appOpenManager;

    /**
     * Finds this process's name by matching the current pid among the running app processes.
     * Returns null for a null context or when no entry matches.
     */
    public final String getProcessName(Context cxt) {
        if (cxt == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningApps) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }



    @Override
    public void onCreate() {
        super.onCreate();


        // Set first, because AppOpenManager, created further down, reaches this app through
        // getInstance in fetchAd.
        instance = this;
        FirebaseApp.initializeApp(this);
        Core.INSTANCE.init(this, MainTabActivity.class);
        TTAdManagerHolder.init(this);

        String processName = getProcessName(this);
        String packageName = getPackageName();
        // Secondary processes need their own WebView data directory, which API 28 brought
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !packageName.equals(processName)) {
            WebView.setDataDirectorySuffix(processName);
        }
        // The process name equals the package name only in the main process, so Remote Config and
        // its SKU refresh run once per app instead of in each extra process.
        if (packageName.equals(processName)) {
            initFirebaseRemoteConfig();
        }

        mAppRuningStore = new AppRuningStore();

        LitePal.initialize(this);

        initAf();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("DAA1D1EDAAA2728BF0BB4EE20292EDF3"))
                        .build());
                VLogerUtil.d("MobileAds.initialize init end");

            }
        });
        AudienceNetworkAds.initialize(this);
        // Must run before AppOpenManager is created on the next line, because fetchAd calls
        // getStartTimes, which reads PreferenceHelper.preferences.
        PreferenceHelper.init(getApplicationContext());
        appOpenManager = new AppOpenManager(this);
        // Requests a load right away; fetchAd itself skips the load until the stored start count
        // exceeds the configured threshold.
        appOpenManager.fetchAd();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        // Once billing is set up, the Runnable passes this app and SkuRequestAPI::querySkuList to
        // AdvertisingIdClient.initParams.
        BillingHelper.initBillingHelper(this, new Runnable() {
            @Override
            public void run() {
                AdvertisingIdClient.initParams(App.this,                       SkuRequestAPI::querySkuList);

            }
        });
    }


    public static App getInstance() {
        return instance;
    }

    public AppRuningStore getAppRuningStore() {
        return mAppRuningStore;
    }

    /**
     * Reads coin_reward_test twice. The first read happens right away from the values already
     * active on the device, and the second after fetchAndActivate succeeds. With a minimum fetch
     * interval of 3600 seconds, a fetch within an hour of the last one is served from cache and
     * usually activates nothing new.
     */
    public void initFirebaseRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        VLogerUtil.d("FirebaseRemoteConfig Config start " + mFirebaseRemoteConfig.getLong(FirebaseRemoteKey.coin_reward_test));

        AppRuningStore.coinRewardTest = mFirebaseRemoteConfig.getLong(FirebaseRemoteKey.coin_reward_test);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            VLogerUtil.d("FirebaseRemoteConfig Config params updated: " + updated + " , " + mFirebaseRemoteConfig.getLong(FirebaseRemoteKey.coin_reward_test));
                            AppRuningStore.coinRewardTest = mFirebaseRemoteConfig.getLong(FirebaseRemoteKey.coin_reward_test);
                            // Only a change in the activated values triggers a new SKU query, so
                            // an unchanged config adds no extra request.
                            if (updated) {
                                SkuRequestAPI.querySkuList();
                            }
                        } else {
                            VLogerUtil.d("FirebaseRemoteConfig Fetch failed");
                        }
                    }
                });
    }

    /**
     * Registers a conversion listener that only logs the data or errors it receives, then starts
     * tracking. init comes before startTracking so the listener is in place first.
     */
    public void initAf() {
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Core.INSTANCE.updateNotificationChannels();
    }

    /**
     * Reads through getStartTimes before writing, so a stored negative count restarts at 1: -2
     * reads as 0, and 1 is written.
     */
    public void incrStartTimes() {
        PreferenceHelper.preferences.edit().putInt(STORE_PREF_START_TIMES, getStartTimes() + 1).apply();
    }

    public int getStartTimes() {

        int times = PreferenceHelper.preferences.getInt(STORE_PREF_START_TIMES, 0);
        System.out.println("getStartTimes:" + times);
        return times >= 0 ? times : 0;
    }

    public int getStartTimesShowAd() {
        return PreferenceHelper.getUser().getPrefStartTimesSetting();
    }


    /**
     * A non-positive setting falls back to 5000; for example, 0 or -1 gives 5000, while 3000 stays
     * 3000.
     */
    public int getAppOpenWaitTime() {
        int time = PreferenceHelper.getUser().getPrefStartSettingWait();

        return time <= 0 ? 5000 : time;
    }


    /**
     * Caps the value read at 3. incrConnectFailTimes writes the capped value plus one, so the
     * stored count stops at 4 while reads never exceed 3. For example, a stored 3 reads as 3 and 4
     * is written; then 4 reads as 3 again.
     */
    public int getConnectFailTimes() {

        int times = PreferenceHelper.preferences.getInt(STORE_CONNECT_FAIL_TIMES, 0);
        if (times >= 3) {
            times = 3;
        }
        return times;
    }

    /**
     * Returns the count from before the increment, capped at 3.
     */
    public int incrConnectFailTimes() {
        int oldTimes = getConnectFailTimes();
        PreferenceHelper.preferences.edit().putInt(STORE_CONNECT_FAIL_TIMES, oldTimes + 1).apply();
        return oldTimes;
    }

    /**
     * Returns the capped count it clears, then stores 0.
     */
    public int clearConnectFailTimes() {
        int oldTimes = getConnectFailTimes();
        PreferenceHelper.preferences.edit().putInt(STORE_CONNECT_FAIL_TIMES, 0).apply();
        return oldTimes;
    }

    public int getStartAppTimes() {
        return PreferenceHelper.preferences.getInt(STORE_START_APP_TIMES, 0);
    }

    /**
     * Unlike the fail counter, this one has no cap. It returns the value from before the
     * increment; for example, a stored 5 returns 5 and writes 6.
     */
    public int incrStartAppTimes() {
        int oldTimes = getStartAppTimes();
        PreferenceHelper.preferences.edit().putInt(STORE_START_APP_TIMES, oldTimes + 1).apply();
        return oldTimes;
    }


    /**
     * Any exception while reading the user yields 0, which makes isVip false.
     */
    public long getVipTime() {
        try {
            return PreferenceHelper.getUser().getVipendtime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public int getUserCoin() {
        return PreferenceHelper.getUserCoin();
    }

    /**
     * Returns "" unless getUserLevel gives two non-empty names; otherwise it returns the lowest
     * and highest joined as "A - B".
     */
    public String getUserLevelString() {
        String[] level = getUserLevel();
        if (null == level || level.length != 2 || TextUtils.isEmpty(level[1]) || TextUtils.isEmpty(level[0])) {
            return "";
        }
        return level[0] + " - " + level[1];
    }

    // Returns {lowest group name, highest group name the user's coins reach}
    public String[] getUserLevel() {
        List<ServerEntity> items = PreferenceHelper.getCacheJSONByGroup();
        int userCoin = getUserCoin();
        // VIP users count as having Integer.MAX_VALUE coins, so every group is reached.
        if (isVip()) {
            userCoin = Integer.MAX_VALUE;
        }
        // A minLevelId of 0 means no lowest group has been chosen yet. The lowest is the group
        // with the smallest coin; among equal coins the earlier one stays.
        int minLevelId = 0;
        int lastLevelCoin = 0;
        int minCoin = 0;
        String minLevelStr = null;
        String lastLevelStr = null;
        for (int i = 0; i < items.size(); i++) {
            ServerEntity groupItem = items.get(i);
            if (minLevelId == 0 || groupItem.getCoin() < minCoin) {
                minLevelId = groupItem.getGroupId();
                minLevelStr = groupItem.getGroupSmallName();
                minCoin = groupItem.getCoin();
            }

            // The reached group is the costliest one the coins cover, and a coin of 0 never passes
            // the > lastLevelCoin test. For example, with groups A at 0, B at 500 and C at 900 and
            // a user holding 600 coins, the lowest is A and the reached group is B.
            if (userCoin >= groupItem.getCoin() && groupItem.getCoin() > lastLevelCoin) {
                lastLevelCoin = groupItem.getCoin();
                lastLevelStr = groupItem.getGroupSmallName();
            }
        }
        // When no group is reached, the lowest name is repeated; an empty list gives {null, null}.
        return new String[]{minLevelStr, TextUtils.isEmpty(lastLevelStr) ? minLevelStr : lastLevelStr};
    }

    /**
     * Treats the stored end time as seconds, hence the * 1000 before comparing it with
     * currentTimeMillis.
     */
    public boolean isVip() {
        return (getVipTime() * 1000) > System.currentTimeMillis();
    }

}
