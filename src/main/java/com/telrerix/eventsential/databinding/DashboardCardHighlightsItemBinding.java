/*
 * Binds the dashboard_card_highlights_item layout, whose root is a RelativeLayout, into typed
 * child views plus a nested AvatarBinding for the included avatar. The root is exposed twice,
 * through getRoot and as topContributorContainer, because bind takes that field from the root view
 * itself instead of searching for it. Instances are made by inflate, optionally attached to a
 * parent, or by bind on an existing view.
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

public final class DashboardCardHighlightsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarBinding avatar;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final ImageView selectionArrow;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * The same object as rootView; it has no id lookup and so can never be the view reported
   * missing.
   */
  @NonNull
  public final RelativeLayout topContributorContainer;

  private DashboardCardHighlightsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarBinding avatar, @NonNull View divider, @NonNull ImageView icon,
      @NonNull TextView label, @NonNull ImageView lock, @NonNull ImageView selectionArrow,
      @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull RelativeLayout topContributorContainer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.divider = divider;
    this.icon = icon;
    this.label = label;
    this.lock = lock;
    this.selectionArrow = selectionArrow;
    this.subtitle = subtitle;
    this.title = title;
    this.topContributorContainer = topContributorContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCardHighlightsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCardHighlightsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so the item's own root comes back. addView attaches
    // it only on request, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_card_highlights_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCardHighlightsItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order with id set before each one, so the first absent view's id
    // is the one left when the block breaks.
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // AvatarBinding.bind runs as soon as the avatar view is found, before divider and the later
      // children are checked.
      AvatarBinding binding_avatar = AvatarBinding.bind(avatar);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.selectionArrow;
      ImageView selectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (selectionArrow == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // findChildViewById skips the root itself, so a lookup by id could never return it. Casting
      // rootView directly is what makes this field refer to the root, and a non-RelativeLayout
      // root throws ClassCastException here.
      RelativeLayout topContributorContainer = (RelativeLayout) rootView;

      return new DashboardCardHighlightsItemBinding((RelativeLayout) rootView, binding_avatar,
          divider, icon, label, lock, selectionArrow, subtitle, title, topContributorContainer);
    }
    // The stored id is converted to its package:type/entry resource name, so the exception text
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
