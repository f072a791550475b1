/*
 * Holds typed references to the fragment_maps layout: a ListView and a TextView inside a
 * FrameLayout root. Instances come from inflate, which builds the layout first, or from bind on an
 * existing tree. bind requires both children by id and throws a NullPointerException naming the
 * first absent one, so a returned binding never holds a null view.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "fragment_maps".
 */
public final class FragmentMapsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView noItems;

  private FragmentMapsBinding(@NonNull FrameLayout rootView, @NonNull ListView listView,
      @NonNull TextView noItems) {
    this.rootView = rootView;
    this.listView = listView;
    this.noItems = noItems;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only provides layout params, and the addView below is
    // what attaches, so the root passed to bind is always the layout's top view.
    View root = inflater.inflate(R.layout.fragment_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still set to that view, and the code after
    // the block reports it; success returns from inside.
    missingId: {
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

      // Cast to FrameLayout only after both children are found; a root of any other type throws
      // ClassCastException here.
      return new FragmentMapsBinding((FrameLayout) rootView, listView, noItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
