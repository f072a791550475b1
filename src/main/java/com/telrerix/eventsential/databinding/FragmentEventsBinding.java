/*
 * Binds the fragment_events layout, whose root is a RelativeLayout. bind checks that seven child
 * views exist, takes the root itself as the container field, and passes all eight views to the
 * private constructor. A missing child ends bind with an exception naming that child's resource
 * ID, so every field of a built instance is set.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;
import com.telrerix.eventsential.ui.other.ESRecyclerView;

public final class FragmentEventsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button accessCode;

  /**
   * Holds the same RelativeLayout object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView noItemsIcon;

  @NonNull
  public final TextView noItemsText;

  /**
   * Typed as the app's ESRecyclerView, so the view under this ID must be of that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ESRecyclerView recyclerView;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final ToggleButton tabPast;

  @NonNull
  public final ToggleButton tabUpcoming;

  private FragmentEventsBinding(@NonNull RelativeLayout rootView, @NonNull Button accessCode,
      @NonNull RelativeLayout container, @NonNull ImageView noItemsIcon,
      @NonNull TextView noItemsText, @NonNull ESRecyclerView recyclerView,
      @NonNull LinearLayout tabContainer, @NonNull ToggleButton tabPast,
      @NonNull ToggleButton tabUpcoming) {
    this.rootView = rootView;
    this.accessCode = accessCode;
    this.container = container;
    this.noItemsIcon = noItemsIcon;
    this.noItemsText = noItemsText;
    this.recyclerView = recyclerView;
    this.tabContainer = tabContainer;
    this.tabPast = tabPast;
    this.tabUpcoming = tabUpcoming;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root, which bind needs as its starting point
    // whether or not the parent is given.
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.accessCode;
      Button accessCode = ViewBindings.findChildViewById(rootView, id);
      if (accessCode == null) {
        break missingId;
      }

      // The container is the root view itself, which findChildViewById would not find because it
      // searches only descendants, so it is taken by cast; no check follows and id is left at
      // accessCode.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.noItemsIcon;
      ImageView noItemsIcon = ViewBindings.findChildViewById(rootView, id);
      if (noItemsIcon == null) {
        break missingId;
      }

      id = R.id.noItemsText;
      TextView noItemsText = ViewBindings.findChildViewById(rootView, id);
      if (noItemsText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      ESRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tabPast;
      ToggleButton tabPast = ViewBindings.findChildViewById(rootView, id);
      if (tabPast == null) {
        break missingId;
      }

      id = R.id.tabUpcoming;
      ToggleButton tabUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (tabUpcoming == null) {
        break missingId;
      }

      // rootView is cast here again; if the root were not a RelativeLayout the earlier cast for
      // container would already have thrown.
      return new FragmentEventsBinding((RelativeLayout) rootView, accessCode, container, noItemsIcon,
          noItemsText, recyclerView, tabContainer, tabPast, tabUpcoming);
    }
    // If tabPast is absent, id was set to R.id.tabPast just before the break, so the message ends
    // with id/tabPast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
