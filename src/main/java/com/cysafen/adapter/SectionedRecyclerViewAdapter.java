package com.cysafen.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A sectioned list of headers, items and footers, on com.belsalix's sectioned base without its top
 * items: every item is an ordinary one and every section has a header.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends com.belsalix.adapter.SectionedRecyclerViewAdapter<H, VH, VH, F> {

    @Override
    public boolean hasHeaderInSection(int section) {
        return true;
    }

    @Override
    public VH onCreateTopItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindTopItemViewHolder(VH holder, int section, int position, int abspos) {
        onBindItemViewHolder(holder, section, position, abspos);
    }

    @Override
    public boolean isVHItem(int section, int itemIndex, int abspos) {
        return true;
    }
}
