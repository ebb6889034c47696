/*
 * Shows the user's coin count and level in a tip line, then, optionally, a list of the cached
 * server groups with their coin prices. onCreate fills the tip and hides the question view. It
 * calls initList only when isList() returns true; a subclass that overrides isList to return false
 * hides the list instead. Each group is marked available when the user is VIP or has at least the
 * coins the group needs.
 */
package com.melrerix;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsalix.entity.ServerEntity;
import com.free.unblock.proxy.mimovpn.R;
import com.melrerix.adapter.MelreRixEntityAdapter;
import com.melrerix.entity.MelreRixEntity;

import java.util.ArrayList;

import dev.unlock.billing.App;
import dev.unlock.billing.activity.BaseAppCompatActivity;
import dev.unlock.billing.utils.PreferenceHelper;

/**
 * Coin help: the user's coins and level, then each cached server group with the coins it needs,
 * checked where the user's coins (or VIP) reach it.
 */
public class CoinHelpActivity extends BaseAppCompatActivity {

    public TextView coinTipsTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serverlist);
        coinTipsTv = findViewById(R.id.coin_tips);
        // The coin count is turned into a string by concatenation, so coin_tips receives two
        // string arguments: coins, then level.
        coinTipsTv.setText(String.format(getString(R.string.coin_tips), "" + App.getInstance().getUserCoin(), App.getInstance().getUserLevelString()));
        findViewById(R.id.question).setVisibility(View.GONE);
        RecyclerView list = findViewById(R.id.recyclerView);
        if (isList()) {
            initList(list);
        } else {
            list.setVisibility(View.GONE);
        }
    }

    /** Whether the group list shows under the user's coins and level. */
    public boolean isList() {
        return true;
    }

    public void initList(RecyclerView recyclerView) {
        int coin = App.getInstance().getUserCoin();
        boolean vip = App.getInstance().isVip();
        ArrayList<MelreRixEntity> list = new ArrayList<>();
        for (ServerEntity group : PreferenceHelper.getCacheJSONByGroup()) {
            String title = group.getGroupName() + ": " + group.getCoin() + " " + getString(R.string.coin);
            // With 50 coins and no VIP, a group needing 80 is unchecked and one needing 50 is
            // checked; a VIP user sees every group checked.
            list.add(new MelreRixEntity(group.getIcon(), title, vip || coin >= group.getCoin()));
        }
        MelreRixEntityAdapter adapter = new MelreRixEntityAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setData(list);
    }
}
