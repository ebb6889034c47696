package dev.unlock.billing.activity.ui.lottery;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import dev.unlock.billing.entity.UserEntity;
import dev.unlock.billing.utils.PreferenceHelper;

/**
 * The lottery wheel: eight prizes round a draw button. setWin spins the highlight round the wheel
 * and stops on the winning prize, whose value the button then offers to take.
 */
public class LotteryRecyclerView extends RecyclerView {
    public static final int ROUNDS = 2;
    public static final int STEP_MS = 60;
    public final LotteryAdapter adapter = new LotteryAdapter();

    public LotteryRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(adapter);
        setCoinminmax();
    }

    /** New prizes; a first fill (init) also clears any highlight and prize waiting. */
    public void setPrizeList(List<String> prizeList, boolean init) {
        if (init) {
            adapter.highlight = -1;
            adapter.win = null;
        }
        adapter.setPrizes(prizeList);
    }

    public void setOnBtnClickListener(LotteryAdapter.OnItemClickListener<Integer> listener) {
        adapter.listener = listener;
    }

    /** Shows the user's lottery range on the button. */
    public void setCoinminmax() {
        UserEntity user = PreferenceHelper.getUser();
        adapter.coinRange = "+" + user.getCoinLotteryMinShow() + "~" + user.getCoinLotteryMaxShow();
        if (adapter.buttonEnabled) {
            adapter.normal();
        }
    }

    /** Spins to the first prize equal to win and then offers it. */
    public void setWin(String win) {
        int target = Math.max(adapter.prizes.indexOf(win), 0);
        int steps = ROUNDS * LotteryAdapter.RING.length + target;
        adapter.disable();
        spin(0, steps, win);
    }

    void spin(int step, int steps, String win) {
        adapter.highlight = step % LotteryAdapter.RING.length;
        adapter.notifyDataSetChanged();
        if (step < steps) {
            postDelayed(() -> spin(step + 1, steps, win), STEP_MS);
        } else {
            adapter.win = win;
            adapter.normal();
        }
    }
}
