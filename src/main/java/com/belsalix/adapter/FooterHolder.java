/*
 * Holds a section footer's single text view, drawn underlined, which the adapter uses as the
 * expand and collapse toggle.
 */
package com.belsalix.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.unblock.proxy.mimovpn.R;

public class FooterHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public TextView openView;
    public FooterHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        initView();
    }
    public final void initView() {
        openView = itemView.findViewById(R.id.tv_open);
        // setFlags replaces the paint's whole flag set rather than adding to it, leaving only
        // underline set.
        openView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }
}
