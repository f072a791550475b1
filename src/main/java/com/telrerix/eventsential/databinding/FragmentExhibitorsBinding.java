/*
 * Binds the fragment_exhibitors layout. bind finds four required children under a RelativeLayout
 * root, and for the controlPanel child it builds a nested ListControlPanelBinding from that child
 * instead of storing the raw view. Callers reach the control panel's own views through that nested
 * binding.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;
import com.telrerix.eventsential.ui.other.NestedScrollingListView;

public final class FragmentExhibitorsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding, not a view; it is built from the view found under the controlPanel ID.
   */
  @NonNull
  public final ListControlPanelBinding controlPanel;

  @NonNull
  public final NestedScrollingListView listView;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final TextView noItems;

  private FragmentExhibitorsBinding(@NonNull RelativeLayout rootView,
      @NonNull ListControlPanelBinding controlPanel, @NonNull NestedScrollingListView listView,
      @NonNull FrameLayout mainContent, @NonNull TextView noItems) {
    this.rootView = rootView;
    this.controlPanel = controlPanel;
    this.listView = listView;
    this.mainContent = mainContent;
    this.noItems = noItems;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExhibitorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExhibitorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_exhibitors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExhibitorsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.controlPanel;
      // Looked up as a plain View, since only its presence is checked here before it is handed to
      // the nested binding.
      View controlPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }
      // Binding the panel runs before the remaining lookups, so any exception raised by
      // ListControlPanelBinding.bind propagates before listView is checked.
      ListControlPanelBinding binding_controlPanel = ListControlPanelBinding.bind(controlPanel);

      id = R.id.listView;
      // NestedScrollingListView is the app's own list class; a view of another class under this ID
      // fails the assignment with ClassCastException.
      NestedScrollingListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mainContent;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.noItems;
      TextView noItems = ViewBindings.findChildViewById(rootView, id);
      if (noItems == null) {
        break missingId;
      }

      return new FragmentExhibitorsBinding((RelativeLayout) rootView, binding_controlPanel, listView,
          mainContent, noItems);
    }
    // id names whichever of the four children was missing; exceptions from inside the nested panel
    // binding never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
