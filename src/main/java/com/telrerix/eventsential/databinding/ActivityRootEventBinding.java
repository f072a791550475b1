/*
 * Holds typed references to the views of the activity_root_event layout, whose root must be a
 * DrawerLayout. Callers either inflate the layout with one of the inflate overloads, which both
 * end in bind, or pass an already inflated root to bind directly. bind looks up each child by ID
 * and accepts any that are absent, so every field except the root and drawerLayout may be null and
 * must be checked before use. Two entries, appUpdateBar and dynamicHeaderContainer, are included
 * layouts and are exposed as nested binding objects.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telrerix.eventsential.R;

public final class ActivityRootEventBinding implements ViewBinding {
  /**
   * Same object as drawerLayout, because bind fills both from one cast of the root it is given.
   */
  @NonNull
  private final DrawerLayout rootView;

  @Nullable
  public final ImageView adbanner;

  @Nullable
  public final AppBarLayout appBarLayout;

  /**
   * Null whenever the appUpdateBar view is absent, because the nested binding is built only from a
   * view that was found.
   */
  @Nullable
  public final AppUpdateNotificationBinding appUpdateBar;

  @Nullable
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @Nullable
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @Nullable
  public final DynamicHeaderContentBinding dynamicHeaderContainer;

  @Nullable
  public final FrameLayout mainFragmentStub;

  @Nullable
  public final FrameLayout scrollingContainer;

  @Nullable
  public final Toolbar toolbar;

  private ActivityRootEventBinding(@NonNull DrawerLayout rootView, @Nullable ImageView adbanner,
      @Nullable AppBarLayout appBarLayout, @Nullable AppUpdateNotificationBinding appUpdateBar,
      @Nullable CollapsingToolbarLayout collapsingToolbarLayout,
      @Nullable CoordinatorLayout coordinatorLayout, @NonNull DrawerLayout drawerLayout,
      @Nullable DynamicHeaderContentBinding dynamicHeaderContainer,
      @Nullable FrameLayout mainFragmentStub, @Nullable FrameLayout scrollingContainer,
      @Nullable Toolbar toolbar) {
    this.rootView = rootView;
    this.adbanner = adbanner;
    this.appBarLayout = appBarLayout;
    this.appUpdateBar = appUpdateBar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.drawerLayout = drawerLayout;
    this.dynamicHeaderContainer = dynamicHeaderContainer;
    this.mainFragmentStub = mainFragmentStub;
    this.scrollingContainer = scrollingContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRootEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root stays detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRootEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still supplies layout params, and this call
    // returns the layout's own root rather than the parent, which is what bind needs. Attaching is
    // done by hand below, so when attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_root_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No lookup here throws for an absent child: each one returns null and that null is stored as
   * is, so only the casts of the root can fail.
   */
  @NonNull
  public static ActivityRootEventBinding bind(@NonNull View rootView) {
    // Every child view is optional in this layout.
    ImageView adbanner = ViewBindings.findChildViewById(rootView, R.id.adbanner);

    AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.appBarLayout);

    // The nested binding is created only when the view exists; otherwise it stays null instead of
    // failing.
    View appUpdateBar = ViewBindings.findChildViewById(rootView, R.id.appUpdateBar);
    AppUpdateNotificationBinding appUpdateBarBinding = null;
    if (appUpdateBar != null) {
      appUpdateBarBinding = AppUpdateNotificationBinding.bind(appUpdateBar);
    }

    CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView,
        R.id.collapsingToolbarLayout);

    CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView,
        R.id.coordinatorLayout);

    // The root itself is the drawer, so no lookup is needed; a root of any other type makes this
    // cast throw ClassCastException.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    View dynamicHeaderContainer = ViewBindings.findChildViewById(rootView,
        R.id.dynamicHeaderContainer);
    DynamicHeaderContentBinding dynamicHeaderContainerBinding = null;
    if (dynamicHeaderContainer != null) {
      dynamicHeaderContainerBinding = DynamicHeaderContentBinding.bind(dynamicHeaderContainer);
    }

    FrameLayout mainFragmentStub = ViewBindings.findChildViewById(rootView, R.id.mainFragmentStub);

    FrameLayout scrollingContainer = ViewBindings.findChildViewById(rootView,
        R.id.scrollingContainer);

    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);

    // The root is passed twice, filling both rootView and drawerLayout.
    return new ActivityRootEventBinding((DrawerLayout) rootView, adbanner, appBarLayout,
        appUpdateBarBinding, collapsingToolbarLayout, coordinatorLayout, drawerLayout,
        dynamicHeaderContainerBinding, mainFragmentStub, scrollingContainer, toolbar);
  }
}
