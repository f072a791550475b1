/*
 * Wraps the activity_root_org layout: a DrawerLayout root with an update bar, a fragment container
 * and an included toolbar. inflate creates the views and passes the root to bind. bind finds each
 * child by ID and accepts absence, so appUpdateBar, mainFragmentStub and toolbar may all be null.
 * The update bar and the toolbar are exposed as nested bindings built from the views that were
 * found.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivityRootOrgBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @Nullable
  public final AppUpdateNotificationBinding appUpdateBar;

  @NonNull
  public final DrawerLayout drawerLayout;

  @Nullable
  public final FrameLayout mainFragmentStub;

  @Nullable
  public final ToolbarBinding toolbar;

  private ActivityRootOrgBinding(@NonNull DrawerLayout rootView,
      @Nullable AppUpdateNotificationBinding appUpdateBar, @NonNull DrawerLayout drawerLayout,
      @Nullable FrameLayout mainFragmentStub, @Nullable ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.appUpdateBar = appUpdateBar;
    this.drawerLayout = drawerLayout;
    this.mainFragmentStub = mainFragmentStub;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRootOrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRootOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_root_org, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child never fails this method; only a root that is not a DrawerLayout does.
   */
  @NonNull
  public static ActivityRootOrgBinding bind(@NonNull View rootView) {
    // Every child view is optional in this layout.
    View appUpdateBar = ViewBindings.findChildViewById(rootView, R.id.appUpdateBar);
    AppUpdateNotificationBinding appUpdateBarBinding = null;
    if (appUpdateBar != null) {
      appUpdateBarBinding = AppUpdateNotificationBinding.bind(appUpdateBar);
    }

    // The root is cast rather than looked up, so rootView and drawerLayout are one object; a root
    // that is not a drawer throws ClassCastException.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    FrameLayout mainFragmentStub = ViewBindings.findChildViewById(rootView, R.id.mainFragmentStub);

    // The toolbar is an included layout, so the found view is wrapped in ToolbarBinding instead of
    // being stored directly; it stays null when absent.
    View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    ToolbarBinding toolbarBinding = null;
    if (toolbar != null) {
      toolbarBinding = ToolbarBinding.bind(toolbar);
    }

    return new ActivityRootOrgBinding((DrawerLayout) rootView, appUpdateBarBinding, drawerLayout,
        mainFragmentStub, toolbarBinding);
  }
}
