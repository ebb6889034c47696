/*
 * Serializable description of one selectable server entry, filled from a JSON object by the second
 * constructor. Each value is read through getString, getInt or getBoolean, which fall back to a
 * default when the key is absent or cannot be read as that type, so a partial object still builds.
 * getShowTitle builds the display title by putting the country name for countryCode into titleTpl,
 * and falls back to title.
 */
package dev.unlock.billing.ui;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelItem implements Serializable{



    public int coin;

    /**
     * isCrowd i : boolean
     * 标识这个条目是一个chrows的
     */
    public boolean isCrowd;
    /**
     * hashid s : String
     */
    public String hashid;
    /**
     * serverPort i : int
     */
    public int serverPort;
    /**
     * groupName s : string
     */
    public String groupName;
    /**
     * groupid i : int
     */
    public int groupid;
    /**
     * serverPW s : String
     */
    public String serverPW;
    /**
     * serverMethod s : String
     */
    public String serverMethod;
    /**
     * serverV6 s : String
     */
    public String serverV6;
    public String serverV4;

    public int flowrx;
    public String icon;
    public String righticon;
    public String title;
    public String titleTpl;
    public String server;
    public String serverSignal;
    public String countryCode;
    public String serverGroup;
    public String serverGroupCount;
    public String localPort;
    public String freeDefault;
    public String vipDefault;
    public String status;
    public String ver;
    public String isNewUser;
    public String dropletName;
    public boolean isVip;
    public boolean isDefault;
    public boolean adBeUse;

    public int failureTimes;

    public long connectTime;

    public ChannelItem() {

    }

    /**
     * Declared to throw JSONException, but every read goes through the helpers, which catch it.
     * Missing keys give false, 0 or an empty string, except groupid, which defaults to 1, and
     * serverPort, which defaults to 443.
     */
    public ChannelItem(JSONObject jsonObj) throws JSONException {
        isDefault =getBoolean(jsonObj, "isDefault", false);
        adBeUse =getBoolean(jsonObj, "adBeUse", false);
        flowrx =getInt(jsonObj, "flowrx", 0);
        icon = getString(jsonObj, "icon", "");
        // The JSON key here is "rightIcon", spelled differently from the field righticon.
        righticon = getString(jsonObj, "rightIcon", "");
        title = getString(jsonObj, "title", "");
        titleTpl = getString(jsonObj, "titleTpl", "");
        server = getString(jsonObj, "server", "");
        serverSignal = getString(jsonObj, "serverSignal", "");
        countryCode = getString(jsonObj, "countryCode", "");
        serverGroup = getString(jsonObj, "serverGroup", "");
        serverGroupCount = getString(jsonObj, "serverGroupCount", "");
        localPort = getString(jsonObj, "localPort", "");
        freeDefault = getString(jsonObj, "freeDefault", "");
        vipDefault = getString(jsonObj, "vipDefault", "");
        status = getString(jsonObj, "status", "");
        ver = getString(jsonObj, "ver", "");
        isNewUser = getString(jsonObj, "isNewUser", "");
        dropletName = getString(jsonObj, "dropletName", "");
        isVip = getBoolean(jsonObj, "isVip", false);
        serverV4 = getString(jsonObj, "serverV4", "");
        serverV6 = getString(jsonObj, "serverV6", "");
        serverMethod = getString(jsonObj, "serverMethod", "");
        serverPW = getString(jsonObj, "serverPW", "");
        groupid =getInt(jsonObj, "groupid", 1);
        groupName = getString(jsonObj, "groupName", "");
        serverPort =getInt(jsonObj, "serverPort", 443);
        hashid = getString(jsonObj, "hashid", "");
        isCrowd =getBoolean(jsonObj, "isCrowd", false);
        coin =getInt(jsonObj, "coin", 0);
        // Builds a Locale with only the country set, which getShowTitle uses for the localized
        // country name. Only this constructor sets it, so items made with the no-argument
        // constructor keep loc null and show title.
        loc = new Locale("", countryCode);
    }


    /**
     * Set by the constructor above and, not being transient, written out when the item is
     * serialized.
     */
    private Locale loc;


    public String getShowTitle() {
        try {
            // Every "{country}" is replaced; for example, titleTpl "Fast {country}" with
            // countryCode "JP" gives "Fast Japan" under an English default locale. With no
            // template or no locale, title is used.
            if (!TextUtils.isEmpty(titleTpl) && loc != null) {
                return titleTpl.replace("{country}", loc.getDisplayCountry());
            } else {
                return title;
            }
        } catch (Exception ex) {
            return title;
        }
    }

    /**
     * A missing key returns def silently. A value that getString cannot read is logged, and def is
     * returned.
     */
    public String getString(JSONObject jsonObj, String key, String def) {
        String str = def;
        try {
            if (jsonObj.has(key)) {
                str = jsonObj.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * getInt accepts numbers and numeric strings; any other value logs the error and keeps def.
     */
    public int getInt(JSONObject jsonObj, String key,int def) {
        int i = def;
        try {
            if (jsonObj.has(key)) {
                i = jsonObj.getInt(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * getBoolean also accepts the strings "true" and "false"; any other value logs the error and
     * keeps def.
     */
    public boolean getBoolean(JSONObject jsonObj, String key,boolean def) {
        boolean i = def;
        try {
            if (jsonObj.has(key)) {
                i = jsonObj.getBoolean(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

}
