package dev.unlock.billing.utils;

import android.content.Intent;
import android.net.Uri;

import com.free.unblock.proxy.mimovpn.R;

import dev.unlock.billing.App;

/**
 * Opens things outside the app.
 */
public abstract class ExternalTools {

    /** Opens the app's store page (the store_url setting) so the user can rate it. */
    public static void toRating() {
        App app = App.getInstance();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.store_url)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            app.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
