/*
 * Gives typed access to the navigation_menu_hero_event layout. Its LinearLayout root holds event
 * and hero texts, a leave Button inside a FrameLayout, a warning icon, a RelativeLayout name
 * container and two nested bindings, one over an avatar view and one over a dynamic header view.
 * inflate builds the tree and passes its root to bind. bind walks the ids in a fixed order, wraps
 * each nested view in its own binding as soon as it is found, and constructs the instance only
 * when every id has resolved.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class NavigationMenuHeroEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built from the avatar view rather than the view itself; the inner views are
   * reached through it.
   */
  @NonNull
  public final AvatarBinding avatar;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final TextView heroSubtitle;

  @NonNull
  public final TextView heroTitle;

  @NonNull
  public final FrameLayout leaveContainer;

  @NonNull
  public final Button leaveEvent;

  /**
   * Like avatar, a nested binding over the view with id menuDynamicHeaderContainer rather than
   * that view itself.
   */
  @NonNull
  public final DynamicHeaderContentBinding menuDynamicHeaderContainer;

  @NonNull
  public final RelativeLayout nameContainer;

  @NonNull
  public final ImageView warning;

  private NavigationMenuHeroEventBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarBinding avatar, @NonNull TextView eventName, @NonNull TextView heroSubtitle,
      @NonNull TextView heroTitle, @NonNull FrameLayout leaveContainer, @NonNull Button leaveEvent,
      @NonNull DynamicHeaderContentBinding menuDynamicHeaderContainer,
      @NonNull RelativeLayout nameContainer, @NonNull ImageView warning) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.eventName = eventName;
    this.heroSubtitle = heroSubtitle;
    this.heroTitle = heroTitle;
    this.leaveContainer = leaveContainer;
    this.leaveEvent = leaveEvent;
    this.menuDynamicHeaderContainer = menuDynamicHeaderContainer;
    this.nameContainer = nameContainer;
    this.warning = warning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationMenuHeroEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationMenuHeroEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind sees this layout's root; attaching follows
    // separately and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.navigation_menu_hero_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationMenuHeroEventBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookup; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // Bound straight after the null check, so an exception from AvatarBinding.bind propagates
      // before eventName and the later ids are looked up.
      AvatarBinding binding_avatar = AvatarBinding.bind(avatar);

      id = R.id.eventName;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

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

      id = R.id.leaveContainer;
      FrameLayout leaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (leaveContainer == null) {
        break missingId;
      }

      id = R.id.leaveEvent;
      Button leaveEvent = ViewBindings.findChildViewById(rootView, id);
      if (leaveEvent == null) {
        break missingId;
      }

      id = R.id.menuDynamicHeaderContainer;
      View menuDynamicHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuDynamicHeaderContainer == null) {
        break missingId;
      }
      // Built once this view and all six earlier ones have been found; any exception from
      // DynamicHeaderContentBinding.bind propagates out of bind unchanged.
      DynamicHeaderContentBinding binding_menuDynamicHeaderContainer = DynamicHeaderContentBinding.bind(menuDynamicHeaderContainer);

      id = R.id.nameContainer;
      RelativeLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.warning;
      ImageView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another type throws
      // ClassCastException after all the lookups have succeeded.
      return new NavigationMenuHeroEventBinding((LinearLayout) rootView, binding_avatar, eventName,
          heroSubtitle, heroTitle, leaveContainer, leaveEvent, binding_menuDynamicHeaderContainer,
          nameContainer, warning);
    }
    // Example: if warning is the only absent view, id is R.id.warning and the message names it; a
    // missing avatar view reports R.id.avatar itself.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
