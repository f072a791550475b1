/*
 * Wraps one inflated listitem_eventdetails_infoitem view tree, whose root is a RelativeLayout, and
 * keeps direct references to its child views so callers can skip repeated findViewById calls. The
 * inflate overloads build the tree and hand it to bind, which looks up each child once and builds
 * the holder. Every child field may be null, because bind accepts a tree that lacks any of them.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ListitemEventdetailsInfoitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @Nullable
  public final View divider;

  @Nullable
  public final TextView label;

  @Nullable
  public final TextView label1;

  @Nullable
  public final ImageView selectionArrow;

  @Nullable
  public final View spacer;

  /**
   * Private, so instances come only from bind, which has already cast the root to RelativeLayout.
   */
  private ListitemEventdetailsInfoitemBinding(@NonNull RelativeLayout rootView,
      @Nullable View divider, @Nullable TextView label, @Nullable TextView label1,
      @Nullable ImageView selectionArrow, @Nullable View spacer) {
    this.rootView = rootView;
    this.divider = divider;
    this.label = label;
    this.label1 = label1;
    this.selectionArrow = selectionArrow;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEventdetailsInfoitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent but attachToParent false, so it can give the root layout params
   * suited to the parent's type; attaching is done afterwards by addView. When attachToParent is
   * true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ListitemEventdetailsInfoitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_eventdetails_infoitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEventdetailsInfoitemBinding bind(@NonNull View rootView) {
    // All child views are optional here, so missing ones are passed on as null.
    View divider = ViewBindings.findChildViewById(rootView, R.id.divider);

    TextView label = ViewBindings.findChildViewById(rootView, R.id.label);

    TextView label1 = ViewBindings.findChildViewById(rootView, R.id.label);

    ImageView selectionArrow = ViewBindings.findChildViewById(rootView, R.id.selectionArrow);

    View spacer = ViewBindings.findChildViewById(rootView, R.id.spacer);

    // The cast throws ClassCastException if the view passed in is not a RelativeLayout.
    return new ListitemEventdetailsInfoitemBinding((RelativeLayout) rootView, divider, label,
        label1, selectionArrow, spacer);
  }
}
