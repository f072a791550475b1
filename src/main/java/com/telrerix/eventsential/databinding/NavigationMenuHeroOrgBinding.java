/*
 * Wraps the inflated navigation_menu_hero_org layout, a LinearLayout root, and resolves six
 * required child views once so callers can reach them through final fields. Both inflate overloads
 * inflate the layout without attaching it and optionally add it to the parent. They then pass the
 * root to bind, which looks up each ID in a fixed order and throws a NullPointerException naming
 * the first ID it cannot find. The avatar child is wrapped by AvatarBinding.bind rather than
 * stored as a raw view.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * This class holds references to views in layout resource "navigation_menu_hero_org".
 */
public final class NavigationMenuHeroOrgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the child found under R.id.avatar, not the view itself.
   */
  @NonNull
  public final AvatarBinding avatar;

  @NonNull
  public final TextView heroSubtitle;

  @NonNull
  public final TextView heroTitle;

  @NonNull
  public final RelativeLayout nameContainer;

  @NonNull
  public final ImageView orgLogo;

  @NonNull
  public final ImageView warning;

  private NavigationMenuHeroOrgBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarBinding avatar, @NonNull TextView heroSubtitle, @NonNull TextView heroTitle,
      @NonNull RelativeLayout nameContainer, @NonNull ImageView orgLogo,
      @NonNull ImageView warning) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.heroSubtitle = heroSubtitle;
    this.heroTitle = heroTitle;
    this.nameContainer = nameContainer;
    this.orgLogo = orgLogo;
    this.warning = warning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationMenuHeroOrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationMenuHeroOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while parent still supplies layout params
    // for the root. Attaching is done explicitly below so that bind always receives the layout
    // root rather than the parent the inflater would otherwise return.
    View root = inflater.inflate(R.layout.navigation_menu_hero_org, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationMenuHeroOrgBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its ID in id before searching, so any break leaves id
    // naming the missing view and control drops to the exception after the block. Only the path
    // where every view is found returns from inside.
    missingId: {
      View avatar;
      id = R.id.avatar;
      avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any failure raised by AvatarBinding.bind surfaces
      // before heroSubtitle is checked.
      AvatarBinding binding_avatar = AvatarBinding.bind(avatar);

      id = R.id.heroSubtitle;
      TextView heroSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (heroSubtitle == null) {
        break missingId;
      }

      id = R.id.heroTitle;
      TextView heroTitle = ViewBindings.findChildViewById(rootView, id);
      if (heroTitle == null) {
        break missingId;
      }

      id = R.id.nameContainer;
      RelativeLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.orgLogo;
      ImageView orgLogo = ViewBindings.findChildViewById(rootView, id);
      if (orgLogo == null) {
        break missingId;
      }

      id = R.id.warning;
      ImageView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-ID error.
      return new NavigationMenuHeroOrgBinding((LinearLayout) rootView, binding_avatar, heroSubtitle,
          heroTitle, nameContainer, orgLogo, warning);
    }
    // getResourceName turns the numeric ID into its full package:id/entry name for the message, so
    // a missing heroTitle is reported by that name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
