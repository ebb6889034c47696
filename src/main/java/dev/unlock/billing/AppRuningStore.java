package dev.unlock.billing;

import com.free.unblock.proxy.mimovpn.R;

import dev.unlock.billing.ui.ChannelItem;
import dev.unlock.billing.utils.PreferenceHelper;
import dev.unlock.billing.utils.SkuRequestAPI;

/**
 * What the app keeps while it runs: the backend base URLs (default from the base_server_list
 * setting, replaced by the list the backend sends), the last connected server, and the channel in
 * use for this run.
 */
public class AppRuningStore {
    public static final String STORE_BASE_SERVER_LIST = "STORE_BASE_SERVER_LIST";
    public static final String STORE_LAST_CONNECT_SERVER = "STORE_LAST_CONNECT_SERVER";

    public static long coinRewardTest = 0;
    public static String autoDisconnectId = "";
    /** 0 idle, 1 disconnecting to switch server, 2 disconnected and about to reconnect. */
    public static int switchServerDisconnect = 0;
    public static ChannelItem currentChannelItem;

    /** The channel in use; once a server list is cached, the one SkuRequestAPI chooses until set. */
    public static ChannelItem getChosenChannel() {
        if (currentChannelItem == null && !PreferenceHelper.getCacheJSONByGroup().isEmpty()) {
            currentChannelItem = SkuRequestAPI.getChosenChannel();
        }
        return currentChannelItem;
    }

    public static void setCurrentChannelItem(ChannelItem channelItem) {
        currentChannelItem = channelItem;
    }

    public String getBaseServerList() {
        return PreferenceHelper.getString(STORE_BASE_SERVER_LIST, App.getInstance().getString(R.string.base_server_list));
    }

    public void updateBaseServerList(String baseServerList) {
        PreferenceHelper.putString(STORE_BASE_SERVER_LIST, baseServerList);
    }

    public void setLastConnectServer(String server) {
        PreferenceHelper.putString(STORE_LAST_CONNECT_SERVER, server);
    }
}
