/*
 * Binds the fragment_coin layout to its ad container, watch-video button, coin-range label and its
 * parent, prize list and loading bar. inflate inflates the layout without attaching, adds it to
 * the parent only when asked, and passes the root to bind. bind looks up the six views by id in
 * the order the fields are declared and throws a NullPointerException naming the first one it
 * cannot find. The root must be a NestedScrollView.
 */
package com.mobile.model.heart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;

import com.free.unblock.proxy.mimovpn.R;

import dev.unlock.billing.activity.ui.lottery.LotteryRecyclerViewAutoData;

public final class FragmentCoinBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final LinearLayout getCoinWatchVideo;

  @NonNull
  public final LotteryRecyclerViewAutoData lrvGetPrize;

  @NonNull
  public final TextView watchVideoCoinminmax;

  @NonNull
  public final LinearLayout watchVideoCoinminmaxParent;

  @NonNull
  public final ContentLoadingProgressBar watchVideoLoadingAd;

  public FragmentCoinBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout adContainer,
      @NonNull LinearLayout getCoinWatchVideo, @NonNull LotteryRecyclerViewAutoData lrvGetPrize,
      @NonNull TextView watchVideoCoinminmax, @NonNull LinearLayout watchVideoCoinminmaxParent,
      @NonNull ContentLoadingProgressBar watchVideoLoadingAd) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.getCoinWatchVideo = getCoinWatchVideo;
    this.lrvGetPrize = lrvGetPrize;
    this.watchVideoCoinminmax = watchVideoCoinminmax;
    this.watchVideoCoinminmaxParent = watchVideoCoinminmaxParent;
    this.watchVideoLoadingAd = watchVideoLoadingAd;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation but receives the view only through the
    // explicit addView. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out with id still set to that view's id; reaching the return means
    // all six views were found.
    missingId: {
      id = R.id.ad_container;
      LinearLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.get_coin_watch_video;
      LinearLayout getCoinWatchVideo = rootView.findViewById(id);
      if (getCoinWatchVideo == null) {
        break missingId;
      }

      id = R.id.lrv_get_prize;
      LotteryRecyclerViewAutoData lrvGetPrize = rootView.findViewById(id);
      if (lrvGetPrize == null) {
        break missingId;
      }

      id = R.id.watch_video_coinminmax;
      TextView watchVideoCoinminmax = rootView.findViewById(id);
      if (watchVideoCoinminmax == null) {
        break missingId;
      }

      id = R.id.watch_video_coinminmax_parent;
      LinearLayout watchVideoCoinminmaxParent = rootView.findViewById(id);
      if (watchVideoCoinminmaxParent == null) {
        break missingId;
      }

      id = R.id.watch_video_loading_ad;
      ContentLoadingProgressBar watchVideoLoadingAd = rootView.findViewById(id);
      if (watchVideoLoadingAd == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a fragment_coin root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentCoinBinding((NestedScrollView) rootView, adContainer, getCoinWatchVideo,
          lrvGetPrize, watchVideoCoinminmax, watchVideoCoinminmaxParent, watchVideoLoadingAd);
    }
    // Reached only after a break. The resource name of the last id tried becomes the message, and
    // views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
