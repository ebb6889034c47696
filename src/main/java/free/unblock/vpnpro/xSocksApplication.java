package free.unblock.vpnpro;

import android.app.Application;

import com.free.unblock.proxy.mimovpn.R;

/**
 * Base application of the app: reachable statically once created, and the holder of the backend
 * AES key, read from the aes_pass setting.
 */
public class xSocksApplication extends Application {
    public static xSocksApplication ins;

    public xSocksApplication() {
        ins = this;
    }

    public static xSocksApplication getIns() {
        return ins;
    }

    public String getAesPass() {
        return getString(R.string.aes_pass);
    }
}
