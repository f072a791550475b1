/*
 * Binds a checkable row layout meant for list views, made of a FrameLayout root with one CheckBox
 * child. inflate creates the tree from listitem_checkable_for_listview and bind finds the CheckBox
 * by id. It has the same shape as the plain checkable row binding, differing only in the layout
 * that inflate loads.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ListitemCheckableForListviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  /**
   * bind is the only caller, so checkBox is never null in a built instance.
   */
  private ListitemCheckableForListviewBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCheckableForListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCheckableForListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout differs from listitem_checkable, but both bindings share the same single-field
    // shape and the same id, so bind's lookup is the same.
    View root = inflater.inflate(R.layout.listitem_checkable_for_listview, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true; addView on a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCheckableForListviewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // If the CheckBox is missing, the break skips the return and the throw below reports
    // R.id.checkBox.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the CheckBox lookup succeeds, so a missing
      // CheckBox is reported ahead of a wrong root type.
      return new ListitemCheckableForListviewBinding((FrameLayout) rootView, checkBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
