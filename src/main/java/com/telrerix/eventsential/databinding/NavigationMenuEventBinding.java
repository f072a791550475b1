/*
 * Gives typed access to the navigation_menu_event layout. Its RelativeLayout root, also exposed as
 * navMenuContainer, holds background, border and icon images, a label, a ListView named navMenu
 * and a ConstraintLayout named qrScan. inflate builds the tree and passes its root to bind. bind
 * looks up each child in turn and constructs the binding only when every lookup succeeds;
 * otherwise it throws, naming the first absent id.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class NavigationMenuEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView border;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Looked up under the id nav_menu, which is spelled differently from this field's name; renaming
   * either side must keep bind in step.
   */
  @NonNull
  public final ListView navMenu;

  /**
   * The root RelativeLayout itself, the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout navMenuContainer;

  @NonNull
  public final ConstraintLayout qrScan;

  private NavigationMenuEventBinding(@NonNull RelativeLayout rootView, @NonNull ImageView background,
      @NonNull ImageView border, @NonNull ImageView icon, @NonNull TextView label,
      @NonNull ListView navMenu, @NonNull RelativeLayout navMenuContainer,
      @NonNull ConstraintLayout qrScan) {
    this.rootView = rootView;
    this.background = background;
    this.border = border;
    this.icon = icon;
    this.label = label;
    this.navMenu = navMenu;
    this.navMenuContainer = navMenuContainer;
    this.qrScan = qrScan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationMenuEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationMenuEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params; attaching happens below so the
    // returned root is this menu's own view, and a true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.navigation_menu_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationMenuEventBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookup; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.border;
      ImageView border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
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

      id = R.id.nav_menu;
      ListView navMenu = ViewBindings.findChildViewById(rootView, id);
      if (navMenu == null) {
        break missingId;
      }

      // Taken from the root by cast rather than looked up, so no id check applies; a root that is
      // not a RelativeLayout throws ClassCastException here, after the five lookups above have
      // succeeded.
      RelativeLayout navMenuContainer = (RelativeLayout) rootView;

      id = R.id.qrScan;
      ConstraintLayout qrScan = ViewBindings.findChildViewById(rootView, id);
      if (qrScan == null) {
        break missingId;
      }

      // Reached only when all six looked-up children are non-null.
      return new NavigationMenuEventBinding((RelativeLayout) rootView, background, border, icon,
          label, navMenu, navMenuContainer, qrScan);
    }
    // Example: if nav_menu is absent, id is R.id.nav_menu and the message carries that resource's
    // full name, ending in id/nav_menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
