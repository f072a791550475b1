/*
 * Gives typed, final access to the views of the R.layout.fragment_speakerdetail layout, so callers
 * can reach each one without repeated lookups. Both inflate overloads inflate that layout and pass
 * the root to bind. bind looks up every required child id in field order, wraps the avatar view in
 * a nested AvatarBinding, and then either calls the private constructor with all the views or
 * throws, naming the first id that was not found. The layout root must be a ScrollView, because
 * bind casts it without a lookup. A binding only holds references to views the hierarchy already
 * owns, so keeping the binding keeps every bound view reachable.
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

/**
 * Instances come only from bind, since the constructor is private, and every field is final. Once
 * built, a binding always points at the same view objects, and each of them was checked for
 * non-null during bind.
 */
public final class FragmentSpeakerdetailBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ScrollView. getRoot returns it, and it is the same object as
   * the public scrollView field.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as AvatarBinding rather than as a view, because bind wraps the view found under
   * R.id.avatar with AvatarBinding.bind. Views inside the avatar are reached through this nested
   * binding.
   */
  @NonNull
  public final AvatarBinding avatar;

  @NonNull
  public final TextView bio;

  @NonNull
  public final TextView bioHeader;

  @NonNull
  public final TextView company;

  @NonNull
  public final LinearLayout contactInfoContainer;

  @NonNull
  public final TextView contactInfoHeader;

  @NonNull
  public final TextView custom1;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id. The custom2 group has
   * no matching divider field.
   */
  @NonNull
  public final View custom1Divider;

  @NonNull
  public final TextView custom1Label;

  @NonNull
  public final LinearLayout custom1Row;

  @NonNull
  public final TextView custom2;

  @NonNull
  public final TextView custom2Label;

  @NonNull
  public final LinearLayout custom2Row;

  @NonNull
  public final LinearLayout customItemsContainer;

  @NonNull
  public final TextView email;

  /**
   * Each contact and social group (email, facebook, instagram, linkedIn, phone, twitter, website,
   * youTube) has a TextView, an ImageView named Disclosure, a View named Divider and a
   * RelativeLayout named Row. bind requires all four fields of every group.
   */
  @NonNull
  public final ImageView emailDisclosure;

  @NonNull
  public final View emailDivider;

  @NonNull
  public final RelativeLayout emailRow;

  @NonNull
  public final TextView exhibitorsHeader;

  @NonNull
  public final LinearLayout exhibitorsItemsContainer;

  @NonNull
  public final TextView facebook;

  @NonNull
  public final ImageView facebookDisclosure;

  @NonNull
  public final View facebookDivider;

  @NonNull
  public final RelativeLayout facebookRow;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final LinearLayout innerContainer;

  @NonNull
  public final TextView instagram;

  @NonNull
  public final ImageView instagramDisclosure;

  @NonNull
  public final View instagramDivider;

  @NonNull
  public final RelativeLayout instagramRow;

  @NonNull
  public final TextView linkedIn;

  @NonNull
  public final ImageView linkedInDisclosure;

  @NonNull
  public final View linkedInDivider;

  @NonNull
  public final RelativeLayout linkedInRow;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ImageView phoneDisclosure;

  @NonNull
  public final View phoneDivider;

  /**
   * phone is the only contact group with a separate label field, and it pairs the label with the
   * same Row, Disclosure and Divider set as the other groups.
   */
  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final RelativeLayout phoneRow;

  @NonNull
  public final LinearLayout resourcesContainer;

  @NonNull
  public final TextView resourcesHeader;

  @NonNull
  public final LinearLayout resourcesNoItemsContainer;

  /**
   * The only field typed as Button. If the view under this id is some other TextView subclass,
   * bind fails at the assignment with a ClassCastException.
   */
  @NonNull
  public final Button resourcesNoItemsDetailsButton;

  @NonNull
  public final TextView resourcesNoItemsDetailsText;

  @NonNull
  public final TextView resourcesNoItemsMainText;

  /**
   * Not looked up by id. bind fills it by casting the root view, so it is the same object as
   * rootView and getRoot.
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
  public final TextView title;

  @NonNull
  public final TextView twitter;

  @NonNull
  public final ImageView twitterDisclosure;

  @NonNull
  public final View twitterDivider;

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
  public final TextView youTube;

  @NonNull
  public final ImageView youTubeDisclosure;

  @NonNull
  public final View youTubeDivider;

  @NonNull
  public final RelativeLayout youTubeRow;

  /**
   * Stores each argument in the field of the same name without checking it, because bind has
   * already rejected any null. Most parameters share the type TextView, View or LinearLayout.
   * Swapping two of them here or at the call in bind would still compile, but it would bind the
   * wrong views, so the order must match in both places.
   */
  private FragmentSpeakerdetailBinding(@NonNull ScrollView rootView,
      @NonNull AvatarBinding avatar, @NonNull TextView bio, @NonNull TextView bioHeader,
      @NonNull TextView company, @NonNull LinearLayout contactInfoContainer,
      @NonNull TextView contactInfoHeader, @NonNull TextView custom1, @NonNull View custom1Divider,
      @NonNull TextView custom1Label, @NonNull LinearLayout custom1Row, @NonNull TextView custom2,
      @NonNull TextView custom2Label, @NonNull LinearLayout custom2Row,
      @NonNull LinearLayout customItemsContainer, @NonNull TextView email,
      @NonNull ImageView emailDisclosure, @NonNull View emailDivider,
      @NonNull RelativeLayout emailRow, @NonNull TextView exhibitorsHeader,
      @NonNull LinearLayout exhibitorsItemsContainer, @NonNull TextView facebook,
      @NonNull ImageView facebookDisclosure, @NonNull View facebookDivider,
      @NonNull RelativeLayout facebookRow, @NonNull RelativeLayout headerContainer,
      @NonNull LinearLayout innerContainer, @NonNull TextView instagram,
      @NonNull ImageView instagramDisclosure, @NonNull View instagramDivider,
      @NonNull RelativeLayout instagramRow, @NonNull TextView linkedIn,
      @NonNull ImageView linkedInDisclosure, @NonNull View linkedInDivider,
      @NonNull RelativeLayout linkedInRow, @NonNull TextView name, @NonNull TextView phone,
      @NonNull ImageView phoneDisclosure, @NonNull View phoneDivider,
      @NonNull TextView phoneLabel, @NonNull RelativeLayout phoneRow,
      @NonNull LinearLayout resourcesContainer, @NonNull TextView resourcesHeader,
      @NonNull LinearLayout resourcesNoItemsContainer,
      @NonNull Button resourcesNoItemsDetailsButton,
      @NonNull TextView resourcesNoItemsDetailsText, @NonNull TextView resourcesNoItemsMainText,
      @NonNull ScrollView scrollView, @NonNull TextView sessionsHeader,
      @NonNull LinearLayout sessionsItemsContainer, @NonNull LinearLayout socialMediaContainer,
      @NonNull TextView socialMediaHeader, @NonNull TextView title, @NonNull TextView twitter,
      @NonNull ImageView twitterDisclosure, @NonNull View twitterDivider,
      @NonNull RelativeLayout twitterRow, @NonNull TextView website,
      @NonNull ImageView websiteDisclosure, @NonNull View websiteDivider,
      @NonNull RelativeLayout websiteRow, @NonNull TextView youTube,
      @NonNull ImageView youTubeDisclosure, @NonNull View youTubeDivider,
      @NonNull RelativeLayout youTubeRow) {
    // rootView and scrollView get the same object from bind, so both fields stay identical.
    this.rootView = rootView;
    // Stores the nested binding, not the raw avatar view. Callers must go through it to reach the
    // avatar's children.
    this.avatar = avatar;
    this.bio = bio;
    this.bioHeader = bioHeader;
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
    this.customItemsContainer = customItemsContainer;
    this.email = email;
    this.emailDisclosure = emailDisclosure;
    this.emailDivider = emailDivider;
    this.emailRow = emailRow;
    this.exhibitorsHeader = exhibitorsHeader;
    this.exhibitorsItemsContainer = exhibitorsItemsContainer;
    this.facebook = facebook;
    this.facebookDisclosure = facebookDisclosure;
    this.facebookDivider = facebookDivider;
    this.facebookRow = facebookRow;
    this.headerContainer = headerContainer;
    this.innerContainer = innerContainer;
    this.instagram = instagram;
    this.instagramDisclosure = instagramDisclosure;
    this.instagramDivider = instagramDivider;
    this.instagramRow = instagramRow;
    this.linkedIn = linkedIn;
    this.linkedInDisclosure = linkedInDisclosure;
    this.linkedInDivider = linkedInDivider;
    this.linkedInRow = linkedInRow;
    this.name = name;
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
    // Receives the same ScrollView as rootView, because bind passes the cast root for both
    // parameters.
    this.scrollView = scrollView;
    this.sessionsHeader = sessionsHeader;
    this.sessionsItemsContainer = sessionsItemsContainer;
    this.socialMediaContainer = socialMediaContainer;
    this.socialMediaHeader = socialMediaHeader;
    this.title = title;
    this.twitter = twitter;
    this.twitterDisclosure = twitterDisclosure;
    this.twitterDivider = twitterDivider;
    this.twitterRow = twitterRow;
    this.website = website;
    this.websiteDisclosure = websiteDisclosure;
    this.websiteDivider = websiteDivider;
    this.websiteRow = websiteRow;
    this.youTube = youTube;
    this.youTubeDisclosure = youTubeDisclosure;
    this.youTubeDivider = youTubeDivider;
    this.youTubeRow = youTubeRow;
  }

  /**
   * Satisfies ViewBinding with a covariant ScrollView return type. Callers that need the whole
   * inflated hierarchy, for example to add it to a container, take it from here.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    // Always returns the object passed to bind; nothing is inflated or looked up again.
    return rootView;
  }

  /**
   * Convenience overload with no parent. The layout is inflated detached, and LayoutInflater then
   * has no parent to build layout params for the root from.
   */
  @NonNull
  public static FragmentSpeakerdetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with false means the two-argument form never reaches the addView branch, so its
    // null parent is never used.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. The layout is always inflated with attachment off, and the
   * root is added to the parent afterwards if asked. That way the root passed to bind is the
   * layout's own ScrollView and not the parent, which LayoutInflater returns when it attaches
   * itself. If attachToParent is true and parent is null, the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentSpeakerdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent here lets LayoutInflater build layout params of the parent's type for the
    // root, even though it does not attach the root.
    View root = inflater.inflate(R.layout.fragment_speakerdetail, parent, false);
    if (attachToParent) {
      // Runs before bind. If bind then throws because a view is missing, the inflated root stays a
      // child of parent.
      parent.addView(root);
    }
    // Returns the binding for the root just inflated, whether or not it was attached above.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated hierarchy. ViewBindings.findChildViewById searches
   * the views below rootView for each id, and a null result ends the search. The method returns
   * only if every lookup succeeds. Otherwise it throws, naming the first id that was not found, in
   * the order the lookups run.
   */
  @NonNull
  public static FragmentSpeakerdetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves the id of the first missing view.
    int id;
    // The labeled block makes break skip the return and land on the throw. The constructor call is
    // reached only when control falls through every check, so each view it receives is non-null.
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // The nested binding is built right after the avatar view is found, before any other lookup.
      // If the avatar's own inner binding fails, the failure comes from AvatarBinding.bind and not
      // from the message at the end of this method.
      AvatarBinding binding_avatar = AvatarBinding.bind(avatar);

      id = R.id.bio;
      // findChildViewById is generic, and the cast to TextView happens at this assignment. A view
      // with this id but of an incompatible class throws a ClassCastException here, not the
      // missing-id exception.
      TextView bio = ViewBindings.findChildViewById(rootView, id);
      if (bio == null) {
        break missingId;
      }

      id = R.id.bioHeader;
      TextView bioHeader = ViewBindings.findChildViewById(rootView, id);
      if (bioHeader == null) {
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
      // Declared as View, so this lookup only checks that the id exists and never fails on the
      // view's class.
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
      LinearLayout custom1Row = ViewBindings.findChildViewById(rootView, id);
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
      LinearLayout custom2Row = ViewBindings.findChildViewById(rootView, id);
      if (custom2Row == null) {
        break missingId;
      }

      id = R.id.customItemsContainer;
      LinearLayout customItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customItemsContainer == null) {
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

      // Row lookups are checked like their children. A layout that keeps email, emailDisclosure
      // and emailDivider but removes the row id still fails here.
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

      id = R.id.facebookDivider;
      View facebookDivider = ViewBindings.findChildViewById(rootView, id);
      if (facebookDivider == null) {
        break missingId;
      }

      id = R.id.facebookRow;
      RelativeLayout facebookRow = ViewBindings.findChildViewById(rootView, id);
      if (facebookRow == null) {
        break missingId;
      }

      // One of only two RelativeLayout lookups outside the Row groups. A change of container type
      // in the layout needs a matching change here and in the field type.
      id = R.id.headerContainer;
      RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.innerContainer;
      LinearLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      id = R.id.instagram;
      TextView instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.instagramDisclosure;
      ImageView instagramDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (instagramDisclosure == null) {
        break missingId;
      }

      id = R.id.instagramDivider;
      View instagramDivider = ViewBindings.findChildViewById(rootView, id);
      if (instagramDivider == null) {
        break missingId;
      }

      id = R.id.instagramRow;
      RelativeLayout instagramRow = ViewBindings.findChildViewById(rootView, id);
      if (instagramRow == null) {
        break missingId;
      }

      id = R.id.linkedIn;
      TextView linkedIn = ViewBindings.findChildViewById(rootView, id);
      if (linkedIn == null) {
        break missingId;
      }

      id = R.id.linkedInDisclosure;
      ImageView linkedInDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (linkedInDisclosure == null) {
        break missingId;
      }

      id = R.id.linkedInDivider;
      View linkedInDivider = ViewBindings.findChildViewById(rootView, id);
      if (linkedInDivider == null) {
        break missingId;
      }

      id = R.id.linkedInRow;
      RelativeLayout linkedInRow = ViewBindings.findChildViewById(rootView, id);
      if (linkedInRow == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching. If name is the first view missing, the throw
      // reports the entry for R.id.name even though every earlier id was found.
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

      // The four resourcesNoItems lookups are all required, so a layout that drops the empty-state
      // views fails bind even when the resources list itself is present.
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

      // Casts the root itself instead of searching for an id, and never sets id. If rootView is
      // not a ScrollView, this line throws a ClassCastException, not the missing-id exception,
      // even though every earlier lookup succeeded.
      ScrollView scrollView = (ScrollView) rootView;

      // The lookups resume after the cast, so a root of the wrong class is reported before any
      // missing sessions, social, title or later id.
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      id = R.id.twitterDivider;
      View twitterDivider = ViewBindings.findChildViewById(rootView, id);
      if (twitterDivider == null) {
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

      id = R.id.youTube;
      TextView youTube = ViewBindings.findChildViewById(rootView, id);
      if (youTube == null) {
        break missingId;
      }

      id = R.id.youTubeDisclosure;
      ImageView youTubeDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (youTubeDisclosure == null) {
        break missingId;
      }

      id = R.id.youTubeDivider;
      View youTubeDivider = ViewBindings.findChildViewById(rootView, id);
      if (youTubeDivider == null) {
        break missingId;
      }

      // Last required lookup. Getting past this check means all 62 non-root views were found, with
      // the avatar already wrapped.
      id = R.id.youTubeRow;
      RelativeLayout youTubeRow = ViewBindings.findChildViewById(rootView, id);
      if (youTubeRow == null) {
        break missingId;
      }

      // Casts rootView again for the first parameter and passes the earlier cast value as
      // scrollView. The binding therefore holds one ScrollView under two fields.
      return new FragmentSpeakerdetailBinding((ScrollView) rootView, binding_avatar, bio, bioHeader,
          company, contactInfoContainer, contactInfoHeader, custom1, custom1Divider, custom1Label,
          custom1Row, custom2, custom2Label, custom2Row, customItemsContainer, email,
          emailDisclosure, emailDivider, emailRow, exhibitorsHeader, exhibitorsItemsContainer,
          facebook, facebookDisclosure, facebookDivider, facebookRow, headerContainer,
          innerContainer, instagram, instagramDisclosure, instagramDivider, instagramRow, linkedIn,
          linkedInDisclosure, linkedInDivider, linkedInRow, name, phone, phoneDisclosure,
          phoneDivider, phoneLabel, phoneRow, resourcesContainer, resourcesHeader,
          resourcesNoItemsContainer, resourcesNoItemsDetailsButton, resourcesNoItemsDetailsText,
          resourcesNoItemsMainText, scrollView, sessionsHeader, sessionsItemsContainer,
          socialMediaContainer, socialMediaHeader, title, twitter, twitterDisclosure, twitterDivider,
          twitterRow, website, websiteDisclosure, websiteDivider, websiteRow, youTube,
          youTubeDisclosure, youTubeDivider, youTubeRow);
    }
    // Reached only through a break, so id holds the resource id of the missing view.
    // getResourceName turns it into the "package:type/entry" form, for example ending in
    // "id/phoneRow" when the phoneRow lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException with the resolved name, not by
    // returning null, so callers of bind and inflate never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
