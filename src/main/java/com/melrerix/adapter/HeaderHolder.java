/*
 * Holds the title text view of one section header row, looked up by tv_title when the holder is
 * built.
 */
package com.melrerix.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.unblock.proxy.mimovpn.R;

public class HeaderHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public HeaderHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
    }
}
