/*
 * Binds the activity_exhibitor_mode_lead_detail_disabled layout: a RelativeLayout root with the
 * header, name, company, notes and upload views, a single pending text view and the included
 * toolbar. inflate inflates the layout, optionally attaches it and then calls bind. bind resolves
 * ten child ids in order and wraps the toolbar in a ToolbarBinding before the private constructor
 * runs, so a returned instance always has every field filled.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivityExhibitorModeLeadDetailDisabledBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView company;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView notesDisclosure;

  @NonNull
  public final TextView notesHeader;

  @NonNull
  public final TextView notesLink;

  /**
   * A single TextView with the id pending; this layout has no pendingLabel or pendingText ids, so
   * code that handles both bindings must address this field separately.
   */
  @NonNull
  public final TextView pending;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ImageView uploadStatus;

  /**
   * Reachable only from bind, which passes views already checked for null; the fields are assigned
   * in the same order as the parameters.
   */
  private ActivityExhibitorModeLeadDetailDisabledBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView company, @NonNull RelativeLayout headerContainer, @NonNull TextView name,
      @NonNull ImageView notesDisclosure, @NonNull TextView notesHeader, @NonNull TextView notesLink,
      @NonNull TextView pending, @NonNull TextView title, @NonNull ToolbarBinding toolbar,
      @NonNull ImageView uploadStatus) {
    this.rootView = rootView;
    this.company = company;
    this.headerContainer = headerContainer;
    this.name = name;
    this.notesDisclosure = notesDisclosure;
    this.notesHeader = notesHeader;
    this.notesLink = notesLink;
    this.pending = pending;
    this.title = title;
    this.toolbar = toolbar;
    this.uploadStatus = uploadStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExhibitorModeLeadDetailDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached, so the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExhibitorModeLeadDetailDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is this layout's root and not the
    // parent. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_exhibitor_mode_lead_detail_disabled, parent, false);
    // When this flag is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExhibitorModeLeadDetailDisabledBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error message.
    int id;
    // The first id that cannot be found ends the lookups; for example, a missing notesHeader means
    // notesLink and every id after it are never searched.
    missingId: {
      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notesDisclosure;
      ImageView notesDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (notesDisclosure == null) {
        break missingId;
      }

      id = R.id.notesHeader;
      TextView notesHeader = ViewBindings.findChildViewById(rootView, id);
      if (notesHeader == null) {
        break missingId;
      }

      id = R.id.notesLink;
      TextView notesLink = ViewBindings.findChildViewById(rootView, id);
      if (notesLink == null) {
        break missingId;
      }

      id = R.id.pending;
      TextView pending = ViewBindings.findChildViewById(rootView, id);
      if (pending == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's nested binding is created before uploadStatus is looked up, so a failure
      // inside ToolbarBinding.bind comes before a missing uploadStatus can be reported.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.uploadStatus;
      ImageView uploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (uploadStatus == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout and throws ClassCastException otherwise,
      // even though every child was found.
      return new ActivityExhibitorModeLeadDetailDisabledBinding((RelativeLayout) rootView, company,
          headerContainer, name, notesDisclosure, notesHeader, notesLink, pending, title,
          binding_toolbar, uploadStatus);
    }
    // id still holds the first id that was not found, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
