/*
 * Binds the navigation_menu_item_header layout. Its LinearLayout root doubles as the header field,
 * and two required children, a divider and a title, are resolved by ID. bind casts the root first,
 * then looks up headerDivider and headerTitle in that order, throwing a NullPointerException that
 * names the first ID it cannot find.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "navigation_menu_item_header".
 */
public final class NavigationMenuItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view; it is kept as a separate field alongside getRoot.
   */
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final TextView headerTitle;

  private NavigationMenuItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout header, @NonNull View headerDivider, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.header = header;
    this.headerDivider = headerDivider;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationMenuItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationMenuItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigation_menu_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationMenuItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any ID is assigned, so a wrong root type throws ClassCastException
      // without building a missing-ID message. id is first set by the lookup below, which keeps it
      // assigned on every break.
      LinearLayout header = (LinearLayout) rootView;

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      return new NavigationMenuItemHeaderBinding((LinearLayout) rootView, header, headerDivider,
          headerTitle);
    }
    // Reached only through a break, with id holding whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
