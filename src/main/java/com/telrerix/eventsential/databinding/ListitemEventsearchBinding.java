/*
 * Binds a listitem_eventsearch view tree with a FrameLayout root. The tree holds orgName, orgLogo
 * and orgLogoOutline views plus two parallel groups of event views, each with a container, logo,
 * title, date-and-location text, status icon and divider. The inflate overloads create the tree
 * and delegate to bind, which looks up all seventeen children and builds the holder only when
 * every one is present. A missing child raises a NullPointerException naming it, so each field of
 * a returned instance refers to a real view.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telrerix.eventsential.R;

public final class ListitemEventsearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * card is a separate FrameLayout child found by its id, not the root; the root is exposed only
   * through getRoot.
   */
  @NonNull
  public final FrameLayout card;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * Fields suffixed 1 and 2 come in matching pairs, and bind resolves each member of a pair from
   * its own id.
   */
  @NonNull
  public final LinearLayout eventContainer1;

  @NonNull
  public final LinearLayout eventContainer2;

  @NonNull
  public final TextView eventDateAndLocation1;

  @NonNull
  public final TextView eventDateAndLocation2;

  @NonNull
  public final ImageView eventLogo1;

  @NonNull
  public final ImageView eventLogo2;

  @NonNull
  public final TextView eventTitle1;

  @NonNull
  public final TextView eventTitle2;

  @NonNull
  public final RoundedImageView orgLogo;

  @NonNull
  public final ImageView orgLogoOutline;

  @NonNull
  public final TextView orgName;

  @NonNull
  public final ImageView status1;

  @NonNull
  public final ImageView status2;

  /**
   * Private: only bind calls it, after every view has been checked for null, and that check is
   * what backs the NonNull annotations on the fields.
   */
  private ListitemEventsearchBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout card,
      @NonNull LinearLayout cardContainer, @NonNull View divider1, @NonNull View divider2,
      @NonNull LinearLayout eventContainer1, @NonNull LinearLayout eventContainer2,
      @NonNull TextView eventDateAndLocation1, @NonNull TextView eventDateAndLocation2,
      @NonNull ImageView eventLogo1, @NonNull ImageView eventLogo2, @NonNull TextView eventTitle1,
      @NonNull TextView eventTitle2, @NonNull RoundedImageView orgLogo,
      @NonNull ImageView orgLogoOutline, @NonNull TextView orgName, @NonNull ImageView status1,
      @NonNull ImageView status2) {
    this.rootView = rootView;
    this.card = card;
    this.cardContainer = cardContainer;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.eventContainer1 = eventContainer1;
    this.eventContainer2 = eventContainer2;
    this.eventDateAndLocation1 = eventDateAndLocation1;
    this.eventDateAndLocation2 = eventDateAndLocation2;
    this.eventLogo1 = eventLogo1;
    this.eventLogo2 = eventLogo2;
    this.eventTitle1 = eventTitle1;
    this.eventTitle2 = eventTitle2;
    this.orgLogo = orgLogo;
    this.orgLogoOutline = orgLogoOutline;
    this.orgName = orgName;
    this.status1 = status1;
    this.status2 = status2;
  }

  /**
   * Returns the FrameLayout the binding was built on, typed exactly so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEventsearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater derive the root's layout params without attaching it;
   * attaching happens only through addView, which needs a non-null parent when attachToParent is
   * true.
   */
  @NonNull
  public static ListitemEventsearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_eventsearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEventsearchBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it names the absent view. The lookups run
    // in a fixed order, and the first gap stops the scan.
    int id;
    missingId: {
      // findChildViewById searches only the descendants of rootView, so this lookup must find a
      // child carrying the card id.
      id = R.id.card;
      FrameLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.eventContainer1;
      LinearLayout eventContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (eventContainer1 == null) {
        break missingId;
      }

      id = R.id.eventContainer2;
      LinearLayout eventContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (eventContainer2 == null) {
        break missingId;
      }

      id = R.id.eventDateAndLocation1;
      TextView eventDateAndLocation1 = ViewBindings.findChildViewById(rootView, id);
      if (eventDateAndLocation1 == null) {
        break missingId;
      }

      id = R.id.eventDateAndLocation2;
      TextView eventDateAndLocation2 = ViewBindings.findChildViewById(rootView, id);
      if (eventDateAndLocation2 == null) {
        break missingId;
      }

      id = R.id.eventLogo1;
      ImageView eventLogo1 = ViewBindings.findChildViewById(rootView, id);
      if (eventLogo1 == null) {
        break missingId;
      }

      id = R.id.eventLogo2;
      ImageView eventLogo2 = ViewBindings.findChildViewById(rootView, id);
      if (eventLogo2 == null) {
        break missingId;
      }

      id = R.id.eventTitle1;
      TextView eventTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle1 == null) {
        break missingId;
      }

      id = R.id.eventTitle2;
      TextView eventTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle2 == null) {
        break missingId;
      }

      id = R.id.orgLogo;
      RoundedImageView orgLogo = ViewBindings.findChildViewById(rootView, id);
      if (orgLogo == null) {
        break missingId;
      }

      id = R.id.orgLogoOutline;
      ImageView orgLogoOutline = ViewBindings.findChildViewById(rootView, id);
      if (orgLogoOutline == null) {
        break missingId;
      }

      id = R.id.orgName;
      TextView orgName = ViewBindings.findChildViewById(rootView, id);
      if (orgName == null) {
        break missingId;
      }

      id = R.id.status1;
      ImageView status1 = ViewBindings.findChildViewById(rootView, id);
      if (status1 == null) {
        break missingId;
      }

      // status2 is the last check; only getting past it lets the constructor run.
      id = R.id.status2;
      ImageView status2 = ViewBindings.findChildViewById(rootView, id);
      if (status2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a FrameLayout.
      return new ListitemEventsearchBinding((FrameLayout) rootView, card, cardContainer, divider1,
          divider2, eventContainer1, eventContainer2, eventDateAndLocation1, eventDateAndLocation2,
          eventLogo1, eventLogo2, eventTitle1, eventTitle2, orgLogo, orgLogoOutline, orgName,
          status1, status2);
    }
    // Example: with card through eventTitle2 present but orgLogo absent, the scan breaks at
    // orgLogo, id is R.id.orgLogo, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
