/*
 * Binds R.layout.event_loader_modal: a RelativeLayout root with 27 required parts, 25 of them
 * views and two (avatar and toolbar) wrapped in their own nested bindings. inflate creates the
 * tree, and bind looks up each id among the root's descendants in alphabetical order. At the
 * avatar and toolbar lookups it also calls AvatarBinding.bind or ToolbarBinding.bind on the view
 * it found. The holder is built only when every lookup succeeds; the first missing id ends
 * construction with a NullPointerException naming it.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;
import com.telrerix.eventsential.ui.other.EnhancedSwitch;

public final class EventLoaderModalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds an AvatarBinding built on the child view with id avatar, not that view itself; views
   * inside it are reached through this object.
   */
  @NonNull
  public final AvatarBinding avatar;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button continueButton;

  /**
   * EnhancedSwitch is a project class, so this field is typed to it rather than to a framework
   * widget; bind assigns the found view to it unchecked.
   */
  @NonNull
  public final EnhancedSwitch directorySwitch;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView loadingComplete;

  @NonNull
  public final TextView loadingLabel;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final RelativeLayout loggedInSocialOnContainer;

  @NonNull
  public final ImageView loggedOutSocialOnCheckbox1;

  @NonNull
  public final ImageView loggedOutSocialOnCheckbox2;

  @NonNull
  public final ImageView loggedOutSocialOnCheckbox3;

  @NonNull
  public final RelativeLayout loggedOutSocialOnContainer;

  @NonNull
  public final TextView loggedOutSocialOnText1;

  @NonNull
  public final TextView loggedOutSocialOnText2;

  @NonNull
  public final EnhancedSwitch messagingSwitch;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout profileProgressDirectoryContainer;

  @NonNull
  public final LinearLayout profileProgressShowEmailContainer;

  @NonNull
  public final LinearLayout profileProgressSocialContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final EnhancedSwitch showEmailSwitch;

  @NonNull
  public final ImageView socialParticipationCheckbox;

  @NonNull
  public final TextView tagline;

  /**
   * Like avatar, this holds a ToolbarBinding wrapped around the child with id toolbar, not the raw
   * view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final RelativeLayout userProfile;

  private EventLoaderModalBinding(@NonNull RelativeLayout rootView, @NonNull AvatarBinding avatar,
      @NonNull TextView body, @NonNull Button continueButton,
      @NonNull EnhancedSwitch directorySwitch, @NonNull TextView email,
      @NonNull ImageView loadingComplete, @NonNull TextView loadingLabel,
      @NonNull ProgressBar loadingSpinner, @NonNull RelativeLayout loggedInSocialOnContainer,
      @NonNull ImageView loggedOutSocialOnCheckbox1, @NonNull ImageView loggedOutSocialOnCheckbox2,
      @NonNull ImageView loggedOutSocialOnCheckbox3,
      @NonNull RelativeLayout loggedOutSocialOnContainer, @NonNull TextView loggedOutSocialOnText1,
      @NonNull TextView loggedOutSocialOnText2, @NonNull EnhancedSwitch messagingSwitch,
      @NonNull TextView name, @NonNull LinearLayout profileProgressDirectoryContainer,
      @NonNull LinearLayout profileProgressShowEmailContainer,
      @NonNull LinearLayout profileProgressSocialContainer, @NonNull ProgressBar progress,
      @NonNull Button retryButton, @NonNull EnhancedSwitch showEmailSwitch,
      @NonNull ImageView socialParticipationCheckbox, @NonNull TextView tagline,
      @NonNull ToolbarBinding toolbar, @NonNull RelativeLayout userProfile) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.body = body;
    this.continueButton = continueButton;
    this.directorySwitch = directorySwitch;
    this.email = email;
    this.loadingComplete = loadingComplete;
    this.loadingLabel = loadingLabel;
    this.loadingSpinner = loadingSpinner;
    this.loggedInSocialOnContainer = loggedInSocialOnContainer;
    this.loggedOutSocialOnCheckbox1 = loggedOutSocialOnCheckbox1;
    this.loggedOutSocialOnCheckbox2 = loggedOutSocialOnCheckbox2;
    this.loggedOutSocialOnCheckbox3 = loggedOutSocialOnCheckbox3;
    this.loggedOutSocialOnContainer = loggedOutSocialOnContainer;
    this.loggedOutSocialOnText1 = loggedOutSocialOnText1;
    this.loggedOutSocialOnText2 = loggedOutSocialOnText2;
    this.messagingSwitch = messagingSwitch;
    this.name = name;
    this.profileProgressDirectoryContainer = profileProgressDirectoryContainer;
    this.profileProgressShowEmailContainer = profileProgressShowEmailContainer;
    this.profileProgressSocialContainer = profileProgressSocialContainer;
    this.progress = progress;
    this.retryButton = retryButton;
    this.showEmailSwitch = showEmailSwitch;
    this.socialParticipationCheckbox = socialParticipationCheckbox;
    this.tagline = tagline;
    this.toolbar = toolbar;
    this.userProfile = userProfile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows ViewBinding's return type to RelativeLayout, the class bind cast the root to.
    return rootView;
  }

  @NonNull
  public static EventLoaderModalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller places getRoot() into its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventLoaderModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so root is the RelativeLayout itself, which bind needs for
    // its cast and search.
    View root = inflater.inflate(R.layout.event_loader_modal, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventLoaderModalBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Ids are checked in alphabetical order, avatar through userProfile, and the first absent one
    // wins. If both name and tagline are missing, the break at name leaves id = R.id.name, so only
    // name is reported; tagline shows up on the next failure once name is restored.
    missingId: {
      id = R.id.avatar;
      // Fetched as a plain View because the field stores a binding, not the view; the next line
      // wraps it.
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // The nested bind runs before any later lookup, so if it throws, body through userProfile
      // are never searched and its exception, not the one below, reaches the caller.
      AvatarBinding binding_avatar = AvatarBinding.bind(avatar);

      id = R.id.body;
      // findChildViewById is generic and assigns its result without checking it, so a view with
      // this id but a different class raises ClassCastException at this assignment rather than
      // taking the null path. The same holds for every typed lookup below.
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.directorySwitch;
      EnhancedSwitch directorySwitch = ViewBindings.findChildViewById(rootView, id);
      if (directorySwitch == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.loadingComplete;
      ImageView loadingComplete = ViewBindings.findChildViewById(rootView, id);
      if (loadingComplete == null) {
        break missingId;
      }

      id = R.id.loadingLabel;
      TextView loadingLabel = ViewBindings.findChildViewById(rootView, id);
      if (loadingLabel == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.loggedInSocialOnContainer;
      RelativeLayout loggedInSocialOnContainer = ViewBindings.findChildViewById(rootView, id);
      if (loggedInSocialOnContainer == null) {
        break missingId;
      }

      id = R.id.loggedOutSocialOnCheckbox1;
      ImageView loggedOutSocialOnCheckbox1 = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutSocialOnCheckbox1 == null) {
        break missingId;
      }

      id = R.id.loggedOutSocialOnCheckbox2;
      ImageView loggedOutSocialOnCheckbox2 = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutSocialOnCheckbox2 == null) {
        break missingId;
      }

      id = R.id.loggedOutSocialOnCheckbox3;
      ImageView loggedOutSocialOnCheckbox3 = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutSocialOnCheckbox3 == null) {
        break missingId;
      }

      id = R.id.loggedOutSocialOnContainer;
      RelativeLayout loggedOutSocialOnContainer = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutSocialOnContainer == null) {
        break missingId;
      }

      id = R.id.loggedOutSocialOnText1;
      TextView loggedOutSocialOnText1 = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutSocialOnText1 == null) {
        break missingId;
      }

      id = R.id.loggedOutSocialOnText2;
      TextView loggedOutSocialOnText2 = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutSocialOnText2 == null) {
        break missingId;
      }

      id = R.id.messagingSwitch;
      EnhancedSwitch messagingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (messagingSwitch == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profileProgressDirectoryContainer;
      LinearLayout profileProgressDirectoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileProgressDirectoryContainer == null) {
        break missingId;
      }

      id = R.id.profileProgressShowEmailContainer;
      LinearLayout profileProgressShowEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileProgressShowEmailContainer == null) {
        break missingId;
      }

      id = R.id.profileProgressSocialContainer;
      LinearLayout profileProgressSocialContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileProgressSocialContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.showEmailSwitch;
      EnhancedSwitch showEmailSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showEmailSwitch == null) {
        break missingId;
      }

      id = R.id.socialParticipationCheckbox;
      ImageView socialParticipationCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (socialParticipationCheckbox == null) {
        break missingId;
      }

      id = R.id.tagline;
      TextView tagline = ViewBindings.findChildViewById(rootView, id);
      if (tagline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View for the same reason as avatar; ToolbarBinding.bind wraps it
      // next, and any exception from that call ends bind before userProfile is searched.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.userProfile;
      RelativeLayout userProfile = ViewBindings.findChildViewById(rootView, id);
      if (userProfile == null) {
        break missingId;
      }

      // Arguments are positional, and many share a type: seven TextViews, five ImageViews, and
      // three each of EnhancedSwitch, LinearLayout and RelativeLayout. Their order must match the
      // constructor's parameters, because swapping two of the same type would still compile but
      // leave fields pointing at the wrong views. The RelativeLayout cast of the root happens only
      // here, after every child was found.
      return new EventLoaderModalBinding((RelativeLayout) rootView, binding_avatar, body,
          continueButton, directorySwitch, email, loadingComplete, loadingLabel, loadingSpinner,
          loggedInSocialOnContainer, loggedOutSocialOnCheckbox1, loggedOutSocialOnCheckbox2,
          loggedOutSocialOnCheckbox3, loggedOutSocialOnContainer, loggedOutSocialOnText1,
          loggedOutSocialOnText2, messagingSwitch, name, profileProgressDirectoryContainer,
          profileProgressShowEmailContainer, profileProgressSocialContainer, progress, retryButton,
          showEmailSwitch, socialParticipationCheckbox, tagline, binding_toolbar, userProfile);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null;
    // getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
