/*
 * Describes one server group: its name, id, coin cost, icon, short name and the channels in it. It
 * is built either by Gson from a JSON array or field by field from an org.json object. Gson maps
 * keys through @SerializedName. The JSONObject constructor reads the same keys through getString,
 * getInt and getBoolean, and each of these falls back to a default when a key is absent or
 * unreadable. The JSONObject path never reads channels; they are added afterwards with
 * addChannelItem or setGroupItemList.
 */
package com.belsalix.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import dev.unlock.billing.ui.ChannelItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerEntity implements Serializable {

    @SerializedName("name")
    private String groupName;
    @SerializedName("groupid")
    private int groupId;
    @SerializedName("desc")
    private String desc;
    @SerializedName("coin")
    private int coin;
    @SerializedName("icon")
    private String icon;
    @SerializedName("smallname")
    private String groupSmallName;
    @SerializedName("isMin")
    private boolean isMin;
    @SerializedName("melrerix")
    private String melreRix;
    @SerializedName("not_enough_coin_available_time")
    private int notEnoughCoinAvailableTime;
    @SerializedName("melrerix_icon")
    private String melreRixIcon;

    /**
     * Defaults to 6. Gson uses the public no-argument constructor, so this initializer and the
     * empty channel list both survive when the JSON lacks the key.
     */
    @SerializedName("show_count")
    private int showCount = 6;


    private List<ChannelItem> groupItemList = new ArrayList<>();


    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getNotEnoughCoinAvailableTime() {
        return notEnoughCoinAvailableTime;
    }

    public String getMelreRixIcon() {
        return melreRixIcon;
    }

    public void setMelreRixIcon(String melreRixIcon) {
        this.melreRixIcon = melreRixIcon;
    }

    public void setNotEnoughCoinAvailableTime(int notEnoughCoinAvailableTime) {
        this.notEnoughCoinAvailableTime = notEnoughCoinAvailableTime;
    }

    public boolean isMin() {
        return isMin;
    }

    public String getMelreRix() {
        return melreRix;
    }

    public void setMelreRix(String melreRix) {
        this.melreRix = melreRix;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * A null field yields a fresh empty list that is not stored back, so the field stays null
     * until setGroupItemList is called.
     */
    public List<ChannelItem> getGroupItemList() {
        if (groupItemList == null) {
            return new ArrayList<>();
        }
        return groupItemList;
    }

    public void setGroupItemList(List<ChannelItem> groupItemList) {
        this.groupItemList = groupItemList;
    }

    public String getGroupSmallName() {
        return groupSmallName;
    }

    public void setGroupSmallName(String groupSmallName) {
        this.groupSmallName = groupSmallName;
    }

    /**
     * Parses a JSON array of groups. The TypeToken keeps the List element type, and Gson builds an
     * ArrayList for a List target, which the assignment to ArrayList relies on.
     */
    public static ArrayList<ServerEntity> fromJson(String json) {

        ArrayList<ServerEntity> serverEntities = new Gson().fromJson(json, new TypeToken<List<ServerEntity>>() {
        }.getType());
        return serverEntities;
    }

    /**
     * Appends to the list held in the field, which is the same object getGroupItemList returns
     * while the field is non-null.
     */
    public void addChannelItem(ChannelItem channelItem) {
        groupItemList.add(channelItem);
    }

    /**
     * Keeps the field initializers (show_count 6, empty channel list) for Gson and for callers
     * that fill the entity through setters.
     */
    public ServerEntity() {

    }

    /**
     * Defaults for a missing or unreadable key are groupId 1, coin 900,
     * not_enough_coin_available_time 5 * 60 = 300, show_count 6, isMin false and empty strings.
     * For example, {"name":"HK","coin":"500"} gives groupName HK and coin 500, because org.json's
     * getInt converts a numeric string.
     */
    public ServerEntity(JSONObject jsonObject) {
        groupName = getString(jsonObject, "name", "");
        groupId = getInt(jsonObject, "groupid", 1);
        desc = getString(jsonObject, "desc", "");
        coin = getInt(jsonObject, "coin", 900);
        icon = getString(jsonObject, "icon", "");
        groupSmallName = getString(jsonObject, "smallname", "");
        melreRix = getString(jsonObject, "melrerix", "");
        isMin = getBoolean(jsonObject, "isMin", false);
        notEnoughCoinAvailableTime = getInt(jsonObject, "not_enough_coin_available_time", 5 * 60);
        melreRixIcon= getString(jsonObject,"melrerix_icon","");
        showCount= getInt(jsonObject,"show_count",6);
    }


    /**
     * Returns the default only when the key is absent or getString throws. A present numeric value
     * comes back as its text.
     */
    public String getString(JSONObject jsonObject, String name, String defaultStr) {
        try {
            if (jsonObject.has(name)) {
                return jsonObject.getString(name);
            } else {
                return defaultStr;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultStr;
        }
    }

    /**
     * org.json truncates a fractional number, so 3.7 gives 3. Text that cannot become a number
     * throws JSONException and yields defaultInt; for example, "abc" for coin gives 900.
     */
    public int getInt(JSONObject jsonObject, String name, int defaultInt) {
        try {
            if (jsonObject.has(name)) {
                return jsonObject.getInt(name);
            } else {
                return defaultInt;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultInt;
        }
    }

    /**
     * Accepts a boolean or the strings true or false in any letter case. Anything else throws and
     * gives defaultBoolean.
     */
    public boolean getBoolean(JSONObject jsonObject, String name, boolean defaultBoolean) {
        try {
            if (jsonObject.has(name)) {
                return jsonObject.getBoolean(name);
            } else {
                return defaultBoolean;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultBoolean;
        }
    }
}
