/*
 * Shows server entities as sections: a first section built in setData and marked by a fixed desc
 * string, then one section per given ServerEntity with a header, up to getShowCount items and a
 * footer that toggles showing all of them. setData builds the list, presets expansion for sections
 * whose hidden items contain the selected channel, and calls notifyDataSetChanged so the base
 * class rebuilds its indices. Item rows show a title, icons loaded through Glide, latency from
 * NetworkTestRecord and the selection state; clicks pass the ChannelItem to the OnSelectServerItem
 * listener and record its hashid. posIpMap lets updateIp refresh the rows showing a given server.
 */
package com.belsalix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.free.unblock.proxy.mimovpn.R;
import com.belsalix.OnSelectServerItem;
import com.belsalix.entity.ServerEntity;
import com.belsalix.utils.HotelUtils;

import dev.unlock.billing.networktest.NetworkTestRecord;
import dev.unlock.billing.ui.ChannelItem;
import dev.unlock.billing.ui.GlideCircleTransform;
import dev.unlock.billing.utils.FlagUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ServerListEntityAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, DescHolder, TopDescHolder, FooterHolder> {

    public Context mContext;
    public LayoutInflater mInflater;
    public ArrayList<ServerEntity> allTagList;
    /**
     * Expanded flag per section index; a section with no entry reads false, meaning collapsed.
     */
    public SparseBooleanArray mBooleanMap;
    public OnSelectServerItem onSelectServerItem;
    /**
     * Footer toggle labels, read from resources in the constructor.
     */
    public String allText = "";
    public String collapseText = "";

    /**
     * hashid of the selected channel; each bound row is checked exactly when its item's hashid
     * equals it.
     */
    public String selectChannel;
    /**
     * Absolute adapter position to the server of the item last bound there, filled by
     * onBindItemViewHolder and scanned by updateIp.
     */
    public HashMap<Integer, String> posIpMap;


    public ServerListEntityAdapter(Context mContext) {
        posIpMap = new HashMap<>();

        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mBooleanMap = new SparseBooleanArray();
        allText = mContext.getResources().getString(R.string.server_section_all);
        collapseText = mContext.getResources().getString(R.string.server_section_collapse);
    }


    public void setData(ArrayList<ServerEntity> list, String selectChannel) {
        // The adapter's own list is reused or created, and the caller's entries are copied into it
        // rather than the caller's list being held.
        if (allTagList != null) {
            allTagList.clear();
        } else {
            allTagList = new ArrayList<>();
        }

        // Top entry shown before the server groups
        ServerEntity topEntry = new ServerEntity();
        // This desc value marks the entry everywhere: its section gets no header or footer and its
        // items use the top holder.
        topEntry.setDesc("e7d532b21d8c6e");
        ChannelItem topItem = new ChannelItem();
        // The item carries the same string as hashid, so selecting it stores that string in
        // selectChannel.
        topItem.hashid = "e7d532b21d8c6e";
        topEntry.addChannelItem(topItem);
        allTagList.add(topEntry);


        // Caller entries follow the top entry, so caller index i becomes section i + 1.
        allTagList.addAll(list);
        // The expanded flags go by section index, so each new list starts them afresh.
        mBooleanMap.clear();
        for (int i = 0; i < allTagList.size(); i++) {
            ServerEntity category = allTagList.get(i);
            List<ChannelItem> channelItems = category.getGroupItemList();

            int showcount = category.getShowCount();
            for (int j = 0; j < channelItems.size(); j++) {
                ChannelItem channelItem = channelItems.get(j);
                // j > showcount - 1 means the item lies past the collapsed cutoff. Example:
                // showcount 3 with the selected hashid at index 4 marks that section expanded so
                // the selection stays visible.
                if (j > showcount - 1) {
                    if (channelItem.hashid.equals(selectChannel)) {
                        mBooleanMap.put(i, true);
                    }
                }

            }
        }

        this.selectChannel = selectChannel;

        // Through the base class observer this rebuilds every position index for the new sections
        // and expansion flags.
        notifyDataSetChanged();

    }

    @Override
    public int getSectionCount() {
        return HotelUtils.isEmpty(allTagList) ? 0 : allTagList.size();
    }

    @Override
    public int getItemCountForSection(int section) {
        // Example: showcount 3 with 7 items gives 3 collapsed and 7 expanded; with 2 items it
        // gives 2 either way.
        ServerEntity entity = allTagList.get(section);
        int showcount = entity.getShowCount();
        int size = entity.getGroupItemList().size();
        boolean checkMap = mBooleanMap.get(section);
        int count;
        if (size >= showcount) {
            if (checkMap) {
                count = size;
            } else {
                count = showcount;
            }
        } else {
            count = size;
        }

        if(HotelUtils.isEmpty(allTagList.get(section).getGroupItemList())){
            count = 0;
        }

        return count;
    }

    @Override
    public boolean hasFooterInSection(int section) {
        // Sections whose desc equals the marker string get neither header nor footer.
        return !allTagList.get(section).getDesc().equals("e7d532b21d8c6e");
    }

    @Override
    public boolean hasHeaderInSection(int section) {
        return !allTagList.get(section).getDesc().equals("e7d532b21d8c6e");
    }

    @Override
    public HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.serverlist_title_item, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public FooterHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.serverlist_footer_item, parent, false);
        return new FooterHolder(view);
    }

    @Override
    public DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.serverlist_desc_item, parent, false);
        return new DescHolder(view);
    }

    @Override
    public TopDescHolder onCreateTopItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.serverlist_desc_topitem, parent, false);
        return new TopDescHolder(view);
    }

    @Override
    public void onBindTopItemViewHolder(final TopDescHolder holder, final int section, int position, int abspos) {
        // position is the index within the section, as the base class passes it.
        final ChannelItem item = allTagList.get(section).getGroupItemList().get(position);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(onSelectServerItem != null){
                    onSelectServerItem.onSelect(item);
                }
                // Stores the top item's hashid; the adapter does not rebind here, so checked marks
                // change when rows are next bound.
                selectChannel = "e7d532b21d8c6e";
            }
        });
        holder.rbCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onSelectServerItem != null){
                    onSelectServerItem.onSelect(item);
                }
                selectChannel = "e7d532b21d8c6e";
            }
        });

        // A null selectChannel leaves the row unchecked.
        if (selectChannel != null && item.hashid.equals(selectChannel)) {
            holder.rbCheckView.setChecked(true);
            holder.view.setSelected(true);
        } else {
            holder.rbCheckView.setChecked(false);
            holder.view.setSelected(false);
        }
    }


    @Override
    public boolean isVHItem(int section, int itemIndex, int abspos) {
        // Items of the marker section use the top holder; all other sections use DescHolder.
        return !allTagList.get(section).getDesc().equals("e7d532b21d8c6e");
    }

    @Override
    public void onBindSectionHeaderViewHolder(HeaderHolder holder, int section, int position) {
        final ServerEntity serverEntity = allTagList.get(section);
        holder.titleView.setText(serverEntity.getGroupName());
        holder.descView.setText(serverEntity.getDesc());
        holder.coinView.setText(serverEntity.getMelreRix());

        String iconUrl = serverEntity.getMelreRixIcon();
        // The coin icon is hidden when no URL is given and otherwise loaded without center crop.
        if(TextUtils.isEmpty(iconUrl)){
            holder.tvCoinIV.setVisibility(View.GONE);
        }else{
            holder.tvCoinIV.setVisibility(View.VISIBLE);
            showIconUncropped(iconUrl, holder.tvCoinIV,false);
        }


        String icon = serverEntity.getIcon();
        // The main icon is always shown, center-cropped into a circle.
        holder.iconView.setVisibility(View.VISIBLE);
        showIcon(icon,holder.iconView);



    }

    /**
     * Same resolution as showIcon, but without centerCrop.
     */
    public final void showIconUncropped(String url, ImageView imageView,boolean isCircle) {
        // A nonzero id from FlagUtil.getFlag for the lowercased string is loaded as a drawable
        // resource; zero sends the string itself to Glide as a URL.
        int resId = FlagUtil.getFlag(url.toLowerCase());
        if(resId!=0){
            DrawableRequestBuilder builder = Glide.with(mContext).load(resId);
            if(isCircle){
                builder.bitmapTransform(new GlideCircleTransform(mContext)).into(imageView);
            }else{
                builder.into(imageView);
            }

        }else{
            DrawableRequestBuilder builder = Glide.with(mContext).load(url);
            if(isCircle){
                builder.bitmapTransform(new GlideCircleTransform(mContext)).into(imageView);
            }else{
                builder.into(imageView);
            }
        }

    }

    public final void showIcon(String url,ImageView imageView) {
        // Defaults to the circular crop.
        showIcon(url,imageView,true);
    }

    public final void showIcon(String url, ImageView imageView,boolean isCircle) {
        // Same resource-or-URL choice as showIconUncropped, with centerCrop applied before the
        // optional circle transform.
        int resId = FlagUtil.getFlag(url.toLowerCase());
        if(resId!=0){
            DrawableRequestBuilder<Integer> builder = Glide.with(mContext).load(resId).centerCrop();
            if(isCircle){
                builder.bitmapTransform(new GlideCircleTransform(mContext)).into(imageView);
            }else{
                builder.into(imageView);
            }

        }else{
            DrawableRequestBuilder<String> builder = Glide.with(mContext).load(url).centerCrop();
            if(isCircle){
                builder.bitmapTransform(new GlideCircleTransform(mContext)).into(imageView);
            }else{
                builder.into(imageView);
            }

        }
    }

    @Override
    public void onBindSectionFooterViewHolder(final FooterHolder holder, final int section, int position) {

        final int showCount = allTagList.get(section).getShowCount();

        // The footer row stays visible; only the toggle text is hidden when there is nothing to
        // expand.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is set for the new state: an expanded section becomes collapsed and
                // shows allText, a collapsed one becomes expanded and shows collapseText.
                boolean openMore = mBooleanMap.get(section);
                String openDesc = openMore ? allText : collapseText;
                mBooleanMap.put(section, !openMore);
                holder.openView.setText(openDesc);
                // Toggling changes this section's item count, so the full refresh lets the base
                // class recount positions.
                notifyDataSetChanged();
            }
        });
        holder.openView.setText(mBooleanMap.get(section)  ? collapseText : allText);
        try{
            // The toggle shows only when the section has more items than showCount, e.g. 5 items
            // with showCount 3.
            if (allTagList.get(section).getGroupItemList().size() > showCount) {
                holder.openView.setVisibility(View.VISIBLE);
            } else {
                holder.openView.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }


    }

    public void setOnSelectServerItem(OnSelectServerItem onSelectServerItem) {
        this.onSelectServerItem = onSelectServerItem;
    }

    public void updateIp(String ip) {
        // Each recorded position whose server equals ip is rebound, which refreshes its latency
        // text.
        for(int pos:posIpMap.keySet()) {
            if (posIpMap.get(pos).equals(ip)) {
                notifyItemChanged(pos);
            }
        }
    }

    @Override
    public void onBindItemViewHolder(DescHolder holder, final int section, final int position, final int abspos) {

        final ChannelItem item = allTagList.get(section).getGroupItemList().get(position);



        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The item is looked up again at click time from the section and index captured at
                // bind.
                ChannelItem channel = allTagList.get(section).getGroupItemList().get(position);
                if(onSelectServerItem != null){
                    onSelectServerItem.onSelect(channel);
                }
                selectChannel = channel.hashid;
            }
        });
        holder.rbCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChannelItem channel = allTagList.get(section).getGroupItemList().get(position);
                if(onSelectServerItem != null){
                    onSelectServerItem.onSelect(channel);
                }
                selectChannel = channel.hashid;
            }
        });

        // A Locale with empty language and this country code makes getDisplayCountry return the
        // country name in the default locale; e.g. code DE and template "{country} 1" give Germany
        // 1 under an English default.
        Locale locale = new Locale("",item.countryCode);
        String title = item.title;
        if(!TextUtils.isEmpty(item.titleTpl)){
            title = item.titleTpl.replace("{country}",locale.getDisplayCountry());
        }
        // Records this position's server so updateIp can find the row later.
        posIpMap.put(abspos,item.server);

        /**
         * 加载国旗icon
         */
        String iconFlag = item.icon;
        if(iconFlag == null || TextUtils.isEmpty(iconFlag)){
            holder.flagView.setVisibility(View.GONE);
        }else{
            holder.flagView.setVisibility(View.VISIBLE);
            showIcon(iconFlag,holder.flagView);
        }

        /**
         * 展示right icon
         */
        String rightIcon = item.righticon;
        if(rightIcon == null || TextUtils.isEmpty(rightIcon)){
            holder.rightIconIV.setVisibility(View.GONE);
        }else{
            holder.rightIconIV.setVisibility(View.VISIBLE);
            showIconUncropped(rightIcon,holder.rightIconIV,false);
        }
        holder.descView.setText(title);
        
        // 99998 shows no text and 99999 shows time out in red; other values show as milliseconds,
        // green below 500, yellow below 800 and red from 800, e.g. 650 gives 650ms in yellow.
        long ms = NetworkTestRecord.getMs(item.server);
        if(ms == 99998){
            holder.connectTimeView.setText("");
        }else if(ms == 99999){

            holder.connectTimeView.setText("time out");
            holder.connectTimeView.setTextColor(mContext.getColor(R.color.red));

        }else{
            holder.connectTimeView.setText(""+ms+"ms");
            if(ms < 500){
             holder.connectTimeView.setTextColor(mContext.getColor(R.color.green));
            }else if(ms<800){
                holder.connectTimeView.setTextColor(mContext.getColor(R.color.yellow));
            }else{
                holder.connectTimeView.setTextColor(mContext.getColor(R.color.red));

            }
        }
        // 在这里设置选中状态
        if (selectChannel != null && item.hashid.equals(selectChannel)) {
            holder.rbCheckView.setChecked(true);
            holder.view.setSelected(true);
        } else {
            holder.rbCheckView.setChecked(false);
            holder.view.setSelected(false);
        }

    }

    public int getSpanCount() {
        return 1;
    }


}
