/*
 * Keeps the app's settings in one private SharedPreferences file opened by init, which must run
 * before any other method because every getter and setter reads the static preferences field. User
 * settings are held as a parsed object that is dropped whenever new backend JSON is stored, while
 * the server-list answer is stored as raw text and rebuilt into groups with their channels on each
 * read. The install date, once-a-day Active rows in LitePal and the date helpers together give
 * install days, active days and next-day retention.
 */
package dev.unlock.billing.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belsalix.entity.ServerEntity;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dev.unlock.billing.entity.UserEntity;
import dev.unlock.billing.table.Active;
import dev.unlock.billing.ui.ChannelItem;

/**
 * The app's settings in SharedPreferences: counters, the user settings the backend sends, the coin
 * balance, the cached server list with its groups, the chosen channel and the active days.
 */
public abstract class PreferenceHelper {
    public static final String KEY_USER = "user_setting";
    public static final String KEY_COIN = "user_coin";
    public static final String KEY_CACHE_JSON = "cache_json";
    public static final String KEY_CHOSEN_CHANNEL = "chosen_channel";
    public static final String KEY_AUTO_DISCONNECT = "auto_disconnect_flag";
    public static final String KEY_INSTALL_DATE = "install_date";
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static SharedPreferences preferences;
    public static Context context;
    /**
     * Parsed form of the stored user JSON; null means getUser must parse it again.
     */
    private static UserEntity user;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        preferences = context.getSharedPreferences("mimovpn", Context.MODE_PRIVATE);
        // Clearing the parsed user makes a repeated init read the stored settings afresh.
        user = null;
        // Written only when the key is missing, so later inits keep the first day.
        if (!preferences.contains(KEY_INSTALL_DATE)) {
            putString(KEY_INSTALL_DATE, today());
        }
    }

    public static int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static UserEntity getUser() {
        if (user == null) {
            String json = getString(KEY_USER, "");
            // An empty or missing value gives a default UserEntity rather than null.
            user = TextUtils.isEmpty(json) ? new UserEntity() : new Gson().fromJson(json, UserEntity.class);
        }
        return user;
    }

    /**
     * Takes the "user" settings of a backend answer. Its coin replaces the local balance unless the
     * settings say to keep the local one. The reward texts are told of the new settings.
     */
    public static void updateUserSetting(JSONObject jo) {
        JSONObject u = jo.optJSONObject("user");
        if (u == null) {
            return;
        }
        putString(KEY_USER, u.toString());
        // Dropped after the new JSON is stored so the next getUser parses the new settings rather
        // than returning the old object.
        user = null;
        // The coin is copied only when the answer has a coin field, so an answer without one
        // leaves the local balance as it is.
        if (!getUser().isIgnoreCoverLocalCoin() && u.has("coin")) {
            setUserCoin(getUser().getCoin());
        }
        CoinReward.updateRewaredCoinSendBroadcast();
    }

    public static int getUserCoin() {
        return getInt(KEY_COIN, 0);
    }

    public static void setUserCoin(int coin) {
        putInt(KEY_COIN, coin);
    }

    /** Keeps the server list answer, takes its user settings and tells whoever waits for it (the splash). */
    public static void cacheJSON(String json, JSONObject jsonObject) {
        // The raw text is stored before the settings are applied and the broadcast is sent, so a
        // receiver that reads the cache sees the new list.
        putString(KEY_CACHE_JSON, json);
        updateUserSetting(jsonObject);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(IntentFilterAction.SERVERLIST_UPDAATE));
    }

    public static JSONObject getCacheJSON() {
        try {
            String json = getString(KEY_CACHE_JSON, "");
            // Empty text and text that is not valid JSON both give null, so callers treat a broken
            // cache like no cache.
            return TextUtils.isEmpty(json) ? null : new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    /** The cached groups in their order, each holding its channels (joined by group id). */
    public static ArrayList<ServerEntity> getCacheJSONByGroup() {
        ArrayList<ServerEntity> groups = new ArrayList<>();
        JSONObject cache = getCacheJSON();
        if (cache == null) {
            return groups;
        }
        try {
            JSONArray groupArray = cache.optJSONArray("serverGroup");
            JSONArray channelArray = cache.optJSONArray("serverList");
            // Groups are built first so channels can be joined to them; a missing array just
            // leaves that side empty.
            for (int i = 0; groupArray != null && i < groupArray.length(); i++) {
                groups.add(new ServerEntity(groupArray.getJSONObject(i)));
            }
            for (int j = 0; channelArray != null && j < channelArray.length(); j++) {
                ChannelItem item = new ChannelItem(channelArray.getJSONObject(j));
                // A channel goes into every group whose id matches; a channel whose groupid
                // matches no group is left out. E.g. a channel with groupid 2 lands only in group
                // 2.
                for (ServerEntity group : groups) {
                    if (item.groupid == group.getGroupId()) {
                        group.addChannelItem(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groups;
    }

    public static String getChosenChannel() {
        return getString(KEY_CHOSEN_CHANNEL, "");
    }

    public static void setChosenChannel(String hashid) {
        putString(KEY_CHOSEN_CHANNEL, hashid);
    }

    public static void setAutoDisconnectFlag() {
        preferences.edit().putBoolean(KEY_AUTO_DISCONNECT, true).apply();
    }

    public static boolean isAutoDisconnectFlag() {
        return preferences.getBoolean(KEY_AUTO_DISCONNECT, false);
    }

    public static void clearAutoDisconnectFlag() {
        preferences.edit().remove(KEY_AUTO_DISCONNECT).apply();
    }

    static String today() {
        return DateUtil.getDateStr(DATE_FORMAT, new Date());
    }

    /** Days since the install day; 0 on that day. */
    public static int getInstallDays() {
        // A missing install date falls back to today, giving 0. Both dates are parsed back from
        // day text, so each is local midnight.
        Date install = DateUtil.strToDateTime(getString(KEY_INSTALL_DATE, today()), DATE_FORMAT);
        Date now = DateUtil.strToDateTime(today(), DATE_FORMAT);
        // Rounding absorbs a daylight-saving hour: two days across a spring-forward change are
        // 169200000 ms, 1.958 days, which rounds to 2.
        return (int) Math.round((now.getTime() - install.getTime()) / 86400000.0);
    }

    /** The number of days the app was opened on. */
    public static int getActiveDays() {
        return LitePal.findAll(Active.class).size();
    }

    /** Whether the app was opened on the day after its install day. */
    public static boolean isRetention1() {
        Date install = DateUtil.strToDateTime(getString(KEY_INSTALL_DATE, today()), DATE_FORMAT);
        // The extra hour keeps the result on the next day when the install day is 25 hours long at
        // a daylight-saving end, where 24 hours alone would still fall on the install day.
        String dayAfter = DateUtil.getDateStr(DATE_FORMAT, new Date(install.getTime() + 86400000L + 3600000L));
        return !LitePal.where("sdate = ?", dayAfter).find(Active.class).isEmpty();
    }

    /** Records today as an active day, once a day. */
    public static void uploadRetention() {
        String day = today();
        // The lookup before saving keeps one row per date, so repeat calls on the same day add
        // nothing to the count getActiveDays returns.
        List<Active> rows = LitePal.where("sdate = ?", day).find(Active.class);
        if (rows.isEmpty()) {
            Active active = new Active();
            active.setSdate(day);
            active.save();
        }
    }
}
