/*
 * Holds typed references to the fragment_myorgs layout: a FloatingActionButton, a RecyclerView and
 * a TextView under a RelativeLayout root. inflate builds the layout and passes its root to bind,
 * and bind can also be called on a tree built elsewhere. bind finds each child by id in the order
 * add, orgs, noItems and gives up at the first that is missing, so a returned instance has all
 * three set. The root stays private and is exposed through getRoot.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "fragment_myorgs".
 */
public final class FragmentMyorgsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton add;

  @NonNull
  public final RecyclerView orgs;

  @NonNull
  public final TextView noItems;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the constructor
   * only stores the references.
   */
  private FragmentMyorgsBinding(@NonNull RelativeLayout rootView, @NonNull FloatingActionButton add,
      @NonNull RecyclerView orgs, @NonNull TextView noItems) {
    this.rootView = rootView;
    this.add = add;
    this.orgs = orgs;
    this.noItems = noItems;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyorgsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyorgsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent, if any, only shapes the root's layout params,
    // and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_myorgs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyorgsBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this block leaves id at the lookup that failed; for example, if add exists
    // but orgs does not, id holds R.id.orgs and the exception names it.
    missingId: {
      id = R.id.add;
      FloatingActionButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.orgs;
      RecyclerView orgs = ViewBindings.findChildViewById(rootView, id);
      if (orgs == null) {
        break missingId;
      }

      id = R.id.noItems;
      TextView noItems = ViewBindings.findChildViewById(rootView, id);
      if (noItems == null) {
        break missingId;
      }

      // Cast to RelativeLayout only after all three lookups pass, so a root of another type fails
      // with ClassCastException.
      return new FragmentMyorgsBinding((RelativeLayout) rootView, add, orgs, noItems);
    }
    // The resource name of the missing id is put into the message, so a layout lacking a view is
    // reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
