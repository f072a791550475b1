/*
 * Holds typed references to the views of the fragment_hl_profile layout, whose root is a
 * ScrollView. Callers get an instance either from inflate, which builds the layout and passes its
 * root to bind, or from bind on a view tree they already have. bind looks up every required child
 * by id in a fixed order and stops at the first one that is absent, so a constructed instance
 * always has all of its references set. The fields are public and final, so callers read them
 * directly and cannot reassign them.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * This class holds references to views in layout resource "fragment_hl_profile".
 */
public final class FragmentHlProfileBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot, typed as ScrollView so callers need no cast; bind
   * casts the root it is given to this type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout outerContainer;

  /**
   * Unlike the other fields this is a nested binding rather than a view: bind passes the child
   * with id avatar to AvatarBinding.bind, and that child's inner views are reached through this
   * object.
   */
  @NonNull
  public final AvatarBinding avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView jobTitle;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final LinearLayout emailContainer;

  @NonNull
  public final LinearLayout phoneContainer;

  @NonNull
  public final LinearLayout demographicsContainer;

  @NonNull
  public final TextView address;

  /**
   * The row container and its text view (address) are separate references, and bind requires both;
   * the same holds for websiteRow and website.
   */
  @NonNull
  public final RelativeLayout addressRow;

  @NonNull
  public final TextView website;

  @NonNull
  public final RelativeLayout websiteRow;

  @NonNull
  public final TextView bioHeader;

  @NonNull
  public final TextView bio;

  @NonNull
  public final TextView education;

  @NonNull
  public final TextView educationHeader;

  @NonNull
  public final TextView jobHistory;

  @NonNull
  public final TextView jobHistoryHeader;

  @NonNull
  public final TextView loginPrompt;

  /**
   * Private, so instances come only from bind, which has already rejected any null lookup; the
   * constructor only stores references and does no lookups of its own.
   */
  private FragmentHlProfileBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout outerContainer, @NonNull AvatarBinding avatar, @NonNull TextView name,
      @NonNull TextView jobTitle, @NonNull TextView companyName,
      @NonNull LinearLayout emailContainer, @NonNull LinearLayout phoneContainer,
      @NonNull LinearLayout demographicsContainer, @NonNull TextView address,
      @NonNull RelativeLayout addressRow, @NonNull TextView website,
      @NonNull RelativeLayout websiteRow, @NonNull TextView bioHeader, @NonNull TextView bio,
      @NonNull TextView education, @NonNull TextView educationHeader, @NonNull TextView jobHistory,
      @NonNull TextView jobHistoryHeader, @NonNull TextView loginPrompt) {
    this.rootView = rootView;
    this.outerContainer = outerContainer;
    this.avatar = avatar;
    this.name = name;
    this.jobTitle = jobTitle;
    this.companyName = companyName;
    this.emailContainer = emailContainer;
    this.phoneContainer = phoneContainer;
    this.demographicsContainer = demographicsContainer;
    this.address = address;
    this.addressRow = addressRow;
    this.website = website;
    this.websiteRow = websiteRow;
    this.bioHeader = bioHeader;
    this.bio = bio;
    this.education = education;
    this.educationHeader = educationHeader;
    this.jobHistory = jobHistory;
    this.jobHistoryHeader = jobHistoryHeader;
    this.loginPrompt = loginPrompt;
  }

  /**
   * Returns the root that was passed to bind; after inflate this is the layout's top view, which
   * sits in the parent only when attachToParent was true.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no container to produce layout
   * params from, and the view is left detached for the caller to place.
   */
  @NonNull
  public static FragmentHlProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHlProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A parent, when given, still supplies layout
    // params for the root, and attaching is done by the explicit addView below, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_hl_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHlProfileBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that when a lookup fails and the block is left, id still holds
    // the view that was missing.
    int id;
    // Labeled block used as an early exit: any break skips the constructor and falls through to
    // the exception below, while full success returns from inside the block.
    missingId: {
      id = R.id.outerContainer;
      LinearLayout outerContainer = ViewBindings.findChildViewById(rootView, id);
      if (outerContainer == null) {
        break missingId;
      }

      id = R.id.avatar;
      // The avatar child is fetched as a plain View, so only its presence is checked here;
      // AvatarBinding.bind then runs on it before the remaining lookups.
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      AvatarBinding binding_avatar = AvatarBinding.bind(avatar);

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.jobTitle;
      TextView jobTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobTitle == null) {
        break missingId;
      }

      id = R.id.companyName;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.phoneContainer;
      LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.demographicsContainer;
      LinearLayout demographicsContainer = ViewBindings.findChildViewById(rootView, id);
      if (demographicsContainer == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressRow;
      RelativeLayout addressRow = ViewBindings.findChildViewById(rootView, id);
      if (addressRow == null) {
        break missingId;
      }

      id = R.id.website;
      TextView website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      id = R.id.websiteRow;
      RelativeLayout websiteRow = ViewBindings.findChildViewById(rootView, id);
      if (websiteRow == null) {
        break missingId;
      }

      id = R.id.bioHeader;
      TextView bioHeader = ViewBindings.findChildViewById(rootView, id);
      if (bioHeader == null) {
        break missingId;
      }

      id = R.id.bio;
      TextView bio = ViewBindings.findChildViewById(rootView, id);
      if (bio == null) {
        break missingId;
      }

      id = R.id.education;
      TextView education = ViewBindings.findChildViewById(rootView, id);
      if (education == null) {
        break missingId;
      }

      id = R.id.educationHeader;
      TextView educationHeader = ViewBindings.findChildViewById(rootView, id);
      if (educationHeader == null) {
        break missingId;
      }

      id = R.id.jobHistory;
      TextView jobHistory = ViewBindings.findChildViewById(rootView, id);
      if (jobHistory == null) {
        break missingId;
      }

      id = R.id.jobHistoryHeader;
      TextView jobHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (jobHistoryHeader == null) {
        break missingId;
      }

      id = R.id.loginPrompt;
      TextView loginPrompt = ViewBindings.findChildViewById(rootView, id);
      if (loginPrompt == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast comes after the lookups, so a
      // root that has every id but is not a ScrollView fails here with ClassCastException.
      return new FragmentHlProfileBinding((ScrollView) rootView, outerContainer, binding_avatar,
          name, jobTitle, companyName, emailContainer, phoneContainer, demographicsContainer,
          address, addressRow, website, websiteRow, bioHeader, bio, education, educationHeader,
          jobHistory, jobHistoryHeader, loginPrompt);
    }
    // Turns the id left by the failed lookup into its resource name. For example, if name is
    // absent, id holds R.id.name at the break and the message ends with that id's full resource
    // name. Lookups run in field order, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
