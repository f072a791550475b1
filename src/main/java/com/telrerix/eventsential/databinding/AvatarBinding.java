/*
 * Binds the avatar layout, an AvatarLayout root holding a rounded photo, an initials label and a
 * favorite icon inside its own container. It is used directly through inflate or, as on the
 * post-compose screen, by passing an included view to bind. The root doubles as avatarLayout, so
 * getRoot and that field return the same object. Missing children raise NullPointerException
 * naming the underscore-style id, such as avatar_layout_photo.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telrerix.eventsential.R;
import com.telrerix.eventsential.ui.other.AvatarLayout;

public final class AvatarBinding implements ViewBinding {
  @NonNull
  private final AvatarLayout rootView;

  /**
   * The root itself, exposed as a public field alongside getRoot.
   */
  @NonNull
  public final AvatarLayout avatarLayout;

  @NonNull
  public final ImageView avatarLayoutFavorite;

  @NonNull
  public final FrameLayout avatarLayoutFavoriteContainer;

  @NonNull
  public final TextView avatarLayoutInitials;

  /**
   * A RoundedImageView from the makeramen library, so callers get that type rather than a plain
   * ImageView.
   */
  @NonNull
  public final RoundedImageView avatarLayoutPhoto;

  private AvatarBinding(@NonNull AvatarLayout rootView, @NonNull AvatarLayout avatarLayout,
      @NonNull ImageView avatarLayoutFavorite,
      @NonNull FrameLayout avatarLayoutFavoriteContainer, @NonNull TextView avatarLayoutInitials,
      @NonNull RoundedImageView avatarLayoutPhoto) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.avatarLayoutFavorite = avatarLayoutFavorite;
    this.avatarLayoutFavoriteContainer = avatarLayoutFavoriteContainer;
    this.avatarLayoutInitials = avatarLayoutInitials;
    this.avatarLayoutPhoto = avatarLayoutPhoto;
  }

  @Override
  @NonNull
  public AvatarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With a parent it only supplies layout params; the view is added below when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be an AvatarLayout, as when the post-compose screen hands over its
   * included avatar.
   */
  @NonNull
  public static AvatarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // The cast runs before any lookup or id assignment, so a root of another type throws
      // ClassCastException here and the error path below is never reached.
      AvatarLayout avatarLayout = (AvatarLayout) rootView;

      // These ids use underscores, so an absent favorite icon is reported with a name ending in
      // id/avatar_layout_favorite.
      id = R.id.avatar_layout_favorite;
      ImageView avatarLayoutFavorite = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayoutFavorite == null) {
        break missingId;
      }

      id = R.id.avatar_layout_favorite_container;
      FrameLayout avatarLayoutFavoriteContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayoutFavoriteContainer == null) {
        break missingId;
      }

      id = R.id.avatar_layout_initials;
      TextView avatarLayoutInitials = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayoutInitials == null) {
        break missingId;
      }

      id = R.id.avatar_layout_photo;
      RoundedImageView avatarLayoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayoutPhoto == null) {
        break missingId;
      }

      // rootView is cast again, so avatarLayout and rootView hold the same instance.
      return new AvatarBinding((AvatarLayout) rootView, avatarLayout, avatarLayoutFavorite,
          avatarLayoutFavoriteContainer, avatarLayoutInitials, avatarLayoutPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
