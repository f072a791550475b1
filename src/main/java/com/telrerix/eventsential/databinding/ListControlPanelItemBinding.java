/*
 * Binds a layout whose root view is itself a single TextView, exposed both as the root and as
 * item. inflate builds the layout and bind wraps the given view without searching for any child.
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

public final class ListControlPanelItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView item;

  /**
   * rootView and item always receive the same TextView from bind.
   */
  private ListControlPanelItemBinding(@NonNull TextView rootView, @NonNull TextView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListControlPanelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListControlPanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_control_panel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListControlPanelItemBinding bind(@NonNull View rootView) {
    // Checked by hand because no child lookup runs here; a null root fails at once with the short
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a TextView throws a ClassCastException here.
    TextView item = (TextView) rootView;

    return new ListControlPanelItemBinding((TextView) rootView, item);
  }
}
