/*
 * Binds the navigation_menu_item_content layout, whose RelativeLayout root is exposed both through
 * getRoot and as the content field, along with eight required child views. The inflate overloads
 * produce the root and pass it to bind, which resolves the children one at a time in a fixed
 * order. Each ID is recorded before its search, so the first missing view is reported by name in a
 * NullPointerException. A returned instance therefore has every field non-null.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "navigation_menu_item_content".
 */
public final class NavigationMenuItemContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView badgeLabel;

  /**
   * Same object as rootView: bind assigns the root here instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout content;

  /**
   * Typed as plain View, so any view class under R.id.divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView label2;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final FrameLayout statusContainer;

  @NonNull
  public final LinearLayout textContainer;

  private NavigationMenuItemContentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView badgeLabel, @NonNull RelativeLayout content, @NonNull View divider,
      @NonNull ImageView icon, @NonNull TextView label, @NonNull TextView label2,
      @NonNull ImageView lock, @NonNull FrameLayout statusContainer,
      @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.badgeLabel = badgeLabel;
    this.content = content;
    this.divider = divider;
    this.icon = icon;
    this.label = label;
    this.label2 = label2;
    this.lock = lock;
    this.statusContainer = statusContainer;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationMenuItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationMenuItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigation_menu_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationMenuItemContentBinding bind(@NonNull View rootView) {
    int id;
    // Every break out of this labeled block reaches the error path, with id holding the ID whose
    // lookup returned null.
    missingId: {
      id = R.id.badgeLabel;
      TextView badgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (badgeLabel == null) {
        break missingId;
      }

      // content needs no lookup because it is the root. The cast throws ClassCastException if the
      // layout root is not a RelativeLayout, and it does so before any of the later children are
      // checked.
      RelativeLayout content = (RelativeLayout) rootView;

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

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      FrameLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so rootView and content refer to
      // the same object.
      return new NavigationMenuItemContentBinding((RelativeLayout) rootView, badgeLabel, content,
          divider, icon, label, label2, lock, statusContainer, textContainer);
    }
    // Example: if label2 is absent, id equals R.id.label2 at the break, the message ends with that
    // resource name, and lock, statusContainer and textContainer are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
