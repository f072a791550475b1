/*
 * Binds the activity_system_message layout: a FrameLayout root holding one required child, the
 * included system message modal, exposed as a nested binding. inflate creates the views and passes
 * the root to bind, which throws a NullPointerException naming the modal's ID if that child is
 * absent.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivitySystemMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SystemMessageModalBinding modal;

  private ActivitySystemMessageBinding(@NonNull FrameLayout rootView,
      @NonNull SystemMessageModalBinding modal) {
    this.rootView = rootView;
    this.modal = modal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemMessageBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return and reaches the throw, the only failure path
    // for a missing child.
    missingId: {
      id = R.id.modal;
      View modal = ViewBindings.findChildViewById(rootView, id);
      if (modal == null) {
        break missingId;
      }
      // Built only from a found view, so modal is never null once bind returns.
      SystemMessageModalBinding modalBinding = SystemMessageModalBinding.bind(modal);

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ActivitySystemMessageBinding((FrameLayout) rootView, modalBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
