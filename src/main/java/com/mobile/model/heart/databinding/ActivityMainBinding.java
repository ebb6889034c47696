/*
 * Binds the activity_main layout to its tab strip, title, coin counter, coin container and pager,
 * held as final fields. inflate creates the layout and hands its root to bind, which looks up each
 * of the five views by id in a fixed order. If a view is absent, bind throws a
 * NullPointerException naming it, so the layout must contain all five and have a CoordinatorLayout
 * root.
 */
package com.mobile.model.heart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.free.unblock.proxy.mimovpn.R;
import com.google.android.material.tabs.TabLayout;

import dev.unlock.billing.activity.ui.RollingNumberView;

public final class ActivityMainBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final RollingNumberView userCoin;

  @NonNull
  public final LinearLayout userCoinLL;

  @NonNull
  public final ViewPager viewPager;

  public ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull TabLayout tabs,
      @NonNull TextView title, @NonNull RollingNumberView userCoin,
      @NonNull LinearLayout userCoinLL, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.title = title;
    this.userCoin = userCoin;
    this.userCoinLL = userCoinLL;
    this.viewPager = viewPager;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the returned view the layout's own root, which bind needs;
    // it is added afterwards only on request. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the last id tried, so breaking out of this block leaves it naming the view
    // that was null.
    missingId: {
      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userCoin;
      RollingNumberView userCoin = rootView.findViewById(id);
      if (userCoin == null) {
        break missingId;
      }

      id = R.id.userCoinLL;
      LinearLayout userCoinLL = rootView.findViewById(id);
      if (userCoinLL == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout; any other root type fails this cast with
      // ClassCastException.
      return new ActivityMainBinding((CoordinatorLayout) rootView, tabs, title, userCoin,
          userCoinLL, viewPager);
    }
    // getResourceName turns the integer id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
