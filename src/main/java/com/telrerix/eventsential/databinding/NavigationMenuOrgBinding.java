/*
 * Binds the navigation_menu_org layout, whose RelativeLayout root is also exposed as
 * drawerContainer, and resolves two required children: the adbanner ImageView and the ListView
 * menu. bind checks adbanner first, then nav_menu, and throws a NullPointerException naming the
 * first ID it cannot find. The root is cast only after adbanner has been found.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "navigation_menu_org".
 */
public final class NavigationMenuOrgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adbanner;

  /**
   * Same object as the root view; bind assigns it without a lookup.
   */
  @NonNull
  public final RelativeLayout drawerContainer;

  @NonNull
  public final ListView navMenu;

  private NavigationMenuOrgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView adbanner,
      @NonNull RelativeLayout drawerContainer, @NonNull ListView navMenu) {
    this.rootView = rootView;
    this.adbanner = adbanner;
    this.drawerContainer = drawerContainer;
    this.navMenu = navMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationMenuOrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationMenuOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigation_menu_org, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationMenuOrgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adbanner;
      ImageView adbanner = ViewBindings.findChildViewById(rootView, id);
      if (adbanner == null) {
        break missingId;
      }

      RelativeLayout drawerContainer = (RelativeLayout) rootView;

      // The resource ID is nav_menu, with an underscore, while the field is navMenu. Renaming the
      // ID in the layout requires changing this reference to match, or every bind fails here.
      id = R.id.nav_menu;
      ListView navMenu = ViewBindings.findChildViewById(rootView, id);
      if (navMenu == null) {
        break missingId;
      }

      return new NavigationMenuOrgBinding((RelativeLayout) rootView, adbanner, drawerContainer,
          navMenu);
    }
    // Example: if the ListView is missing, id was last set to R.id.nav_menu, so that name appears
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
