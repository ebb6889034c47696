/*
 * Helpers over a list of server groups, each of which holds ChannelItem entries: one finds the
 * group a ChannelItem belongs to, the other scans every item for the lowest coin value.
 */
package dev.unlock.billing.utils;

import com.belsalix.entity.ServerEntity;

import dev.unlock.billing.ui.ChannelItem;

import java.util.List;

public abstract class ServerEntityUtil {
    /**
     * 从List中获取serverEntity
     *
     * @param allTabList ServerEntity List
     * @param entity     目标Entity
     * @return 目标ServerEntity
     */
    public static ServerEntity getServerEntityByItem(List<ServerEntity> allTabList, ChannelItem entity) {
        // Stays null when no group matches, so callers must handle a null result.
        ServerEntity itemTab = null;
        for (int i = 0; i < allTabList.size(); i++) {
            // The first group with a matching id wins; later groups with the same id are never
            // returned.
            if (allTabList.get(i).getGroupId() == entity.groupid) {
                itemTab = allTabList.get(i);
                break;
            }
        }
        return itemTab;
    }

    /**
     * 获取最小的coin值
     *
     * @param allTabList 服务器列表
     * @return 返回最小值
     */
    public static int minCoin(List<ServerEntity> allTabList) {
        // -1 marks "nothing seen yet" and is returned unchanged when the list is empty or every
        // group has no items.
        int min = -1;
        for (int i = 0; i < allTabList.size(); i++) {
            List<ChannelItem> channelItemList = allTabList.get(i).getGroupItemList();
            int size = channelItemList.size();
            for (int j = 0; j < size; j++) {
                int coin = channelItemList.get(j).coin;
                // Example: coins 5, 3, 8 across groups. The first item replaces -1 with 5, then 3
                // replaces 5, and 8 is skipped, so 3 is returned.
                if (coin < min || min == -1)
                    min = coin;
            }
        }
        return min;
    }
}
