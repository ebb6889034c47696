package com.melrerix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.unblock.proxy.mimovpn.R;

/**
 * One coin level row from melrerix_desc_item: its icon and its title.
 */
public class DescHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView titleView;

    public DescHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.icon);
        titleView = itemView.findViewById(R.id.title);
    }
}
