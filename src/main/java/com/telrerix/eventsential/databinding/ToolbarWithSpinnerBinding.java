/*
 * Binds the toolbar_with_spinner layout, whose root is an AndroidX Toolbar exposed both through
 * getRoot and as the toolbar field, with one required ProgressBar child. bind looks up
 * progress_spinner first and throws a NullPointerException naming it if it is absent. Only then
 * does it cast the root to Toolbar.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "toolbar_with_spinner".
 */
public final class ToolbarWithSpinnerBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ProgressBar progressSpinner;

  /**
   * Same Toolbar instance as the root view.
   */
  @NonNull
  public final Toolbar toolbar;

  private ToolbarWithSpinnerBinding(@NonNull Toolbar rootView, @NonNull ProgressBar progressSpinner,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.progressSpinner = progressSpinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWithSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarWithSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind needs the Toolbar root itself, which inflating with attachToRoot set would not return,
    // because the inflater then returns the parent. Attaching is therefore done separately below.
    View root = inflater.inflate(R.layout.toolbar_with_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWithSpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is progress_spinner while the field is progressSpinner. This is the only lookup in
      // bind, so it is the only view that can be reported missing.
      id = R.id.progress_spinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarWithSpinnerBinding((Toolbar) rootView, progressSpinner, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
