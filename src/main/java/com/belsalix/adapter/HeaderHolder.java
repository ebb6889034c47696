/*
 * Holds a section header's title, description, coin text, main icon and coin icon, each looked up
 * once when the holder is built.
 */
package com.belsalix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.unblock.proxy.mimovpn.R;

public class HeaderHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public TextView titleView;
    public TextView descView;
    public TextView coinView;
    public ImageView iconView;
    public ImageView tvCoinIV;
    public HeaderHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        initView();
    }
    /**
     * The adapter's header bind uses all five fields directly, so the header layout needs every
     * one of these ids.
     */
    public final void initView() {
        titleView = itemView.findViewById(R.id.tv_title);
        iconView = itemView.findViewById(R.id.icon);
        descView = itemView.findViewById(R.id.tv_desc);
        coinView = itemView.findViewById(R.id.tv_coin);
        tvCoinIV = itemView.findViewById(R.id.tv_coin_iv);
    }
}
