/*
 * Row holder for one server entry; it looks up the selection mark, flag, description and
 * connect-time views once in the constructor so binding code can set them directly.
 */
package com.cysafen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.unblock.proxy.mimovpn.R;

public class DescHolder extends RecyclerView.ViewHolder {

    public View view;
    public View checkedView;
    public ImageView flagView;
    public TextView descView;
    public TextView connectTimeView;

    public DescHolder(View view) {
        super(view);
        // view and itemView refer to the same root view.
        this.view = view;
        initView();
    }

    public final void initView() {
        checkedView = itemView.findViewById(R.id.checked);
        flagView = itemView.findViewById(R.id.flag);
        descView = itemView.findViewById(R.id.tv_desc);
        connectTimeView = itemView.findViewById(R.id.tv_connect_time);
    }
}
