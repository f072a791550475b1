/*
 * Holds typed references to the views of the fragment_socialprofile layout so that callers read
 * fields instead of repeating ID lookups. A caller gets an instance through either inflate
 * overload, which inflates the layout and passes its root to bind, or by calling bind on a root it
 * already has. bind looks up each ID beneath the root in a fixed order and wraps three of the
 * views in their own binding types. At the first ID it cannot find, bind throws a
 * NullPointerException naming that ID's resource. All fields are final and are set once by the
 * private constructor, so an instance never changes after bind returns it.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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

/**
 * The constructor is private and bind is the only code that calls it, so any instance that exists
 * has passed every null check in bind and every annotated field is non-null.
 */
public final class FragmentSocialprofileBinding implements ViewBinding {
  /**
   * This is the root the layout inflates to, and getRoot returns it; bind casts the root to
   * ScrollView, so a root of any other class throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This field holds a nested binding object, not a raw view; the views inside that section are
   * reached through it.
   */
  @NonNull
  public final AccessDeniedSectionBinding accessDenied;

  @NonNull
  public final FrameLayout accessDeniedContainer;

  @NonNull
  public final LinearLayout appointmentSchedulingContainer;

  @NonNull
  public final LinearLayout contactInfoContainer;

  @NonNull
  public final TextView contactInfoHeader;

  @NonNull
  public final LinearLayout externalIdentitiesContainer;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final TextView muted;

  @NonNull
  public final LinearLayout outerContainer;

  /**
   * Like accessDenied, this is a nested AvatarBinding wrapping the view found at profileAvatar,
   * not the view itself.
   */
  @NonNull
  public final AvatarBinding profileAvatar;

  @NonNull
  public final TextView profileBio;

  @NonNull
  public final TextView profileBioHeader;

  @NonNull
  public final TextView profileCompany;

  @NonNull
  public final LinearLayout profileContainer;

  /**
   * profileEmail, profileEmailDisclosure, profileEmailDivider and profileEmailRow form one group
   * of text, image, divider and row fields; the phone and website groups below repeat the same
   * four-field pattern, as do the roster email, phone and website groups.
   */
  @NonNull
  public final TextView profileEmail;

  @NonNull
  public final ImageView profileEmailDisclosure;

  @NonNull
  public final View profileEmailDivider;

  @NonNull
  public final RelativeLayout profileEmailRow;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profilePhone;

  @NonNull
  public final ImageView profilePhoneDisclosure;

  @NonNull
  public final View profilePhoneDivider;

  @NonNull
  public final RelativeLayout profilePhoneRow;

  @NonNull
  public final TextView profileTitle;

  @NonNull
  public final TextView profileWebsite;

  @NonNull
  public final ImageView profileWebsiteDisclosure;

  @NonNull
  public final View profileWebsiteDivider;

  @NonNull
  public final RelativeLayout profileWebsiteRow;

  /**
   * This is a second AvatarBinding, separate from profileAvatar, built from the view found at
   * rosterAvatar.
   */
  @NonNull
  public final AvatarBinding rosterAvatar;

  @NonNull
  public final TextView rosterCompany;

  /**
   * rosterCustom1 has a text, label, divider and row field, but rosterCustom2 further down has no
   * divider field, so the two custom groups are not symmetric.
   */
  @NonNull
  public final TextView rosterCustom1;

  @NonNull
  public final View rosterCustom1Divider;

  @NonNull
  public final TextView rosterCustom1Label;

  @NonNull
  public final RelativeLayout rosterCustom1Row;

  @NonNull
  public final TextView rosterCustom2;

  @NonNull
  public final TextView rosterCustom2Label;

  @NonNull
  public final RelativeLayout rosterCustom2Row;

  @NonNull
  public final TextView rosterEmail;

  @NonNull
  public final ImageView rosterEmailDisclosure;

  @NonNull
  public final View rosterEmailDivider;

  @NonNull
  public final RelativeLayout rosterEmailRow;

  @NonNull
  public final TextView rosterHeader;

