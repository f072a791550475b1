/*
 * Binds the fragment_custom_list_detail layout to typed fields. These cover text views such as
 * name, the two dates and description; the photo and logo images; email, phone and website rows;
 * and header-plus-container pairs for several sections. inflate creates the tree, and bind
 * resolves every field by id before calling the constructor, so a binding is built only when all
 * of them were found. Lookups run in a fixed order, and the first id not found is reported in a
 * NullPointerException. The root must be a ScrollView and is also exposed as the scrollView field.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.telrerix.eventsential.R;

public final class FragmentCustomListDetailBinding implements ViewBinding {
  /**
   * The ScrollView that inflate produced or that bind received; the scrollView field below refers
   * to this same object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout contactInfoContainer;

  @NonNull
  public final TextView contactInfoHeader;

  @NonNull
  public final LinearLayout customItemsContainer;

  @NonNull
  public final TextView date1;

  @NonNull
  public final TextView date2;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView emailDisclosure;

  @NonNull
  public final View emailDivider;

  /**
   * Each contact entry (email, phone, website) is bound as four parts: the row layout, its
   * TextView, a disclosure ImageView and a divider typed as plain View.
   */
  @NonNull
  public final RelativeLayout emailRow;

  @NonNull
  public final TextView exhibitorsHeader;

  @NonNull
  public final LinearLayout exhibitorsItemsContainer;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final FrameLayout informationContainer;

  @NonNull
  public final TextView informationHeader;

  @NonNull
  public final LinearLayout innerContainer;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ImageView phoneDisclosure;

  @NonNull
  public final View phoneDivider;

  @NonNull
  public final RelativeLayout phoneRow;

  @NonNull
  public final RoundedImageView photoImage;

  @NonNull
  public final LinearLayout resourcesContainer;

  @NonNull
  public final TextView resourcesHeader;

  /**
   * resourcesNoItemsContainer, its main text, its details text and its button form a group
   * separate from resourcesContainer. bind requires all of them whatever the page shows later.
   */
  @NonNull
  public final LinearLayout resourcesNoItemsContainer;

  @NonNull
  public final Button resourcesNoItemsDetailsButton;

  @NonNull
  public final TextView resourcesNoItemsDetailsText;

  @NonNull
  public final TextView resourcesNoItemsMainText;

  /**
   * Same object as rootView. bind casts the root instead of searching for it, because the child
   * lookup only looks below the root.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Sessions, speakers and exhibitors are each bound as a header TextView plus a LinearLayout
   * container. Contact info, resources and information follow the same header-and-container shape,
   * while customItemsContainer has no header field.
   */
  @NonNull
  public final TextView sessionsHeader;

  @NonNull
  public final LinearLayout sessionsItemsContainer;

  @NonNull
  public final TextView speakersHeader;

  @NonNull
  public final LinearLayout speakersItemsContainer;

  @NonNull
  public final ImageView toggle;

  @NonNull
  public final RelativeLayout topContainer;

  @NonNull
  public final TextView website;

  @NonNull
  public final ImageView websiteDisclosure;

  @NonNull
  public final View websiteDivider;

  @NonNull
  public final RelativeLayout websiteRow;

  /**
   * Private, so instances come only from bind. The parameters are positional, so adding a view
   * means changing the field, this list and the call at the end of bind together.
   */
  private FragmentCustomListDetailBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout contactInfoContainer, @NonNull TextView contactInfoHeader,
      @NonNull LinearLayout customItemsContainer, @NonNull TextView date1, @NonNull TextView date2,
      @NonNull TextView description, @NonNull TextView email, @NonNull ImageView emailDisclosure,
      @NonNull View emailDivider, @NonNull RelativeLayout emailRow,
      @NonNull TextView exhibitorsHeader, @NonNull LinearLayout exhibitorsItemsContainer,
      @NonNull RelativeLayout headerContainer, @NonNull FrameLayout informationContainer,
      @NonNull TextView informationHeader, @NonNull LinearLayout innerContainer,
      @NonNull ImageView logoImage, @NonNull TextView name, @NonNull TextView phone,
      @NonNull ImageView phoneDisclosure, @NonNull View phoneDivider,
      @NonNull RelativeLayout phoneRow, @NonNull RoundedImageView photoImage,
      @NonNull LinearLayout resourcesContainer, @NonNull TextView resourcesHeader,
      @NonNull LinearLayout resourcesNoItemsContainer,
      @NonNull Button resourcesNoItemsDetailsButton, @NonNull TextView resourcesNoItemsDetailsText,
      @NonNull TextView resourcesNoItemsMainText, @NonNull ScrollView scrollView,
      @NonNull TextView sessionsHeader, @NonNull LinearLayout sessionsItemsContainer,
      @NonNull TextView speakersHeader, @NonNull LinearLayout speakersItemsContainer,
      @NonNull ImageView toggle, @NonNull RelativeLayout topContainer, @NonNull TextView website,
      @NonNull ImageView websiteDisclosure, @NonNull View websiteDivider,
      @NonNull RelativeLayout websiteRow) {
    // Stores references only; holding the binding keeps the whole view tree reachable.
    this.rootView = rootView;
    this.contactInfoContainer = contactInfoContainer;
    this.contactInfoHeader = contactInfoHeader;
    this.customItemsContainer = customItemsContainer;
    this.date1 = date1;
    this.date2 = date2;
    this.description = description;
    this.email = email;
    this.emailDisclosure = emailDisclosure;
    this.emailDivider = emailDivider;
    this.emailRow = emailRow;
    this.exhibitorsHeader = exhibitorsHeader;
    this.exhibitorsItemsContainer = exhibitorsItemsContainer;
    this.headerContainer = headerContainer;
    this.informationContainer = informationContainer;
    this.informationHeader = informationHeader;
    this.innerContainer = innerContainer;
    this.logoImage = logoImage;
    this.name = name;
    this.phone = phone;
    this.phoneDisclosure = phoneDisclosure;
    this.phoneDivider = phoneDivider;
    this.phoneRow = phoneRow;
    this.photoImage = photoImage;
    this.resourcesContainer = resourcesContainer;
    this.resourcesHeader = resourcesHeader;
    this.resourcesNoItemsContainer = resourcesNoItemsContainer;
    this.resourcesNoItemsDetailsButton = resourcesNoItemsDetailsButton;
    this.resourcesNoItemsDetailsText = resourcesNoItemsDetailsText;
    this.resourcesNoItemsMainText = resourcesNoItemsMainText;
    this.scrollView = scrollView;
    this.sessionsHeader = sessionsHeader;
    this.sessionsItemsContainer = sessionsItemsContainer;
    this.speakersHeader = speakersHeader;
    this.speakersItemsContainer = speakersItemsContainer;
    this.toggle = toggle;
    this.topContainer = topContainer;
    this.website = website;
    this.websiteDisclosure = websiteDisclosure;
    this.websiteDivider = websiteDivider;
    this.websiteRow = websiteRow;
  }

  /**
   * A covariant override: ViewBinding declares getRoot as returning a View, and this narrows it to
   * ScrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes cannot be turned into layout params; use the
    // three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the layout's own root rather than the parent. The manual
    // addView then attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_custom_list_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomListDetailBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it names the view that was not found.
    int id;
    // The labeled block acts as a single failure exit: each missing view breaks to the message
    // below instead of returning.
    missingId: {
      id = R.id.contactInfoContainer;
      // findChildViewById is generic, so assigning its result to a typed local casts it. A view
      // with this id but of another type throws ClassCastException rather than the
      // NullPointerException used for missing ids.
      LinearLayout contactInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoContainer == null) {
        break missingId;
      }

      id = R.id.contactInfoHeader;
      TextView contactInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoHeader == null) {
        break missingId;
      }

      id = R.id.customItemsContainer;
      LinearLayout customItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customItemsContainer == null) {
        break missingId;
      }

      id = R.id.date1;
      TextView date1 = ViewBindings.findChildViewById(rootView, id);
      if (date1 == null) {
        break missingId;
      }

      id = R.id.date2;
      TextView date2 = ViewBindings.findChildViewById(rootView, id);
      if (date2 == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Checks follow the alphabetical order of the id names, so when several views are missing,
      // the one reported is the alphabetically first.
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

      id = R.id.headerContainer;
      RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.informationContainer;
      FrameLayout informationContainer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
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

      id = R.id.photoImage;
      // The layout must declare a RoundedImageView from the roundedimageview library for this id,
      // unlike logoImage; a plain ImageView would fail the cast on assignment.
      RoundedImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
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

      // Not a lookup: the root itself is cast, so this step never breaks to the failure exit. A
      // root that is not a ScrollView throws ClassCastException here instead.
      ScrollView scrollView = (ScrollView) rootView;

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

      id = R.id.toggle;
      ImageView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.topContainer;
      RelativeLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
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

      // Reached only when every lookup succeeded. The argument order must match the constructor's
      // positional parameters, and rootView is cast again to fit the ScrollView parameter.
      return new FragmentCustomListDetailBinding((ScrollView) rootView, contactInfoContainer,
          contactInfoHeader, customItemsContainer, date1, date2, description, email,
          emailDisclosure, emailDivider, emailRow, exhibitorsHeader, exhibitorsItemsContainer,
          headerContainer, informationContainer, informationHeader, innerContainer, logoImage, name,
          phone, phoneDisclosure, phoneDivider, phoneRow, photoImage, resourcesContainer,
          resourcesHeader, resourcesNoItemsContainer, resourcesNoItemsDetailsButton,
          resourcesNoItemsDetailsText, resourcesNoItemsMainText, scrollView, sessionsHeader,
          sessionsItemsContainer, speakersHeader, speakersItemsContainer, toggle, topContainer,
          website, websiteDisclosure, websiteDivider, websiteRow);
    }
    // getResourceName gives the package-qualified name of the failed id for the message. The
    // exception is a NullPointerException even though the cause is a layout that lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
