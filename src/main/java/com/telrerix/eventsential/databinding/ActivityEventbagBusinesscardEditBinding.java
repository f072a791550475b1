/*
 * Wraps the inflated business card edit screen so callers reach its toolbar, notes field and save
 * and cancel buttons through typed final fields instead of repeated lookups. Both inflate
 * overloads end in bind. bind resolves each required child in a fixed order and then either builds
 * the instance through the private constructor or throws. No instance can exist with a null
 * required field.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "activity_eventbag_businesscard_edit".
 */
public final class ActivityEventbagBusinesscardEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final EditText notes;

  @NonNull
  public final Button save;

  @NonNull
  public final Button cancel;

  private ActivityEventbagBusinesscardEditBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding toolbar, @NonNull EditText notes, @NonNull Button save,
      @NonNull Button cancel) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.notes = notes;
    this.save = save;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventbagBusinesscardEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventbagBusinesscardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed at false here, but parent can still supply layout params for the
    // root. Attaching, when asked, is done by the addView below, so passing true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_eventbag_businesscard_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventbagBusinesscardEditBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break it names the first missing view. For
    // example, a layout without save gives a message ending in id/save.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.notes;
      EditText notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // Each lookup is cast to its declared type, and the root is cast to LinearLayout. A root of
      // any other type throws ClassCastException even after every lookup has succeeded.
      return new ActivityEventbagBusinesscardEditBinding((LinearLayout) rootView, binding_toolbar,
          notes, save, cancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
