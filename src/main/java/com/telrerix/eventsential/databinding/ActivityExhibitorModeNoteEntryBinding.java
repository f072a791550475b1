/*
 * Binds the activity_exhibitor_mode_note_entry layout, whose LinearLayout root holds a notes
 * EditText and the included toolbar. inflate inflates the layout and passes its root to bind. bind
 * finds notes and then the toolbar, wraps the toolbar in ToolbarBinding and returns an instance
 * only when both were found.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivityExhibitorModeNoteEntryBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the RelativeLayout roots of the other lead screens, because bind
   * casts the root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText notes;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityExhibitorModeNoteEntryBinding(@NonNull LinearLayout rootView,
      @NonNull EditText notes, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.notes = notes;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExhibitorModeNoteEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExhibitorModeNoteEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_exhibitor_mode_note_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExhibitorModeNoteEntryBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error message.
    int id;
    // notes is checked first, so if both views are missing, the error names notes.
    missingId: {
      id = R.id.notes;
      EditText notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after notes was found; the nested binding covers the toolbar's contents.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Throws ClassCastException if the root is not a LinearLayout, even when both children
      // exist.
      return new ActivityExhibitorModeNoteEntryBinding((LinearLayout) rootView, notes,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
