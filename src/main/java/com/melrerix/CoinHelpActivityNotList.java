package com.melrerix;

import android.os.Bundle;
import android.view.View;

/**
 * Coin help without the group list: only the user's coins and level.
 */
public class CoinHelpActivityNotList extends CoinHelpActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(com.free.unblock.proxy.mimovpn.R.id.recyclerView).setVisibility(View.GONE);
    }
}
