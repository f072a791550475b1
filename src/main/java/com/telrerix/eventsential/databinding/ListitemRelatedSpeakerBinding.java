/*
 * Binds the related-speaker list row. bind looks up seven required views beneath the root in a
 * fixed order. For the photo view it builds a nested AvatarBinding from the found view, so callers
 * reach the avatar's parts through photo rather than through a raw View. inflate creates the
 * layout and passes it to bind, and any missing ID ends the lookup with a NullPointerException
 * naming it.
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

public final class ListitemRelatedSpeakerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView company;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView disclosure;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView name;

  /**
   * Holds the nested binding built from the photo view, not the view itself.
   */
  @NonNull
  public final AvatarBinding photo;

  @NonNull
  public final TextView title;

  private ListitemRelatedSpeakerBinding(@NonNull RelativeLayout rootView, @NonNull TextView company,
      @NonNull RelativeLayout container, @NonNull ImageView disclosure, @NonNull View divider,
      @NonNull TextView name, @NonNull AvatarBinding photo, @NonNull TextView title) {
    this.rootView = rootView;
    this.company = company;
    this.container = container;
    this.disclosure = disclosure;
    this.divider = divider;
    this.name = name;
    this.photo = photo;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRelatedSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemRelatedSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the row root that bind expects.
    View root = inflater.inflate(R.layout.listitem_related_speaker, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRelatedSpeakerBinding bind(@NonNull View rootView) {
    int id;
    // Each check stores its ID in id first, so the throw after this block can name the view that
    // was not found.
    missingId: {
      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.disclosure;
      ImageView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      View photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }
      // AvatarBinding.bind runs as soon as photo is found and before title is checked, so it is
      // called even for a row that later fails because title is missing.
      AvatarBinding binding_photo = AvatarBinding.bind(photo);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new ListitemRelatedSpeakerBinding((RelativeLayout) rootView, company, container,
          disclosure, divider, name, binding_photo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
