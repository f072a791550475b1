/*
 * Binds the activity_profile_edit_bio layout: inflate reads that layout and passes its root to
 * bind, which requires an EditText with id bio and a toolbar view wrapped in ToolbarBinding, then
 * returns them in final fields. A missing id stops bind with a NullPointerException naming that
 * id, and the root must be a RelativeLayout for the final cast to succeed.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivityProfileEditBioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText bio;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityProfileEditBioBinding(@NonNull RelativeLayout rootView, @NonNull EditText bio,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bio = bio;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileEditBioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileEditBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root is the layout's own top view; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_profile_edit_bio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileEditBioBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bio;
      EditText bio = ViewBindings.findChildViewById(rootView, id);
      if (bio == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built before the constructor runs, so the toolbar field holds a binding rather than the
      // raw view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Reached only after both lookups have succeeded.
      return new ActivityProfileEditBioBinding((RelativeLayout) rootView, bio, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
