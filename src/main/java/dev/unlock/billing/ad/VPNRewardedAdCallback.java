package dev.unlock.billing.ad;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Only onUserEarnedReward must be overridden; the other events default to no-ops. RewardAdHelper
 * passes getTag() back with every event.
 */
public abstract class VPNRewardedAdCallback {
    public boolean isRewarded = false;
    public boolean hasRewarded = false;
    public long tag;

    public void setTag(long tag) {
        this.tag = tag;
    }

    public long getTag() {
        return tag;
    }

    /**
     * Called when the user opens the ad.
     */
    public void onRewardedAdOpened(long tag) {

    }

    /**
     * Called when the user closes the ad.
     */
    public void onRewardedAdClosed(long tag) {

    }

    /**
     * Called when the user earns the rewarded reward.
     */
    public abstract void onUserEarnedReward(RewardItem item, long tag);

    /**
     * Called when the ad failed to show.
     */
    public void onRewardedAdFailedToShow(AdError error, long tag) {

    }


}
