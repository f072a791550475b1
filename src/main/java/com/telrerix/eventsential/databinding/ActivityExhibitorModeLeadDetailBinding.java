/*
 * Holds typed references to the views of the activity_exhibitor_mode_lead_detail layout, so
 * callers reach them without doing their own id lookups. An instance comes from inflate, which
 * inflates the layout and passes the root to bind, or from bind called directly on a root that is
 * already inflated. bind looks up every child id in a fixed order and binds the included toolbar
 * through ToolbarBinding. Only after all of that does it call the private constructor, so an
 * instance exists only when every required view was found. Every field is final and set once, so a
 * binding keeps pointing at the same views for as long as it lives.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivityExhibitorModeLeadDetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot and typed as RelativeLayout, because bind casts the root to that
   * class before building the instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is non-null in practice. bind creates an instance only after every
   * lookup returned a view, and the constructor stores exactly the views it is handed.
   */
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressHeader;

  @NonNull
  public final TextView company;

  @NonNull
  public final LinearLayout contactInfoContainer;

  @NonNull
  public final TextView contactInfoHeader;

  @NonNull
  public final TextView custom1;

  /**
   * Declared as plain View because bind looks it up as View, so anything more specific needs a
   * cast by the caller; the other divider fields are declared the same way.
   */
  @NonNull
  public final View custom1Divider;

  @NonNull
  public final TextView custom1Label;

  @NonNull
  public final RelativeLayout custom1Row;

  @NonNull
  public final TextView custom2;

  @NonNull
  public final TextView custom2Label;

  @NonNull
  public final RelativeLayout custom2Row;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView emailDisclosure;

  @NonNull
  public final View emailDivider;

  @NonNull
  public final RelativeLayout emailRow;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final LinearLayout leadInfoContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout notesContainer;

  @NonNull
  public final ImageView notesDisclosure;

  @NonNull
  public final TextView notesHeader;

  @NonNull
  public final TextView notesLink;

  @NonNull
  public final TextView pendingLabel;

  @NonNull
  public final TextView pendingText;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ImageView phoneDisclosure;

  @NonNull
  public final View phoneDivider;

  @NonNull
  public final RelativeLayout phoneRow;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView title;

  /**
   * A nested binding rather than a view: bind wraps the toolbar child with ToolbarBinding.bind, so
   * the toolbar's contents are reached through ToolbarBinding and not through fields of this
   * class.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ImageView uploadStatus;

  @NonNull
  public final TextView website;

  @NonNull
  public final ImageView websiteDisclosure;

  @NonNull
  public final View websiteDivider;

  @NonNull
  public final RelativeLayout websiteRow;

  /**
   * Private so that the only way to get an instance is through bind, which has already checked
   * every argument. Arguments are stored one to one in the matching fields, with no checks of
   * their own.
   */
  private ActivityExhibitorModeLeadDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView address, @NonNull TextView addressHeader, @NonNull TextView company,
      @NonNull LinearLayout contactInfoContainer, @NonNull TextView contactInfoHeader,
      @NonNull TextView custom1, @NonNull View custom1Divider, @NonNull TextView custom1Label,
      @NonNull RelativeLayout custom1Row, @NonNull TextView custom2,
      @NonNull TextView custom2Label, @NonNull RelativeLayout custom2Row, @NonNull TextView email,
      @NonNull ImageView emailDisclosure, @NonNull View emailDivider,
      @NonNull RelativeLayout emailRow, @NonNull RelativeLayout headerContainer,
      @NonNull LinearLayout leadInfoContainer, @NonNull TextView name,
      @NonNull RelativeLayout notesContainer, @NonNull ImageView notesDisclosure,
      @NonNull TextView notesHeader, @NonNull TextView notesLink, @NonNull TextView pendingLabel,
      @NonNull TextView pendingText, @NonNull TextView phone, @NonNull ImageView phoneDisclosure,
      @NonNull View phoneDivider, @NonNull RelativeLayout phoneRow, @NonNull TextView timestamp,
      @NonNull TextView title, @NonNull ToolbarBinding toolbar, @NonNull ImageView uploadStatus,
      @NonNull TextView website, @NonNull ImageView websiteDisclosure, @NonNull View websiteDivider,
      @NonNull RelativeLayout websiteRow) {
    this.rootView = rootView;
    this.address = address;
    this.addressHeader = addressHeader;
    this.company = company;
    this.contactInfoContainer = contactInfoContainer;
    this.contactInfoHeader = contactInfoHeader;
    this.custom1 = custom1;
    this.custom1Divider = custom1Divider;
    this.custom1Label = custom1Label;
    this.custom1Row = custom1Row;
    this.custom2 = custom2;
    this.custom2Label = custom2Label;
    this.custom2Row = custom2Row;
    this.email = email;
    this.emailDisclosure = emailDisclosure;
    this.emailDivider = emailDivider;
    this.emailRow = emailRow;
    this.headerContainer = headerContainer;
    this.leadInfoContainer = leadInfoContainer;
    this.name = name;
    this.notesContainer = notesContainer;
    this.notesDisclosure = notesDisclosure;
    this.notesHeader = notesHeader;
    this.notesLink = notesLink;
    this.pendingLabel = pendingLabel;
    this.pendingText = pendingText;
    this.phone = phone;
    this.phoneDisclosure = phoneDisclosure;
    this.phoneDivider = phoneDivider;
    this.phoneRow = phoneRow;
    this.timestamp = timestamp;
    this.title = title;
    this.toolbar = toolbar;
    this.uploadStatus = uploadStatus;
    this.website = website;
    this.websiteDisclosure = websiteDisclosure;
    this.websiteDivider = websiteDivider;
    this.websiteRow = websiteRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root on every call. For an instance made by inflate this is the inflated
    // layout root, which is not attached to a parent unless attachToParent was true.
    return rootView;
  }

  @NonNull
  public static ActivityExhibitorModeLeadDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a parent and is not attached
    // anywhere; placing it in a view hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExhibitorModeLeadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so that the inflater returns the layout root
    // itself rather than the parent. The parent is still passed so the root's layout params are
    // built for that parent type.
    View root = inflater.inflate(R.layout.activity_exhibitor_mode_lead_detail, parent, false);
    // Attaching is done by hand after inflation. Passing true with a null parent throws
    // NullPointerException here, before any binding takes place.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach. If a required view is missing, the exception arrives
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any root whose descendants carry the expected ids, not only one returned by inflate.
   * The root itself must be a RelativeLayout; otherwise the cast at the end throws
   * ClassCastException, and it does so only after every lookup has succeeded.
   */
  @NonNull
  public static ActivityExhibitorModeLeadDetailBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only the first absent id is
    // reported. For example, if address is found but addressHeader is not, id holds
    // R.id.addressHeader when the block is left, and the ids after it are never checked.
    missingId: {
      id = R.id.address;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when nothing matches.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressHeader;
      TextView addressHeader = ViewBindings.findChildViewById(rootView, id);
      if (addressHeader == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.contactInfoContainer;
      LinearLayout contactInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoContainer == null) {
        break missingId;
      }

      id = R.id.contactInfoHeader;
      TextView contactInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoHeader == null) {
        break missingId;
      }

      id = R.id.custom1;
      TextView custom1 = ViewBindings.findChildViewById(rootView, id);
      if (custom1 == null) {
        break missingId;
      }

      id = R.id.custom1Divider;
      View custom1Divider = ViewBindings.findChildViewById(rootView, id);
      if (custom1Divider == null) {
        break missingId;
      }

      id = R.id.custom1Label;
      TextView custom1Label = ViewBindings.findChildViewById(rootView, id);
      if (custom1Label == null) {
        break missingId;
      }

      id = R.id.custom1Row;
      RelativeLayout custom1Row = ViewBindings.findChildViewById(rootView, id);
      if (custom1Row == null) {
        break missingId;
      }

      id = R.id.custom2;
      TextView custom2 = ViewBindings.findChildViewById(rootView, id);
      if (custom2 == null) {
        break missingId;
      }

      id = R.id.custom2Label;
      TextView custom2Label = ViewBindings.findChildViewById(rootView, id);
      if (custom2Label == null) {
        break missingId;
      }

      id = R.id.custom2Row;
      RelativeLayout custom2Row = ViewBindings.findChildViewById(rootView, id);
      if (custom2Row == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailDisclosure;
      ImageView emailDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (emailDisclosure == null) {
        break missingId;
      }

      id = R.id.emailDivider;
      View emailDivider = ViewBindings.findChildViewById(rootView, id);
      if (emailDivider == null) {
        break missingId;
      }

      id = R.id.emailRow;
      RelativeLayout emailRow = ViewBindings.findChildViewById(rootView, id);
      if (emailRow == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.leadInfoContainer;
      LinearLayout leadInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (leadInfoContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notesContainer;
      RelativeLayout notesContainer = ViewBindings.findChildViewById(rootView, id);
      if (notesContainer == null) {
        break missingId;
      }

      id = R.id.notesDisclosure;
      ImageView notesDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (notesDisclosure == null) {
        break missingId;
      }

      id = R.id.notesHeader;
      TextView notesHeader = ViewBindings.findChildViewById(rootView, id);
      if (notesHeader == null) {
        break missingId;
      }

      id = R.id.notesLink;
      TextView notesLink = ViewBindings.findChildViewById(rootView, id);
      if (notesLink == null) {
        break missingId;
      }

      id = R.id.pendingLabel;
      TextView pendingLabel = ViewBindings.findChildViewById(rootView, id);
      if (pendingLabel == null) {
        break missingId;
      }

      id = R.id.pendingText;
      TextView pendingText = ViewBindings.findChildViewById(rootView, id);
      if (pendingText == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneDisclosure;
      ImageView phoneDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (phoneDisclosure == null) {
        break missingId;
      }

      id = R.id.phoneDivider;
      View phoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (phoneDivider == null) {
        break missingId;
      }

      id = R.id.phoneRow;
      RelativeLayout phoneRow = ViewBindings.findChildViewById(rootView, id);
      if (phoneRow == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only the toolbar's root is needed here; its contents are
      // handled by ToolbarBinding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs as soon as the toolbar is found and before uploadStatus and the website views are
      // looked up. Anything ToolbarBinding.bind throws therefore surfaces ahead of a missing id
      // that comes later in the order.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.uploadStatus;
      ImageView uploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (uploadStatus == null) {
        break missingId;
      }

      id = R.id.website;
      TextView website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      id = R.id.websiteDisclosure;
      ImageView websiteDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (websiteDisclosure == null) {
        break missingId;
      }

      id = R.id.websiteDivider;
      View websiteDivider = ViewBindings.findChildViewById(rootView, id);
      if (websiteDivider == null) {
        break missingId;
      }

      id = R.id.websiteRow;
      RelativeLayout websiteRow = ViewBindings.findChildViewById(rootView, id);
      if (websiteRow == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Arguments must follow the constructor's
      // parameter order: many neighbours share the type TextView or RelativeLayout, so a swap
      // would still compile and silently wire fields to the wrong views.
      return new ActivityExhibitorModeLeadDetailBinding((RelativeLayout) rootView, address,
          addressHeader, company, contactInfoContainer, contactInfoHeader, custom1, custom1Divider,
          custom1Label, custom1Row, custom2, custom2Label, custom2Row, email, emailDisclosure,
          emailDivider, emailRow, headerContainer, leadInfoContainer, name, notesContainer,
          notesDisclosure, notesHeader, notesLink, pendingLabel, pendingText, phone,
          phoneDisclosure, phoneDivider, phoneRow, timestamp, title, binding_toolbar, uploadStatus,
          website, websiteDisclosure, websiteDivider, websiteRow);
    }
    // getResourceName turns the saved id into its full package:type/entry name, so the message
    // names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signalled as NullPointerException rather than a dedicated type, so code that wants to handle
    // a missing view has to catch that class. The message is the fixed prefix followed by the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
