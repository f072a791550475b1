/*
 * Binds the dashboard_card_timeline_post layout under a FrameLayout root into typed fields: a card
 * title, a CardView, a mainContent RelativeLayout, the post's name, message, timestamp and photo,
 * and a nested AvatarBinding for the included avatar. The photo is typed as the app's
 * AspectRatioImageView, so the lookup assigns that class directly. inflate builds the tree and
 * hands it to bind, which checks every child before constructing the binding.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;
import com.telrerix.eventsential.ui.other.AspectRatioImageView;

public final class DashboardCardTimelinePostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarBinding avatar;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  /**
   * A view with this id that is not an AspectRatioImageView fails at the assignment in bind with a
   * ClassCastException.
   */
  @NonNull
  public final AspectRatioImageView photo;

  @NonNull
  public final TextView timestamp;

  private DashboardCardTimelinePostBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarBinding avatar, @NonNull TextView cardTitle, @NonNull CardView cardView,
      @NonNull RelativeLayout mainContent, @NonNull TextView message, @NonNull TextView name,
      @NonNull AspectRatioImageView photo, @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cardTitle = cardTitle;
    this.cardView = cardView;
    this.mainContent = mainContent;
    this.message = message;
    this.name = name;
    this.photo = photo;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCardTimelinePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCardTimelinePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because false is always passed. addView attaches only when
    // asked, which requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.dashboard_card_timeline_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCardTimelinePostBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the first missing child. For
    // example, if only timestamp is absent, every earlier lookup succeeds and timestamp is
    // reported.
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // The avatar include is wrapped by AvatarBinding.bind as soon as its view is found, before
      // the remaining lookups in this card run.
      AvatarBinding binding_avatar = AvatarBinding.bind(avatar);

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.mainContent;
      RelativeLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      AspectRatioImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other type throws ClassCastException after all
      // lookups succeeded.
      return new DashboardCardTimelinePostBinding((FrameLayout) rootView, binding_avatar, cardTitle,
          cardView, mainContent, message, name, photo, timestamp);
    }
    // getResourceName maps the stored id to its package:type/entry name, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
