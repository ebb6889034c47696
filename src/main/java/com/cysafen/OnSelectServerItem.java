/*
 * Callback through which the server list adapter reports which channel the user picked.
 */
package com.cysafen;

import dev.unlock.billing.ui.ChannelItem;

public interface OnSelectServerItem {
    void onSelect(ChannelItem item);
}
