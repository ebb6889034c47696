/*
 * Shows the grouped server list in a sectioned grid, lets the user pick a channel, and returns
 * that choice to the caller as an activity result. The list is read from PreferenceHelper's cache
 * when the screen is created, and again after the refresh menu item calls
 * SkuRequestAPI.querySkuList. Each loaded list is passed to NetworkTestRecord.testServer, and
 * per-IP results come back as local broadcasts that update the adapter. A tap goes through the
 * selection listener, which either selects the channel at once or gates it behind a rewarded
 * video, the billing screen, or a coin check that can lead to the lottery dialog. Only
 * setSelectServer stores the choice and finishes.
 */
package com.belsalix;

import android.app.Activity;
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

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerix.CoinHelpActivity;
import com.free.unblock.proxy.mimovpn.R;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.belsalix.adapter.SectionedSpanSizeLookup;
import com.belsalix.adapter.ServerListEntityAdapter;
import com.belsalix.entity.ServerEntity;

import dev.unlock.billing.App;
import dev.unlock.billing.AppRuningStore;
import dev.unlock.billing.LoadingServerCallback;
import dev.unlock.billing.ad.PlayVIdeo;
import dev.unlock.billing.ad.VPNRewardedAdCallback;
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

public class ServerlistActivity extends BaseAppCompatActivity {
    public RecyclerView mRecyclerView;
    public ServerListEntityAdapter mAdapter;
    public FragmentManager mSupportFragmentManager;
    /**
     * Shared by the video offer and the insufficient-funds prompt, so each use dismisses it before
     * calling setContent and showing it again.
     */
    public MsgDialogFragment mMsgDialogFragment;
    /**
     * Separate instance for the reward-success message, which is shown from the ad callback after
     * the offer dialog has already been used.
     */
    public MsgDialogFragment mMsgDialogAdBeUseFragment;
    /**
     * Created once with the activity and reused; the earn-coin path dismisses it before each show.
     */
    public LotteryDialogFragment mLotteryDialogFragment = new LotteryDialogFragment();
    public TextView coinTipsTv;
    /**
     * Read once in initView and passed to the adapter; a refresh reads the chosen channel from
     * PreferenceHelper again instead of using this field.
     */
    public String mChosenChannel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serverlist);
        // initView looks up views with findViewById, so it must run after setContentView.
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.serverlist_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.refresh:
                // Returning true marks the refresh item as handled; every other id goes to the
                // superclass.
                updateServer();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Set to the current time in milliseconds on each refresh and handed to that request's
     * LoadingServerCallback.
     */
    public long reqTag = 0;
    /**
     * Holds the latest spinner so that a new refresh, a callback or onDestroy can close it; it
     * stays null until the first refresh.
     */
    public ProgressDialog mProgressDialog = null;

    public void updateServer() {
        reqTag = System.currentTimeMillis();

        // Closes any spinner from an earlier refresh, so tapping refresh twice leaves only one on
        // screen.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner is cancelable, so the user can back out of it while the request keeps
        // running.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage(getString(R.string.load_server));
        mProgressDialog.show();
        SkuRequestAPI.querySkuList(new LoadingServerCallback(reqTag) {
            @Override
            public void onFailure(Exception e) {
                VLogerUtil.d("querySkuList:error");
                // A failure to dismiss is swallowed, for example when the dialog is no longer
                // attached.
                try {
                    mProgressDialog.dismiss();
                } catch (Exception e1) {

                }
            }

            @Override
            public void onResponse(byte[] bytes) throws IOException {
                VLogerUtil.d("querySkuList:success");
                try {
                    mProgressDialog.dismiss();
                    // The response bytes are not parsed here; the grouped list is read back from
                    // PreferenceHelper's cache, together with the chosen channel.
                    final ArrayList<ServerEntity> cacheJSONByGroup = PreferenceHelper.getCacheJSONByGroup();
                    // Adapter changes go through post here, just as they do in both broadcast
                    // receivers.
                    post(() -> {
                        mAdapter.setData(cacheJSONByGroup, PreferenceHelper.getChosenChannel());
                        mAdapter.notifyDataSetChanged();
                    });
                    // Testing starts after the adapter update has been posted, and its results
                    // come back through testBroadcastReceiver.
                    NetworkTestRecord.testServer(cacheJSONByGroup, true);
                } catch (Exception e) {

                }

            }
        });

    }

    public void updateUserCoin() {
        // Fills the coin_tips format with the coin count as text first and the level string
        // second; 120 coins gives "120" as the first argument.
        String format = String.format(getResources().getString(R.string.coin_tips), "" + App.getInstance().getUserCoin(), App.getInstance().getUserLevelString());
        coinTipsTv.setText(format);
    }

    public final void initView() {
        mSupportFragmentManager = getSupportFragmentManager();
        mMsgDialogFragment = new MsgDialogFragment();
        mMsgDialogAdBeUseFragment = new MsgDialogFragment();
        coinTipsTv = findViewById(R.id.coin_tips);
        updateUserCoin();
        // Both receivers registered here are unregistered in onDestroy; a coin change refreshes
        // the tip text, and a test result is passed to the adapter.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateUserCoinBroadcastReceiver, new IntentFilter(IntentFilterAction.MAIN_COIN_CHANGE));
        LocalBroadcastManager.getInstance(this).registerReceiver(testBroadcastReceiver, new IntentFilter(IntentFilterAction.TEST_SERVER_RECORD_CHANGE));

        mRecyclerView = findViewById(R.id.recyclerView);
        mAdapter = new ServerListEntityAdapter(this);
        // The grid's column count comes from the adapter, and SectionedSpanSizeLookup decides how
        // many of those columns each position takes.
        GridLayoutManager manager = new GridLayoutManager(this, mAdapter.getSpanCount());
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, manager));
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.setAdapter(mAdapter);
        // The cached list is shown and tested right away, without waiting for a network refresh.
        final ArrayList<ServerEntity> serverEntityList = PreferenceHelper.getCacheJSONByGroup();
        NetworkTestRecord.testServer(serverEntityList, true);
        mChosenChannel = PreferenceHelper.getChosenChannel();
        mAdapter.setData(serverEntityList, mChosenChannel);

        mAdapter.setOnSelectServerItem(new OnSelectServerItem() {
            @Override
            public void onSelect(ChannelItem item) {

                // Null when the item is not found in the current cached list. Null skips the VIP
                // and coin checks further down.
                ServerEntity serverEntityByItem = ServerEntityUtil.getServerEntityByItem(PreferenceHelper.getCacheJSONByGroup(), item);

                // For a non-VIP user on an ad-gated channel, a channel already unlocked is
                // selected at once and any other gets a video offer. VIP users, and channels
                // without adBeUse, go to the else branch.
                if (!App.getInstance().isVip() && item.adBeUse) {
                    // Settlement keeps the unlock by hashid, so a channel unlocked once by a video
                    // is picked directly on later taps.
                    if (Settlement.isAdBeUse(item.hashid)) {
                        setSelectServer(item);
                        return;
                    }
                    try {
                        mMsgDialogFragment.dismiss();
                    } catch (Exception e) {

                    }
                    EventKit.getInstance().trackEvent(EventConstant.select_rewared_show);
                    mMsgDialogFragment.setContent(getString(R.string.get_it_for_free), getString(R.string.play_the_video), new DialogCallback() {
                        @Override
                        public void onOk() {
                            EventKit.getInstance().trackEvent(EventConstant.select_rewared_start);
                            PlayVIdeo.getShared().getCoinWatchVideo(new VPNRewardedAdCallback() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem, long eid) {
                                    EventKit.getInstance().trackEvent(EventConstant.select_rewared_success);
                                    // The unlock is recorded as soon as the reward is earned,
                                    // before the success dialog appears. Cancelling that dialog
                                    // leaves the channel unlocked but not selected.
                                    Settlement.adBeUse(item.hashid);
                                    mMsgDialogAdBeUseFragment.setContent(getString(R.string.rewarded_success),
                                            item.groupName + " - " + item.getShowTitle(), new DialogCallback() {
                                                @Override
                                                public void onOk() {
                                                    setSelectServer(item);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                    mMsgDialogAdBeUseFragment.show(mSupportFragmentManager, "");
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                    // The offer is shown through getSupportFragmentManager(), the same manager
                    // that is stored in mSupportFragmentManager.
                    mMsgDialogFragment.show(getSupportFragmentManager(), "");

                } else {
                    // VIP users, the single hashid listed here, and items missing from the cached
                    // list are all selected without the VIP or coin checks.
                    if (App.getInstance().isVip() || item.hashid.equals("e7d532b21d8c6e") || serverEntityByItem == null) {

                        setSelectServer(item);
                        return;
                    }
                    try {
                        // A VIP-only channel sends a non-VIP user to the billing screen, and
                        // nothing is selected.
                        if (item.isVip) {
                            startActivity(new Intent(getApplicationContext(), SkuBillingActivity.class));
                            return;
                        }
                    } catch (Exception e) {

                    }
                    //比较用户的金币要大于或等于这个服务器的金币才可以选择 ，否提示余额不足弹窗
                    if (PreferenceHelper.getUserCoin() >= Settlement.upgradeNeedCoin(item.coin) || serverEntityByItem.isMin()) {

                        // The check passes when the balance is at least
                        // Settlement.upgradeNeedCoin(item.coin), or when the entity reports isMin.
                        // With 50 coins and a required 80, it fails unless isMin is true.
                        setSelectServer(item);
                    } else {
                        {
                            // The event records the item's coin value and the user's balance at
                            // the moment the selection is refused.
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("coin", item.coin);
                            params.put("usercoin", PreferenceHelper.getUserCoin());
                            EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.server_byselect_coin_not_funds, params);
                            try {
                                mMsgDialogFragment.dismiss();
                            } catch (Exception e) {

                            }
                            mMsgDialogFragment.setContent(getString(R.string.coin_insufficient_funds),
                                    getString(R.string.earn_coin), new DialogCallback() {
                                        @Override
                                        public void onOk() {
                                            // The lottery dialog opens only while today's lottery
                                            // count from Settlement does not exceed the user's
                                            // coinLotteryMaxTimes; past that, OK does nothing
                                            // here.
                                            if (Settlement.getTodayRewardSourceTimes(RewardSource.LOTTERY) <= PreferenceHelper.getUser().getCoinLotteryMaxTimes()) {
                                                try {
                                                    mLotteryDialogFragment.dismiss();
                                                } catch (Exception e) {

                                                }
                                                // The dialog cannot be cancelled, and its events are
                                                // tagged with the server-selection lottery prefix.
                                                mLotteryDialogFragment.setCancelable(false);
                                                mLotteryDialogFragment.setEventPrefix(EventConstant.selserver_lottery_prefix);
                                                mLotteryDialogFragment.show(getSupportFragmentManager(), "");
                                            }

                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            mMsgDialogFragment.show(getSupportFragmentManager(), "");
                        }
                    }
                }

            }
        });
        // The question button opens the coin help screen without closing this list.
        findViewById(R.id.question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), CoinHelpActivity.class));
            }
        });

    }

    public void setSelectServer(ChannelItem item) {

        Intent intent = new Intent();
        // The caller receives the item under "data", with "isChange" set to true.
        intent.putExtra("data", item);
        intent.putExtra("isChange", true);
        // The order matters here: the current item is cleared, the new hashid is saved, and only
        // then is the current item reloaded through SkuRequestAPI.getChosenChannel(), so that
        // lookup runs after the new hashid is stored.
        AppRuningStore.setCurrentChannelItem(null);
        PreferenceHelper.setChosenChannel(item.hashid);
        AppRuningStore.setCurrentChannelItem(SkuRequestAPI.getChosenChannel());

        HashMap<String, Object> params = new HashMap<>();
        params.put("country", item.countryCode);
        params.put("ip", item.server);
        params.put("usercoin", PreferenceHelper.getUserCoin());
        EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.server_byselect, params);
        // The result is set before finish so the caller receives RESULT_OK with this intent.
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    public BroadcastReceiver updateUserCoinBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The text update is posted rather than done directly inside onReceive.
            post(() -> updateUserCoin());
        }
    };

    public BroadcastReceiver testBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The adapter is given the tested server's "ip" extra from the broadcast.
            post(() -> mAdapter.updateIp(intent.getStringExtra("ip")));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateUserCoinBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(testBroadcastReceiver);
        // Closes a spinner left open by a refresh that has not answered yet.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
