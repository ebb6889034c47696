/*
 * Feeds a sectioned list with exactly one section of MelreRixEntity rows: a title header, one row
 * per entity, and no footer. setData swaps in the whole list and triggers a full rebind. Each row
 * bind looks up a flag icon by reflection in the flag kit's drawable class, then replaces it with
 * a check mark if the entity is available. The header and footer bind methods do nothing.
 */
package com.melrerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrerix.entity.MelreRixEntity;
import com.free.unblock.proxy.mimovpn.R;

import dev.unlock.billing.ui.ChannelItem;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MelreRixEntityAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, DescHolder, FooterHolder> {

    /**
     * Starts empty, so every count is 0 until setData supplies a list.
     */
    public ArrayList<MelreRixEntity> allTagList;
    public LayoutInflater mInflater;
    public Context mContext;
    public SparseBooleanArray mBooleanMap;
    public int defaultShowNum = 6;
    public ChannelItem selectChannelItem;

    public String allText;
    public String collapseText;



    /**
     * Both section labels are read once from string resources here.
     */
    public MelreRixEntityAdapter(Context context) {
        this.allTagList = new ArrayList<>();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mBooleanMap = new SparseBooleanArray();
        allText = context.getResources().getString(R.string.server_section_all);
        collapseText = context.getResources().getString(R.string.server_section_collapse);
    }

    /**
     * Stores the caller's list itself rather than a copy, so later edits to it appear only after
     * another notify. The list must not be null, because getItemCountForSection calls size() on
     * it.
     */
    public void setData(ArrayList<MelreRixEntity> entityArrayList) {
        this.allTagList = entityArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    /**
     * Every entity belongs to the single section, so the section argument is not consulted.
     */
    @Override
    public int getItemCountForSection(int section) {
        return allTagList.size();
    }

    @Override
    public boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    public HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.melrerix_title_item,parent,false);
        return new HeaderHolder(view);
    }

    @Override
    public FooterHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.melrerix_footer_item,parent,false);
        return new FooterHolder(view);
    }

    @Override
    public DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.melrerix_desc_item,parent,false);
        return new DescHolder(view);
    }

    @Override
    public void onBindSectionHeaderViewHolder(HeaderHolder holder, int section) {
    }

    @Override
    public void onBindSectionFooterViewHolder(FooterHolder holder, int section) {
    }

    /**
     * position is used directly as the index into allTagList. This matches the row order only
     * because everything sits in the one section.
     */
    @Override
    public void onBindItemViewHolder(DescHolder holder, int section, int position) {
        MelreRixEntity descEntity = allTagList.get(position);
        if (!TextUtils.isEmpty(descEntity.getIcon())) {
            // The icon string is lowercased, so "US" becomes "us", and must match a field name in
            // the flag kit's R.drawable exactly. An unknown name throws NoSuchFieldException,
            // which the catch below handles.
            try {
                // The icon name is looked up among the flag kit's drawables.
                Field field = dev.unlock.flagkit.R.drawable.class.getDeclaredField(descEntity.getIcon().toLowerCase());
                // The field is static, so Field.get ignores the object passed in. The boxed
                // Integer unboxes into setImageResource.
                Integer resId = (Integer) field.get(dev.unlock.flagkit.R.drawable.class);
                holder.iconView.setImageResource(resId);
                holder.iconView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                holder.iconView.setVisibility(View.GONE);
            }
        }else {
            // Hidden explicitly because recycled holders may still show a previous row's icon.
            holder.iconView.setVisibility(View.GONE);
        }
        // This check runs after the flag logic. An available entity therefore always shows the
        // check mark, which replaces any flag and makes visible an icon hidden above.
        if (descEntity.isAvailable()) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.icon_desc_checked);
        }

        // TextUtils.isEmpty is true for null as well as "", so a missing title hides the view
        // instead of leaving recycled text.
        if(!TextUtils.isEmpty(descEntity.getTitle())){
            holder.titleView.setText(descEntity.getTitle());
            holder.titleView.setVisibility(View.VISIBLE);
        }else{
            holder.titleView.setVisibility(View.GONE);
        }
    }
}
