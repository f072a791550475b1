/*
 * Binds the fragment_feed layout by finding its two required children, a ListView and a TextView,
 * under a RelativeLayout root. bind throws naming the first missing one; otherwise the private
 * constructor stores both in final fields.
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

public final class FragmentFeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView noItems;

  private FragmentFeedBinding(@NonNull RelativeLayout rootView, @NonNull ListView listView,
      @NonNull TextView noItems) {
    this.rootView = rootView;
    this.listView = listView;
    this.noItems = noItems;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The assignment inside the argument records the ID in id before the lookup runs, so a break
      // here still reports listView.
      ListView listView = ViewBindings.findChildViewById(rootView, id = R.id.listView);
      if (listView == null) {
        break missingId;
      }

      TextView noItems = ViewBindings.findChildViewById(rootView, id = R.id.noItems);
      if (noItems == null) {
        break missingId;
      }

      // With both views found, the cast to RelativeLayout is the only remaining way for bind to
      // fail.
      return new FragmentFeedBinding((RelativeLayout) rootView, listView, noItems);
    }
    // Example: with listView present and noItems absent, id holds R.id.noItems and the message
    // names id/noItems.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
