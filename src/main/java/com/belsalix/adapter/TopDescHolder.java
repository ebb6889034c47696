/*
 * A RecyclerView row holder: the constructor calls initView, which looks up the row's views once.
 * These are the description and connect-time texts, the flag image, the plain and checked views,
 * and the radio button. An adapter can then bind them through these fields.
 */
package com.belsalix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.unblock.proxy.mimovpn.R;

public class TopDescHolder extends RecyclerView.ViewHolder {
    public TopDescHolder(View itemView) {
        super(itemView);
        initView();
    }
    public TextView descView;
    public TextView connectTimeView;
    public ImageView flagView;
    public View view;
    public View checkedView;

    public RadioButton rbCheckView;

    /**
     * Final, so a subclass cannot replace the lookups that run from inside the constructor.
     */
    public final void initView(){
        view = itemView.findViewById(R.id.view);
        checkedView =  itemView.findViewById(R.id.checked);
        flagView = itemView.findViewById(R.id.flag);
        descView = itemView.findViewById(R.id.tv_desc);
        connectTimeView = itemView.findViewById(R.id.tv_connect_time);
        rbCheckView = itemView.findViewById(R.id.rb_check);
    }
}
