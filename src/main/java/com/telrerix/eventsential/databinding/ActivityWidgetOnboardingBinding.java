/*
 * Binds the widget onboarding screen: inflate builds R.layout.activity_widget_onboarding and bind
 * takes the fragmentStub container and the next button, both required, then casts the root to
 * RelativeLayout. A missing child makes bind throw NullPointerException naming that id, checked
 * fragmentStub first, then next.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivityWidgetOnboardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentStub;

  @NonNull
  public final Button next;

  private ActivityWidgetOnboardingBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentStub, @NonNull Button next) {
    this.rootView = rootView;
    this.fragmentStub = fragmentStub;
    this.next = next;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, it supplies layout params only; attaching happens below and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_widget_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // With neither view present, the first break leaves id at R.id.fragmentStub, so only that name
    // is reported.
    missingId: {
      id = R.id.fragmentStub;
      FrameLayout fragmentStub = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStub == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new ActivityWidgetOnboardingBinding((RelativeLayout) rootView, fragmentStub, next);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
