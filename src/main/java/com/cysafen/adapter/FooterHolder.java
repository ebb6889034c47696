/*
 * Section footer holder with one text view, which is given the underline paint flag once at
 * construction.
 */
package com.cysafen.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.unblock.proxy.mimovpn.R;

public class FooterHolder extends RecyclerView.ViewHolder {
    public TextView openView;

    public FooterHolder(View view) {
        super(view);
        initView();
    }

    public final void initView() {
        openView = itemView.findViewById(R.id.tv_open);
        openView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }
}
