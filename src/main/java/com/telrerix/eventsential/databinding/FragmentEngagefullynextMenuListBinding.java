/*
 * Holds typed references to six views of the fragment_engagefullynext_menu_list layout, whose root
 * is a ConstraintLayout. Both inflate methods end in bind, which looks each view up by id and
 * calls the private constructor only when all six are found. Otherwise it throws a
 * NullPointerException naming the first missing id, so a caller never gets a partial binding.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.telrerix.eventsential.R;

public final class FragmentEngagefullynextMenuListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button grid;

  @NonNull
  public final Button list;

  @NonNull
  public final ListView navMenu;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  /**
   * A Barrier is a ConstraintLayout helper rather than a visible widget, yet it is required like
   * the others, so a layout without topBarrier fails bind.
   */
  @NonNull
  public final Barrier topBarrier;

  private FragmentEngagefullynextMenuListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button grid, @NonNull Button list, @NonNull ListView navMenu,
      @NonNull TextView title, @NonNull MaterialButtonToggleGroup toggleGroup,
      @NonNull Barrier topBarrier) {
    this.rootView = rootView;
    this.grid = grid;
    this.list = list;
    this.navMenu = navMenu;
    this.title = title;
    this.toggleGroup = toggleGroup;
    this.topBarrier = topBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEngagefullynextMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEngagefullynextMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false so that inflate returns the layout root, not parent,
    // which is what bind needs; parent still supplies LayoutParams. Calling with attachToParent
    // true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_engagefullynext_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEngagefullynextMenuListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw with id still set to the failed lookup. Lookups
    // run in the order grid, list, nav_menu, title, toggleGroup, topBarrier, so if list and title
    // are both missing, list is the one reported.
    missingId: {
      id = R.id.grid;
      Button grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.list;
      Button list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.nav_menu;
      ListView navMenu = ViewBindings.findChildViewById(rootView, id);
      if (navMenu == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggleGroup;
      MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      id = R.id.topBarrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException even
      // after all six lookups have passed.
      return new FragmentEngagefullynextMenuListBinding((ConstraintLayout) rootView, grid, list,
          navMenu, title, toggleGroup, topBarrier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
