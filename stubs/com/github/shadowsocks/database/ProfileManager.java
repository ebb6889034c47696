// Stand-in for the VPN core (a device-level service, not rebuilt). Profiles kept as JSON in the core's
// preferences, so they last across restarts.
package com.github.shadowsocks.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.github.shadowsocks.Core;
import com.google.gson.Gson;

import java.io.IOException;

public class ProfileManager {
    public static final ProfileManager INSTANCE = new ProfileManager();
    private final Gson gson = new Gson();

    SharedPreferences store() {
        return Core.INSTANCE.app.getSharedPreferences("vpn_profiles", Context.MODE_PRIVATE);
    }

    /** null when there is no such profile; IOException when the stored one can't be read. */
    public Profile getProfile(long id) throws IOException {
        String json = store().getString("" + id, null);
        try {
            return json == null ? null : gson.fromJson(json, Profile.class);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    public Profile createProfile(Profile profile) {
        long id = store().getLong("next_id", 1);
        profile.setId(id);
        store().edit().putLong("next_id", id + 1).apply();
        updateProfile(profile);
        return profile;
    }

    public void updateProfile(Profile profile) {
        store().edit().putString("" + profile.getId(), gson.toJson(profile)).apply();
    }
}
