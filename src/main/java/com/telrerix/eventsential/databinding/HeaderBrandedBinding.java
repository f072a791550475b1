/*
 * Holds typed references to the header_branded layout: a RelativeLayout root, an ImageButton and
 * an ImageView. inflate loads the layout and hands the root to bind, which requires both children
 * and throws on the first one missing.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class HeaderBrandedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView logo;

  /**
   * header and rootView receive the same object from bind.
   */
  private HeaderBrandedBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton close,
      @NonNull RelativeLayout header, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.close = close;
    this.header = header;
    this.logo = logo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBrandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBrandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; addView below attaches only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.header_branded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBrandedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // close is checked before logo, so if both are absent the message names close.
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so header, which is the root itself, comes
      // from a cast rather than a lookup.
      RelativeLayout header = (RelativeLayout) rootView;

      return new HeaderBrandedBinding((RelativeLayout) rootView, close, header, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
