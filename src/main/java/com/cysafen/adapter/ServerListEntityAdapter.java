/*
 * Shows server groups as sections of a RecyclerView. Each section has a header with the group
 * name, description and cost, a grid of channel cells, and a footer that expands or collapses the
 * group. setData replaces the groups and the selected channel id, and every count and bind method
 * then reads that list by section index. mBooleanMap holds the per-section expanded flags that
 * both getItemCountForSection and the footer use, and posIpMap lets updateIp redraw only the cells
 * for one server. Clicking a cell passes its ChannelItem to the registered OnSelectServerItem and
 * records its hashid as the selection.
 */
package com.cysafen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.free.unblock.proxy.mimovpn.R;
import com.cysafen.OnSelectServerItem;
import com.cysafen.utils.HotelUtils;
import com.belsalix.entity.ServerEntity;

import dev.unlock.billing.networktest.NetworkTestRecord;
import dev.unlock.billing.ui.ChannelItem;
import dev.unlock.billing.utils.FlagUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class ServerListEntityAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, DescHolder, FooterHolder> {

    /**
     * Groups indexed by section number; each group's getGroupItemList supplies the cells of that
     * section.
     */
    public ArrayList<ServerEntity> allTagList;
    public OnSelectServerItem onSelectServerItem;
    public Context mContext;
    /**
     * A group with at least this many channels is cut down to this many while collapsed, and
     * getSpanCount is derived from it.
     */
    public int defaultShowNum = 6;//默认展示的数量
    /**
     * Footer label shown while a section is collapsed; collapseText is shown while it is expanded.
     * Both come from string resources in the constructor.
     */
    public String allText = "";
    public String collapseText = "";
    /**
     * Hashid of the highlighted channel; when it is null, no cell is highlighted.
     */
    public String selectChannel;

    public LayoutInflater mInflater;
    /**
     * Maps a section index to its expanded flag. SparseBooleanArray.get returns false for absent
     * keys, so every section starts collapsed.
     */
    public SparseBooleanArray mBooleanMap;

    // flat adapter position -> server address shown at that position
    public HashMap<Integer,String> posIpMap = new HashMap<>();

    /**
     * Half the collapsed item count: 6 / 2 gives 3 columns, so a collapsed full section fills two
     * rows.
     */
    public int getSpanCount(){
        return defaultShowNum/2;
    }

    public ServerListEntityAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);

        mBooleanMap = new SparseBooleanArray();//存储的键值对，key是int型，value是boolean型

        allText = context.getResources().getString(R.string.server_section_all);
        collapseText = context.getResources().getString(R.string.server_section_collapse);
    }

    /**
     * notifyDataSetChanged makes the RecyclerView recount the sections and rebind every holder
     * against the new list and selection.
     */
    public void setData(ArrayList<ServerEntity> tagList,String selectChannel) {
        this.allTagList = tagList;
        this.selectChannel = selectChannel;
        notifyDataSetChanged();
    }


    @Override
    public int getSectionCount() {
        // Reports 0 sections when HotelUtils.isEmpty says the list is empty, so no other callback
        // indexes into it.
        return HotelUtils.isEmpty(allTagList) ? 0 : allTagList.size();
    }

    @Override
    public int getItemCountForSection(int section) {
        // With 10 channels, a collapsed section shows 6 and an expanded one shows 10. With 4
        // channels, all 4 show whatever the flag is.
        int realCount = allTagList.get(section).getGroupItemList().size();
        int showCount = realCount;
        if(realCount>=defaultShowNum){
            if(!mBooleanMap.get(section)){
                showCount = defaultShowNum;
            }
        }

        // An empty item list gives 0 cells, which leaves only the header and the footer.
        return HotelUtils.isEmpty(allTagList.get(section).getGroupItemList()) ? 0 : showCount;
    }

    @Override
    public boolean hasFooterInSection(int section) {
        // Every section gets a footer, even when its toggle is hidden during binding.
        return true; // 是否有footer布局
    }

    @Override
    public HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderHolder(mInflater.inflate(R.layout.serverlist_title_item, parent, false));
    }


    @Override
    public FooterHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return new FooterHolder(mInflater.inflate(R.layout.serverlist_footer_item, parent, false));
    }

    @Override
    public DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DescHolder(mInflater.inflate(R.layout.serverlist_desc_item_grid, parent, false));
    }

    @Override
    public void onBindSectionHeaderViewHolder(HeaderHolder holder, int section, int position) {
        // A coin cost of zero or less shows the free label; any other cost shows the text from
        // getMelreRix.
        ServerEntity tagEntity = allTagList.get(section);
        holder.titleView.setText(tagEntity.getGroupName());
        holder.descView.setText(tagEntity.getDesc());
        int coinNeed = tagEntity.getCoin();
        if(coinNeed<=0){
            holder.coinView.setText(R.string.free);
        }else{
            holder.coinView.setText(tagEntity.getMelreRix());
        }

    }

    @Override
    public void onBindSectionFooterViewHolder(FooterHolder holder, int section, int position) {
        // The listener captures this section index and is replaced on each rebind, so a recycled
        // footer toggles the section it currently shows.
        holder.openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle expanded / collapsed state of this section
                boolean isOpened = mBooleanMap.get(section);
                // The label is picked from the old state. An open section becomes collapsed and
                // shows allText, and a closed one becomes expanded and shows collapseText,
                // matching the label chosen when binding.
                String text = isOpened? allText: collapseText;
                mBooleanMap.put(section, !isOpened);
                holder.openView.setText(text);
                // A full refresh is needed because the item count of the section changes, which
                // shifts every later flat position.
                notifyDataSetChanged();
            }
        });
        boolean isOpened = mBooleanMap.get(section);
        holder.openView.setText(isOpened ? collapseText : allText);

        // The toggle appears only when the group has more channels than the collapsed limit, so
        // with the default of 6 it needs 7 or more. An exception while reading the group is
        // swallowed and leaves the visibility as it was.
        try {
            int realCount = allTagList.get(section).getGroupItemList().size();
            if(realCount>defaultShowNum){
                holder.openView.setVisibility(View.VISIBLE);
            }else{
                holder.openView.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }
    }

    public void setOnSelectServerItem(OnSelectServerItem onSelectServerItem) {
        this.onSelectServerItem = onSelectServerItem;
    }

    /**
     * Redraws each bound position whose last recorded server equals ip, for example after a
     * latency result comes in for that address. Entries are overwritten when a position is rebound
     * and are never removed.
     */
    public void updateIp(String ip){
        Set<Integer> keys = posIpMap.keySet();
        for(int i:keys){
            String itemIp = posIpMap.get(i);
            if(itemIp.equals(ip)){
                //刷新这个位置
                notifyItemChanged(i);
            }
        }

    }

    @Override
    public void onBindItemViewHolder(DescHolder holder, int section, int position, int flatPosition) {
        // The item is looked up again at click time from the captured section and position.
        // Setting selectChannel changes the highlight only when cells are next bound.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelItem item = allTagList.get(section).getGroupItemList().get(position);


                if (onSelectServerItem != null) {
                    onSelectServerItem.onSelect(item);
                }

                selectChannel = item.hashid;

            }
        });

        ChannelItem item = allTagList.get(section).getGroupItemList().get(position);
        // A Locale built from an empty language and the channel's country code, used only for its
        // localized country name.
        Locale locale = new Locale("", item.countryCode);

        String title = item.title;
        // The template wins over the title. With titleTpl "{country} 2" and code "DE", an English
        // device shows "Germany 2".
        if (!TextUtils.isEmpty(item.titleTpl)) {
            title = item.titleTpl.replace("{country}", locale.getDisplayCountry());
        }

        // Records which server this flat position shows, for updateIp.
        posIpMap.put(flatPosition,item.server);
        try {
            // The lowercased country code picks the flag drawable. On any exception the trace is
            // printed and the cell keeps its previous image.
            int flagId = FlagUtil.getFlag(item.countryCode.toLowerCase());
            holder.flagView.setImageResource(flagId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.descView.setText(title);

        // The latency for this server in ms: 99998 blanks the label and 99999 shows "time out" in
        // red. Otherwise 320 shows "320ms" in green, 650 in yellow, and 800 or more in red.
        long time = NetworkTestRecord.getMs(item.server);
        if(time == 99998 ){
            holder.connectTimeView.setText("");
        }else if(time == 99999){
            holder.connectTimeView.setText("time out");
            holder.connectTimeView.setTextColor(mContext.getColor(R.color.red));
        }else {
            holder.connectTimeView.setText(time+"ms");
            if(time<500){
                holder.connectTimeView.setTextColor(mContext.getColor(R.color.green));
            }else if(time<800){
                holder.connectTimeView.setTextColor(mContext.getColor(R.color.yellow));
            }else{
                holder.connectTimeView.setTextColor(mContext.getColor(R.color.red));
            }
        }

        // Both branches hide checkedView, so only the view's selected state marks the chosen
        // channel, matched by hashid.
        if (selectChannel != null && item.hashid.equals(selectChannel)) {
            holder.checkedView.setVisibility(View.GONE);
            holder.view.setSelected(true);
        } else {
            holder.checkedView.setVisibility(View.GONE);
            holder.view.setSelected(false);
        }
    }

}
