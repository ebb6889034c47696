/*
 * Describes a server group with name, id, description, coin cost, icon and short name, plus the
 * channel items in the group. The JSONObject constructor fills each field through lenient helpers
 * that fall back to a default when the key is missing or unreadable. fromJson instead builds a
 * whole list through Gson, and channels are added afterwards with addChannelItem.
 */
package com.melrerix.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dev.unlock.billing.ui.ChannelItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerEntity implements Serializable {

    private String groupName;
    private int groupId;
    private String desc;
    private int coin;
    private String icon;

    private List<ChannelItem> groupItemList = new ArrayList<>();
    private String groupSmallName;

    public ServerEntity(JSONObject jsonObject) {
        this.groupName = getString(jsonObject, "name", "");
        // Defaults used when the key is absent: group id 1 and coin 900.
        this.groupId = getInt(jsonObject, "groupid", 1);
        this.desc = getString(jsonObject, "desc", "");
        this.coin = getInt(jsonObject, "coin", 900);
        this.icon = getString(jsonObject, "icon", "");
        this.groupSmallName = getString(jsonObject, "smallname", "");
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
     * Gson does not run this constructor, and when no no-arg constructor exists it may skip field
     * initializers too, so the list can be null. In that case a fresh empty list is returned, and
     * items added to it are not kept.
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
     * Gson maps the JSON array onto a list of entities by field name, not through the JSONObject
     * constructor, so keys such as "name" do not populate groupName here.
     */
    public static ArrayList<ServerEntity> fromJson(String dataJson) {
        return new Gson().fromJson(dataJson, new TypeToken<List<ServerEntity>>() {
        }.getType());
    }

    public void addChannelItem(ChannelItem channel) {
        groupItemList.add(channel);
    }

    /**
     * Returns the fallback when the key is absent or the read throws JSONException. For example,
     * with no "icon" key the result is "".
     */
    public String getString(JSONObject jsonObject, String key, String value) {
        try {
            if (jsonObject.has(key)) {
                value = jsonObject.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * For example, {"coin":"abc"} makes getInt throw, and the default 900 is returned instead.
     */
    public int getInt(JSONObject jsonObject, String key, int value) {
        try {
            if (jsonObject.has(key)) {
                value = jsonObject.getInt(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public boolean getBoolean(JSONObject jsonObject, String key, boolean value) {
        try {
            if (jsonObject.has(key)) {
                value = jsonObject.getBoolean(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
