/*
 * Wraps the tablet split-view screen layout. inflate builds the view tree from
 * R.layout.activity_tablet_splitview and hands it to bind, which looks up six required children by
 * id and passes them to the private constructor. The update bar and the toolbar are included
 * layouts, so bind wraps each in its own binding class, giving nested access through appUpdateBar
 * and toolbar. If any lookup fails, bind throws NullPointerException naming the first id it could
 * not find, so a returned binding never holds a missing view.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivityTabletSplitviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adbanner;

  /**
   * Nested binding over the included update bar; its button, close, container and label are
   * reached through it.
   */
  @NonNull
  public final AppUpdateNotificationBinding appUpdateBar;

  @NonNull
  public final FrameLayout detailFragmentStub;

  @NonNull
  public final FrameLayout mainFragmentStub;

  @NonNull
  public final View tabletDivider;

  @NonNull
  public final ToolbarWithSpinnerBinding toolbar;

  private ActivityTabletSplitviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adbanner, @NonNull AppUpdateNotificationBinding appUpdateBar,
      @NonNull FrameLayout detailFragmentStub, @NonNull FrameLayout mainFragmentStub,
      @NonNull View tabletDivider, @NonNull ToolbarWithSpinnerBinding toolbar) {
    this.rootView = rootView;
    this.adbanner = adbanner;
    this.appUpdateBar = appUpdateBar;
    this.detailFragmentStub = detailFragmentStub;
    this.mainFragmentStub = mainFragmentStub;
    this.tabletDivider = tabletDivider;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabletSplitviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView runs on it; with false the
   * parent only lends its layout params to the new root.
   */
  @NonNull
  public static ActivityTabletSplitviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards lets the root's layout params resolve
    // against parent while the flag below alone decides attachment.
    View root = inflater.inflate(R.layout.activity_tablet_splitview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabletSplitviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break from this labeled block skips the return and lands on the error path with id still
    // set to the failed lookup; if both tabletDivider and toolbar are absent, only tabletDivider
    // is reported.
    missingId: {
      id = R.id.adbanner;
      ImageView adbanner = ViewBindings.findChildViewById(rootView, id);
      if (adbanner == null) {
        break missingId;
      }

      id = R.id.appUpdateBar;
      View appUpdateBar = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateBar == null) {
        break missingId;
      }
      // Wrapping right after the lookup means a view missing inside the update bar throws from
      // AppUpdateNotificationBinding.bind with that inner id before the later lookups here run.
      AppUpdateNotificationBinding binding_appUpdateBar = AppUpdateNotificationBinding.bind(appUpdateBar);

      id = R.id.detailFragmentStub;
      FrameLayout detailFragmentStub = ViewBindings.findChildViewById(rootView, id);
      if (detailFragmentStub == null) {
        break missingId;
      }

      id = R.id.mainFragmentStub;
      FrameLayout mainFragmentStub = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentStub == null) {
        break missingId;
      }

      id = R.id.tabletDivider;
      View tabletDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabletDivider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarWithSpinnerBinding binding_toolbar = ToolbarWithSpinnerBinding.bind(toolbar);

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityTabletSplitviewBinding((RelativeLayout) rootView, adbanner,
          binding_appUpdateBar, detailFragmentStub, mainFragmentStub, tabletDivider,
          binding_toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form, so an absent main stub
    // gives a name ending in id/mainFragmentStub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
