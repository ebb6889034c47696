package dev.unlock.billing.ad.ttad;

import android.content.Context;
import android.content.SharedPreferences;

import dev.unlock.billing.App;

/**
 * The user's privacy consent values handed to the Pangle config: GDPR and CCPA 0 consent, 1 no
 * consent, -1 unknown; COPPA 0 adult, 1 child, -1 unknown. Unknown until set. Kept in their own
 * file, as the Pangle SDK starts before the app's settings.
 */
public class PangleSpUtils {
    public static final String KEY_GDPR = "pangle_gdpr";
    public static final String KEY_CCPA = "pangle_ccpa";
    public static final String KEY_COPPA = "pangle_coppa";
    public static PangleSpUtils instance = new PangleSpUtils();

    public static PangleSpUtils getInstance() {
        return instance;
    }

    public SharedPreferences sp() {
        return App.getInstance().getSharedPreferences("pangle_sp", Context.MODE_PRIVATE);
    }

    public int getGdpr() {
        return sp().getInt(KEY_GDPR, -1);
    }

    public int getCcpa() {
        return sp().getInt(KEY_CCPA, -1);
    }

    public int getCoppa() {
        return sp().getInt(KEY_COPPA, -1);
    }
}
