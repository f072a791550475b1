/*
 * Holds a typed reference to the one required child of the fragment_related_items layout, a
 * ListView under a FrameLayout root. inflate builds the layout and hands its root to bind, which
 * can also be called on an existing tree. bind finds the list by id and throws a
 * NullPointerException naming that id when it is absent, so a returned instance never holds null.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "fragment_related_items".
 */
public final class FragmentRelatedItemsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView listView;

  /**
   * Private, so instances come only from bind after the list lookup has succeeded.
   */
  private FragmentRelatedItemsBinding(@NonNull FrameLayout rootView, @NonNull ListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelatedItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelatedItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent only provides layout params, and addView
    // below attaches when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_related_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelatedItemsBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always means listView is the missing view, and the code
    // after the block reports its name.
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the list is found; a root of another type fails
      // with ClassCastException.
      return new FragmentRelatedItemsBinding((FrameLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
