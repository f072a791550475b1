/*
 * Binds the four child views of the activity_photoviewer layout under a FrameLayout root. inflate
 * hands the tree to bind, which resolves progress, photo, close and share in that order. The
 * instance is built only when all four are present, and a missing one ends binding with a
 * NullPointerException that names its ID.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "activity_photoviewer".
 */
public final class ActivityPhotoviewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ImageButton share;

  /**
   * Private; bind is the only caller, and it calls this after its null checks.
   */
  private ActivityPhotoviewerBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress,
      @NonNull ImageView photo, @NonNull ImageButton close, @NonNull ImageButton share) {
    this.rootView = rootView;
    this.progress = progress;
    this.photo = photo;
    this.close = close;
    this.share = share;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoviewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoviewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the return value is the layout root, not parent. Attaching is
    // then done explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photoviewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoviewerBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so the break path can report it.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // If share is the only absent view, the three earlier lookups pass and id still holds
      // R.id.share when the break runs.
      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The cast to FrameLayout comes after the lookups, so a root of another type throws
      // ClassCastException instead of the missing-ID error.
      return new ActivityPhotoviewerBinding((FrameLayout) rootView, progress, photo, close, share);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
