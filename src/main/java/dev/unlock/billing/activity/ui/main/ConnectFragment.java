/*
 * Runs the main connect screen of a Shadowsocks-based client: it shows the chosen server, the VIP
 * expiry date and the coin-lottery range, and turns taps on the connect button into a connect or a
 * disconnect. connect() checks its guards in order: it may load the server list first, stop denied
 * users, or make an ad-gated server wait for a rewarded video. It then launches the StartService
 * contract and, on success, fades the icon into a countdown (startTimer) while a 200 ms poll
 * (testConnectTimer) waits for the service to report Connected. Service state comes in through the
 * static ShadowsocksConnection callbacks, which set isConnected. connectionTest then checks real
 * traffic and settles coins, which can schedule an automatic disconnect. The connecting and
 * isConnected flags, the shared static in/out animations and AppRuningStore's chosen channel are
 * the state these paths share.
 */
package dev.unlock.billing.activity.ui.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.free.unblock.proxy.mimovpn.R;
import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.database.ProfileManager;
import com.github.shadowsocks.preference.DataStore;
import com.github.shadowsocks.utils.StartService;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.mobile.model.heart.databinding.FragmentConnectBinding;
import com.belsalix.ServerlistActivity;
import com.belsalix.entity.ServerEntity;

import dev.unlock.billing.App;
import dev.unlock.billing.AppRuningStore;
import dev.unlock.billing.LoadingServerCallback;
import dev.unlock.billing.activity.InitUtil;
import dev.unlock.billing.activity.SkuBillingActivity;
import dev.unlock.billing.activity.ui.LotteryDialogFragment;
import dev.unlock.billing.activity.ui.MsgDialogFragment;
import dev.unlock.billing.ad.AdLoad;
import dev.unlock.billing.ad.PlayVIdeo;
import dev.unlock.billing.ad.VPNRewardedAdCallback;
import dev.unlock.billing.constant.EventConstant;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.entity.UserEntity;
import dev.unlock.billing.inter.DialogCallback;
import dev.unlock.billing.networktest.NetworkTestRecord;
import dev.unlock.billing.settlement.Settlement;
import dev.unlock.billing.ui.ChannelItem;
import dev.unlock.billing.ui.ConnectButtonBackground;
import dev.unlock.billing.utils.ConnectionTest;
import dev.unlock.billing.utils.FlagUtil;
import dev.unlock.billing.utils.IntentFilterAction;
import dev.unlock.billing.utils.PreferenceHelper;
import dev.unlock.billing.utils.ServerEntityUtil;
import dev.unlock.billing.utils.SkuRequestAPI;
import dev.unlock.billing.utils.VLogerUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class ConnectFragment extends BaseFragment implements ShadowsocksConnection.Callback, View.OnClickListener {
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Drives shake() and overshootAnimation: each shake run lasts 300 ms and plays repeatCount + 1
     * times, so 4 gives five runs. A new burst starts 1000 ms after the last run ends. The
     * translation is passed to TranslateAnimation's absolute constructor, so it is in pixels.
     */
    private static final int SHAKE_DURATION_MILLIS = 300;
    private static final float SHAKE_TRANSLATION_DP = -30f;
    private static final int SHAKE_REPEAT_COUNT = 4;
    private static final int SHAKE_REPEAT_DELAY = 1000;

    /**
     * Both sets are static, so every instance of this fragment shares them. timerFadeIn and
     * toDisconnected each replace their listener, so whichever of the two ran last receives the
     * callbacks.
     */
    public static final AnimationSet in, out;
    public static final TransitionSet trans;

    static {
        // in slides the view down from one view-height above its place while fading from 0 to 1
        // alpha. out slides it down by one height while fading to 0. Both sets take 300 ms.
        TranslateAnimation ta0 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        AlphaAnimation aa0 = new AlphaAnimation(0.0f, 1.0f);
        in = new AnimationSet(false);
        in.addAnimation(ta0);
        in.addAnimation(aa0);
        in.setDuration(300);

        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        out = new AnimationSet(false);
        out.addAnimation(ta);
        out.addAnimation(aa);
        out.setDuration(300);

        trans = new TransitionSet();
        trans.addTransition(new ChangeBounds());
        trans.addTransition(new Fade());
    }

    /**
     * Static, so it outlives a single fragment view. It is bound in configScene, rebound in
     * onBinderDied and released in onDestroy, each time with this fragment as the callback.
     */
    public static ShadowsocksConnection connection = new ShadowsocksConnection(true);

    public FragmentConnectBinding binding;

    public ConnectButtonBackground background;
    public Activity mActivity;
    public PageViewModel pageViewModel;
    public ProgressDialog mProgressDialog;
    /**
     * Generation token for the server-list load in connect(): it holds the start time of the
     * newest request and is reset to 0 when the progress dialog is cancelled. A callback whose own
     * tag no longer matches is ignored.
     */
    public long mProgressDialogTag = 0L;
    public LotteryDialogFragment mLotteryDialogFragment = new LotteryDialogFragment();

    public TextView timerText;
    public Handler mHandler;
    public ConnectedDialogFragment mConnectedDialogFragment;
    public MsgDialogFragment mMsgDialogFragment = new MsgDialogFragment();
    public MsgDialogFragment mAdBeUseMsgDialogFragment;
    public TextView connectTextView;
    /**
     * True from the start of an attempt until connectionTest succeeds, timerFadeOut runs, the
     * disconnect animation ends, the service reports Stopping, or the StartService contract
     * returns true. While it is set, further taps are ignored.
     */
    public boolean connecting = false;
    /**
     * Set only by the service callbacks, stateChanged and onServiceConnected. It tells connect()
     * whether a tap means disconnect, and tells the timers whether the tunnel is up.
     */
    public boolean isConnected = false;

    /**
     * The index goes into the arguments bundle. onCreate reads it back into PageViewModel and
     * falls back to 1 when there are no arguments.
     */
    public static ConnectFragment newInstance(int index) {
        ConnectFragment fragment = new ConnectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Main-looper handler used for the shake repeats and the delayed auto-disconnect, so those
        // runnables touch views on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        EventKit.getInstance().trackEvent(EventConstant.connect_oncreate);
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventKit.getInstance().trackEvent(EventConstant.connect_oncreateview);
        mActivity = getActivity();
        binding = FragmentConnectBinding.inflate(inflater, container, false);
        // root is assigned before configScene, because listenClick2 and the findViewById lookups
        // search it.
        root = binding.getRoot();
        configScene();
        return root;
    }

    /**
     * Registers a listener for when the channel list arrives. The listener may run off the main
     * thread, so it posts postOnLoadChannel to refresh the server row there.
     */
    public void staticCall() {
        InitUtil.initBillingHelper();
        SkuRequestAPI.setOnChannelListGotListener(() -> {
            post(this::postOnLoadChannel);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both receivers are unregistered on the same LocalBroadcastManager instances they were
        // registered with in configScene and lisRewardCoinChange.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(viptimeBroadcastReceiver);
        LocalBroadcastManager.getInstance(App.getInstance().getApplicationContext()).unregisterReceiver(rewardCoinChangeReceiver);
        binding = null;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // button_connect and connect_text both start connect(); novip and viptime both open the
        // purchase screen.
        switch (id) {
            case R.id.get_coin_free:
                getFreeCoin(v);
                break;
            case R.id.button_connect:
            case R.id.connect_text:
                connect(v);
                break;
            case R.id.button_choose_channel:
                chooseChannel(v);
                break;
            case R.id.novip:
            case R.id.viptime:
                enterPurchase(v);
                break;
        }
    }

    /**
     * Ids missing from the inflated layout are skipped, so a layout without one of these views
     * does not crash.
     */
    public void listenClick2(int id) {
        View view = root.findViewById(id);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void configScene() {
        super.configScene();
        (background = binding.viewConnectBack).bindConnectButton(binding.buttonConnect);
        listenClick2(R.id.get_coin_free);
        listenClick2(R.id.button_connect);
        listenClick2(R.id.button_choose_channel);
        listenClick2(R.id.viptime);
        listenClick2(R.id.connect_text);
        listenClick2(R.id.novip);

        connectTextView = binding.connectText;
        noVipView = binding.novip;
        vipTimeView = binding.viptime;
        timerText = binding.textConnectTimer;
        viptimeTitleText = binding.viptimeTitle;
        viptimeExText = binding.viptimeEx;
        staticCall();
        ChannelItem channelItem = AppRuningStore.getChosenChannel();
        if (channelItem != null) {
            loadChannel(channelItem);
        }

        connection.connect(mActivity, this);
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(viptimeBroadcastReceiver, new IntentFilter(IntentFilterAction.VIPTIME_UPDAATE));
        showViptime();
        setCoinminmax();
        lisRewardCoinChange();

        // Keep shaking the connect button until the user has tapped it once
        int connectShake = PreferenceHelper.getInt("ConnectShake", 0);
        if (connectShake != 1) {
            shake();
        }

    }

    /**
     * Plays a burst of five runs on the connect text. The end listener then schedules
     * shakeRunnable, so the bursts repeat every second until stopShake is set.
     */
    public void shake() {
        overshootAnimation(SHAKE_REPEAT_COUNT, binding.connectText);
    }

    public void overshootAnimation(int repeatCount, View touchView) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, SHAKE_TRANSLATION_DP, 0f, 0f);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(SHAKE_DURATION_MILLIS);
        translateAnimation.setRepeatCount(repeatCount);
        translateAnimation.setRepeatMode(Animation.RESTART);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each finished burst queues the next one on mHandler. The loop stops only when
                // shakeRunnable sees stopShake or a missing view.
                mHandler.postDelayed(shakeRunnable, SHAKE_REPEAT_DELAY);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        touchView.startAnimation(translateAnimation);
    }

    public boolean stopShake = false;
    public Runnable shakeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // stopShake is set by connect(), so the first tap ends the loop for this view. The
                // ConnectShake preference written there keeps later views from shaking at all.
                if (!stopShake && binding.connectText != null) {
                    overshootAnimation(4, binding.connectText);
                }
            } catch (Exception e) {

            }

        }
    };

    public final void setCoinminmax() {
        UserEntity user = PreferenceHelper.getUser();
        // Shows the lottery range as "+min~max" from the stored user. For example, min 10 and max
        // 50 display "+10~50".
        binding.lotteryCoinminmax.setText("+" + user.getCoinLotteryMinShow() + "~" + user.getCoinLotteryMaxShow());
    }

    public void lisRewardCoinChange() {
        // This receiver is registered on the application context, and updates are posted to the
        // main thread. It is unregistered in onDestroyView.
        LocalBroadcastManager.getInstance(App.getInstance().getApplicationContext()).registerReceiver(rewardCoinChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts can arrive on any thread, so the refresh is posted to the UI.
                // Failures are ignored so that a stale view cannot crash the receiver.
                post(() -> {
                    try {
                        setCoinminmax();
                    } catch (Exception e) {

                    }

                });
            }
        }, new IntentFilter(IntentFilterAction.MAIN_REWARED_COIN_CHANGE));
    }

    public BroadcastReceiver rewardCoinChangeReceiver;

    public BroadcastReceiver viptimeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A VIP time update from elsewhere in the app triggers showViptime on the main thread.
            post(() -> {
                showViptime();
            });
        }
    };

    public final void showViptime() {
        // The VIP time is in epoch seconds, so the current time is divided by 1000 before
        // comparing, and the value is multiplied by 1000 to build the Date. An expiry equal to now
        // or earlier shows the "no VIP" view.
        long viptime = App.getInstance().getVipTime();
        if (viptime > System.currentTimeMillis() / 1000) {
            Date mDate = new Date();
            mDate.setTime(viptime * 1000);
            // Uses the default locale and time zone, so the same expiry can show a different day
            // on devices set to different time zones.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String vipTimeStr = format.format(mDate);
            viptimeExText.setText(vipTimeStr);
            noVipView.setVisibility(View.GONE);
            vipTimeView.setVisibility(View.VISIBLE);
        } else {
            noVipView.setVisibility(View.VISIBLE);
            vipTimeView.setVisibility(View.GONE);
        }

    }


    public View noVipView;
    public View vipTimeView;
    public TextView viptimeTitleText;
    public TextView viptimeExText;

    public void postOnLoadChannel() {
        loadChannel(AppRuningStore.getChosenChannel());
    }

    @Override
    public void onResume() {
        VLogerUtil.d("ConnectFragment onResume");
        super.onResume();

        // The current active-day and install-day counts are appended to the event names, so each
        // day count is logged as its own event.
        EventKit.getInstance().trackEvent(EventConstant.ev_active_days + PreferenceHelper.getActiveDays());
        EventKit.getInstance().trackEvent(EventConstant.ev_install_days + PreferenceHelper.getInstallDays());

        // The view may have been rebuilt while the tunnel stayed up, so the stop icon is restored
        // from the service-derived flag.
        if (isConnected) {
            ImageView imgViewConnect = (ImageView) findViewById(R.id.img_connect);
            imgViewConnect.setImageResource(R.drawable.stop);
        }
        try {
            // Re-tests the cached server group each time the screen resumes; errors are swallowed
            // so resume always finishes.
            NetworkTestRecord.testServer(PreferenceHelper.getCacheJSONByGroup(), false);
        } catch (Exception e) {

        }

        // Retries the SKU list, billing setup and ad loading, in case an earlier attempt failed
        // while the screen was away.
        SkuRequestAPI.querySkuList();
        InitUtil.billingRetry();
        InitUtil.loadAdRetry();

        // The flag is set by the auto-disconnect in settlement(). Clearing it before the dialog
        // shows means the notice appears once.
        if (PreferenceHelper.isAutoDisconnectFlag()) {
            PreferenceHelper.clearAutoDisconnectFlag();
            showAutoDisconnectTips();
        }
    }

    /**
     * The same MsgDialogFragment instance is reused, so any earlier showing is dismissed first. OK
     * switches the pager to the coin page, and the dialog cannot be dismissed without a choice.
     */
    public void showAutoDisconnectTips() {
        try {
            if (mMsgDialogFragment != null) {
                mMsgDialogFragment.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mMsgDialogFragment.setContent(getString(R.string.coin_auto_disconnect_title), getString(R.string.coin_auto_disconnect_desc), new DialogCallback() {
            @Override
            public void onOk() {
                post(() -> {
                    changeToCoinFragment();
                });
            }

            @Override
            public void onCancel() {

            }
        });
        mMsgDialogFragment.setCancelable(false);
        mMsgDialogFragment.show(getParentFragmentManager(), "");
    }

    public void enterPurchase(View view) {
        startActivity(new Intent(getContext(), SkuBillingActivity.class));
    }

    /**
     * Fills the server row only when the item has a country code, title, IPv4 server, method,
     * non-zero port and password. Otherwise the row keeps its previous content.
     */
    public void loadChannel(ChannelItem channelItem) {
        try {
            throw new Exception();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                String chosenChannel = PreferenceHelper.getChosenChannel();
                if (channelItem == null) return;
                if (
                        !TextUtils.isEmpty(channelItem.countryCode) &&
                                !TextUtils.isEmpty(channelItem.title) &&
                                !TextUtils.isEmpty(channelItem.serverV4) &&
                                !TextUtils.isEmpty(channelItem.serverMethod) &&
                                channelItem.serverPort != 0 &&
                                !TextUtils.isEmpty(channelItem.serverPW)
                ) {
                    // flag_us is the fallback when FlagUtil throws for an unknown code.
                    int flag = R.drawable.flag_us;
                    try {
                        flag = FlagUtil.getFlag(channelItem.countryCode.toLowerCase());
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                    ImageView imgViewCountry = (ImageView) findViewById(R.id.img_country);
                    imgViewCountry.setImageResource(flag);
                    TextView textViewCountry = (TextView) findViewById(R.id.text_country);
                    TextView textViewGroup = (TextView) findViewById(R.id.text_group);
                    // A Locale with only a region gives the country display name in the device
                    // language. With code "DE" and titleTpl "{country} 2", an English device shows
                    // "Germany 2".
                    Locale locale = new Locale("", channelItem.countryCode);
                    String country = locale.getDisplayCountry();

                    if (!TextUtils.isEmpty(channelItem.titleTpl)) {
                        country = channelItem.titleTpl.replace("{country}", locale.getDisplayCountry());
                    }

                    // When the stored chosen channel id equals this fixed id, the auto_fast_server
                    // string replaces the country name. The ad dialog's cancel path stores the
                    // same id.
                    if (chosenChannel.equals("e7d532b21d8c6e")) {
                        country = getString(R.string.auto_fast_server);
                    }

                    textViewGroup.setText(channelItem.groupName);

                    textViewCountry.setText(country);

                    // Longer names get smaller text: under 15 characters show at 26sp, 15–19 at
                    // 20sp and 20 or more at 16sp. An 18-character name therefore shows at 20sp.
                    if (country.length() < 15) {
                        textViewCountry.setTextSize(26f);
                    } else if (country.length() < 20) {
                        textViewCountry.setTextSize(20f);
                    } else {
                        textViewCountry.setTextSize(16f);
                    }
                }
            } catch (Exception e1) {
            }
        }
    }

    public final void changeState(boolean isConnected) {
        ImageView imgViewConnect = (ImageView) findViewById(R.id.img_connect);
        if (isConnected) {
            imgViewConnect.setImageResource(R.drawable.stop);
            // During an attempt the label stays "connecting" until connectionTest confirms
            // traffic, even though the service already reports connected.
            if (!connecting)
                setConnectTextView(R.string.btn_connected);
        } else {
            imgViewConnect.setImageResource(R.drawable.power);
            setConnectTextView(R.string.btn_connect);
        }
    }

    public void getFreeCoin(View view) {
        changeToCoinFragment();
    }

    /**
     * MAIN_VIEWPAGER_CHANGE is sent as a local broadcast asking the host pager to scroll smoothly
     * to page 1.
     */
    public void changeToCoinFragment() {
        Intent intent = new Intent(IntentFilterAction.MAIN_VIEWPAGER_CHANGE);
        intent.putExtra("currentItem", 1);
        intent.putExtra("smoothScroll", true);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }


    public void showAccessDenied() {
        EventKit.getInstance().trackEvent(this.getContext(), EventConstant.EV_DENIED_USER);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.note)
                .setMessage(getString(R.string.access_denied_tips))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void connect(View view) {
        connect();
    }

    public void connect() {
        stopShake = true;
        // Saved so that later views of this screen skip the shake hint.
        PreferenceHelper.putInt("ConnectShake", 1);

        EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.connect_click);

        // If no current item is set, the item chosen by SkuRequestAPI becomes current, so the
        // later getChosenChannel calls have a server.
        if (AppRuningStore.getChosenChannel() == null) {
            AppRuningStore.setCurrentChannelItem(SkuRequestAPI.getChosenChannel());
        }

        Profile profile = null;
        try {
            profile = ProfileManager.INSTANCE.getProfile(DataStore.INSTANCE.getProfileId());
        } catch (Exception e) {
        }
        // A missing profile, or one with an empty host, means there is nothing to start yet. A
        // server-list load runs behind a progress dialog and, when it succeeds with a usable
        // channel, calls connect() again.
        if (profile == null || TextUtils.isEmpty(profile.getHost())) {
            // No usable profile yet: load the server list first, then retry
            EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.server_start_null, EventConstant.baseMap);
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setMessage(mActivity.getResources().getString(R.string.load_server));
            mProgressDialog.show();
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mProgressDialogTag = 0;
                }
            });
            // Each load gets a fresh tag, and the callback keeps it through getTag(). A response
            // with tag T after the user cancelled (tag 0) or after a newer tap (a later time)
            // returns without touching the dialog.
            mProgressDialogTag = System.currentTimeMillis();
            SkuRequestAPI.querySkuList(new LoadingServerCallback(mProgressDialogTag) {
                @Override
                public void onFailure(Exception e) {
                    EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.server_start_null_load_fail, EventConstant.baseMap);
                    createNotFoundDefaultServer();
                    if (mProgressDialogTag != getTag()) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mProgressDialog.dismiss();
                                Toast.makeText(mActivity, R.string.load_server_fail, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onResponse(byte[] bytes) throws IOException {
                    if (mProgressDialogTag != getTag()) {
                        return;
                    }
                    runOnUiThread(()->{
                        try {
                            mProgressDialog.dismiss();
                            ChannelItem ci = SkuRequestAPI.getChosenChannel();
                            if (ci != null) {
                                EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.server_start_null_load_success, EventConstant.baseMap);
                                loadChannel(ci);
                            }
                            // A channel without a method cannot be used, so this counts as a
                            // failure. A usable channel re-enters connect(), which now finds the
                            // profile.
                            if (ci == null || TextUtils.isEmpty(ci.serverMethod)) {
                                EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.server_start_null_respone_succe_but_fail, EventConstant.baseMap);
                                Toast.makeText(mActivity, R.string.load_server_fail, Toast.LENGTH_SHORT).show();
                                createNotFoundDefaultServer();
                            } else {
                                connect();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                }
            });
            return;
        }

        // The guards run in order: a live tunnel turns the tap into a disconnect, an attempt
        // already running swallows the tap, and a denied user gets a notice.
        if (isConnected) {
            InitUtil.disconnect();
            toDisconnected();
            EventKit.getInstance().trackEvent(EventConstant.disconnect);
            return;
        }

        if (connecting) {
            return;
        }


        if (PreferenceHelper.getUser().isAccessDenied()) {
            showAccessDenied();
            return;
        }
        // An ad-gated channel that has not been unlocked gets a dialog. Watching the video records
        // the unlock and retries. Cancelling stores the fixed auto id, clears the current item,
        // redraws the row and retries.
        if (AppRuningStore.getChosenChannel().adBeUse && !Settlement.isAdBeUse(AppRuningStore.getChosenChannel().hashid)) {
            if (mAdBeUseMsgDialogFragment != null) {
                try {
                    mAdBeUseMsgDialogFragment.dismiss();
                } catch (Exception e) {
                }
            }

            mAdBeUseMsgDialogFragment = new MsgDialogFragment();
            mAdBeUseMsgDialogFragment.setContent(getString(R.string.get_it_for_free), getString(R.string.play_the_video), new DialogCallback() {
                @Override
                public void onOk() {
                    PlayVIdeo.getShared().getCoinWatchVideo(new VPNRewardedAdCallback() {

                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem, long coin) {
                            // The unlock is recorded for this channel's hashid before the retry,
                            // and the same hashid is stored as the chosen channel.
                            Settlement.adBeUse(AppRuningStore.getChosenChannel().hashid);
                            PreferenceHelper.setChosenChannel(AppRuningStore.getChosenChannel().hashid);
                            connect();
                        }

                    });
                }

                @Override
                public void onCancel() {
                    PreferenceHelper.setChosenChannel("e7d532b21d8c6e");
                    AppRuningStore.setCurrentChannelItem(null);
                    post(() -> loadChannel(AppRuningStore.getChosenChannel()));

                    connect();
                }
            });
            mAdBeUseMsgDialogFragment.setCancelBtn(getString(R.string.change_auto_server));
            mAdBeUseMsgDialogFragment.show(getParentFragmentManager(), "");
            return;
        }

        // Set before the service start so that a second tap during the permission flow is ignored.
        connecting = true;
        EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.connect_start);

        // The user's setting and the chosen channel's country and host go into DataStore before
        // the service starts, so the service reads this attempt's values.
        DataStore.INSTANCE.setVpnDisallowedMeApplication(PreferenceHelper.getUser().isVpnDisallowedMeApplication());

        ChannelItem chosenChannelItem = AppRuningStore.getChosenChannel();
        DataStore.INSTANCE.setConnecCountry(chosenChannelItem.countryCode);
        DataStore.INSTANCE.setConnectHost(chosenChannelItem.server);

        // The callback gets true only when the StartService contract returned false. Only then do
        // the background, the countdown fade and the 200 ms poll start.
        connect(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean aBoolean) {
                if (aBoolean) {
                    background.setConnecting(true);
                    timerFadeIn();
                    testConnectTimer();
                }
            }
        });
    }

    /**
     * Posts only while the host activity exists and is not finishing. Otherwise the runnable is
     * dropped, so callbacks that arrive late do nothing.
     */
    public void runOnUiThread(Runnable runnable) {
        if (mActivity != null && !mActivity.isFinishing()) {
            post(runnable);
        }
    }

    public Timer timerTestConnect;

    /**
     * Any earlier poll is cancelled first. The task runs on the Timer thread, so connectionTest is
     * started from there.
     */
    public void testConnectTimer() {
        stopTestConnectTimer();
        timerTestConnect = new Timer();
        timerTestConnect.schedule(new TimerTask() {
            // This polls every 200 ms, five times a second, for as many seconds as the countdown in
            // startTimer runs, which handles the timeout itself.
            public int time = connectCountdownSeconds() * 5;

            @Override
            public void run() {
                time--;
                if (time <= 0) {
                    stopTestConnectTimer();
                    return;
                }
                if (isConnected) {
                    stopTestConnectTimer();
                    connectionTest();
                }

            }
        }, 0, 200);
    }

    public void stopTestConnectTimer() {
        // The field is read once into a local, because both the poll thread and the UI thread can
        // call this, and one of them may null the field in between.
        Timer t = timerTestConnect;
        if (t != null) {
            t.cancel();
            timerTestConnect = null;
        }
    }

    public void setConnectTextView(int strRes) {
        if (isAdded()) {
            setConnectTextView(App.getInstance().getString(strRes));
        }
    }

    /**
     * Labels of 15 characters or fewer use 22sp, longer ones 16sp. Nothing happens once the
     * fragment is detached.
     */
    public void setConnectTextView(String text) {
        if (isAdded()) {
            connectTextView.setText(text);
            if (text.length() <= 15) {
                connectTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
            } else {
                connectTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            }
        }

    }

    public void connectionTest() {
        // The callbacks' UI work goes through runOnUiThread, since the test may report from
        // another thread.
        ConnectionTest.tryToSurf(new ConnectionTest.TestCallback() {
            @Override
            public void onSuccess() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("ip", AppRuningStore.getChosenChannel().server);
                map.put("hashid", AppRuningStore.getChosenChannel().hashid);
                map.put("country", AppRuningStore.getChosenChannel().countryCode);
                EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.connect_success, map);

                // The UI updates only while the tunnel is still up, so a result that arrives after
                // a disconnect only logs the event.
                if (isConnected) {
                    connecting = false;

                    runOnUiThread(() -> {
                        try {
                            stopTimer();
                            setConnectTextView(R.string.btn_connected);
                            VLogerUtil.d("");
                            // settlement() charges coins or schedules an automatic disconnect, and
                            // its result goes to timerFadeOut. The connected dialog appears 500 ms
                            // later.
                            boolean canAutoClose = settlement();
                            timerFadeOut(true, canAutoClose);
                            AdLoad.loaded();
                            EventKit.eventPost();
                            App.getInstance().getAppRuningStore().setLastConnectServer(AppRuningStore.getChosenChannel().server);

                            postDelayed(() -> {
                                try {
                                    mConnectedDialogFragment = new ConnectedDialogFragment();
                                    mConnectedDialogFragment.show(getParentFragmentManager(), "");
                                } catch (Exception e) {
                                }
                            }, 500);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    });


                }
            }

            @Override
            public void onFailure() {
                // Read before the current item is cleared, so the event names the failed server.
                HashMap<String, Object> map = new HashMap<>();
                map.put("ip", AppRuningStore.getChosenChannel().server);
                map.put("hashid", AppRuningStore.getChosenChannel().hashid);
                map.put("country", AppRuningStore.getChosenChannel().countryCode);
                try {
                    // The failed server is recorded with a latency of 99999 and the current item
                    // is cleared. If the tunnel is up, timerFadeOut(false) disconnects and counts
                    // a failure.
                    NetworkTestRecord.save(AppRuningStore.getChosenChannel().server, 99999L);
                    AppRuningStore.setCurrentChannelItem(null);
                } catch (Exception e) {

                }

                EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.connect_fail, map);

                if (isConnected) {
                    runOnUiThread(() -> {
                        try {
                            stopTimer();
                            timerFadeOut(false, false);
                            setConnectTextView(R.string.btn_connect);
                        } catch (Exception e) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Only non-VIP users are settled. If the balance covers upgradeNeedCoin for the channel's coin
     * phase, the upgrade is charged and true returned. Otherwise, if the server allows a positive
     * time without enough coins, a disconnect is scheduled for that many seconds and false
     * returned. Any exception also returns true.
     */
    public final boolean settlement() {
        try {
            if (!App.getInstance().isVip()) {
                ServerEntity serverEntity = ServerEntityUtil.getServerEntityByItem(PreferenceHelper.getCacheJSONByGroup(), AppRuningStore.getChosenChannel());
                int coinPhase = AppRuningStore.getChosenChannel().coin;
                if (PreferenceHelper.getUserCoin() >= Settlement.upgradeNeedCoin(coinPhase)) {
                    Settlement.upgrade(coinPhase);
                    updateCoin();
                } else {
                    int availableTime = serverEntity.getNotEnoughCoinAvailableTime();
                    if (availableTime > 0) {
                        // A fresh UUID stored in AppRuningStore acts as a token: a later
                        // settlement replaces it, so only the newest scheduled disconnect may act.
                        String autoDisconnectId = UUID.randomUUID().toString();
                        AppRuningStore.autoDisconnectId = autoDisconnectId;
                        mHandler.postDelayed(() -> {
                            // When the delay ends, the balance is checked again: a user who earned
                            // enough coins meanwhile is charged and stays connected. Otherwise the
                            // disconnect runs and sets the flag that onResume reports.
                            if (isConnected && !connecting) {
                                if (!autoDisconnectId.equals(AppRuningStore.autoDisconnectId)) {
                                    VLogerUtil.d("autodisconnect id no match");
                                    return;
                                }
                                int coinPhase2 = AppRuningStore.getChosenChannel().coin;
                                if (PreferenceHelper.getUserCoin() >= Settlement.upgradeNeedCoin(coinPhase2)) {
                                    Settlement.upgrade(coinPhase2);
                                    updateCoin();

                                    VLogerUtil.d(VLogerUtil.TagSettlement, "no auto disconnect is coin ...");
                                } else {
                                    VLogerUtil.d(VLogerUtil.TagSettlement, "auto disconnect is coin");
                                    try {
                                        InitUtil.disconnect();
                                        PreferenceHelper.setAutoDisconnectFlag();
                                        toDisconnected();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                VLogerUtil.d("autodisconnect disconnect or connecting");
                            }
                        }, availableTime * 1000);
                        return false;
                    }
                }
            }
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * Fades the connect icon out. When out ends, the icon hides and the timer text fades in, and
     * the start of in calls startTimer, so the countdown starts about 300 ms after the tap.
     */
    public final void timerFadeIn() {
        final ImageView img = (ImageView) findViewById(R.id.img_connect);

        Animation.AnimationListener listener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (animation == in) {
                    startTimer();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animation == out) {
                    img.setVisibility(View.INVISIBLE);
                    timerText.setVisibility(View.VISIBLE);
                    timerText.setAnimation(in);
                    in.start();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        };

        out.setAnimationListener(listener);
        in.setAnimationListener(listener);
        post(() -> {

            img.startAnimation(out);
        });
    }

    /**
     * On failure the tunnel is stopped and the failure count rises, which lengthens the next
     * countdown; on success the count is cleared. connecting is then cleared and the icon and
     * background restored.
     */
    public final void timerFadeOut(boolean connectSuccess, boolean settleSuccessOrZero) {
        runOnUiThread(() -> {
            if (!connectSuccess) {
                InitUtil.disconnect();
                connectFail();
            } else {
                connectSuccess();
            }
            connecting = false;
            final ImageView img = (ImageView) findViewById(R.id.img_connect);
            // The success image is set first. On failure, changeState(false) right after replaces
            // it with the power icon.
            img.setImageResource(R.drawable.success);
            if (!connectSuccess) {
                changeState(false);
            }

            background.setConnecting(false);
            timerText.setVisibility(View.INVISIBLE);
            img.setVisibility(View.VISIBLE);

        });

    }

    /**
     * Fades the icon out and back in. The power image is set as in starts, and connecting is
     * cleared only when in ends, so taps during the 600 ms are ignored.
     */
    public final void toDisconnected() {

        final ImageView img = (ImageView) findViewById(R.id.img_connect);

        Animation.AnimationListener listener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (animation == in) {
                    img.setImageResource(R.drawable.power);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animation == out) {
                    img.setVisibility(View.VISIBLE);
                    img.setAnimation(in);
                    in.start();
                } else if (animation == in) {
                    connecting = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        };

        out.setAnimationListener(listener);
        in.setAnimationListener(listener);
        img.startAnimation(out);
    }

    public Timer timer;

    /**
     * The Timer thread decrements once a second and posts each value to the UI. At 0,
     * timerFadeOut(false) ends the attempt as a failure.
     */
    public final void startTimer() {
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            // With 2 recorded failures the timer starts at 25. The first tick at 0 ms shows 24, and
            // the attempt is treated as failed about 24 seconds later.
            public int time = connectCountdownSeconds();

            @Override
            public void run() {
                time--;

                if (time <= 0) {
                    timerFadeOut(false, false);
                    stopTimer();
                    return;
                }
                post(() -> {
                    timerText.setText(String.valueOf(time));
                    // Keeps the label at "connecting" each second while the attempt is pending,
                    // overriding the connected text changeState may have set.
                    if (connecting) {
                        setConnectTextView(R.string.btn_connecting);
                    }
                });

            }
        }, 0, 1000);
    }

    /** Every recorded connection failure adds 5 seconds to the 15-second connect countdown. */
    public int connectCountdownSeconds() {
        return (App.getInstance().getConnectFailTimes() * 5) + 15;
    }

    public void connectFail() {
        App.getInstance().incrConnectFailTimes();
    }

    public void connectSuccess() {
        App.getInstance().clearConnectFailTimes();
    }

    public final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void createNotFoundDefaultServer() {
    }

    /**
     * Registered as a field initializer, before the fragment is created, as the Activity Result
     * API requires. After a confirmed server change while connected, the switch flag starts the
     * disconnect-then-reconnect sequence that stateChanged finishes.
     */
    public ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            VLogerUtil.d("ChooseChannel switch server:" + result);
            if (result) {
                AppRuningStore.setCurrentChannelItem(SkuRequestAPI.getChosenChannel());
                runOnUiThread(() -> loadChannel(AppRuningStore.getChosenChannel()));
                //切换时，判断当前是否已经在连接中，如果已经连接，先断开再连接
                if (isConnected) {
                    // 1 marks a switch in progress. stateChanged turns it into 2 on Stopping and
                    // reconnects on Stopped.
                    AppRuningStore.switchServerDisconnect = 1;
                    InitUtil.disconnect();
                } else {
                    connect();
                }
            }
        }
    });

    public void chooseChannel(View view) {
        launcher.launch(true);
    }

    @Override
    public void stateChanged(BaseService.State state, String profileName, String msg) {
        switch (state) {
            case Connecting:
                EventKit.getInstance().trackEvent(EventConstant.connect_ing);
                isConnected = false;
                break;
            case Stopped:
                trafficSave();
                isConnected = false;
                // Only the 1 → 2 path reaches here with 2, so the reconnect happens only after a
                // server switch. It runs 200 ms after Stopped, and the flag is then reset to 0.
                if (AppRuningStore.switchServerDisconnect == 2) {
                    postDelayed(() -> {
                        connect();
                        AppRuningStore.switchServerDisconnect = 0;
                    }, 200);
                } else {
                    postDelayed(EventKit::eventPost, 200);
                }
                break;
            case Connected:
                isConnected = true;
                break;
            case Stopping:
                if (AppRuningStore.switchServerDisconnect == 1) {
                    AppRuningStore.switchServerDisconnect = 2;
                }
                isConnected = false;
                connecting = false;
                break;
            default:
                isConnected = false;
                break;
        }

        changeState(isConnected);
    }

    @Override
    public void trafficUpdated(long profileId, TrafficStats stats) {
        VLogerUtil.d("trafficUpdated:" + stats.getTxRate() + ",RxRate:" + stats.getRxRate());
    }

    @Override
    public void trafficPersisted(long profileId) {
    }

    @Override
    public void onServiceConnected(IShadowsocksService service) {
        try {
            int stateInt = service.getState();
            // Raw state values 1 and 2 count as connected when binding, so the button matches a
            // tunnel that was already running.
            if (stateInt > 0 && stateInt < 3) {
                isConnected = true;
            } else {
                isConnected = false;
            }
            changeState(isConnected);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void trafficSave() {
    }

    @Override
    public void onServiceDisconnected() {
    }

    @Override
    public void onBinderDied() {
        // After the service process dies, the binding is dropped and rebuilt so that state
        // callbacks resume.
        connection.disconnect(mActivity);
        connection.connect(mActivity, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            connection.disconnect(mActivity);
            binding.connectText.clearAnimation();
        } catch (Exception e) {
        }
    }

    public ValueCallback<Boolean> onConnect;
    public ActivityResultLauncher connect;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The contract's true result is treated as an authorization failure: connecting is cleared
        // and onConnect receives false. A false result passes true to onConnect.
        connect = registerForActivityResult(new StartService(), result -> {
            if (result) {
                connecting = false;
                EventKit.getInstance().trackEvent(EventConstant.connect_vpn_authorization_fail);
            } else {
                EventKit.getInstance().trackEvent(EventConstant.connect_vpn_authorization_success);
            }
            onConnect.onReceiveValue(!result);
        });
    }

    /**
     * onConnect is overwritten on each call, so only the latest caller's callback runs. The
     * launcher must already be registered in onAttach.
     */
    public void connect(ValueCallback<Boolean> onConnect) {
        this.onConnect = onConnect;
        connect.launch(null);
    }

    public class ResultContract extends ActivityResultContract<Boolean, Boolean> {
        @Override
        public Intent createIntent(Context context, Boolean param) {
            return new Intent(getContext(), ServerlistActivity.class);
        }

        @Override
        public Boolean parseResult(int resultCode, Intent intent) {
            if (intent != null) {
                VLogerUtil.d("switch server isChange get");
                return intent.getBooleanExtra("isChange", false);
            }
            VLogerUtil.d("switch server isChange get null");
            return false;
        }
    }
}
