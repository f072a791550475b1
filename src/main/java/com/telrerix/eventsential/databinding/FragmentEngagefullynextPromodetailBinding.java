/*
 * Binds the fragment_engagefullynext_promodetail layout, whose root is a ScrollView, to four
 * required views: a Button, a ConstraintLayout container, a TextView and an ImageView. Both
 * inflate methods feed bind, which finds action, container, description and image in that order
 * and builds the binding only when all four exist. The first missing one is named in a
 * NullPointerException.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class FragmentEngagefullynextPromodetailBinding implements ViewBinding {
  /**
   * Typed ScrollView, so getRoot returns the scrolling root, while container is a separate
   * ConstraintLayout found inside it by id.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button action;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  private FragmentEngagefullynextPromodetailBinding(@NonNull ScrollView rootView,
      @NonNull Button action, @NonNull ConstraintLayout container, @NonNull TextView description,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.action = action;
    this.container = container;
    this.description = description;
    this.image = image;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEngagefullynextPromodetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEngagefullynextPromodetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false so that inflate returns this ScrollView root rather than
    // parent. Calling with attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_engagefullynext_promodetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEngagefullynextPromodetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action;
      Button action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only when none of the four lookups broke out; a root that is not a ScrollView
      // throws ClassCastException here.
      return new FragmentEngagefullynextPromodetailBinding((ScrollView) rootView, action, container,
          description, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
