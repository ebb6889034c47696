/*
 * Fills a lottery list view with generated coin prizes and wires its draw and claim buttons;
 * nothing happens on a button until autodata has been called with a fragment manager. autodata
 * shows a first prize list. Each draw then checks today's lottery count against the user's cap,
 * rebuilds the list and picks a winner from the range stored on the user. Claiming records an
 * event and shows a coin dialog tagged with the lottery source. The limit dialog and the coin
 * dialog are single instances, reused for every click.
 */
package dev.unlock.billing.activity.ui.lottery;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.free.unblock.proxy.mimovpn.R;

import dev.unlock.billing.activity.ui.CoinDialogFragment;
import dev.unlock.billing.activity.ui.MsgDialogFragment;
import dev.unlock.billing.constant.EventConstant;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.constant.RewardSource;
import dev.unlock.billing.entity.UserEntity;
import dev.unlock.billing.settlement.Settlement;
import dev.unlock.billing.utils.CoinReward;
import dev.unlock.billing.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LotteryRecyclerViewAutoData extends LotteryRecyclerView {
    /**
     * Put in front of every tracked event name. It is empty by default, so events go out under
     * their plain constant names.
     */
    public String eventPrefix = "";

    public void setEventPrefix(String eventPrefix) {
        this.eventPrefix = eventPrefix;
        // Forwarded so that events raised by the coin dialog carry the same prefix.
        mCoinDialogFragment.setEventPrefix(eventPrefix);
    }

    /**
     * One instance serves every limit reminder. A dismiss is attempted before each show, so the
     * instance can be shown again.
     */
    public MsgDialogFragment mMsgDialogFragment = new MsgDialogFragment();

    public CoinDialogFragment mCoinDialogFragment = new CoinDialogFragment();

    public LotteryRecyclerViewAutoData(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list shown here is replaced on every draw, so the prizes visible before a draw need not
     * match the ones the winner is drawn from.
     */
    public void autodata(final FragmentManager fragmentManager) {
        final Context context = getContext();
        List<String> prizeList = getPrize();
        setPrizeList(prizeList, true);
        setOnBtnClickListener(new LotteryAdapter.OnItemClickListener<Integer>() {
            // The limit check runs first. When it passes, a new prize list replaces the shown one
            // and the winner is picked from that same list, so the winning value is always one of
            // the displayed prizes.
            @Override
            public void onDrawItem() {
                //点击抽奖按钮
                if (Settlement.getTodayRewardSourceTimes(RewardSource.LOTTERY) > PreferenceHelper.getUser().getCoinLotteryMaxTimes()) {
                    // The cap counts as passed only when today's count is strictly greater. With a
                    // maximum of 5 and 5 lottery rewards today the draw still goes ahead; at 6 it
                    // is refused.
                    EventKit.getInstance().trackEvent(eventPrefix + EventConstant.lottery_limit_reminder);
                    // Dialog work runs later on the view's message queue. Any exception from
                    // dismissing a dialog that may not be showing is ignored.
                    post(() -> {
                        try {
                            mMsgDialogFragment.dismiss();
                        } catch (Exception e) {
                            ;
                        }
                        mMsgDialogFragment.setContent(context.getString(R.string.limit_reminder), context.getString(R.string.come_back_tomorrow), null);
                        mMsgDialogFragment.show(fragmentManager, "");
                    });
                    // Returning here leaves the shown prize list unchanged and picks no winner.
                    return;
                }
                List<String> prizeList = getPrize();
                setPrizeList(prizeList, false);
                setWin(getWin(prizeList));
            }

            // Receives the won coin amount, which the event carries under the key coin. The dialog
            // is made non-cancelable, so a back press or an outside tap doesn't close it, and any
            // exception while showing it is ignored.
            @Override
            public void onWinPrizeItem(Integer win) {
                //点击领奖按钮
                Map<String, Object> conf = new HashMap<>();
                conf.put("coin", win);
                EventKit.getInstance().trackEvent(eventPrefix + EventConstant.lottery_onwin, conf);
                post(() -> {
                    try {
                        mCoinDialogFragment.setRewardCoin(win, "", "", true, true, RewardSource.LOTTERY);
                        mCoinDialogFragment.setCancelable(false);
                        mCoinDialogFragment.show(fragmentManager, "");
                    } catch (Exception e) {
                        ;
                    }
                });
            }
        });

    }

    /**
     * Builds eight distinct coin amounts as strings. Amounts are keys of a HashMap, so a repeated
     * amount replaces itself and the loop runs until eight different values exist. The output
     * follows the map's iteration order, not the order of the draws.
     */
    private List<String> getPrize() {
        List<String> prizes = new ArrayList<>();

        //模拟获取奖品列表
        Random random = new Random();
        //最多只显示8个
        Map<Integer, Integer> prizeMap = new HashMap<>();
        int i = 0;
        while (prizeMap.size() != 8) {
            int coin;
            // The first pick always comes from getLotteryCoin. Later picks use
            // getLotteryCoinShow with a chance of 51 in 100, since nextInt(100) gives 0–99 and
            // 0–50 qualifies.
            if (random.nextInt(100) <= 50 && i != 0) {
                coin = CoinReward.getLotteryCoinShow();
            } else {
                coin = CoinReward.getLotteryCoin();
            }
            prizeMap.put(coin, coin);
            i++;
        }
        Iterator<Integer> it = prizeMap.keySet().iterator();
        while (it.hasNext()) {
            prizes.add("" + prizeMap.get(it.next()));
        }

        return prizes;
    }

    /**
     * 得到中奖的ID
     */
    public final String getWin(@NonNull List<String> prizes) {
        //获奖Id
        UserEntity mUserEntity = PreferenceHelper.getUser();
        // Only prizes inside the inclusive range [min, max] can win. With min 10, max 50 and
        // prizes 5, 20, 50, 80, the candidates are 20 and 50, each picked with equal chance.
        int min = mUserEntity.getCoinLotteryMin();
        int max = mUserEntity.getCoinLotteryMax();

        List<Integer> winList = new ArrayList<>();
        //可中奖的ID集合
        for (int i = 0; i < prizes.size(); i++) {
            // Every entry must parse as an int, or Integer.valueOf throws NumberFormatException.
            int iconWin = Integer.valueOf(prizes.get(i));
            if (iconWin >= min && iconWin <= max) {
                winList.add(iconWin);
            }
        }
        //从可中奖的ID集合随机抽取
        Random random = new Random();
        // At least one prize must fall in range. Random.nextInt rejects a bound of zero, so an
        // empty candidate list throws here.
        int mRandomIndex = random.nextInt(winList.size());
        int mRandomWin = winList.get(mRandomIndex);
        return "" + mRandomWin;
    }


}
