/*
 * Narrows the cysafen sectioned adapter's bind calls. Each inherited bind that takes extra
 * position arguments forwards to an abstract overload with fewer arguments. Header and footer
 * binds drop their position, and the item bind drops the absolute position. Subclasses implement
 * only the short overloads, and item binds still receive the section and the item's index within
 * it.
 */
package com.melrerix.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The coin help list's sectioned base: com.cysafen's, with binds that need only the section and the
 * item's place in it.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends com.cysafen.adapter.SectionedRecyclerViewAdapter<H, VH, F> {

    public abstract void onBindSectionHeaderViewHolder(H holder, int section);

    public abstract void onBindSectionFooterViewHolder(F holder, int section);

    public abstract void onBindItemViewHolder(VH holder, int section, int position);

    @Override
    public void onBindSectionHeaderViewHolder(H holder, int section, int position) {
        onBindSectionHeaderViewHolder(holder, section);
    }

    @Override
    public void onBindSectionFooterViewHolder(F holder, int section, int position) {
        onBindSectionFooterViewHolder(holder, section);
    }

    @Override
    public void onBindItemViewHolder(VH holder, int section, int position, int abspos) {
        onBindItemViewHolder(holder, section, position);
    }
}
