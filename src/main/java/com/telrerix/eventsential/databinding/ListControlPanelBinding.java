/*
 * Binds the list control panel layout, a ListControlPanel root holding search, sort, filter and
 * other child views, to typed fields so callers need no id lookups. The two inflate methods create
 * the view tree and pass it to bind, which finds each child by id in a fixed order and fails on
 * the first one it cannot find. The root is not looked up: it is cast and stored twice, as
 * rootView and as controlPanel. Instances come only from bind, so every public field holds a view
 * present in the tree at bind time.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;
import com.telrerix.eventsential.ui.other.ListControlPanel;

public final class ListControlPanelBinding implements ViewBinding {
  /**
   * The same object as controlPanel; getRoot returns this one to meet the ViewBinding contract.
   */
  @NonNull
  private final ListControlPanel rootView;

  @NonNull
  public final LinearLayout activeFiltersContainer;

  @NonNull
  public final TextView agenda;

  @NonNull
  public final LinearLayout container;

  /**
   * Not found by id: bind casts rootView itself, so this field and getRoot always return the same
   * panel object.
   */
  @NonNull
  public final ListControlPanel controlPanel;

  @NonNull
  public final LinearLayout customCustomer;

  @NonNull
  public final TextView filtersBadge;

  @NonNull
  public final LinearLayout filtersContainer;

  @NonNull
  public final ImageView filtersIcon;

  @NonNull
  public final TextView filtersLabel;

  @NonNull
  public final TextView notes;

  /**
   * The only editable child; typed as EditText so callers can read and change the search text
   * without a cast.
   */
  @NonNull
  public final EditText search;

  @NonNull
  public final ImageView searchCancel;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout sortContainer;

  @NonNull
  public final ImageView sortIcon;

  @NonNull
  public final TextView sortLabel;

  /**
   * Private, so the only way in is bind, which passes a non-null view for every argument.
   */
  private ListControlPanelBinding(@NonNull ListControlPanel rootView,
      @NonNull LinearLayout activeFiltersContainer, @NonNull TextView agenda,
      @NonNull LinearLayout container, @NonNull ListControlPanel controlPanel,
      @NonNull LinearLayout customCustomer, @NonNull TextView filtersBadge,
      @NonNull LinearLayout filtersContainer, @NonNull ImageView filtersIcon,
      @NonNull TextView filtersLabel, @NonNull TextView notes, @NonNull EditText search,
      @NonNull ImageView searchCancel, @NonNull LinearLayout searchContainer,
      @NonNull ImageView searchIcon, @NonNull LinearLayout sortContainer,
      @NonNull ImageView sortIcon, @NonNull TextView sortLabel) {
    this.rootView = rootView;
    this.activeFiltersContainer = activeFiltersContainer;
    this.agenda = agenda;
    this.container = container;
    this.controlPanel = controlPanel;
    this.customCustomer = customCustomer;
    this.filtersBadge = filtersBadge;
    this.filtersContainer = filtersContainer;
    this.filtersIcon = filtersIcon;
    this.filtersLabel = filtersLabel;
    this.notes = notes;
    this.search = search;
    this.searchCancel = searchCancel;
    this.searchContainer = searchContainer;
    this.searchIcon = searchIcon;
    this.sortContainer = sortContainer;
    this.sortIcon = sortIcon;
    this.sortLabel = sortLabel;
  }

  @Override
  @NonNull
  public ListControlPanel getRoot() {
    return rootView;
  }

  @NonNull
  public static ListControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root
    // keeps whatever the layout itself defines.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always refused here even when the caller asked for it; parent is still passed
    // so the inflater can build matching layout params for the root.
    View root = inflater.inflate(R.layout.list_control_panel, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null or addView
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one from inflate; the root must be a
   * ListControlPanel or the casts throw a ClassCastException.
   */
  @NonNull
  public static ListControlPanelBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, if the lookup fails, the code after the block
      // already holds the id of the view that was not found.
      id = R.id.activeFiltersContainer;
      LinearLayout activeFiltersContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeFiltersContainer == null) {
        break missingId;
      }

      id = R.id.agenda;
      TextView agenda = ViewBindings.findChildViewById(rootView, id);
      if (agenda == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // This cast comes after three lookups, so a tree missing agenda fails with the missing-view
      // message before a wrong root type is ever noticed.
      ListControlPanel controlPanel = (ListControlPanel) rootView;

      id = R.id.customCustomer;
      LinearLayout customCustomer = ViewBindings.findChildViewById(rootView, id);
      if (customCustomer == null) {
        break missingId;
      }

      id = R.id.filtersBadge;
      TextView filtersBadge = ViewBindings.findChildViewById(rootView, id);
      if (filtersBadge == null) {
        break missingId;
      }

      id = R.id.filtersContainer;
      LinearLayout filtersContainer = ViewBindings.findChildViewById(rootView, id);
      if (filtersContainer == null) {
        break missingId;
      }

      id = R.id.filtersIcon;
      ImageView filtersIcon = ViewBindings.findChildViewById(rootView, id);
      if (filtersIcon == null) {
        break missingId;
      }

      id = R.id.filtersLabel;
      TextView filtersLabel = ViewBindings.findChildViewById(rootView, id);
      if (filtersLabel == null) {
        break missingId;
      }

      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchCancel;
      ImageView searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.sortContainer;
      LinearLayout sortContainer = ViewBindings.findChildViewById(rootView, id);
      if (sortContainer == null) {
        break missingId;
      }

      id = R.id.sortIcon;
      ImageView sortIcon = ViewBindings.findChildViewById(rootView, id);
      if (sortIcon == null) {
        break missingId;
      }

      id = R.id.sortLabel;
      TextView sortLabel = ViewBindings.findChildViewById(rootView, id);
      if (sortLabel == null) {
        break missingId;
      }

      // Every lookup above has passed by this point; the constructor argument order must match the
      // field list exactly, since several arguments share a type and a swap would still compile.
      return new ListControlPanelBinding((ListControlPanel) rootView, activeFiltersContainer, agenda,
          container, controlPanel, customCustomer, filtersBadge, filtersContainer, filtersIcon,
          filtersLabel, notes, search, searchCancel, searchContainer, searchIcon, sortContainer,
          sortIcon, sortLabel);
    }
    // Only the first missing id in lookup order is reported: if both notes and sortLabel are
    // absent, id still holds R.id.notes and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the integer id into its readable package:type/entry name, which makes
    // the message point at a layout entry instead of a raw number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