  @NonNull
  public final RelativeLayout rosterHeaderContainer;

  @NonNull
  public final View rosterHeaderDivider;

  @NonNull
  public final TextView rosterName;

  @NonNull
  public final TextView rosterPhone;

  @NonNull
  public final ImageView rosterPhoneDisclosure;

  @NonNull
  public final View rosterPhoneDivider;

  @NonNull
  public final RelativeLayout rosterPhoneRow;

  @NonNull
  public final LinearLayout rosterSection;

  @NonNull
  public final TextView rosterTitle;

  @NonNull
  public final TextView rosterWebsite;

  @NonNull
  public final ImageView rosterWebsiteDisclosure;

  @NonNull
  public final View rosterWebsiteDivider;

  @NonNull
  public final RelativeLayout rosterWebsiteRow;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both rather than
   * looking scrollView up by ID.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button sendMessage;

  /**
   * Many parameters share a type such as TextView or View, so swapping two arguments of the same
   * type in the call from bind would still compile but wire views to the wrong fields; the
   * parameter order must match that call exactly.
   */
  private FragmentSocialprofileBinding(@NonNull ScrollView rootView,
      @NonNull AccessDeniedSectionBinding accessDenied,
      @NonNull FrameLayout accessDeniedContainer,
      @NonNull LinearLayout appointmentSchedulingContainer,
      @NonNull LinearLayout contactInfoContainer, @NonNull TextView contactInfoHeader,
      @NonNull LinearLayout externalIdentitiesContainer,
      @NonNull RelativeLayout headerContainer, @NonNull TextView muted,
      @NonNull LinearLayout outerContainer, @NonNull AvatarBinding profileAvatar,
      @NonNull TextView profileBio, @NonNull TextView profileBioHeader,
      @NonNull TextView profileCompany, @NonNull LinearLayout profileContainer,
      @NonNull TextView profileEmail, @NonNull ImageView profileEmailDisclosure,
      @NonNull View profileEmailDivider, @NonNull RelativeLayout profileEmailRow,
      @NonNull TextView profileName, @NonNull TextView profilePhone,
      @NonNull ImageView profilePhoneDisclosure, @NonNull View profilePhoneDivider,
      @NonNull RelativeLayout profilePhoneRow, @NonNull TextView profileTitle,
      @NonNull TextView profileWebsite, @NonNull ImageView profileWebsiteDisclosure,
      @NonNull View profileWebsiteDivider, @NonNull RelativeLayout profileWebsiteRow,
      @NonNull AvatarBinding rosterAvatar, @NonNull TextView rosterCompany,
      @NonNull TextView rosterCustom1, @NonNull View rosterCustom1Divider,
      @NonNull TextView rosterCustom1Label, @NonNull RelativeLayout rosterCustom1Row,
      @NonNull TextView rosterCustom2, @NonNull TextView rosterCustom2Label,
      @NonNull RelativeLayout rosterCustom2Row, @NonNull TextView rosterEmail,
      @NonNull ImageView rosterEmailDisclosure, @NonNull View rosterEmailDivider,
      @NonNull RelativeLayout rosterEmailRow, @NonNull TextView rosterHeader,
      @NonNull RelativeLayout rosterHeaderContainer, @NonNull View rosterHeaderDivider,
      @NonNull TextView rosterName, @NonNull TextView rosterPhone,
      @NonNull ImageView rosterPhoneDisclosure, @NonNull View rosterPhoneDivider,
      @NonNull RelativeLayout rosterPhoneRow, @NonNull LinearLayout rosterSection,
      @NonNull TextView rosterTitle, @NonNull TextView rosterWebsite,
      @NonNull ImageView rosterWebsiteDisclosure, @NonNull View rosterWebsiteDivider,
      @NonNull RelativeLayout rosterWebsiteRow, @NonNull ScrollView scrollView,
      @NonNull Button sendMessage) {
    // Each field takes the parameter of the same name; the only ones that are not plain views are
    // accessDenied, profileAvatar and rosterAvatar, which receive binding objects.
    this.rootView = rootView;
    this.accessDenied = accessDenied;
    this.accessDeniedContainer = accessDeniedContainer;
    this.appointmentSchedulingContainer = appointmentSchedulingContainer;
    this.contactInfoContainer = contactInfoContainer;
    this.contactInfoHeader = contactInfoHeader;
    this.externalIdentitiesContainer = externalIdentitiesContainer;
    this.headerContainer = headerContainer;
    this.muted = muted;
    this.outerContainer = outerContainer;
    this.profileAvatar = profileAvatar;
    this.profileBio = profileBio;
    this.profileBioHeader = profileBioHeader;
    this.profileCompany = profileCompany;
    this.profileContainer = profileContainer;
    this.profileEmail = profileEmail;
    this.profileEmailDisclosure = profileEmailDisclosure;
    this.profileEmailDivider = profileEmailDivider;
    this.profileEmailRow = profileEmailRow;
    this.profileName = profileName;
    this.profilePhone = profilePhone;
    this.profilePhoneDisclosure = profilePhoneDisclosure;
    this.profilePhoneDivider = profilePhoneDivider;
    this.profilePhoneRow = profilePhoneRow;
    this.profileTitle = profileTitle;
    this.profileWebsite = profileWebsite;
    this.profileWebsiteDisclosure = profileWebsiteDisclosure;
    this.profileWebsiteDivider = profileWebsiteDivider;
    this.profileWebsiteRow = profileWebsiteRow;
    this.rosterAvatar = rosterAvatar;
    this.rosterCompany = rosterCompany;
    this.rosterCustom1 = rosterCustom1;
    this.rosterCustom1Divider = rosterCustom1Divider;
    this.rosterCustom1Label = rosterCustom1Label;
    this.rosterCustom1Row = rosterCustom1Row;
    this.rosterCustom2 = rosterCustom2;
    this.rosterCustom2Label = rosterCustom2Label;
    this.rosterCustom2Row = rosterCustom2Row;
    this.rosterEmail = rosterEmail;
    this.rosterEmailDisclosure = rosterEmailDisclosure;
    this.rosterEmailDivider = rosterEmailDivider;
    this.rosterEmailRow = rosterEmailRow;
    this.rosterHeader = rosterHeader;
    this.rosterHeaderContainer = rosterHeaderContainer;
    this.rosterHeaderDivider = rosterHeaderDivider;
    this.rosterName = rosterName;
    this.rosterPhone = rosterPhone;
    this.rosterPhoneDisclosure = rosterPhoneDisclosure;
    this.rosterPhoneDivider = rosterPhoneDivider;
    this.rosterPhoneRow = rosterPhoneRow;
    this.rosterSection = rosterSection;
    this.rosterTitle = rosterTitle;
    this.rosterWebsite = rosterWebsite;
    this.rosterWebsiteDisclosure = rosterWebsiteDisclosure;
    this.rosterWebsiteDivider = rosterWebsiteDivider;
    this.rosterWebsiteRow = rosterWebsiteRow;
    this.scrollView = scrollView;
    this.sendMessage = sendMessage;
  }

