/*
 * Load-result listener that RewardAdHelper queues and notifies, passing back the tag fixed at
 * construction.
 */
package dev.unlock.billing.ad;

import com.google.android.gms.ads.LoadAdError;

public abstract class VPNRewardedAdLoadCallback {
    public long tag;

    public VPNRewardedAdLoadCallback(long tag) {
        this.tag = tag;
    }

    public long getTag() {
        return tag;
    }

    public abstract void onRewardedAdLoaded(long tag);

    public abstract void onRewardedAdFailedToLoad(LoadAdError adError, long tag);
}
