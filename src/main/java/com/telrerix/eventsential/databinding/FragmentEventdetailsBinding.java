/*
 * Binds the fragment_eventdetails layout, whose root is a ScrollView. inflate builds the view
 * tree, and bind collects its views into final fields through the private constructor. Six views
 * are required and make bind throw when absent. Seven are looked up without a check and stored as
 * null when the layout in use lacks them, so callers must null-check each field marked Nullable
 * before use.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;
import com.telrerix.eventsential.ui.other.ScalableImageView;

public final class FragmentEventdetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dateAndLocation;

  @NonNull
  public final TextView description;

  /**
   * Null when the inflated layout has no descriptionHeader; the same holds for every field marked
   * Nullable below.
   */
  @Nullable
  public final TextView descriptionHeader;

  @Nullable
  public final LinearLayout eventInfoContainer;

  /**
   * Filled from the eventInfoContainer ID, the same one used for eventInfoContainer, so the two
   * fields hold the same view or are both null.
   */
  @Nullable
  public final LinearLayout eventInfoContainer1;

  @NonNull
  public final TextView eventInfoHeader;

  @Nullable
  public final View eventInfoSeparator;

  @Nullable
  public final RelativeLayout headerContainer;

  @NonNull
  public final LinearLayout innerContainer;

  /**
   * Typed as the app's ScalableImageView, so a view of any other class under the logo ID makes
   * bind fail with ClassCastException.
   */
  @NonNull
  public final ScalableImageView logo;

  @Nullable
  public final Button more;

  @Nullable
  public final ImageView secondaryPhoto;

  @NonNull
  public final TextView title;

  private FragmentEventdetailsBinding(@NonNull ScrollView rootView,
      @NonNull TextView dateAndLocation, @NonNull TextView description,
      @Nullable TextView descriptionHeader, @Nullable LinearLayout eventInfoContainer,
      @Nullable LinearLayout eventInfoContainer1, @NonNull TextView eventInfoHeader,
      @Nullable View eventInfoSeparator, @Nullable RelativeLayout headerContainer,
      @NonNull LinearLayout innerContainer, @NonNull ScalableImageView logo,
      @Nullable Button more, @Nullable ImageView secondaryPhoto, @NonNull TextView title) {
    this.rootView = rootView;
    this.dateAndLocation = dateAndLocation;
    this.description = description;
    this.descriptionHeader = descriptionHeader;
    this.eventInfoContainer = eventInfoContainer;
    this.eventInfoContainer1 = eventInfoContainer1;
    this.eventInfoHeader = eventInfoHeader;
    this.eventInfoSeparator = eventInfoSeparator;
    this.headerContainer = headerContainer;
    this.innerContainer = innerContainer;
    this.logo = logo;
    this.more = more;
    this.secondaryPhoto = secondaryPhoto;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventdetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventdetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than the parent, which bind then casts
    // to ScrollView.
    View root = inflater.inflate(R.layout.fragment_eventdetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventdetailsBinding bind(@NonNull View rootView) {
    // Required children are checked; optional ones may be absent in some layout variants.
    int id;
    missingId: {
      id = R.id.dateAndLocation;
      TextView dateAndLocation = ViewBindings.findChildViewById(rootView, id);
      if (dateAndLocation == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Optional lookups pass their ID directly and leave id untouched, because a null result here
      // is accepted and never reported.
      TextView descriptionHeader;
      descriptionHeader = ViewBindings.findChildViewById(rootView, R.id.descriptionHeader);

      LinearLayout eventInfoContainer;
      eventInfoContainer = ViewBindings.findChildViewById(rootView, R.id.eventInfoContainer);

      LinearLayout eventInfoContainer1;
      eventInfoContainer1 = ViewBindings.findChildViewById(rootView, R.id.eventInfoContainer);

      id = R.id.eventInfoHeader;
      TextView eventInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoHeader == null) {
        break missingId;
      }

      View eventInfoSeparator;
      eventInfoSeparator = ViewBindings.findChildViewById(rootView, R.id.eventInfoSeparator);

      RelativeLayout headerContainer;
      headerContainer = ViewBindings.findChildViewById(rootView, R.id.headerContainer);

      id = R.id.innerContainer;
      LinearLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      id = R.id.logo;
      ScalableImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      Button more = ViewBindings.findChildViewById(rootView, R.id.more);

      ImageView secondaryPhoto = ViewBindings.findChildViewById(rootView, R.id.secondaryPhoto);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ScrollView or this cast throws ClassCastException; the Nullable
      // arguments are passed through exactly as found, nulls included.
      return new FragmentEventdetailsBinding((ScrollView) rootView, dateAndLocation, description,
          descriptionHeader, eventInfoContainer, eventInfoContainer1, eventInfoHeader,
          eventInfoSeparator, headerContainer, innerContainer, logo, more, secondaryPhoto, title);
    }
    // Reached only through a break, so id is always one of the six required IDs, the first of them
    // missing in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
