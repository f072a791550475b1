/*
 * Binds the activity_profile_edit layout to typed fields. inflate builds the view tree from that
 * layout and hands its root to bind; bind can also be called directly on a tree inflated
 * elsewhere. bind looks up each required child by id, wraps the avatar and toolbar children in
 * their own binding classes, and stores everything in final fields. Lookup order matters only for
 * error reporting: the first id not found stops the lookup and is named in a NullPointerException,
 * so a returned instance has every field set. getRoot returns the RelativeLayout the instance was
 * built from.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * Holds the views of one inflated tree; instances come only from bind, since the constructor is
 * private.
 */
public final class ActivityProfileEditBinding implements ViewBinding {
  /**
   * The tree's top view, kept private and exposed through getRoot as a RelativeLayout, the type
   * bind casts it to.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding over the view with id avatar, built by AvatarBinding.bind rather than stored as
   * a plain view, so its inner views are reached through this field.
   */
  @NonNull
  public final AvatarBinding avatar;

  @NonNull
  public final RelativeLayout avatarContainer;

  @NonNull
  public final LinearLayout avatarTextContainer;

  @NonNull
  public final TextView avatarTextValue;

  @NonNull
  public final ProgressBar avatarUploadProgressBar;

  @NonNull
  public final LinearLayout avatarUploadProgressContainer;

  @NonNull
  public final LinearLayout bioContainer;

  @NonNull
  public final TextView bioValue;

  @NonNull
  public final ImageButton camera;

  @NonNull
  public final TextView emailHelpText;

  @NonNull
  public final LinearLayout emailsContainer;

  @NonNull
  public final TextView emailsHeader;

  @NonNull
  public final LinearLayout firstNameContainer;

  @NonNull
  public final TextView firstNameValue;

  @NonNull
  public final ImageButton gallery;

  @NonNull
  public final LinearLayout lastNameContainer;

  @NonNull
  public final TextView lastNameValue;

  @NonNull
  public final LinearLayout organizationContainer;

  @NonNull
  public final TextView organizationValue;

  @NonNull
  public final LinearLayout phoneContainer;

  @NonNull
  public final TextView phoneValue;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView titleValue;

