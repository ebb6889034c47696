/*
 * Shows the cached server groups in a sectioned grid, lets the user refresh them over the network,
 * and returns the picked channel to the calling activity. initView wires the adapter, the select
 * handler and two local broadcast receivers, one for the coin balance and one for per-server test
 * results; onDestroy unregisters both. On a tap, a non-VIP user is sent to purchase for a VIP
 * server or shown an earn-coin dialog when short of coins. Otherwise the channel's hash id is
 * saved, and the result Intent carries the item and whether it differs from the channel chosen at
 * open time.
 */
package com.cysafen;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerix.CoinHelpActivity;
import com.free.unblock.proxy.mimovpn.R;
import com.cysafen.adapter.SectionedSpanSizeLookup;
import com.cysafen.adapter.ServerListEntityAdapter;
import com.belsalix.entity.ServerEntity;

import dev.unlock.billing.App;
import dev.unlock.billing.AppRuningStore;
import dev.unlock.billing.LoadingServerCallback;
import dev.unlock.billing.activity.BaseAppCompatActivity;
import dev.unlock.billing.activity.SkuBillingActivity;
import dev.unlock.billing.activity.ui.LotteryDialogFragment;
import dev.unlock.billing.activity.ui.MsgDialogFragment;
import dev.unlock.billing.constant.EventConstant;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.constant.RewardSource;
import dev.unlock.billing.inter.DialogCallback;
import dev.unlock.billing.networktest.NetworkTestRecord;
import dev.unlock.billing.settlement.Settlement;
import dev.unlock.billing.ui.ChannelItem;
import dev.unlock.billing.utils.IntentFilterAction;
import dev.unlock.billing.utils.PreferenceHelper;
import dev.unlock.billing.utils.ServerEntityUtil;
import dev.unlock.billing.utils.SkuRequestAPI;
import dev.unlock.billing.utils.VLogerUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServerlistActivity extends BaseAppCompatActivity {

    public RecyclerView mRecyclerView;
    public TextView coinTipsTv;

    /**
     * Created once with the activity and reused each time the user accepts the earn-coin prompt.
     */
    public LotteryDialogFragment mLotteryDialogFragment = new LotteryDialogFragment();

    public ServerListEntityAdapter mAdapter;
    public MsgDialogFragment mMsgDialogFragment;
    /**
     * Channel current when the list opened, read from AppRuningStore; only its hashid is used, to
     * decide isChange on selection.
     */
    public ChannelItem chosenChannel;

    /**
     * Timestamp of the latest refresh, handed to LoadingServerCallback and renewed on every
     * updateServer call.
     */
    public long reqTag = 0L;
    /**
     * Null until the first refresh; onDestroy dismisses whichever dialog is left.
     */
    public ProgressDialog mProgressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serverlist);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.serverlist_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            updateServer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a spinner and queries the server list; on success the list is reread from
     * PreferenceHelper's cache, pushed into the adapter and speed-tested.
     */
    public void updateServer() {
        reqTag = System.currentTimeMillis();
        // Dismissing the previous dialog keeps repeated refresh taps from stacking spinners.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Cancelling only closes the dialog; the request keeps running and its callback dismisses
        // the dialog again.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage(getString(R.string.load_server));
        mProgressDialog.show();

        SkuRequestAPI.querySkuList(new LoadingServerCallback(reqTag) {
            @Override
            public void onFailure(Exception e) {
                VLogerUtil.d("querySkuList:error");
                // Any exception from dismiss is swallowed, so a failed refresh ends with just the
                // log line.
                try {
                    mProgressDialog.dismiss();
                } catch (Exception ex) {

                }
            }

            @Override
            public void onResponse(byte[] params) throws IOException {
                VLogerUtil.d("querySkuList:success");
                try {
                    mProgressDialog.dismiss();
                    final ArrayList<ServerEntity> serverEntityList = PreferenceHelper.getCacheJSONByGroup();

                    // The adapter is changed inside post(), and the server test below starts
                    // without waiting for it.
                    post(() -> {
                        mAdapter.setData(serverEntityList, PreferenceHelper.getChosenChannel());
                        mAdapter.notifyDataSetChanged();
                    });

                    //获取服务器列表后，执行测试，过程过在UI更新
                    NetworkTestRecord.testServer(serverEntityList, true);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 更新用户余额
     */
    public void updateUserCoin() {
        // Coin goes into the first placeholder and the level string into the second, so their
        // order must match R.string.coin_tips; "" + turns the coin into text, e.g. 120 becomes
        // "120".
        String coinTxt = String.format(getResources().getString(R.string.coin_tips), ("" + App.getInstance().getUserCoin()), App.getInstance().getUserLevelString());
        coinTipsTv.setText(coinTxt);
    }

    public final void initView() {
        mMsgDialogFragment = new MsgDialogFragment();
        coinTipsTv = findViewById(R.id.coin_tips);

        updateUserCoin();
        // Each registration here is paired with an unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateUserCoinBroadcastReceiver, new IntentFilter(IntentFilterAction.MAIN_COIN_CHANGE));
        LocalBroadcastManager.getInstance(this).registerReceiver(testBroadcastReceiver, new IntentFilter(IntentFilterAction.TEST_SERVER_RECORD_CHANGE));

        mRecyclerView = findViewById(R.id.recyclerView);
        mAdapter = new ServerListEntityAdapter(this);
        // The span count comes from the adapter, and SectionedSpanSizeLookup uses both adapter and
        // manager to give each position its span size.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, mAdapter.getSpanCount());
        mLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, mLayoutManager));
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Cached list at open time; the select handler below looks entries up in the current cache.
        final ArrayList<ServerEntity> serverEntityList = PreferenceHelper.getCacheJSONByGroup();
        chosenChannel = AppRuningStore.getChosenChannel();
        //获取服务器列表后，执行测试，过程过在UI更新
        NetworkTestRecord.testServer(serverEntityList, true);

        // The highlighted row uses the hash id stored by PreferenceHelper, the same store the
        // select handler writes on a successful pick.
        mAdapter.setData(serverEntityList, PreferenceHelper.getChosenChannel());

        // VIP users skip all checks and go straight to returning the item.
        mAdapter.setOnSelectServerItem(new OnSelectServerItem() {
            @Override
            public void onSelect(ChannelItem item) {
                //用户不是VIP
                if (!App.getInstance().isVip()) {
                    //通过item获取对应服务器的json数据
                    ServerEntity serverEntity = ServerEntityUtil.getServerEntityByItem(PreferenceHelper.getCacheJSONByGroup(), item);
                    // If no entity matches the item, the checks are skipped and the selection is
                    // accepted.
                    if (serverEntity != null) {
                        // Only the group's first channel decides VIP status; an empty list or a
                        // null entry falls into the empty catch and the coin check runs.
                        try {
                            //判断该服务器是否是VIP
                            ChannelItem it = serverEntity.getGroupItemList().get(0);
                            if (it.isVip) {
                                //跳到Sku页面
                                startActivity(new Intent(getApplicationContext(), SkuBillingActivity.class));
                                // Returning leaves the list open behind the purchase page, and no
                                // result is set.
                                return;
                            }
                        } catch (Exception e) {
                        }

                        // The balance comes from PreferenceHelper, whereas the header text reads
                        // App.getInstance().getUserCoin().
                        int coin = PreferenceHelper.getUserCoin();

                        boolean lastServer = serverEntity.isMin();
                        //所需coin不够，但是已是高等级服务器
                        if (coin < Settlement.upgradeNeedCoin(serverEntity.getCoin()) && !lastServer) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("coin", item.coin);
                            map.put("usercoin", PreferenceHelper.getUserCoin());
                            EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.server_byselect_coin_not_funds, map);
                            mMsgDialogFragment.setContent(getString(R.string.coin_insufficient_funds), getString(R.string.earn_coin), new DialogCallback() {
                                @Override
                                public void onOk() {
                                    // The lottery opens while today's lottery count is at most the
                                    // user's maximum; with a maximum of 3, a count of 3 still
                                    // opens it and a count of 4 does nothing.
                                    if (Settlement.getTodayRewardSourceTimes(RewardSource.LOTTERY) <= PreferenceHelper.getUser().getCoinLotteryMaxTimes()) {
                                        mLotteryDialogFragment.setCancelable(false);
                                        // Not cancelable, so the lottery dialog can only be closed
                                        // from inside it.
                                        mLotteryDialogFragment.setEventPrefix(EventConstant.selserver_lottery_prefix);
                                        mLotteryDialogFragment.show(getSupportFragmentManager(), "");
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            // setContent runs before every show because the one fragment instance
                            // is reused.
                            mMsgDialogFragment.show(getSupportFragmentManager(), "");
                            // Returning keeps the list open with no result set.
                            return;
                        }

                    }

                }

                // Needs chosenChannel and its hashid to be non-null; true means the user picked a
                // channel other than the one active when the list opened.
                final boolean isChange = !chosenChannel.hashid.equals(item.hashid);
                final Intent intent = new Intent();
                // putExtra takes the item as a Parcelable or Serializable, so ChannelItem must be
                // one of these.
                intent.putExtra("data", item);
                intent.putExtra("isChange", isChange);
                // Saved before finishing, so the next opening highlights this channel.
                PreferenceHelper.setChosenChannel(item.hashid);

                Map<String, Object> map = new HashMap<>();
                map.put("country", item.countryCode);
                map.put("ip", item.server);
                map.put("usercoin", PreferenceHelper.getUserCoin());
                EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.server_byselect, map);

                // Only this path sets RESULT_OK; leaving any other way gives the caller the
                // default RESULT_CANCELED.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        findViewById(R.id.question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question icon opens the coin help screen.
                startActivity(new Intent(getApplicationContext(), CoinHelpActivity.class));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateUserCoinBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(testBroadcastReceiver);
        // Closes a spinner left showing by a refresh still in progress.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Each test result broadcast carries an "ip" extra, which the adapter uses to refresh the
     * matching row.
     */
    public BroadcastReceiver testBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            post(() -> mAdapter.updateIp(intent.getStringExtra("ip")));
        }
    };

    /**
     * Rebuilds the coin label whenever the balance-change broadcast arrives.
     */
    public BroadcastReceiver updateUserCoinBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            post(() -> updateUserCoin());
        }
    };

}
