/*
 * Gives typed access to the speakers layout's views: a root RelativeLayout, a nested control-panel
 * binding, a ListView and a TextView. Either inflate loads fragment_speakers and hands the root to
 * bind, or a caller passes an existing root to bind directly. Either way, bind finds each required
 * child and throws on the first one missing.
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

public final class FragmentSpeakersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListControlPanelBinding controlPanel;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView noItems;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private FragmentSpeakersBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentSpeakersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeakersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can size the root from it
    // without adding it; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_speakers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeakersBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it holds the first view not found; for
    // example, a layout lacking listView ends with a message naming package:id/listView.
    missingId: {
      id = R.id.controlPanel;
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

      return new FragmentSpeakersBinding((RelativeLayout) rootView, binding_controlPanel, listView,
          noItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
