/*
 * Picks which interstitial ad network to try next, rotating through the remotely configured order
 * with a queue in memory and a LitePal table that records each attempt. show() takes sources off
 * the queue and tries the AdMob or TT helper for each, stopping at the first success or after as
 * many attempts as the configured order has entries. When the queue is empty,
 * initInterstitialOrder() reads the latest records and getInterstitialOrder() works out where the
 * last rotation stopped, so the cycle carries on across restarts. clearShowOrder() trims the
 * table, and refreshShowOrder() empties the queue so the next show() rebuilds it.
 */
package dev.unlock.billing.ad;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import dev.unlock.billing.App;
import dev.unlock.billing.activity.MainTabActivity;
import dev.unlock.billing.ad.ttad.FullscreenNativeActivity;
import dev.unlock.billing.ad.ttad.TTAdFragment;
import dev.unlock.billing.ad.ttad.TTFullVideoUtil;
import dev.unlock.billing.ad.ttad.TTNativeUtil;
import dev.unlock.billing.table.AdShowOrder;
import dev.unlock.billing.utils.SkuRequestAPI;
import dev.unlock.billing.utils.VLogerUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class MediationInterstitialAdUtil {
    /**
     * Created eagerly, and the queue lives on it, so every caller of getInstance shares one
     * rotation.
     */
    public static MediationInterstitialAdUtil instance = new MediationInterstitialAdUtil();

    /**
     * Sources waiting to be tried, in order; show() takes them from index 0 and refills the list
     * when it runs short.
     */
    public List<String> showOrder = new ArrayList<>();

    public static MediationInterstitialAdUtil getInstance() {
        return instance;
    }

    public void show() {
        List<String> order = SkuRequestAPI.adEntity.getInterstitialOrder();

        for (int i = 0; i < order.size(); i++) {
            VLogerUtil.d(VLogerUtil.TagMediationInterstitialAdUtil, "show order " + order.get(i));
        }

        // One attempt per configured entry, so one call cannot loop when no network is ready; with
        // an empty config nothing is tried.
        for (int i = 0; i < order.size(); i++) {
            if (showOrder.size() == 0) {
                initInterstitialOrder();
            }

            // Adds another full cycle when less than a cycle is left, so remove(0) below always
            // has an entry while the config is non-empty.
            if (showOrder.size() < order.size()) {
                showOrder.addAll(order);
            }

            // Lowercased before matching; a source that matches none of the names counts as a
            // failure and the loop goes on.
            String showSource = showOrder.remove(0).toLowerCase();
            boolean success = false;
            if (showSource.equals("admob")) {
                success = showAdmob();
            } else if (showSource.equals("tt_dialog")) {
                success = showTTDialog();
            } else if (showSource.equals("tt_fullscreen")) {
                success = showTTFullscreen();
            } else if (showSource.equals("tt_fullvideo")) {
                success = showTTFullvideo();
            }

            VLogerUtil.d(VLogerUtil.TagMediationInterstitialAdUtil, "show source " + showSource + ",success:" + success + ",showOrderSize:" + showOrder.size());

            // Failed attempts are saved too, so the history that getInterstitialOrder() reads
            // holds every source tried, not only those shown.
            AdShowOrder showOrderModel = new AdShowOrder();
            showOrderModel.setItime(System.currentTimeMillis());
            showOrderModel.setAdname("InterstitialAd");
            showOrderModel.setShow(success);
            showOrderModel.setSource(showSource);
            showOrderModel.save();

            if (success) {
                break;
            }
        }
    }


    public final boolean showAdmob() {
        if (InterstitialAdUtil.getInstance().isLoadedInterstitialAd()) {
            InterstitialAdUtil.getInstance().showInterstitialAd();
            return true;
        } else {
            return false;
        }
    }

    public final boolean showTTFullvideo() {
        return TTFullVideoUtil.getInstance().show();
    }

    public final boolean showTTFullscreen() {
        if (TTNativeUtil.getInstance().isLoaded()) {
            Context context = App.getInstance();
            Intent mIntent = new Intent(context, FullscreenNativeActivity.class);
            // The application context is not an Activity, and Android needs FLAG_ACTIVITY_NEW_TASK
            // to start an activity from it.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows a dialog fragment over the main tab screen and returns false if that throws, so show()
     * moves on to the next source; with no main activity it opens the fullscreen activity instead.
     */
    public final boolean showTTDialog() {
        if (TTNativeUtil.getInstance().isLoaded()) {
            if (MainTabActivity.getActivity() != null) {
                try {
                    FragmentManager fragmentManager = MainTabActivity.getActivity().getSupportFragmentManager();
                    new TTAdFragment().show(fragmentManager, null);
                } catch (Exception e) {
                    return false;
                }
            } else {
                Context context = App.getInstance();
                Intent mIntent = new Intent(context, FullscreenNativeActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            }
            return true;
        } else {
            return false;
        }
    }

    public boolean canLoadNative() {
        List<String> order = SkuRequestAPI.adEntity.getInterstitialOrder();
        for (int i = 0; i < order.size(); i++) {
            if (order.get(i).equals("tt_fullscreen") || order.get(i).equals("tt_dialog")) {
                return true;
            }
        }

        return false;
    }

    public boolean canLoadFullvideo() {
        List<String> order = SkuRequestAPI.adEntity.getInterstitialOrder();
        for (int i = 0; i < order.size(); i++) {
            if (order.get(i).equals("tt_fullvideo")) {
                return true;
            }
        }

        return false;
    }

    public void initInterstitialOrder() {
        List<String> order = SkuRequestAPI.adEntity.getInterstitialOrder();

        // Takes the newest rows, as many as the config has entries, then reverses them so
        // historyOrder runs from oldest to newest.
        List<AdShowOrder> showOrders = LitePal.where(new String[]{"adname=?", "InterstitialAd"})
                .order("itime desc")
                .limit(order.size())
                .find(AdShowOrder.class);
        List<String> historyOrder = new ArrayList<>();
        for (int i = showOrders.size() - 1; i >= 0; i--) {
            historyOrder.add(showOrders.get(i).getSource());
        }


        if (showOrder.size() == 0) {
            List<String> allOrder = getInterstitialOrder(order, historyOrder);
            showOrder.addAll(allOrder);
        } else if (showOrder.size() < 5) {
            showOrder.addAll(order);
        }
    }

    public void refreshShowOrder() {
        showOrder.clear();
    }

    public void clearShowOrder() {
        List<String> order = SkuRequestAPI.adEntity.getInterstitialOrder();

        // Keeps three cycles of records, or 20 when the config is empty; with a three-entry order,
        // for example, the nine newest rows stay.
        int size = order.size() > 0 ? order.size() * 3 : 20;
        List<AdShowOrder> showOrders = LitePal.where(new String[]{"adname=?", "InterstitialAd"})
                .order("id desc")
                .limit(size)
                .find(AdShowOrder.class);
        // The last row of the descending query is the oldest one kept, and every AdShowOrder row
        // with a smaller id is deleted, whatever its adname.
        if (showOrders.size() > 0) {
            AdShowOrder model = showOrders.get(showOrders.size() - 1);
            LitePal.deleteAll(AdShowOrder.class, new String[]{"id<?", "" + model.getId()});
        }

        VLogerUtil.d(VLogerUtil.TagMediationInterstitialAdUtil, "clearShowOrder");
    }

    /**
     * Returns the rest of the cycle that the history left unfinished, then the whole config three
     * more times. historyOrderList[k] joins the last k+1 history entries, and lastEqualIndex ends
     * up as the largest k for which the first k+1 config entries equal it. Example: config
     * admob,tt_dialog,tt_fullscreen and history tt_fullscreen,admob,tt_dialog match at k=1, so the
     * result starts with tt_fullscreen. With no history or no match, the whole config comes first,
     * giving four cycles.
     */
    public List<String> getInterstitialOrder(List<String> interstitialOrder, List<String> historyOrder) {
        for (int i = 0; i < historyOrder.size(); i++) {
            VLogerUtil.d(VLogerUtil.TagMediationInterstitialAdUtil, "historyOrder:" + historyOrder.get(i));
        }
        List<String> historyOrderList = new ArrayList<>();
        String historySuffix = "";
        for (int i = historyOrder.size() - 1; i >= 0; i--) {
            if (i == historyOrder.size() - 1) {
                historySuffix = historyOrder.get(i);
                historyOrderList.add(historySuffix);
            } else {
                historySuffix = historyOrder.get(i) + "," + historySuffix;
                historyOrderList.add(historySuffix);
            }
        }
        String orderPrefix = "";
        int lastEqualIndex = -1;
        for (int i = 0; i < interstitialOrder.size(); i++) {
            if (i == 0) {
                orderPrefix = interstitialOrder.get(i);
            } else {
                orderPrefix = orderPrefix + "," + interstitialOrder.get(i);
            }
            if (i >= historyOrderList.size()) {
                break;
            }
            if (orderPrefix.equals(historyOrderList.get(i))) {
                lastEqualIndex = i;
            }
        }

        List<String> allOrder = new ArrayList<>();
        for (int i = 0; i < interstitialOrder.size(); i++) {
            if (i > lastEqualIndex) {
                allOrder.add(interstitialOrder.get(i));
            }
        }
        for (int i = 0; i <= 2; i++) {
            allOrder.addAll(interstitialOrder);
        }

        return allOrder;
    }
}
