/*
 * Section header holder that looks up its title, icon, description and coin views once at
 * construction, so binding code can fill them without repeated findViewById calls.
 */
package com.cysafen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.unblock.proxy.mimovpn.R;

public class HeaderHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView iconView;
    public TextView descView;
    public TextView coinView;

    public HeaderHolder(View view) {
        super(view);
        initView();
    }

    public final void initView() {
        titleView = itemView.findViewById(R.id.tv_title);
        iconView = itemView.findViewById(R.id.icon);
        descView = itemView.findViewById(R.id.tv_desc);
        coinView = itemView.findViewById(R.id.tv_coin);
    }
}
