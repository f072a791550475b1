/*
 * Binds the fragment_engagefullynext_events layout, exposing a back button, a title, a search box,
 * access code, past and upcoming buttons, a toggle group, a RecyclerView, and an empty-state icon
 * and text. Both inflate overloads inflate the layout detached and pass its root to bind. bind
 * resolves ten required children one after another and either returns a binding holding all of
 * them or throws for the first missing id. getRoot returns the same ConstraintLayout the fields
 * were found under.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.telrerix.eventsential.R;

public final class FragmentEngagefullynextEventsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button accessCode;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final ImageView noItemsIcon;

  @NonNull
  public final TextView noItemsText;

  @NonNull
  public final Button past;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as the platform android.widget.SearchView, so the layout must use that class at this id;
   * a different widget class fails with ClassCastException at the typed assignment in bind.
   */
  @NonNull
  public final SearchView search;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  @NonNull
  public final Button upcoming;

  private FragmentEngagefullynextEventsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button accessCode, @NonNull ImageButton back, @NonNull ImageView noItemsIcon,
      @NonNull TextView noItemsText, @NonNull Button past, @NonNull RecyclerView recyclerView,
      @NonNull SearchView search, @NonNull TextView title,
      @NonNull MaterialButtonToggleGroup toggleGroup, @NonNull Button upcoming) {
    this.rootView = rootView;
    this.accessCode = accessCode;
    this.back = back;
    this.noItemsIcon = noItemsIcon;
    this.noItemsText = noItemsText;
    this.past = past;
    this.recyclerView = recyclerView;
    this.search = search;
    this.title = title;
    this.toggleGroup = toggleGroup;
    this.upcoming = upcoming;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEngagefullynextEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false returns the inflated root unattached and without
    // layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEngagefullynextEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is split off from inflation: the inflater never attaches, and addView runs only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_engagefullynext_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEngagefullynextEventsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id so the error path after the block can name it. E.g. if
    // accessCode, back and noItemsIcon resolve but noItemsText does not, the break leaves id as
    // R.id.noItemsText, and later ids such as past are never looked up.
    missingId: {
      id = R.id.accessCode;
      Button accessCode = ViewBindings.findChildViewById(rootView, id);
      if (accessCode == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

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

      id = R.id.past;
      Button past = ViewBindings.findChildViewById(rootView, id);
      if (past == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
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

      id = R.id.upcoming;
      Button upcoming = ViewBindings.findChildViewById(rootView, id);
      if (upcoming == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new FragmentEngagefullynextEventsBinding((ConstraintLayout) rootView, accessCode, back,
          noItemsIcon, noItemsText, past, recyclerView, search, title, toggleGroup, upcoming);
    }
    // getResourceName turns the numeric id into its full resource name, in package:type/entry
    // form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