  /**
   * Nested binding over the view with id toolbar, built by ToolbarBinding.bind in the same way as
   * avatar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LinearLayout websiteContainer;

  @NonNull
  public final TextView websiteValue;

  /**
   * Stores the views bind has already found; no lookup or null check happens here, so it relies on
   * bind having confirmed that each view exists.
   */
  private ActivityProfileEditBinding(@NonNull RelativeLayout rootView, @NonNull AvatarBinding avatar,
      @NonNull RelativeLayout avatarContainer, @NonNull LinearLayout avatarTextContainer,
      @NonNull TextView avatarTextValue, @NonNull ProgressBar avatarUploadProgressBar,
      @NonNull LinearLayout avatarUploadProgressContainer, @NonNull LinearLayout bioContainer,
      @NonNull TextView bioValue, @NonNull ImageButton camera, @NonNull TextView emailHelpText,
      @NonNull LinearLayout emailsContainer, @NonNull TextView emailsHeader,
      @NonNull LinearLayout firstNameContainer, @NonNull TextView firstNameValue,
      @NonNull ImageButton gallery, @NonNull LinearLayout lastNameContainer,
      @NonNull TextView lastNameValue, @NonNull LinearLayout organizationContainer,
      @NonNull TextView organizationValue, @NonNull LinearLayout phoneContainer,
      @NonNull TextView phoneValue, @NonNull ScrollView scrollView,
      @NonNull LinearLayout titleContainer, @NonNull TextView titleValue,
      @NonNull ToolbarBinding toolbar, @NonNull LinearLayout websiteContainer,
      @NonNull TextView websiteValue) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarContainer = avatarContainer;
    this.avatarTextContainer = avatarTextContainer;
    this.avatarTextValue = avatarTextValue;
    this.avatarUploadProgressBar = avatarUploadProgressBar;
    this.avatarUploadProgressContainer = avatarUploadProgressContainer;
    this.bioContainer = bioContainer;
    this.bioValue = bioValue;
    this.camera = camera;
    this.emailHelpText = emailHelpText;
    this.emailsContainer = emailsContainer;
    this.emailsHeader = emailsHeader;
    this.firstNameContainer = firstNameContainer;
    this.firstNameValue = firstNameValue;
    this.gallery = gallery;
    this.lastNameContainer = lastNameContainer;
    this.lastNameValue = lastNameValue;
    this.organizationContainer = organizationContainer;
    this.organizationValue = organizationValue;
    this.phoneContainer = phoneContainer;
    this.phoneValue = phoneValue;
    this.scrollView = scrollView;
    this.titleContainer = titleContainer;
    this.titleValue = titleValue;
    this.toolbar = toolbar;
    this.websiteContainer = websiteContainer;
    this.websiteValue = websiteValue;
  }

  /**
   * Satisfies ViewBinding with the narrower RelativeLayout return type, so callers get the
   * layout's root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent: the root is not attached, and its layout parameters
   * are not resolved against any container.
   */
  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout parameters for the root from
    // it. Attaching is left to the next step so that root stays the inflated layout's own top view
    // and not the parent, which inflate would return with attachToRoot true.
    View root = inflater.inflate(R.layout.activity_profile_edit, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree built from this layout, whether inflated here or elsewhere. Ids are
   * checked in field order, and each null result breaks out of the block with id still holding the
   * id that failed.
   */
  @NonNull
  public static ActivityProfileEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Every path inside the block either breaks or returns, so the code after the block runs only
    // for a missing view.
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // Built as soon as the avatar view is found, before the remaining lookups, so it is created
      // even when a later id turns out to be missing.
      AvatarBinding binding_avatar = AvatarBinding.bind(avatar);

      id = R.id.avatarContainer;
      RelativeLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.avatarTextContainer;
      LinearLayout avatarTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarTextContainer == null) {
        break missingId;
      }

      id = R.id.avatarTextValue;
      TextView avatarTextValue = ViewBindings.findChildViewById(rootView, id);
      if (avatarTextValue == null) {
        break missingId;
      }

      id = R.id.avatarUploadProgressBar;
      ProgressBar avatarUploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (avatarUploadProgressBar == null) {
        break missingId;
      }

      // Worked case: if the layout lacked avatarUploadProgressContainer, the five lookups before
      // it would succeed, this one would break with id set to R.id.avatarUploadProgressContainer,
      // and the exception would name that id; the views already found are discarded.
      id = R.id.avatarUploadProgressContainer;
      LinearLayout avatarUploadProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarUploadProgressContainer == null) {
        break missingId;
      }

      id = R.id.bioContainer;
      LinearLayout bioContainer = ViewBindings.findChildViewById(rootView, id);
      if (bioContainer == null) {
        break missingId;
      }

      id = R.id.bioValue;
      TextView bioValue = ViewBindings.findChildViewById(rootView, id);
      if (bioValue == null) {
        break missingId;
      }

      id = R.id.camera;
      ImageButton camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.emailHelpText;
      TextView emailHelpText = ViewBindings.findChildViewById(rootView, id);
      if (emailHelpText == null) {
        break missingId;
      }

      id = R.id.emailsContainer;
      LinearLayout emailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailsContainer == null) {
        break missingId;
      }

      id = R.id.emailsHeader;
      TextView emailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (emailsHeader == null) {
        break missingId;
      }

      id = R.id.firstNameContainer;
      LinearLayout firstNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstNameContainer == null) {
        break missingId;
      }

      id = R.id.firstNameValue;
      TextView firstNameValue = ViewBindings.findChildViewById(rootView, id);
      if (firstNameValue == null) {
        break missingId;
      }

      id = R.id.gallery;
      ImageButton gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.lastNameContainer;
      LinearLayout lastNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastNameContainer == null) {
        break missingId;
      }

      id = R.id.lastNameValue;
      TextView lastNameValue = ViewBindings.findChildViewById(rootView, id);
      if (lastNameValue == null) {
        break missingId;
      }

      id = R.id.organizationContainer;
      LinearLayout organizationContainer = ViewBindings.findChildViewById(rootView, id);
      if (organizationContainer == null) {
        break missingId;
      }

      id = R.id.organizationValue;
      TextView organizationValue = ViewBindings.findChildViewById(rootView, id);
      if (organizationValue == null) {
        break missingId;
      }

      id = R.id.phoneContainer;
      LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.phoneValue;
      TextView phoneValue = ViewBindings.findChildViewById(rootView, id);
      if (phoneValue == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleValue;
      TextView titleValue = ViewBindings.findChildViewById(rootView, id);
      if (titleValue == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only ToolbarBinding needs its concrete type.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.websiteContainer;
      LinearLayout websiteContainer = ViewBindings.findChildViewById(rootView, id);
      if (websiteContainer == null) {
        break missingId;
      }

      id = R.id.websiteValue;
      TextView websiteValue = ViewBindings.findChildViewById(rootView, id);
      if (websiteValue == null) {
        break missingId;
      }

      // Reached only when all checks have passed. The cast assumes the tree's root is a
      // RelativeLayout; a root of another type fails here with ClassCastException even if every id
      // was found.
      return new ActivityProfileEditBinding((RelativeLayout) rootView, binding_avatar,
          avatarContainer, avatarTextContainer, avatarTextValue, avatarUploadProgressBar,
          avatarUploadProgressContainer, bioContainer, bioValue, camera, emailHelpText,
          emailsContainer, emailsHeader, firstNameContainer, firstNameValue, gallery,
          lastNameContainer, lastNameValue, organizationContainer, organizationValue,
          phoneContainer, phoneValue, scrollView, titleContainer, titleValue, binding_toolbar,
          websiteContainer, websiteValue);
    }
    // getResourceName turns the numeric id into its full resource name of package, type and entry,
    // so the message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException, so callers of inflate and bind
    // are not forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
