// Stand-in for AppsFlyer (the real client reaches outside hosts at start, which no run here may do):
// tracked events are dropped; nothing leaves the app.
package com.appsflyer;

import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        return this;
    }

    public void startTracking(android.app.Application application) {
    }

    public void trackEvent(Context context, String event, Map<String, Object> values) {
    }
}
