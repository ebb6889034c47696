/*
 * Binds the fragment_more layout to its rate-us row and version label. inflate builds the layout
 * unattached and adds it to the parent only when asked. bind finds both views by id and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.mobile.model.heart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.free.unblock.proxy.mimovpn.R;

public final class FragmentMoreBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout rateUs;

  @NonNull
  public final TextView version;

  public FragmentMoreBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout rateUs,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.rateUs = rateUs;
    this.version = version;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation, and it must be non-null when
    // attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // rate_us is checked before version, so when both are missing the message names rate_us.
    missingId: {
      id = R.id.rate_us;
      LinearLayout rateUs = rootView.findViewById(id);
      if (rateUs == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new FragmentMoreBinding((NestedScrollView) rootView, rateUs, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
