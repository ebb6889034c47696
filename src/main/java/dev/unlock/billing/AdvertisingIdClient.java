package dev.unlock.billing;

import android.content.Context;
import android.provider.Settings;

/**
 * The device ids the backend requests carry. Reading them is quick here, so initParams runs its
 * follow-up at once.
 */
public class AdvertisingIdClient {
    public static String androidId = "";

    public static void initParams(Context context, Runnable then) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        androidId = id == null ? "" : id;
        if (then != null) {
            then.run();
        }
    }

    public static String getAndroidId() {
        return androidId;
    }
}
