// Stand-in for the VPN core (a device-level service, not rebuilt). The core's settings, kept in preferences.
package com.github.shadowsocks.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.github.shadowsocks.Core;

public class DataStore {
    public static final DataStore INSTANCE = new DataStore();

    /**
     * Settings live here in a private SharedPreferences file, whereas the real DataStore keeps
     * them in the core's own preference database.
     */
    SharedPreferences store() {
        return Core.INSTANCE.app.getSharedPreferences("vpn_datastore", Context.MODE_PRIVATE);
    }

    public long getProfileId() {
        return store().getLong("profileId", Context.MODE_PRIVATE);
    }

    public void setProfileId(long id) {
        store().edit().putLong("profileId", id).apply();
    }

    /** The local SOCKS5 port the core serves while connected. */
    public int getPortProxy() {
        return store().getInt("portProxy", 1080);
    }

    public void setPortProxy(int port) {
        store().edit().putInt("portProxy", port).apply();
    }

    public boolean getVpnDisallowedMeApplication() {
        return store().getBoolean("vpnDisallowedMeApplication", true);
    }

    public void setVpnDisallowedMeApplication(boolean value) {
        store().edit().putBoolean("vpnDisallowedMeApplication", value).apply();
    }

    public String getConnectHost() {
        return store().getString("connectHost", "");
    }

    public void setConnectHost(String host) {
        store().edit().putString("connectHost", host).apply();
    }

    public String getConnecCountry() {
        return store().getString("connectCountry", "");
    }

    public void setConnecCountry(String country) {
        store().edit().putString("connectCountry", country).apply();
    }
}
