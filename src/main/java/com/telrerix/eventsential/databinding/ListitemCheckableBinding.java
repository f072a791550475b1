/*
 * Binds a checkable list row whose FrameLayout root holds one CheckBox. inflate builds the row and
 * bind finds the CheckBox by id, throwing a NullPointerException that names the id if it is
 * absent.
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

public final class ListitemCheckableBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Private; bind is the only caller and passes a CheckBox that was found in the tree.
   */
  private ListitemCheckableBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCheckableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Loads listitem_checkable without attaching it; attaching, when asked for, is done by the
    // addView below.
    View root = inflater.inflate(R.layout.listitem_checkable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCheckableBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // With a single required child, the labelled block has one exit: either the CheckBox is found
    // and the binding is returned, or control falls to the throw below.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws a ClassCastException here even
      // though the CheckBox was found.
      return new ListitemCheckableBinding((FrameLayout) rootView, checkBox);
    }
    // Reached only when checkBox is null, so id is always R.id.checkBox at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
