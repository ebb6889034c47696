/*
 * Holds a footer row's view and underlines its tv_open text once, at construction, through the
 * text's paint.
 */
package com.melrerix.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.unblock.proxy.mimovpn.R;

public class FooterHolder extends RecyclerView.ViewHolder {

    public TextView openView;

    public FooterHolder(View itemView) {
        super(itemView);
        initView();
    }

    public final void initView() {
        openView=itemView.findViewById(R.id.tv_open);
        TextPaint tp = openView.getPaint();
        // setFlags replaces all existing paint flags on that paint; it does not just add
        // underline.
        tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }
}
