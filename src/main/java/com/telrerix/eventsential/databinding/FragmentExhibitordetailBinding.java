/*
 * Gives typed, ready-to-use references to every view in the exhibitor detail layout, so screen
 * code can fill in and wire up views without looking each one up by ID. Control runs from either
 * inflate overload into bind, which searches the inflated tree for each required ID in a fixed
 * order and then hands every found view to the private constructor. Construction is
 * all-or-nothing: one absent ID stops bind with an exception naming it, so an instance holds a
 * non-null reference in every field. The root is a ScrollView, reachable both through getRoot and
 * through the scrollView field, which hold the same object when built by bind.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public final class FragmentExhibitordetailBinding implements ViewBinding {
  /**
   * Layout root handed out by getRoot; it is private, so callers reach it through the ViewBinding
   * interface method, while the public scrollView field refers to the same view.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is final and set once in the constructor, so the references never change
   * for the life of the binding; the views they point to stay mutable and belong to the inflated
   * tree.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView adImage;

  /**
   * Fields come in groups sharing a prefix, such as address, addressDisclosure, addressDivider and
   * addressRow. The address, contact, email, fax, phone, website and scheduleAppointment groups
   * each include a Divider field, while the facebook, linkedin, twitter and youtube groups have
   * none, so code that treats the groups alike must not assume a divider exists for every one.
   */
  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView addressDisclosure;

  /**
   * Divider and spacer fields are typed as plain View, so bind accepts any view class at those IDs
   * without a cast failure.
   */
  @NonNull
  public final View addressDivider;

  @NonNull
  public final RelativeLayout addressRow;

  @NonNull
  public final LinearLayout appointmentSchedulingContainer;

  @NonNull
  public final View bodySpacer;

  @NonNull
  public final TextView booth;

  @NonNull
  public final TextView contact;

  @NonNull
  public final ImageView contactDisclosure;

  @NonNull
  public final View contactDivider;

  @NonNull
  public final LinearLayout contactInfoContainer;

  @NonNull
  public final TextView contactInfoHeader;

  @NonNull
  public final RelativeLayout contactRow;

  @NonNull
  public final Button contentButton;

  @NonNull
  public final CardView contentContainer;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final View contentImageScreen;

  @NonNull
  public final LinearLayout customItemsContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView emailDisclosure;

  @NonNull
  public final View emailDivider;

  @NonNull
  public final RelativeLayout emailRow;

  @NonNull
  public final TextView facebook;

  @NonNull
  public final ImageView facebookDisclosure;

  @NonNull
  public final RelativeLayout facebookRow;

  /**
   * The fax group, like the phone group, carries a separate Label field next to the value field;
   * the other contact groups have no label field.
   */
  @NonNull
  public final TextView fax;

  @NonNull
  public final ImageView faxDisclosure;

  @NonNull
  public final View faxDivider;

  @NonNull
  public final TextView faxLabel;

  @NonNull
  public final RelativeLayout faxRow;

  @NonNull
  public final TextView featured;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final LinearLayout informationContainer;

  @NonNull
  public final TextView informationHeader;

  @NonNull
  public final LinearLayout innerContainer;

  @NonNull
  public final TextView linkedin;

  @NonNull
  public final ImageView linkedinDisclosure;

  @NonNull
  public final RelativeLayout linkedinRow;

  @NonNull
  public final ImageView logo;

  /**
   * notes is the only field declared as EditText; every other text-bearing field is declared as
   * TextView or Button.
   */
  @NonNull
  public final EditText notes;

  @NonNull
  public final ImageView notesDisclosure;

  @NonNull
  public final TextView notesLink;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ImageView phoneDisclosure;

  @NonNull
  public final View phoneDivider;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final RelativeLayout phoneRow;

  @NonNull
  public final LinearLayout resourcesContainer;

  @NonNull
  public final TextView resourcesHeader;

  /**
   * These four resourcesNoItems fields form a set separate from resourcesContainer and
   * resourcesHeader; both sets always exist in a bound instance, so deciding which one shows is
   * left to the code that uses the binding.
   */
  @NonNull
  public final LinearLayout resourcesNoItemsContainer;

  @NonNull
  public final Button resourcesNoItemsDetailsButton;

  @NonNull
  public final TextView resourcesNoItemsDetailsText;

  @NonNull
  public final TextView resourcesNoItemsMainText;

  @NonNull
  public final TextView scheduleAppointment;

  @NonNull
  public final ImageView scheduleAppointmentDisclosure;

  @NonNull
  public final View scheduleAppointmentDivider;

  @NonNull
  public final RelativeLayout scheduleAppointmentRow;

  /**
   * When built by bind this is the layout root itself, the same object as rootView, not a nested
   * scroll view found by ID, so changes made through either reference act on one view.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView sessionsHeader;

  @NonNull
  public final LinearLayout sessionsItemsContainer;

  @NonNull
  public final LinearLayout socialMediaContainer;

  @NonNull
  public final TextView socialMediaHeader;

  @NonNull
  public final TextView speakersHeader;

  @NonNull
  public final LinearLayout speakersItemsContainer;

  @NonNull
  public final TextView tags;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView toggle;

  @NonNull
  public final TextView twitter;

  @NonNull
  public final ImageView twitterDisclosure;

  @NonNull
  public final RelativeLayout twitterRow;

  @NonNull
  public final TextView website;

  @NonNull
  public final ImageView websiteDisclosure;

  @NonNull
  public final View websiteDivider;

  @NonNull
  public final RelativeLayout websiteRow;

  @NonNull
  public final TextView youtube;

  @NonNull
  public final ImageView youtubeDisclosure;

  @NonNull
  public final RelativeLayout youtubeRow;

  /**
   * Private so that instances come only from bind, which has already checked every argument. The
   * parameters follow the field declarations and must match the call in bind one-for-one; many
   * share a type, such as TextView or RelativeLayout, so a swapped pair would still compile and
   * silently bind the wrong views.
   */
  private FragmentExhibitordetailBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout adContainer, @NonNull ImageView adImage, @NonNull TextView address,
      @NonNull ImageView addressDisclosure, @NonNull View addressDivider,
      @NonNull RelativeLayout addressRow,
      @NonNull LinearLayout appointmentSchedulingContainer, @NonNull View bodySpacer,
      @NonNull TextView booth, @NonNull TextView contact, @NonNull ImageView contactDisclosure,
      @NonNull View contactDivider, @NonNull LinearLayout contactInfoContainer,
      @NonNull TextView contactInfoHeader, @NonNull RelativeLayout contactRow,
      @NonNull Button contentButton, @NonNull CardView contentContainer,
      @NonNull ImageView contentImage, @NonNull View contentImageScreen,
      @NonNull LinearLayout customItemsContainer, @NonNull TextView description,
      @NonNull TextView email, @NonNull ImageView emailDisclosure, @NonNull View emailDivider,
      @NonNull RelativeLayout emailRow, @NonNull TextView facebook,
      @NonNull ImageView facebookDisclosure, @NonNull RelativeLayout facebookRow,
      @NonNull TextView fax, @NonNull ImageView faxDisclosure, @NonNull View faxDivider,
      @NonNull TextView faxLabel, @NonNull RelativeLayout faxRow, @NonNull TextView featured,
      @NonNull RelativeLayout headerContainer, @NonNull LinearLayout informationContainer,
      @NonNull TextView informationHeader, @NonNull LinearLayout innerContainer,
      @NonNull TextView linkedin, @NonNull ImageView linkedinDisclosure,
      @NonNull RelativeLayout linkedinRow, @NonNull ImageView logo, @NonNull EditText notes,
      @NonNull ImageView notesDisclosure, @NonNull TextView notesLink, @NonNull TextView phone,
      @NonNull ImageView phoneDisclosure, @NonNull View phoneDivider, @NonNull TextView phoneLabel,
      @NonNull RelativeLayout phoneRow, @NonNull LinearLayout resourcesContainer,
      @NonNull TextView resourcesHeader, @NonNull LinearLayout resourcesNoItemsContainer,
      @NonNull Button resourcesNoItemsDetailsButton,
      @NonNull TextView resourcesNoItemsDetailsText,
      @NonNull TextView resourcesNoItemsMainText, @NonNull TextView scheduleAppointment,
      @NonNull ImageView scheduleAppointmentDisclosure,
      @NonNull View scheduleAppointmentDivider, @NonNull RelativeLayout scheduleAppointmentRow,
      @NonNull ScrollView scrollView, @NonNull TextView sessionsHeader,
      @NonNull LinearLayout sessionsItemsContainer, @NonNull LinearLayout socialMediaContainer,
      @NonNull TextView socialMediaHeader, @NonNull TextView speakersHeader,
      @NonNull LinearLayout speakersItemsContainer, @NonNull TextView tags,
      @NonNull TextView title, @NonNull ImageView toggle, @NonNull TextView twitter,
      @NonNull ImageView twitterDisclosure, @NonNull RelativeLayout twitterRow,
      @NonNull TextView website, @NonNull ImageView websiteDisclosure,
      @NonNull View websiteDivider, @NonNull RelativeLayout websiteRow, @NonNull TextView youtube,
      @NonNull ImageView youtubeDisclosure, @NonNull RelativeLayout youtubeRow) {
    // bind passes the same object here and as scrollView, once as the cast root and once as the
    // scrollView local, so the two fields never differ for an instance it built.
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adImage = adImage;
    this.address = address;
    this.addressDisclosure = addressDisclosure;
    this.addressDivider = addressDivider;
    this.addressRow = addressRow;
    this.appointmentSchedulingContainer = appointmentSchedulingContainer;
    this.bodySpacer = bodySpacer;
    this.booth = booth;
    this.contact = contact;
    this.contactDisclosure = contactDisclosure;
    this.contactDivider = contactDivider;
    this.contactInfoContainer = contactInfoContainer;
    this.contactInfoHeader = contactInfoHeader;
    this.contactRow = contactRow;
    this.contentButton = contentButton;
    this.contentContainer = contentContainer;
    this.contentImage = contentImage;
    this.contentImageScreen = contentImageScreen;
    this.customItemsContainer = customItemsContainer;
    this.description = description;
    this.email = email;
    this.emailDisclosure = emailDisclosure;
    this.emailDivider = emailDivider;
    this.emailRow = emailRow;
    this.facebook = facebook;
    this.facebookDisclosure = facebookDisclosure;
    this.facebookRow = facebookRow;
    this.fax = fax;
    this.faxDisclosure = faxDisclosure;
    this.faxDivider = faxDivider;
    this.faxLabel = faxLabel;
    this.faxRow = faxRow;
    this.featured = featured;
    this.headerContainer = headerContainer;
    this.informationContainer = informationContainer;
    this.informationHeader = informationHeader;
    this.innerContainer = innerContainer;
    this.linkedin = linkedin;
    this.linkedinDisclosure = linkedinDisclosure;
    this.linkedinRow = linkedinRow;
    this.logo = logo;
    this.notes = notes;
    this.notesDisclosure = notesDisclosure;
    this.notesLink = notesLink;
    this.phone = phone;
    this.phoneDisclosure = phoneDisclosure;
    this.phoneDivider = phoneDivider;
    this.phoneLabel = phoneLabel;
    this.phoneRow = phoneRow;
    this.resourcesContainer = resourcesContainer;
    this.resourcesHeader = resourcesHeader;
    this.resourcesNoItemsContainer = resourcesNoItemsContainer;
    this.resourcesNoItemsDetailsButton = resourcesNoItemsDetailsButton;
    this.resourcesNoItemsDetailsText = resourcesNoItemsDetailsText;
    this.resourcesNoItemsMainText = resourcesNoItemsMainText;
    this.scheduleAppointment = scheduleAppointment;
    this.scheduleAppointmentDisclosure = scheduleAppointmentDisclosure;
    this.scheduleAppointmentDivider = scheduleAppointmentDivider;
    this.scheduleAppointmentRow = scheduleAppointmentRow;
    this.scrollView = scrollView;
    this.sessionsHeader = sessionsHeader;
    this.sessionsItemsContainer = sessionsItemsContainer;
    this.socialMediaContainer = socialMediaContainer;
    this.socialMediaHeader = socialMediaHeader;
    this.speakersHeader = speakersHeader;
    this.speakersItemsContainer = speakersItemsContainer;
    this.tags = tags;
    this.title = title;
    this.toggle = toggle;
    this.twitter = twitter;
    this.twitterDisclosure = twitterDisclosure;
    this.twitterRow = twitterRow;
    this.website = website;
    this.websiteDisclosure = websiteDisclosure;
    this.websiteDivider = websiteDivider;
    this.websiteRow = websiteRow;
    this.youtube = youtube;
    this.youtubeDisclosure = youtubeDisclosure;
    this.youtubeRow = youtubeRow;
  }

  /**
   * Returns the layout root. After inflate(inflater) it has no parent until the caller attaches
   * it; after inflate with attachToParent true it is already a child of parent.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExhibitordetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the inflater builds no layout parameters for
    // the root from its layout_ attributes; the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExhibitordetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so it returns
    // the layout root rather than parent; a non-null parent is still used to build matching layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.fragment_exhibitordetail, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so when attachToParent is true and a required ID is
    // missing, the exception is thrown while the root is already a child of parent.
    return bind(root);
  }

  /**
   * Checks and wraps a tree that is already inflated; it can be called on a view from any source,
   * provided the view is a ScrollView and every required ID appears among its descendants.
   */
  @NonNull
  public static FragmentExhibitordetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // missingId labels a plain block, not a loop: any break skips the remaining lookups and the
    // return, landing on the throw after the block with id still holding the ID that failed.
    missingId: {
      // id is set before each lookup, not after, so a failed lookup reports that very view; for
      // example, if adContainer is absent, id equals R.id.adContainer and the message ends with
      // its full resource name, of the form package:id/adContainer.
      id = R.id.adContainer;
      // findChildViewById searches the root's descendants and its result is assigned here to
      // FrameLayout through an implicit cast, so a view of another class at this ID throws
      // ClassCastException on this line instead of reaching the null check.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of ID, and that order, not the layout's own order,
      // decides which ID is named when several are missing, since only the first failure is
      // reported.
      id = R.id.adImage;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressDisclosure;
      ImageView addressDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (addressDisclosure == null) {
        break missingId;
      }

      // Declared as plain View, so this check fails only when the ID is absent, never because of
      // the view's class.
      id = R.id.addressDivider;
      View addressDivider = ViewBindings.findChildViewById(rootView, id);
      if (addressDivider == null) {
        break missingId;
      }

      id = R.id.addressRow;
      RelativeLayout addressRow = ViewBindings.findChildViewById(rootView, id);
      if (addressRow == null) {
        break missingId;
      }

      id = R.id.appointmentSchedulingContainer;
      LinearLayout appointmentSchedulingContainer = ViewBindings.findChildViewById(rootView, id);
      if (appointmentSchedulingContainer == null) {
        break missingId;
      }

      id = R.id.bodySpacer;
      View bodySpacer = ViewBindings.findChildViewById(rootView, id);
      if (bodySpacer == null) {
        break missingId;
      }

      id = R.id.booth;
      TextView booth = ViewBindings.findChildViewById(rootView, id);
      if (booth == null) {
        break missingId;
      }

      id = R.id.contact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contactDisclosure;
      ImageView contactDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (contactDisclosure == null) {
        break missingId;
      }

      id = R.id.contactDivider;
      View contactDivider = ViewBindings.findChildViewById(rootView, id);
      if (contactDivider == null) {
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

      id = R.id.contactRow;
      RelativeLayout contactRow = ViewBindings.findChildViewById(rootView, id);
      if (contactRow == null) {
        break missingId;
      }

      // A Button is required here; if the layout places a TextView at this ID, the assignment
      // throws ClassCastException instead of producing the missing-view message.
      id = R.id.contentButton;
      Button contentButton = ViewBindings.findChildViewById(rootView, id);
      if (contentButton == null) {
        break missingId;
      }

      // CardView is the androidx class, so a different card implementation at this ID fails the
      // cast even though a view with the ID exists.
      id = R.id.contentContainer;
      CardView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.contentImage;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      // Plain View type again, so any widget class placed at this ID is accepted.
      id = R.id.contentImageScreen;
      View contentImageScreen = ViewBindings.findChildViewById(rootView, id);
      if (contentImageScreen == null) {
        break missingId;
      }

      id = R.id.customItemsContainer;
      LinearLayout customItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customItemsContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      id = R.id.facebook;
      TextView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.facebookDisclosure;
      ImageView facebookDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (facebookDisclosure == null) {
        break missingId;
      }

      id = R.id.facebookRow;
      RelativeLayout facebookRow = ViewBindings.findChildViewById(rootView, id);
      if (facebookRow == null) {
        break missingId;
      }

      id = R.id.fax;
      TextView fax = ViewBindings.findChildViewById(rootView, id);
      if (fax == null) {
        break missingId;
      }

      id = R.id.faxDisclosure;
      ImageView faxDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (faxDisclosure == null) {
        break missingId;
      }

      id = R.id.faxDivider;
      View faxDivider = ViewBindings.findChildViewById(rootView, id);
      if (faxDivider == null) {
        break missingId;
      }

      id = R.id.faxLabel;
      TextView faxLabel = ViewBindings.findChildViewById(rootView, id);
      if (faxLabel == null) {
        break missingId;
      }

      id = R.id.faxRow;
      RelativeLayout faxRow = ViewBindings.findChildViewById(rootView, id);
      if (faxRow == null) {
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
      LinearLayout informationContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationContainer == null) {
        break missingId;
      }

      id = R.id.informationHeader;
      TextView informationHeader = ViewBindings.findChildViewById(rootView, id);
      if (informationHeader == null) {
        break missingId;
      }

      id = R.id.innerContainer;
      LinearLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      id = R.id.linkedin;
      TextView linkedin = ViewBindings.findChildViewById(rootView, id);
      if (linkedin == null) {
        break missingId;
      }

      id = R.id.linkedinDisclosure;
      ImageView linkedinDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (linkedinDisclosure == null) {
        break missingId;
      }

      id = R.id.linkedinRow;
      RelativeLayout linkedinRow = ViewBindings.findChildViewById(rootView, id);
      if (linkedinRow == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // EditText is a subclass of TextView and not the reverse, so a plain TextView at this ID
      // fails the cast here.
      id = R.id.notes;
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

      id = R.id.phoneLabel;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.phoneRow;
      RelativeLayout phoneRow = ViewBindings.findChildViewById(rootView, id);
      if (phoneRow == null) {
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

      // Like contentButton, this lookup requires a Button, so a different widget class at the ID
      // throws ClassCastException rather than the missing-view exception.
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

      id = R.id.scheduleAppointment;
      TextView scheduleAppointment = ViewBindings.findChildViewById(rootView, id);
      if (scheduleAppointment == null) {
        break missingId;
      }

      id = R.id.scheduleAppointmentDisclosure;
      ImageView scheduleAppointmentDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (scheduleAppointmentDisclosure == null) {
        break missingId;
      }

      id = R.id.scheduleAppointmentDivider;
      View scheduleAppointmentDivider = ViewBindings.findChildViewById(rootView, id);
      if (scheduleAppointmentDivider == null) {
        break missingId;
      }

      id = R.id.scheduleAppointmentRow;
      RelativeLayout scheduleAppointmentRow = ViewBindings.findChildViewById(rootView, id);
      if (scheduleAppointmentRow == null) {
        break missingId;
      }

      // The root is cast instead of searched for, since the lookup helper walks the root's
      // children and would not match the root itself. The cast sits in the middle of the sequence:
      // a root that is not a ScrollView throws ClassCastException here once every earlier view has
      // been found, while an earlier missing view ends the method with the NullPointerException
      // below instead.
      ScrollView scrollView = (ScrollView) rootView;

      // Lookups resume after the root cast, still in alphabetical order of ID, with the scrollView
      // slot taking its place between scheduleAppointmentRow and sessionsHeader.
      id = R.id.sessionsHeader;
      TextView sessionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (sessionsHeader == null) {
        break missingId;
      }

      id = R.id.sessionsItemsContainer;
      LinearLayout sessionsItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (sessionsItemsContainer == null) {
        break missingId;
      }

      id = R.id.socialMediaContainer;
      LinearLayout socialMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialMediaContainer == null) {
        break missingId;
      }

      id = R.id.socialMediaHeader;
      TextView socialMediaHeader = ViewBindings.findChildViewById(rootView, id);
      if (socialMediaHeader == null) {
        break missingId;
      }

      id = R.id.speakersHeader;
      TextView speakersHeader = ViewBindings.findChildViewById(rootView, id);
      if (speakersHeader == null) {
        break missingId;
      }

      id = R.id.speakersItemsContainer;
      LinearLayout speakersItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (speakersItemsContainer == null) {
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

      id = R.id.toggle;
      ImageView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.twitter;
      TextView twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      id = R.id.twitterDisclosure;
      ImageView twitterDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (twitterDisclosure == null) {
        break missingId;
      }

      id = R.id.twitterRow;
      RelativeLayout twitterRow = ViewBindings.findChildViewById(rootView, id);
      if (twitterRow == null) {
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

      // The youtube group, like the facebook, linkedin and twitter groups, has no divider lookup,
      // matching its set of fields.
      id = R.id.youtube;
      TextView youtube = ViewBindings.findChildViewById(rootView, id);
      if (youtube == null) {
        break missingId;
      }

      id = R.id.youtubeDisclosure;
      ImageView youtubeDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (youtubeDisclosure == null) {
        break missingId;
      }

      // Final lookup; getting past this check means every required view was found and the
      // constructor can run.
      id = R.id.youtubeRow;
      RelativeLayout youtubeRow = ViewBindings.findChildViewById(rootView, id);
      if (youtubeRow == null) {
        break missingId;
      }

      // rootView is cast again rather than the scrollView local being reused; both name the same
      // object, which the constructor stores twice. The arguments must follow the constructor's
      // parameter order exactly.
      return new FragmentExhibitordetailBinding((ScrollView) rootView, adContainer, adImage,
          address, addressDisclosure, addressDivider, addressRow, appointmentSchedulingContainer,
          bodySpacer, booth, contact, contactDisclosure, contactDivider, contactInfoContainer,
          contactInfoHeader, contactRow, contentButton, contentContainer, contentImage,
          contentImageScreen, customItemsContainer, description, email, emailDisclosure,
          emailDivider, emailRow, facebook, facebookDisclosure, facebookRow, fax, faxDisclosure,
          faxDivider, faxLabel, faxRow, featured, headerContainer, informationContainer,
          informationHeader, innerContainer, linkedin, linkedinDisclosure, linkedinRow, logo, notes,
          notesDisclosure, notesLink, phone, phoneDisclosure, phoneDivider, phoneLabel, phoneRow,
          resourcesContainer, resourcesHeader, resourcesNoItemsContainer,
          resourcesNoItemsDetailsButton, resourcesNoItemsDetailsText, resourcesNoItemsMainText,
          scheduleAppointment, scheduleAppointmentDisclosure, scheduleAppointmentDivider,
          scheduleAppointmentRow, scrollView, sessionsHeader, sessionsItemsContainer,
          socialMediaContainer, socialMediaHeader, speakersHeader, speakersItemsContainer, tags,
          title, toggle, twitter, twitterDisclosure, twitterRow, website, websiteDisclosure,
          websiteDivider, websiteRow, youtube, youtubeDisclosure, youtubeRow);
    }
    // Reached only through a break; getResourceName turns the numeric ID left in id into its
    // readable resource name, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, which keeps the method's NonNull
    // return contract; the caller gets no partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
