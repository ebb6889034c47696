/*
 * Binds product entries to list rows, showing price, period and descriptions, and keeps one row
 * marked as chosen. While binding, each row's percent saving is worked out against the product
 * named in its save field, which is looked up in SkuRequestAPI.skuList. That saving is filled into
 * {{save}} placeholders. Bound rows register their buy icon and frame in two maps keyed by item,
 * and chosenChange uses them to swap the highlight. A tap animates the switch under root and then
 * calls the outside click listener.
 */
package dev.unlock.billing.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.free.unblock.proxy.mimovpn.R;

import dev.unlock.billing.utils.SkuRequestAPI;

import java.util.HashMap;
import java.util.List;

public class SkuListAdapter extends BaseQuickAdapter<SkuItem, BaseViewHolder> {

    public View.OnClickListener clickListener;
    /**
     * Keyed by the item itself, so an item must have been bound before chosenChange can find its
     * views.
     */
    public final HashMap<SkuItem, View> imgBuyList = new HashMap<>();
    public final HashMap<SkuItem, View> boundLayoutList = new HashMap<>();
    public SkuItem chosenItem;
    public ViewGroup root;

    /**
     * Shared by every adapter: a bounds change plus a fade-in with a start delay, run when the
     * chosen row changes.
     */
    public static final TransitionSet transition = new TransitionSet();

    static {
        transition.setDuration(400);
        Transition bound = new ChangeBounds();
        bound.setDuration(300);
        transition.addTransition(bound);
        Transition frady = new Fade(Fade.IN);
        frady.setDuration(150);
        frady.setStartDelay(250);
        transition.addTransition(frady);
    }


    public SkuListAdapter(List<SkuItem> mData, ViewGroup root) {
        super(R.layout.item_sku, mData);
        // The first item starts as the chosen one, so the list must not be empty.
        this.chosenItem = mData.get(0);
        this.root = root;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void convert(final BaseViewHolder helper, final SkuItem i) {
        long max=0;
        long period_int=0;
        // Finds the reference product. max and period_int stay 0 when it is missing or has no
        // store details, which leaves save at 0.
        for(SkuItem s: SkuRequestAPI.skuList){
            if(!i.save.equals(s.sku_id))continue;
            if(s.item!=null && s.item.getSkuDetails()!=null){
                max= s.item.getSkuDetails().getPriceAmountMicros();
                period_int=s.periodInt;
            }
            break;
        }

        long save= 0;

        // Example: the reference item is 1 period at 10,000,000 micros and this item is 12 periods
        // at 60,000,000 micros. Then day = 12, price = 5,000,000, the share paid is 50% and save =
        // 100 - 50 = 50, the whole percent saved.
        if(max >0 && period_int >0 &&  i!=null && i.periodInt>0 && i.item!=null && i.item.getSkuDetails()!=null && i.item.getSkuDetails().getPriceAmountMicros()>0){
            double day = i.periodInt / period_int;
            double price = i.item.getSkuDetails().getPriceAmountMicros() / day;
            save=Math.round(100 - price *100 *1.0/max);
        }


        // save is a whole number, so the text gets "50". The replacement is written back into the
        // item, so later binds see the filled text.
        if(save>0){
            i.desc1= i.desc1.replace("{{save}}",""+save);
            i.desc2= i.desc2.replace("{{save}}",""+save);
            i.desc3= i.desc3.replace("{{save}}",""+save);
            i.desc4= i.desc4.replace("{{save}}",""+save);
        }

        // A placeholder still left anywhere blanks the whole description rather than showing it raw.
        if(i.desc1.lastIndexOf("{{save}}")>=0){
            i.desc1="";
        }

        if(i.desc2.lastIndexOf("{{save}}")>=0){
            i.desc2="";
        }

        if(i.desc3.lastIndexOf("{{save}}")>=0){
            i.desc3="";
        }

        if(i.desc4.lastIndexOf("{{save}}")>=0){
            i.desc4="";
        }

        // The price comes from the attached store item, so every bound item needs one.
        helper.setText(R.id.text_sku_price, i.item.getPrice());
        helper.setText(R.id.text_sku_period, i.period);
        helper.setText(R.id.text_sku_describe1, i.desc1);
        helper.setText(R.id.text_sku_describe2, i.desc2);
        helper.setText(R.id.text_sku_describe3, i.desc3);
        // The fourth line is wrapped in full-width parentheses only when it has text.
        if(!TextUtils.isEmpty(i.desc4)) {
            helper.setText(R.id.text_sku_describe4, "（" + i.desc4 + "）");
        } else {
            helper.setText(R.id.text_sku_describe4, "");
        }
        imgBuyList.put(i, helper.findView(R.id.img_buy));
        boundLayoutList.put(i, helper.findView(R.id.layout_item_bound));
        // Reapplies the chosen look each time the chosen item is bound.
        if (chosenItem == i) {
            chosenChange(i, true);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already chosen only forwards the click.
                if (chosenItem == i) {
                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                    return;
                }

                // Must run before the visibility and background changes so the transition captures
                // the start state and animates them.
                TransitionManager.beginDelayedTransition(root, transition);
                if (chosenItem != null) {
                    chosenChange(chosenItem, false);
                }
                chosenChange(i, true);
                chosenItem = i;

                // 点击回调
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
    }

    /**
     * Shows or hides the buy icon and swaps the frame drawable, using the views stored by convert.
     */
    public final void chosenChange(SkuItem skuDetail, boolean isChose) {
        imgBuyList.get(skuDetail).setVisibility(isChose ? View.VISIBLE : View.GONE);
        boundLayoutList.get(skuDetail).setBackgroundResource(isChose ? R.drawable.shape_sku_item_chosen : R.drawable.shape_sku_item_unchosen);
    }

    public SkuItem getChosen() {
        return chosenItem;
    }
}
