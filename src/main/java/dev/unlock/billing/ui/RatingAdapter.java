/*
 * RecyclerView adapter for a row of rating stars. Each Boolean item shows a lit star when true and
 * a dark one when false. A click on any star is forwarded to the single listener set through
 * setOnClickListener.
 */
package dev.unlock.billing.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.free.unblock.proxy.mimovpn.R;

import java.util.List;

public class RatingAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {

    public View.OnClickListener mOnClickListener;

    public RatingAdapter(List<Boolean> data) {
        super(R.layout.item_rating, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Boolean item) {
        helper.setImageResource(R.id.img_rating_star, item ? R.drawable.star : R.drawable.start_dark);
        // A new click handler is attached on each bind, and it reads mOnClickListener only at
        // click time. A listener set after binding therefore still works, and with none set clicks
        // do nothing. The listener gets only the view, not the position.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        mOnClickListener = clickListener;
    }
}
