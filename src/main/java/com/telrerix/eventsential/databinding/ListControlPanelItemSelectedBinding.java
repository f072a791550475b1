/*
 * Binds the selected-item variant of the control panel list entry: like the unselected item, its
 * root is a single TextView reachable both through getRoot and through item. Only the layout that
 * inflate loads differs.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrerix.eventsential.R;

public final class ListControlPanelItemSelectedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView item;

  /**
   * bind passes the same TextView for both arguments, so item and rootView are one object.
   */
  private ListControlPanelItemSelectedBinding(@NonNull TextView rootView, @NonNull TextView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListControlPanelItemSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListControlPanelItemSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Loads list_control_panel_item_selected; the binding shape is identical to the unselected
    // item, so code can treat both the same way once bound.
    View root = inflater.inflate(R.layout.list_control_panel_item_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListControlPanelItemSelectedBinding bind(@NonNull View rootView) {
    // Fails with the message "rootView" before the cast, as there is no child lookup to report a
    // missing id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws a ClassCastException here.
    TextView item = (TextView) rootView;

    return new ListControlPanelItemSelectedBinding((TextView) rootView, item);
  }
}
