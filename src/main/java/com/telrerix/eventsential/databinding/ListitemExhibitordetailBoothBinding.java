/*
 * Binds a listitem_exhibitordetail_booth view tree: a LinearLayout root with one required TextView
 * for the booth. inflate builds the tree, and bind checks that the booth view is present before
 * wrapping it.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ListitemExhibitordetailBoothBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView booth;

  private ListitemExhibitordetailBoothBinding(@NonNull LinearLayout rootView,
      @NonNull TextView booth) {
    this.rootView = rootView;
    this.booth = booth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemExhibitordetailBoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only; with attachToParent true it must be non-null for
   * addView.
   */
  @NonNull
  public static ListitemExhibitordetailBoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_exhibitordetail_booth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemExhibitordetailBoothBinding bind(@NonNull View rootView) {
    // With only one required child, no labelled block is needed. A missing booth view throws at
    // once, and its message carries the id's resource name from getResourceName.
    TextView booth = ViewBindings.findChildViewById(rootView, R.id.booth);
    if (booth == null) {
      int id = R.id.booth;
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the bound root is not a LinearLayout.
    return new ListitemExhibitordetailBoothBinding((LinearLayout) rootView, booth);
  }
}
