/*
 * Binds the fragment_connect layout: the connect button and its background, country and group
 * labels, connect timer, VIP panels, and the coin and ad views. inflate inflates the layout
 * unattached, optionally adds it to the parent, and then calls bind. bind finds all eighteen child
 * views by id in the order the fields are declared and passes them with the root to the
 * constructor. The first absent id stops the search and is reported in a NullPointerException, and
 * the fields keep references to that one view tree.
 */
package com.mobile.model.heart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

import com.free.unblock.proxy.mimovpn.R;

import dev.unlock.billing.ui.ConnectButtonBackground;

public final class FragmentConnectBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final LinearLayout buttonChooseChannel;

  @NonNull
  public final RelativeLayout buttonConnect;

  @NonNull
  public final TextView connectText;

  @NonNull
  public final LinearLayout getCoinFree;

  @NonNull
  public final ImageView imgConnect;

  @NonNull
  public final ImageView imgCountry;

  @NonNull
  public final TextView lotteryCoinminmax;

  @NonNull
  public final LinearLayout novip;

  @NonNull
  public final TextView textConnectTimer;

  @NonNull
  public final TextView textCountry;

  @NonNull
  public final TextView textGroup;

  @NonNull
  public final ConnectButtonBackground viewConnectBack;

  @NonNull
  public final LinearLayout viptime;

  @NonNull
  public final TextView viptimeEx;

  @NonNull
  public final TextView viptimeTitle;

  @NonNull
  public final LinearLayout watchVideoCoinminmaxParent;

  @NonNull
  public final ContentLoadingProgressBar watchVideoLoadingAd;

  /**
   * Parameters follow the field order and the call in bind. Many share a type, such as the
   * TextViews textConnectTimer and textCountry, so swapping two of them would still compile but
   * bind the wrong views.
   */
  public FragmentConnectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull LinearLayout buttonChooseChannel,
      @NonNull RelativeLayout buttonConnect, @NonNull TextView connectText,
      @NonNull LinearLayout getCoinFree, @NonNull ImageView imgConnect,
      @NonNull ImageView imgCountry, @NonNull TextView lotteryCoinminmax,
      @NonNull LinearLayout novip, @NonNull TextView textConnectTimer,
      @NonNull TextView textCountry, @NonNull TextView textGroup,
      @NonNull ConnectButtonBackground viewConnectBack, @NonNull LinearLayout viptime,
      @NonNull TextView viptimeEx, @NonNull TextView viptimeTitle,
      @NonNull LinearLayout watchVideoCoinminmaxParent,
      @NonNull ContentLoadingProgressBar watchVideoLoadingAd) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.buttonChooseChannel = buttonChooseChannel;
    this.buttonConnect = buttonConnect;
    this.connectText = connectText;
    this.getCoinFree = getCoinFree;
    this.imgConnect = imgConnect;
    this.imgCountry = imgCountry;
    this.lotteryCoinminmax = lotteryCoinminmax;
    this.novip = novip;
    this.textConnectTimer = textConnectTimer;
    this.textCountry = textCountry;
    this.textGroup = textGroup;
    this.viewConnectBack = viewConnectBack;
    this.viptime = viptime;
    this.viptimeEx = viptimeEx;
    this.viptimeTitle = viptimeTitle;
    this.watchVideoCoinminmaxParent = watchVideoCoinminmaxParent;
    this.watchVideoLoadingAd = watchVideoLoadingAd;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView runs only when attachToParent is true,
    // and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // ad_container and the watch_video ids are also used by fragment_coin, but findViewById
    // searches only this root and its descendants, so the views found belong to this layout.
    missingId: {
      id = R.id.ad_container;
      LinearLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.button_choose_channel;
      LinearLayout buttonChooseChannel = rootView.findViewById(id);
      if (buttonChooseChannel == null) {
        break missingId;
      }

      id = R.id.button_connect;
      RelativeLayout buttonConnect = rootView.findViewById(id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.connect_text;
      TextView connectText = rootView.findViewById(id);
      if (connectText == null) {
        break missingId;
      }

      id = R.id.get_coin_free;
      LinearLayout getCoinFree = rootView.findViewById(id);
      if (getCoinFree == null) {
        break missingId;
      }

      id = R.id.img_connect;
      ImageView imgConnect = rootView.findViewById(id);
      if (imgConnect == null) {
        break missingId;
      }

      id = R.id.img_country;
      ImageView imgCountry = rootView.findViewById(id);
      if (imgCountry == null) {
        break missingId;
      }

      id = R.id.lottery_coinminmax;
      TextView lotteryCoinminmax = rootView.findViewById(id);
      if (lotteryCoinminmax == null) {
        break missingId;
      }

      // Every lookup is required, so deleting any one of these views from the layout makes bind
      // throw.
      id = R.id.novip;
      LinearLayout novip = rootView.findViewById(id);
      if (novip == null) {
        break missingId;
      }

      id = R.id.text_connect_timer;
      TextView textConnectTimer = rootView.findViewById(id);
      if (textConnectTimer == null) {
        break missingId;
      }

      id = R.id.text_country;
      TextView textCountry = rootView.findViewById(id);
      if (textCountry == null) {
        break missingId;
      }

      id = R.id.text_group;
      TextView textGroup = rootView.findViewById(id);
      if (textGroup == null) {
        break missingId;
      }

      id = R.id.view_connect_back;
      ConnectButtonBackground viewConnectBack = rootView.findViewById(id);
      if (viewConnectBack == null) {
        break missingId;
      }

      id = R.id.viptime;
      LinearLayout viptime = rootView.findViewById(id);
      if (viptime == null) {
        break missingId;
      }

      id = R.id.viptime_ex;
      TextView viptimeEx = rootView.findViewById(id);
      if (viptimeEx == null) {
        break missingId;
      }

      id = R.id.viptime_title;
      TextView viptimeTitle = rootView.findViewById(id);
      if (viptimeTitle == null) {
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

      // The root is cast to LinearLayout; a different root type in fragment_connect throws
      // ClassCastException here rather than the NullPointerException below.
      return new FragmentConnectBinding((LinearLayout) rootView, adContainer, buttonChooseChannel,
          buttonConnect, connectText, getCoinFree, imgConnect, imgCountry, lotteryCoinminmax, novip,
          textConnectTimer, textCountry, textGroup, viewConnectBack, viptime, viptimeEx,
          viptimeTitle, watchVideoCoinminmaxParent, watchVideoLoadingAd);
    }
    // Reached only through a break, with id naming the first of the eighteen views that was null;
    // the later ones are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
