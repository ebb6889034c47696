/*
 * Callback the server list adapter uses to report which channel item was tapped.
 */
package com.belsalix;

import dev.unlock.billing.ui.ChannelItem;

public interface OnSelectServerItem {
    void onSelect(ChannelItem entity);
}
