/*
 * Binds the event selection screen: a FrameLayout root holding a required modal and an optional
 * backdrop. The modal is bound as its own ActivityEventselectionModalBinding. bind resolves the
 * modal first and hands its child lookups to the modal binding's bind. It then fetches the
 * backdrop without requiring it.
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

/**
 * This class holds references to views in layout resource "activity_eventselection".
 */
public final class ActivityEventselectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActivityEventselectionModalBinding modal;

  /**
   * Null when the inflated layout has no view with R.id.backdrop, so callers must check before
   * use.
   */
  @Nullable
  public final View backdrop;

  private ActivityEventselectionBinding(@NonNull FrameLayout rootView,
      @NonNull ActivityEventselectionModalBinding modal, @Nullable View backdrop) {
    this.rootView = rootView;
    this.modal = modal;
    this.backdrop = backdrop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventselectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventselectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_eventselection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventselectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.modal;
      View modal = ViewBindings.findChildViewById(rootView, id);
      if (modal == null) {
        break missingId;
      }
      // Throws NullPointerException from the modal binding if any of its seven children is
      // missing. It throws ClassCastException if the modal's root is not a LinearLayout.
      ActivityEventselectionModalBinding binding_modal = ActivityEventselectionModalBinding.bind(modal);

      // There is no null check here and id is not updated. A missing backdrop therefore yields a
      // null field rather than an exception.
      View backdrop = ViewBindings.findChildViewById(rootView, R.id.backdrop);

      return new ActivityEventselectionBinding((FrameLayout) rootView, binding_modal, backdrop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
