/*
 * Wraps the fragment_custom_list layout in typed fields, including a nested binding for the
 * included control panel. inflate creates the tree and bind resolves each required child by id.
 * bind throws a NullPointerException carrying the resource name of the first id not found, and it
 * casts the root to RelativeLayout.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class FragmentCustomListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListControlPanelBinding controlPanel;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView noItems;

  private FragmentCustomListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListControlPanelBinding controlPanel, @NonNull ListView listView,
      @NonNull TextView noItems) {
    this.rootView = rootView;
    this.controlPanel = controlPanel;
    this.listView = listView;
    this.noItems = noItems;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attach false makes inflate return the
    // layout's root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_custom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.controlPanel;
      // Fetched as a plain View because its typed fields come from ListControlPanelBinding, which
      // is built next. Anything that call throws leaves bind before listView is checked.
      View controlPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }
      ListControlPanelBinding binding_controlPanel = ListControlPanelBinding.bind(controlPanel);

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.noItems;
      TextView noItems = ViewBindings.findChildViewById(rootView, id);
      if (noItems == null) {
        break missingId;
      }

      return new FragmentCustomListBinding((RelativeLayout) rootView, binding_controlPanel, listView,
          noItems);
    }
    // Only reached after a break. id still holds the lookup that failed, and getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
