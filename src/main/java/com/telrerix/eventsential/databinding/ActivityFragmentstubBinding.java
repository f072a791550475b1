/*
 * Binds a layout made of a FrameLayout and an included toolbar under a RelativeLayout root.
 * inflate inflates the layout and passes the root to bind. bind requires both ids to be present;
 * otherwise it throws a NullPointerException with the missing resource name.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivityFragmentstubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentStub;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind after both lookups succeed.
   */
  private ActivityFragmentstubBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentStub, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.fragmentStub = fragmentStub;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentstubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentstubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent needs a non-null parent for
    // the addView call.
    View root = inflater.inflate(R.layout.activity_fragmentstub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentstubBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // fragmentStub is checked before toolbar, so if both are missing the message names
    // fragmentStub.
    missingId: {
      id = R.id.fragmentStub;
      FrameLayout fragmentStub = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStub == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the include's root is checked here; ToolbarBinding.bind resolves the toolbar's inner
      // views.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast requires the bound root to be a RelativeLayout.
      return new ActivityFragmentstubBinding((RelativeLayout) rootView, fragmentStub,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