  /**
   * Returns the stored ScrollView, narrowing ViewBinding's View return type so callers can use
   * ScrollView methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes are not
   * resolved against any parent; the result is the same as calling the three-argument overload
   * with null and false.
   */
  @NonNull
  public static FragmentSocialprofileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout parameters for the inflated root; attaching is a
   * separate step controlled by attachToParent.
   */
  @NonNull
  public static FragmentSocialprofileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent, and
    // bind needs that root; when attaching is wanted it is done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_socialprofile, parent, false);
    // If attachToParent is true while parent is null, addView is called on null and throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The views are checked only in bind, so an inflated layout that lacks a required ID still
    // fails here with the missing-ID exception.
    return bind(root);
  }

  /**
   * Works on an already-inflated root, such as one a fragment received elsewhere, and returns a
   * new binding each time it is called; failure is reported by exception, never by a null return.
   */
  @NonNull
  public static FragmentSocialprofileBinding bind(@NonNull View rootView) {
    // After a break, id still holds the last ID tried, which is the one whose lookup came back
    // null, so the code after the block can name it.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return inside it; the code
    // after the block is therefore reached only on failure.
    missingId: {
      id = R.id.accessDenied;
      // ViewBindings.findChildViewById returns null when no view beneath rootView carries the ID;
      // the null check after it turns that into a break.
      View accessDenied = ViewBindings.findChildViewById(rootView, id);
      if (accessDenied == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found; the field stores this wrapper,
      // not the raw view.
      AccessDeniedSectionBinding binding_accessDenied = AccessDeniedSectionBinding.bind(accessDenied);

      id = R.id.accessDeniedContainer;
      // findChildViewById is generic, so the found view is cast to the declared type here; a view
      // of another class at this ID throws ClassCastException instead of breaking out.
      FrameLayout accessDeniedContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessDeniedContainer == null) {
        break missingId;
      }

      id = R.id.appointmentSchedulingContainer;
      // The lookup order fixes which ID is reported: if both appointmentSchedulingContainer and
      // sendMessage are missing, the exception names appointmentSchedulingContainer, because it is
      // checked first.
      LinearLayout appointmentSchedulingContainer = ViewBindings.findChildViewById(rootView, id);
      if (appointmentSchedulingContainer == null) {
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

      id = R.id.externalIdentitiesContainer;
      LinearLayout externalIdentitiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (externalIdentitiesContainer == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.muted;
      TextView muted = ViewBindings.findChildViewById(rootView, id);
      if (muted == null) {
        break missingId;
      }

      id = R.id.outerContainer;
      LinearLayout outerContainer = ViewBindings.findChildViewById(rootView, id);
      if (outerContainer == null) {
        break missingId;
      }

      id = R.id.profileAvatar;
      // The avatar is fetched as a plain View, since only AvatarBinding.bind needs it and no field
      // stores it directly.
      View profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }
      AvatarBinding binding_profileAvatar = AvatarBinding.bind(profileAvatar);

      id = R.id.profileBio;
      TextView profileBio = ViewBindings.findChildViewById(rootView, id);
      if (profileBio == null) {
        break missingId;
      }

      id = R.id.profileBioHeader;
      TextView profileBioHeader = ViewBindings.findChildViewById(rootView, id);
      if (profileBioHeader == null) {
        break missingId;
      }

      id = R.id.profileCompany;
      TextView profileCompany = ViewBindings.findChildViewById(rootView, id);
      if (profileCompany == null) {
        break missingId;
      }

      id = R.id.profileContainer;
      LinearLayout profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.profileEmail;
      TextView profileEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileEmail == null) {
        break missingId;
      }

      id = R.id.profileEmailDisclosure;
      ImageView profileEmailDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailDisclosure == null) {
        break missingId;
      }

      // Divider views are fetched as plain View, so any view class at these IDs passes the
      // implicit cast.
      id = R.id.profileEmailDivider;
      View profileEmailDivider = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailDivider == null) {
        break missingId;
      }

      id = R.id.profileEmailRow;
      RelativeLayout profileEmailRow = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailRow == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profilePhone;
      TextView profilePhone = ViewBindings.findChildViewById(rootView, id);
      if (profilePhone == null) {
        break missingId;
      }

      id = R.id.profilePhoneDisclosure;
      ImageView profilePhoneDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoneDisclosure == null) {
        break missingId;
      }

      id = R.id.profilePhoneDivider;
      View profilePhoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoneDivider == null) {
        break missingId;
      }

      id = R.id.profilePhoneRow;
      RelativeLayout profilePhoneRow = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoneRow == null) {
        break missingId;
      }

      id = R.id.profileTitle;
      TextView profileTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTitle == null) {
        break missingId;
      }

      id = R.id.profileWebsite;
      TextView profileWebsite = ViewBindings.findChildViewById(rootView, id);
      if (profileWebsite == null) {
        break missingId;
      }

      id = R.id.profileWebsiteDisclosure;
      ImageView profileWebsiteDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (profileWebsiteDisclosure == null) {
        break missingId;
      }

      id = R.id.profileWebsiteDivider;
      View profileWebsiteDivider = ViewBindings.findChildViewById(rootView, id);
      if (profileWebsiteDivider == null) {
        break missingId;
      }

      id = R.id.profileWebsiteRow;
      RelativeLayout profileWebsiteRow = ViewBindings.findChildViewById(rootView, id);
      if (profileWebsiteRow == null) {
        break missingId;
      }

      id = R.id.rosterAvatar;
      View rosterAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rosterAvatar == null) {
        break missingId;
      }
      // The same AvatarBinding type is bound a second time here, on a different view, giving
      // rosterAvatar its own independent wrapper.
      AvatarBinding binding_rosterAvatar = AvatarBinding.bind(rosterAvatar);

      id = R.id.rosterCompany;
      TextView rosterCompany = ViewBindings.findChildViewById(rootView, id);
      if (rosterCompany == null) {
        break missingId;
      }

      id = R.id.rosterCustom1;
      TextView rosterCustom1 = ViewBindings.findChildViewById(rootView, id);
      if (rosterCustom1 == null) {
        break missingId;
      }

      id = R.id.rosterCustom1Divider;
      View rosterCustom1Divider = ViewBindings.findChildViewById(rootView, id);
      if (rosterCustom1Divider == null) {
        break missingId;
      }

      id = R.id.rosterCustom1Label;
      TextView rosterCustom1Label = ViewBindings.findChildViewById(rootView, id);
      if (rosterCustom1Label == null) {
        break missingId;
      }

      id = R.id.rosterCustom1Row;
      RelativeLayout rosterCustom1Row = ViewBindings.findChildViewById(rootView, id);
      if (rosterCustom1Row == null) {
        break missingId;
      }

      id = R.id.rosterCustom2;
      TextView rosterCustom2 = ViewBindings.findChildViewById(rootView, id);
      if (rosterCustom2 == null) {
        break missingId;
      }

      id = R.id.rosterCustom2Label;
      TextView rosterCustom2Label = ViewBindings.findChildViewById(rootView, id);
      if (rosterCustom2Label == null) {
        break missingId;
      }

      // No rosterCustom2Divider lookup follows, matching the missing field; adding such a view to
      // the layout would also need a new field, constructor parameter and lookup here.
      id = R.id.rosterCustom2Row;
      RelativeLayout rosterCustom2Row = ViewBindings.findChildViewById(rootView, id);
      if (rosterCustom2Row == null) {
        break missingId;
      }

      id = R.id.rosterEmail;
      TextView rosterEmail = ViewBindings.findChildViewById(rootView, id);
      if (rosterEmail == null) {
        break missingId;
      }

      id = R.id.rosterEmailDisclosure;
      ImageView rosterEmailDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (rosterEmailDisclosure == null) {
        break missingId;
      }

      id = R.id.rosterEmailDivider;
      View rosterEmailDivider = ViewBindings.findChildViewById(rootView, id);
      if (rosterEmailDivider == null) {
        break missingId;
      }

      id = R.id.rosterEmailRow;
      RelativeLayout rosterEmailRow = ViewBindings.findChildViewById(rootView, id);
      if (rosterEmailRow == null) {
        break missingId;
      }

      // The roster header, its container and its divider are three separate IDs, and any one of
      // them missing fails the whole bind.
      id = R.id.rosterHeader;
      TextView rosterHeader = ViewBindings.findChildViewById(rootView, id);
      if (rosterHeader == null) {
        break missingId;
      }

      id = R.id.rosterHeaderContainer;
      RelativeLayout rosterHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (rosterHeaderContainer == null) {
        break missingId;
      }

      id = R.id.rosterHeaderDivider;
      View rosterHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (rosterHeaderDivider == null) {
        break missingId;
      }

      id = R.id.rosterName;
      TextView rosterName = ViewBindings.findChildViewById(rootView, id);
      if (rosterName == null) {
        break missingId;
      }

      id = R.id.rosterPhone;
      TextView rosterPhone = ViewBindings.findChildViewById(rootView, id);
      if (rosterPhone == null) {
        break missingId;
      }

      id = R.id.rosterPhoneDisclosure;
      ImageView rosterPhoneDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (rosterPhoneDisclosure == null) {
        break missingId;
      }

      id = R.id.rosterPhoneDivider;
      View rosterPhoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (rosterPhoneDivider == null) {
        break missingId;
      }

      id = R.id.rosterPhoneRow;
      RelativeLayout rosterPhoneRow = ViewBindings.findChildViewById(rootView, id);
      if (rosterPhoneRow == null) {
        break missingId;
      }

      // rosterSection is looked up like every other view even though the roster fields above may
      // be nested in it; each ID is searched beneath rootView, not beneath rosterSection.
      id = R.id.rosterSection;
      LinearLayout rosterSection = ViewBindings.findChildViewById(rootView, id);
      if (rosterSection == null) {
        break missingId;
      }

      id = R.id.rosterTitle;
      TextView rosterTitle = ViewBindings.findChildViewById(rootView, id);
      if (rosterTitle == null) {
        break missingId;
      }

      id = R.id.rosterWebsite;
      TextView rosterWebsite = ViewBindings.findChildViewById(rootView, id);
      if (rosterWebsite == null) {
        break missingId;
      }

      id = R.id.rosterWebsiteDisclosure;
      ImageView rosterWebsiteDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (rosterWebsiteDisclosure == null) {
        break missingId;
      }

      id = R.id.rosterWebsiteDivider;
      View rosterWebsiteDivider = ViewBindings.findChildViewById(rootView, id);
      if (rosterWebsiteDivider == null) {
        break missingId;
      }

      // This is the last view checked before the root cast, so a layout missing only this ID still
      // reaches the throw with rosterWebsiteRow as the name.
      id = R.id.rosterWebsiteRow;
      RelativeLayout rosterWebsiteRow = ViewBindings.findChildViewById(rootView, id);
      if (rosterWebsiteRow == null) {
        break missingId;
      }

      // The root is cast here, after the earlier lookups, so with a root of the wrong class a
      // missing earlier ID is reported first and the ClassCastException comes only if all earlier
      // lookups succeed.
      ScrollView scrollView = (ScrollView) rootView;

      // sendMessage is the last lookup; reaching the return means every required ID was found.
      id = R.id.sendMessage;
      Button sendMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessage == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter, and that value is the same
      // object as scrollView.
      return new FragmentSocialprofileBinding((ScrollView) rootView, binding_accessDenied,
          accessDeniedContainer, appointmentSchedulingContainer, contactInfoContainer,
          contactInfoHeader, externalIdentitiesContainer, headerContainer, muted, outerContainer,
          binding_profileAvatar, profileBio, profileBioHeader, profileCompany, profileContainer,
          profileEmail, profileEmailDisclosure, profileEmailDivider, profileEmailRow, profileName,
          profilePhone, profilePhoneDisclosure, profilePhoneDivider, profilePhoneRow, profileTitle,
          profileWebsite, profileWebsiteDisclosure, profileWebsiteDivider, profileWebsiteRow,
          binding_rosterAvatar, rosterCompany, rosterCustom1, rosterCustom1Divider,
          rosterCustom1Label, rosterCustom1Row, rosterCustom2, rosterCustom2Label,
          rosterCustom2Row, rosterEmail, rosterEmailDisclosure, rosterEmailDivider, rosterEmailRow,
          rosterHeader, rosterHeaderContainer, rosterHeaderDivider, rosterName, rosterPhone,
          rosterPhoneDisclosure, rosterPhoneDivider, rosterPhoneRow, rosterSection, rosterTitle,
          rosterWebsite, rosterWebsiteDisclosure, rosterWebsiteDivider, rosterWebsiteRow, scrollView,
          sendMessage);
    }
    // getResourceName returns the full "package:type/entry" form, so a missing sendMessage gives a
    // message ending in "com.telrerix.eventsential:id/sendMessage".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException carrying the resource name, rather than as a
    // null return or a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
