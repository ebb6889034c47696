/*
 * Drives a 3 x 3 grid of nine cells. The eight edge cells show prizes in RING order, and the
 * centre cell, position 4, is the button. Shared fields hold the prizes, the highlighted ring
 * index, the button text and enabled flag, the coin range and a pending win. normal, disable and
 * countDown set the button state and rebind only cell 4. A button tap asks the listener to draw
 * or, when a win is pending, hands it over as an Integer.
 */
package dev.unlock.billing.activity.ui.lottery;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.free.unblock.proxy.mimovpn.R;

import java.util.ArrayList;
import java.util.List;

import dev.unlock.billing.App;

/**
 * The wheel's 3 x 3 cells: eight prizes round the edge, clockwise from the top left, and the draw /
 * take button in the middle. The button shows the states LotteryStatus names.
 */
public class LotteryAdapter extends RecyclerView.Adapter<LotteryAdapter.CellHolder> implements LotteryStatus {
    /** Grid cell of each prize in turn round the wheel; cell 4 is the button. */
    public static final int[] RING = {0, 1, 2, 5, 8, 7, 6, 3};
    public static final int BUTTON = 4;

    public interface OnItemClickListener<T> {
        void onDrawItem();

        void onWinPrizeItem(T item);
    }

    public final List<String> prizes = new ArrayList<>();
    public int highlight = -1;
    public String buttonText = "";
    public boolean buttonEnabled = true;
    public String coinRange = "";
    public String win;
    public OnItemClickListener<Integer> listener;

    public void setPrizes(List<String> list) {
        prizes.clear();
        prizes.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        // Each cell is 72 density-independent pixels high and fills its grid column.
        cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (72 * parent.getResources().getDisplayMetrics().density)));
        cell.setGravity(Gravity.CENTER);
        return new CellHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull CellHolder holder, int position) {
        TextView cell = holder.cell;
        if (position == BUTTON) {
            cell.setText(buttonText);
            cell.setEnabled(buttonEnabled);
            cell.setTextColor(Color.WHITE);
            cell.setBackgroundResource(R.drawable.bg_maincolor_button);
            cell.setOnClickListener(v -> onButton());
            return;
        }
        int ring = ringIndex(position);
        // Ring indexes past the end of the prize list leave the cell blank, so fewer than eight
        // prizes give empty cells.
        cell.setText(ring < prizes.size() ? "+" + prizes.get(ring) : "");
        cell.setTextColor(Color.BLACK);
        // highlight is compared with the ring index, not the adapter position: highlight 3 lights
        // position 5.
        cell.setBackgroundColor(ring == highlight ? 0xFFFFC107 : 0xFFFFF8E1);
        // Holders are recycled with a single view type, so a prize cell could otherwise keep the
        // button's click listener.
        cell.setOnClickListener(null);
    }

    public static int ringIndex(int position) {
        for (int i = 0; i < RING.length; i++) {
            if (RING[i] == position) return i;
        }
        // Among positions 0 to 8, only 4 has no ring index, and onBindViewHolder handles that
        // position before calling this.
        return -1;
    }

    @Override
    public int getItemCount() {
        return 9;
    }

    /** The button draws while no prize is waiting, and takes the prize once one is. */
    void onButton() {
        if (!buttonEnabled || listener == null) {
            return;
        }
        if (win != null) {
            String taken = win;
            // win is cleared and normal() runs before the listener, so the button shows draw again
            // and the same prize cannot be taken twice.
            win = null;
            highlight = -1;
            normal();
            // Integer.valueOf throws NumberFormatException when win is not a whole number.
            listener.onWinPrizeItem(Integer.valueOf(taken));
        } else {
            listener.onDrawItem();
        }
    }

    @Override
    public void normal() {
        buttonEnabled = true;
        // With a pending win the button reads take +win; otherwise it reads draw, a line break,
        // and the coin range.
        buttonText = win != null ? App.getInstance().getString(R.string.take) + " +" + win : App.getInstance().getString(R.string.draw) + "\n" + coinRange;
        notifyItemChanged(BUTTON);
    }

    @Override
    public void disable() {
        buttonEnabled = false;
        buttonText = App.getInstance().getString(R.string.drawing);
        notifyItemChanged(BUTTON);
    }

    @Override
    public void countDown(int second) {
        buttonEnabled = false;
        buttonText = second + "s";
        notifyItemChanged(BUTTON);
    }

    public static class CellHolder extends RecyclerView.ViewHolder {
        public final TextView cell;

        public CellHolder(TextView cell) {
            super(cell);
            this.cell = cell;
        }
    }
}
