/*
 * Binds the app loader layout: a logo and a second image under a RelativeLayout root. bind treats
 * the root itself as container, then finds the logo and the poweredByRdMobile image by id,
 * building the instance only when both exist.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telrerix.eventsential.R;

public final class ActivityApploaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RoundedImageView logo;

  @NonNull
  public final ImageView poweredByRdMobile;

  private ActivityApploaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull RoundedImageView logo,
      @NonNull ImageView poweredByRdMobile) {
    this.rootView = rootView;
    this.container = container;
    this.logo = logo;
    this.poweredByRdMobile = poweredByRdMobile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApploaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApploaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_apploader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to RelativeLayout before any id lookup, so a root of another type throws
   * ClassCastException before a missing child could be reported.
   */
  @NonNull
  public static ActivityApploaderBinding bind(@NonNull View rootView) {
    // The root view itself is the container.
    RelativeLayout container = (RelativeLayout) rootView;

    // Set before each lookup so that after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.logo;
      RoundedImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.poweredByRdMobile;
      ImageView poweredByRdMobile = ViewBindings.findChildViewById(rootView, id);
      if (poweredByRdMobile == null) {
        break missingId;
      }

      // The root is cast a second time here; the cast at the top of bind has already made sure
      // this one succeeds.
      return new ActivityApploaderBinding((RelativeLayout) rootView, container, logo,
          poweredByRdMobile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
