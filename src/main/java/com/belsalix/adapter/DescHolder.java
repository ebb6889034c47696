/*
 * Holds the views of one server row so the list adapter can bind flag, title, latency text, radio
 * button and right icon without repeated lookups. The constructor stores the row view and runs
 * initView once; a field stays null when the layout has no view with that id.
 */
package com.belsalix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.unblock.proxy.mimovpn.R;

public class DescHolder extends RecyclerView.ViewHolder {
    public View view;
    public View checkedView;
    public TextView descView;
    public TextView connectTimeView;
    public ImageView flagView;
    public RadioButton rbCheckView;
    public ImageView rightIconIV;
    public DescHolder(View itemView) {
        super(itemView);
        // Same object as the inherited itemView; the adapter sets click listeners and the selected
        // state on it.
        view = itemView;
        initView();
    }
    /**
     * These lookups throw ClassCastException if the layout gives one of these ids a different view
     * type.
     */
    public final void initView() {
        checkedView = itemView.findViewById(R.id.checked);
        flagView = itemView.findViewById(R.id.flag);
        descView = itemView.findViewById(R.id.tv_desc);
        connectTimeView = itemView.findViewById(R.id.tv_connect_time);
        rbCheckView = itemView.findViewById(R.id.rb_check);
        rightIconIV = itemView.findViewById(R.id.right_icon);
    }
}
