/*
 * Binds the views of the session detail layout to typed final fields, so callers reach each child
 * without looking it up themselves. Both inflate overloads inflate R.layout.fragment_sessiondetail
 * and pass the root to bind. bind looks up every required child by id in a fixed order and stops
 * at the first one it cannot find, throwing a NullPointerException that names that id; otherwise
 * it hands every view to the private constructor. An instance holds only these view references,
 * and the root it was built from must be a ScrollView, because bind casts it.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * View binding for fragment_sessiondetail.xml layout
 */
public final class FragmentSessiondetailBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ScrollView; it is the same object as the public scrollView
   * field, since bind fills both from one cast of the root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout accessDenied;

  @NonNull
  public final TextView accessDeniedInstructions;

  @NonNull
  public final TextView accessDeniedTitle;

  @NonNull
  public final TextView checkedIn;

  @NonNull
  public final Button checkinButton;

  @NonNull
  public final LinearLayout checkinContainer;

  @NonNull
  public final TextView checkinHeader;

  @NonNull
  public final TextView checkinLabel;

  @NonNull
  public final LinearLayout childSessionsContainer;

  @NonNull
  public final RelativeLayout childSessionsHeader;

  @NonNull
  public final TextView childSessionsLabel;

  /**
   * Typed LinearLayout, not Button, so a click on it is handled through the listeners that every
   * View has rather than through Button behaviour.
   */
  @NonNull
  public final LinearLayout childSessionsSelectButton;

  @NonNull
  public final ImageView childSessionsSelectIcon;

  @NonNull
  public final TextView childSessionsSelectLabel;

  @NonNull
  public final LinearLayout customItemsContainer;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView details;

  /**
   * Typed as plain View, so callers get only View methods (visibility, layout) unless they cast
   * it; bind accepts a child of any class with this id.
   */
  @NonNull
  public final View detailsDivider;

  @NonNull
  public final Button embeddedVideoButton;

  /**
   * A CardView from androidx.cardview, so bind needs that library's class for the child with this
   * id to match.
   */
  @NonNull
  public final CardView embeddedVideoContainer;

  @NonNull
  public final TextView embeddedVideoLabel;

  @NonNull
  public final TextView exhibitorsHeader;

  @NonNull
  public final LinearLayout exhibitorsItemsContainer;

  @NonNull
  public final TextView featured;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final RelativeLayout informationContainer;

  @NonNull
  public final TextView informationHeader;

  /**
   * Also a plain View, for the same reason as detailsDivider; any view class carrying the
   * informationSpacer id satisfies bind.
   */
  @NonNull
  public final View informationSpacer;

  @NonNull
  public final LinearLayout innerContainer;

  @NonNull
  public final TextView location;

  @NonNull
  public final ImageView lock;

  /**
   * The only EditText field in this binding, so it is the one that can take user input; bind
   * throws ClassCastException if the view with this id is not an EditText.
   */
  @NonNull
  public final EditText notes;

  @NonNull
  public final ImageView notesDisclosure;

  @NonNull
  public final TextView notesLink;

  @NonNull
  public final RelativeLayout parentSessionContainer;

  @NonNull
  public final TextView parentSessionDate;

  @NonNull
  public final ImageView parentSessionDisclosure;

  @NonNull
  public final TextView parentSessionHeader;

  @NonNull
  public final TextView parentSessionLocation;

  @NonNull
  public final TextView parentSessionName;

  @NonNull
  public final Button postButton;

  @NonNull
  public final Button postsLink;

  @NonNull
  public final LinearLayout resourcesContainer;

  @NonNull
  public final TextView resourcesHeader;

  @NonNull
  public final LinearLayout resourcesNoItemsContainer;

  @NonNull
  public final Button resourcesNoItemsDetailsButton;

  @NonNull
  public final TextView resourcesNoItemsDetailsText;

  @NonNull
  public final TextView resourcesNoItemsMainText;

  /**
   * Holds the same instance as rootView. A caller can read it from the public field as well as
   * from getRoot.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout speakersContainer;

  @NonNull
  public final TextView tags;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView toggle;

  /**
   * Private, so bind is the only way to build an instance, and every field is therefore non-null.
   * The parameter order must match the argument order in bind's constructor call exactly: swapping
   * two arguments of the same type, such as date and details, would compile but store the wrong
   * views in the fields.
   */
  private FragmentSessiondetailBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout accessDenied, @NonNull TextView accessDeniedInstructions, @NonNull 
      TextView accessDeniedTitle, @NonNull TextView checkedIn, @NonNull Button checkinButton,
      @NonNull LinearLayout checkinContainer, @NonNull TextView checkinHeader, @NonNull 
      TextView checkinLabel, @NonNull LinearLayout childSessionsContainer,
      @NonNull RelativeLayout childSessionsHeader, @NonNull TextView childSessionsLabel, 
      @NonNull LinearLayout childSessionsSelectButton, @NonNull ImageView childSessionsSelectIcon,
      @NonNull TextView childSessionsSelectLabel, @NonNull LinearLayout customItemsContainer, 
      @NonNull TextView date, @NonNull TextView details, @NonNull View detailsDivider,
      @NonNull Button embeddedVideoButton, @NonNull CardView embeddedVideoContainer,
      @NonNull TextView embeddedVideoLabel, @NonNull TextView exhibitorsHeader, @NonNull 
      LinearLayout exhibitorsItemsContainer, @NonNull TextView featured,
      @NonNull RelativeLayout headerContainer, @NonNull RelativeLayout informationContainer, 
      @NonNull TextView informationHeader, @NonNull View informationSpacer,
      @NonNull LinearLayout innerContainer, @NonNull TextView location, @NonNull ImageView lock, 
      @NonNull EditText notes, @NonNull ImageView notesDisclosure, @NonNull TextView notesLink,
      @NonNull RelativeLayout parentSessionContainer, @NonNull TextView parentSessionDate, 
      @NonNull ImageView parentSessionDisclosure, @NonNull TextView parentSessionHeader,
      @NonNull TextView parentSessionLocation, @NonNull TextView parentSessionName, @NonNull 
      Button postButton, @NonNull Button postsLink, @NonNull LinearLayout resourcesContainer,
      @NonNull TextView resourcesHeader, @NonNull LinearLayout resourcesNoItemsContainer,
      @NonNull Button resourcesNoItemsDetailsButton, @NonNull TextView resourcesNoItemsDetailsText,
      @NonNull TextView resourcesNoItemsMainText, @NonNull ScrollView scrollView, @NonNull 
      LinearLayout speakersContainer, @NonNull TextView tags, @NonNull TextView title,
      @NonNull ImageView toggle) {
    // Each argument is stored as passed, with no copying or checking; bind has already rejected
    // any null before this runs.
    this.rootView = rootView;
    this.accessDenied = accessDenied;
    this.accessDeniedInstructions = accessDeniedInstructions;
    this.accessDeniedTitle = accessDeniedTitle;
    this.checkedIn = checkedIn;
    this.checkinButton = checkinButton;
    this.checkinContainer = checkinContainer;
    this.checkinHeader = checkinHeader;
    this.checkinLabel = checkinLabel;
    this.childSessionsContainer = childSessionsContainer;
    this.childSessionsHeader = childSessionsHeader;
    this.childSessionsLabel = childSessionsLabel;
    this.childSessionsSelectButton = childSessionsSelectButton;
    this.childSessionsSelectIcon = childSessionsSelectIcon;
    this.childSessionsSelectLabel = childSessionsSelectLabel;
    this.customItemsContainer = customItemsContainer;
    this.date = date;
    this.details = details;
    this.detailsDivider = detailsDivider;
    this.embeddedVideoButton = embeddedVideoButton;
    this.embeddedVideoContainer = embeddedVideoContainer;
    this.embeddedVideoLabel = embeddedVideoLabel;
    this.exhibitorsHeader = exhibitorsHeader;
    this.exhibitorsItemsContainer = exhibitorsItemsContainer;
    this.featured = featured;
    this.headerContainer = headerContainer;
    this.informationContainer = informationContainer;
    this.informationHeader = informationHeader;
    this.informationSpacer = informationSpacer;
    this.innerContainer = innerContainer;
    this.location = location;
    this.lock = lock;
    this.notes = notes;
    this.notesDisclosure = notesDisclosure;
    this.notesLink = notesLink;
    this.parentSessionContainer = parentSessionContainer;
    this.parentSessionDate = parentSessionDate;
    this.parentSessionDisclosure = parentSessionDisclosure;
    this.parentSessionHeader = parentSessionHeader;
    this.parentSessionLocation = parentSessionLocation;
    this.parentSessionName = parentSessionName;
    this.postButton = postButton;
    this.postsLink = postsLink;
    this.resourcesContainer = resourcesContainer;
    this.resourcesHeader = resourcesHeader;
    this.resourcesNoItemsContainer = resourcesNoItemsContainer;
    this.resourcesNoItemsDetailsButton = resourcesNoItemsDetailsButton;
    this.resourcesNoItemsDetailsText = resourcesNoItemsDetailsText;
    this.resourcesNoItemsMainText = resourcesNoItemsMainText;
    this.scrollView = scrollView;
    this.speakersContainer = speakersContainer;
    this.tags = tags;
    this.title = title;
    this.toggle = toggle;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to ScrollView, so callers can scroll
   * the root without casting it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience for the unparented case. It delegates with a null parent and attachToParent false,
   * so the root is neither attached nor given layout parameters from any container, and the caller
   * must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentSessiondetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater so the layout's root can get layout parameters suited to
   * that container, even when it is not attached. If attachToParent is true, parent must be
   * non-null: a call such as inflate(inflater, null, true) fails with a NullPointerException at
   * parent.addView.
   */
  @NonNull
  public static FragmentSessiondetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done explicitly below instead. This
    // way the returned root is always the layout's own ScrollView, which bind needs to cast,
    // whether or not it was attached.
    View root = inflater.inflate(R.layout.fragment_sessiondetail, parent, false);
    if (attachToParent) {
      // Adds the fully inflated root as the last child of parent. This happens before bind runs,
      // so if a required view is missing, the partly bound root has already been added to the
      // parent when the exception is thrown.
      parent.addView(root);
    }
    // Both branches bind the same root object, so getRoot on the result returns the view that was
    // or was not added to parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of this layout, or of a layout with the same ids, and
   * must be a ScrollView. Every required id is searched for among its descendants. The result is
   * either a binding with all fields set or an exception; this method never returns null.
   */
  @NonNull
  public static FragmentSessiondetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed. The code after the block reads it to build the error message.
    int id;
    // Every lookup inside this block breaks out on null, and the success path returns from inside
    // the block. The statements after the closing brace therefore run only when a required view is
    // missing.
    missingId: {
      id = R.id.accessDenied;
      // findChildViewById is generic, so the cast to LinearLayout happens at this assignment. A
      // child that has this id but a different class throws ClassCastException here, not the
      // NullPointerException used for a missing view.
      LinearLayout accessDenied = ViewBindings.findChildViewById(rootView, id);
      if (accessDenied == null) {
        break missingId;
      }

      // The checks run in source order and stop at the first miss. If both
      // accessDeniedInstructions and title were absent, the error would name
      // accessDeniedInstructions, because it is checked first and title is never reached.
      id = R.id.accessDeniedInstructions;
      TextView accessDeniedInstructions = ViewBindings.findChildViewById(rootView, id);
      if (accessDeniedInstructions == null) {
        break missingId;
      }

      id = R.id.accessDeniedTitle;
      TextView accessDeniedTitle = ViewBindings.findChildViewById(rootView, id);
      if (accessDeniedTitle == null) {
        break missingId;
      }

      id = R.id.checkedIn;
      TextView checkedIn = ViewBindings.findChildViewById(rootView, id);
      if (checkedIn == null) {
        break missingId;
      }

      id = R.id.checkinButton;
      Button checkinButton = ViewBindings.findChildViewById(rootView, id);
      if (checkinButton == null) {
        break missingId;
      }

      id = R.id.checkinContainer;
      LinearLayout checkinContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkinContainer == null) {
        break missingId;
      }

      id = R.id.checkinHeader;
      TextView checkinHeader = ViewBindings.findChildViewById(rootView, id);
      if (checkinHeader == null) {
        break missingId;
      }

      id = R.id.checkinLabel;
      TextView checkinLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkinLabel == null) {
        break missingId;
      }

      id = R.id.childSessionsContainer;
      LinearLayout childSessionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (childSessionsContainer == null) {
        break missingId;
      }

      id = R.id.childSessionsHeader;
      RelativeLayout childSessionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (childSessionsHeader == null) {
        break missingId;
      }

      id = R.id.childSessionsLabel;
      TextView childSessionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (childSessionsLabel == null) {
        break missingId;
      }

      id = R.id.childSessionsSelectButton;
      LinearLayout childSessionsSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (childSessionsSelectButton == null) {
        break missingId;
      }

      id = R.id.childSessionsSelectIcon;
      ImageView childSessionsSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (childSessionsSelectIcon == null) {
        break missingId;
      }

      id = R.id.childSessionsSelectLabel;
      TextView childSessionsSelectLabel = ViewBindings.findChildViewById(rootView, id);
      if (childSessionsSelectLabel == null) {
        break missingId;
      }

      id = R.id.customItemsContainer;
      LinearLayout customItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customItemsContainer == null) {
        break missingId;
      }

      // The lookup for the date id and the one that follows it are independent. Each searches from
      // rootView, not from a previously found container, so their order affects only which missing
      // id is reported first.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.detailsDivider;
      // Declared as View, so any class of view with this id passes the lookup; only a missing view
      // fails.
      View detailsDivider = ViewBindings.findChildViewById(rootView, id);
      if (detailsDivider == null) {
        break missingId;
      }

      id = R.id.embeddedVideoButton;
      Button embeddedVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (embeddedVideoButton == null) {
        break missingId;
      }

      id = R.id.embeddedVideoContainer;
      // The cast to CardView happens here. A plain layout carrying this id would throw
      // ClassCastException rather than reach the null check.
      CardView embeddedVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (embeddedVideoContainer == null) {
        break missingId;
      }

      id = R.id.embeddedVideoLabel;
      TextView embeddedVideoLabel = ViewBindings.findChildViewById(rootView, id);
      if (embeddedVideoLabel == null) {
        break missingId;
      }

      id = R.id.exhibitorsHeader;
      TextView exhibitorsHeader = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorsHeader == null) {
        break missingId;
      }

      id = R.id.exhibitorsItemsContainer;
      LinearLayout exhibitorsItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorsItemsContainer == null) {
        break missingId;
      }

      id = R.id.featured;
      TextView featured = ViewBindings.findChildViewById(rootView, id);
      if (featured == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.informationContainer;
      RelativeLayout informationContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationContainer == null) {
        break missingId;
      }

      id = R.id.informationHeader;
      TextView informationHeader = ViewBindings.findChildViewById(rootView, id);
      if (informationHeader == null) {
        break missingId;
      }

      id = R.id.informationSpacer;
      View informationSpacer = ViewBindings.findChildViewById(rootView, id);
      if (informationSpacer == null) {
        break missingId;
      }

      id = R.id.innerContainer;
      LinearLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.notes;
      // The cast to EditText happens here, so a TextView carrying this id would throw
      // ClassCastException rather than be bound.
      EditText notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notesDisclosure;
      ImageView notesDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (notesDisclosure == null) {
        break missingId;
      }

      id = R.id.notesLink;
      TextView notesLink = ViewBindings.findChildViewById(rootView, id);
      if (notesLink == null) {
        break missingId;
      }

      id = R.id.parentSessionContainer;
      RelativeLayout parentSessionContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentSessionContainer == null) {
        break missingId;
      }

      id = R.id.parentSessionDate;
      TextView parentSessionDate = ViewBindings.findChildViewById(rootView, id);
      if (parentSessionDate == null) {
        break missingId;
      }

      id = R.id.parentSessionDisclosure;
      ImageView parentSessionDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (parentSessionDisclosure == null) {
        break missingId;
      }

      id = R.id.parentSessionHeader;
      TextView parentSessionHeader = ViewBindings.findChildViewById(rootView, id);
      if (parentSessionHeader == null) {
        break missingId;
      }

      id = R.id.parentSessionLocation;
      TextView parentSessionLocation = ViewBindings.findChildViewById(rootView, id);
      if (parentSessionLocation == null) {
        break missingId;
      }

      id = R.id.parentSessionName;
      TextView parentSessionName = ViewBindings.findChildViewById(rootView, id);
      if (parentSessionName == null) {
        break missingId;
      }

      id = R.id.postButton;
      Button postButton = ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.postsLink;
      // postsLink is bound as a Button like postButton, so both need Button-compatible views in
      // the layout.
      Button postsLink = ViewBindings.findChildViewById(rootView, id);
      if (postsLink == null) {
        break missingId;
      }

      id = R.id.resourcesContainer;
      LinearLayout resourcesContainer = ViewBindings.findChildViewById(rootView, id);
      if (resourcesContainer == null) {
        break missingId;
      }

      id = R.id.resourcesHeader;
      TextView resourcesHeader = ViewBindings.findChildViewById(rootView, id);
      if (resourcesHeader == null) {
        break missingId;
      }

      id = R.id.resourcesNoItemsContainer;
      LinearLayout resourcesNoItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resourcesNoItemsContainer == null) {
        break missingId;
      }

      id = R.id.resourcesNoItemsDetailsButton;
      Button resourcesNoItemsDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (resourcesNoItemsDetailsButton == null) {
        break missingId;
      }

      id = R.id.resourcesNoItemsDetailsText;
      TextView resourcesNoItemsDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (resourcesNoItemsDetailsText == null) {
        break missingId;
      }

      id = R.id.resourcesNoItemsMainText;
      TextView resourcesNoItemsMainText = ViewBindings.findChildViewById(rootView, id);
      if (resourcesNoItemsMainText == null) {
        break missingId;
      }

      // Not looked up, because the root itself is the scroll view, so no null check is needed. Its
      // cast runs only after every earlier lookup has succeeded. A missing earlier view is
      // therefore reported by id before a non-ScrollView root would fail here with
      // ClassCastException.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.speakersContainer;
      LinearLayout speakersContainer = ViewBindings.findChildViewById(rootView, id);
      if (speakersContainer == null) {
        break missingId;
      }

      id = R.id.tags;
      TextView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // toggle is the last required view checked. Reaching the return below means all fifty-four
      // non-root views were found.
      id = R.id.toggle;
      ImageView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field. Together with scrollView, this
      // makes both constructor arguments refer to one object.
      return new FragmentSessiondetailBinding((ScrollView) rootView, accessDenied,
          accessDeniedInstructions, accessDeniedTitle, checkedIn, checkinButton, checkinContainer,
          checkinHeader, checkinLabel, childSessionsContainer, childSessionsHeader,
          childSessionsLabel, childSessionsSelectButton, childSessionsSelectIcon,
          childSessionsSelectLabel, customItemsContainer, date, details, detailsDivider,
          embeddedVideoButton, embeddedVideoContainer, embeddedVideoLabel, exhibitorsHeader,
          exhibitorsItemsContainer, featured, headerContainer, informationContainer,
          informationHeader, informationSpacer, innerContainer, location, lock, notes,
          notesDisclosure, notesLink, parentSessionContainer, parentSessionDate,
          parentSessionDisclosure, parentSessionHeader, parentSessionLocation, parentSessionName,
          postButton, postsLink, resourcesContainer, resourcesHeader, resourcesNoItemsContainer,
          resourcesNoItemsDetailsButton, resourcesNoItemsDetailsText, resourcesNoItemsMainText,
          scrollView, speakersContainer, tags, title, toggle);
    }
    // Reached only through a break, with id holding the failing lookup's id. getResourceName turns
    // the integer id into a readable name of the form package:type/entry, for example one ending
    // in id/toggle, so the message says which view is missing rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view with an unchecked NullPointerException, so callers need no throws
    // clause. A layout that lacks any of these ids fails on the first bind rather than later, when
    // a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
