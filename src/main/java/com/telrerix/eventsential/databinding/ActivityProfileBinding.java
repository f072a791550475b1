/*
 * Wraps the view tree of the profile screen layout and holds typed references to its child views,
 * so callers need no repeated ID lookups. Either inflate method inflates the layout resource and
 * hands its root to bind. bind finds each required child by ID, binds the two included layouts
 * through their own binding classes and builds the instance. bind throws as soon as one required
 * child is absent, so an instance exists only when every field was found. The fields are final and
 * are set once in the private constructor.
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
 * Each public field is a non-null reference into the one tree rooted at rootView. Two of them,
 * avatar and toolbar, are nested bindings for included layouts rather than plain views.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the view it is given to
   * RelativeLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout accountLinkCardsContainer;

  /**
   * Built by AvatarBinding.bind from the view found under R.id.avatar; the raw view itself is not
   * kept as a separate field.
   */
  @NonNull
  public final AvatarBinding avatar;

  @NonNull
  public final TextView changePassword;

  @NonNull
  public final TextView editProfile;

  @NonNull
  public final RelativeLayout editProfileContainer;

  @NonNull
  public final ImageView editProfileDisclosure;

  @NonNull
  public final ImageView editProfileWarning;

  @NonNull
  public final TextView email;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final Button invalidateSession;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView preferencesBody;

  @NonNull
  public final RelativeLayout preferencesCard;

  @NonNull
  public final ImageView preferencesLogo;

  @NonNull
  public final Button preferencesManage;

  @NonNull
  public final TextView preferencesTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView socialNetworks;

  @NonNull
  public final RelativeLayout socialNetworksContainer;

  @NonNull
  public final ImageView socialNetworksDisclosure;

  /**
   * Built by ToolbarBinding.bind from the view found under R.id.toolbar; as with avatar, only the
   * nested binding is stored here.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so the only way to get an instance is bind, called directly or through inflate. It
   * stores each argument as given and does no checks of its own, relying on bind to have rejected
   * nulls.
   */
  private ActivityProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountLinkCardsContainer, @NonNull AvatarBinding avatar,
      @NonNull TextView changePassword, @NonNull TextView editProfile,
      @NonNull RelativeLayout editProfileContainer, @NonNull ImageView editProfileDisclosure,
      @NonNull ImageView editProfileWarning, @NonNull TextView email,
      @NonNull RelativeLayout headerContainer, @NonNull Button invalidateSession,
      @NonNull TextView name, @NonNull TextView preferencesBody,
      @NonNull RelativeLayout preferencesCard, @NonNull ImageView preferencesLogo,
      @NonNull Button preferencesManage, @NonNull TextView preferencesTitle,
      @NonNull ScrollView scrollView, @NonNull TextView socialNetworks,
      @NonNull RelativeLayout socialNetworksContainer, @NonNull ImageView socialNetworksDisclosure,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.accountLinkCardsContainer = accountLinkCardsContainer;
    this.avatar = avatar;
    this.changePassword = changePassword;
    this.editProfile = editProfile;
    this.editProfileContainer = editProfileContainer;
    this.editProfileDisclosure = editProfileDisclosure;
    this.editProfileWarning = editProfileWarning;
    this.email = email;
    this.headerContainer = headerContainer;
    this.invalidateSession = invalidateSession;
    this.name = name;
    this.preferencesBody = preferencesBody;
    this.preferencesCard = preferencesCard;
    this.preferencesLogo = preferencesLogo;
    this.preferencesManage = preferencesManage;
    this.preferencesTitle = preferencesTitle;
    this.scrollView = scrollView;
    this.socialNetworks = socialNetworks;
    this.socialNetworksContainer = socialNetworksContainer;
    this.socialNetworksDisclosure = socialNetworksDisclosure;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same view that was passed to bind, typed as RelativeLayout to match the cast done
   * there.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere; the caller decides where the returned root goes.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is called
   * on it without a check.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so LayoutInflater returns the layout's
    // own root rather than the parent, while parent still supplies layout parameters. That root is
    // what bind needs.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // When attaching, the root is added as the last child of parent before any child views are
    // looked up.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to an already inflated tree of this layout, whether it came from inflate or from
   * elsewhere. Children are looked up one by one in a fixed order, and the first absent ID stops
   * the search with a NullPointerException that names that ID.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Control reaches the code after this labelled block only through a break, because the block's
    // normal end is the return statement.
    missingId: {
      // id is updated before every lookup so that after a break it still holds the ID that failed.
      // For example, if email is missing, the seven earlier lookups succeed, the break leaves id
      // equal to R.id.email, and the message names that ID.
      id = R.id.accountLinkCardsContainer;
      LinearLayout accountLinkCardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountLinkCardsContainer == null) {
        break missingId;
      }

      id = R.id.avatar;
      // Found as a plain View because the nested binding, not this class, deals with the included
      // layout's root.
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // The found view is handed to AvatarBinding.bind right away, and the resulting binding, not
      // the raw view, is what the constructor receives.
      AvatarBinding binding_avatar = AvatarBinding.bind(avatar);

      id = R.id.changePassword;
      TextView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.editProfile;
      TextView editProfile = ViewBindings.findChildViewById(rootView, id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.editProfileContainer;
      RelativeLayout editProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (editProfileContainer == null) {
        break missingId;
      }

      id = R.id.editProfileDisclosure;
      ImageView editProfileDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (editProfileDisclosure == null) {
        break missingId;
      }

      id = R.id.editProfileWarning;
      ImageView editProfileWarning = ViewBindings.findChildViewById(rootView, id);
      if (editProfileWarning == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.invalidateSession;
      Button invalidateSession = ViewBindings.findChildViewById(rootView, id);
      if (invalidateSession == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.preferencesBody;
      TextView preferencesBody = ViewBindings.findChildViewById(rootView, id);
      if (preferencesBody == null) {
        break missingId;
      }

      id = R.id.preferencesCard;
      RelativeLayout preferencesCard = ViewBindings.findChildViewById(rootView, id);
      if (preferencesCard == null) {
        break missingId;
      }

      id = R.id.preferencesLogo;
      ImageView preferencesLogo = ViewBindings.findChildViewById(rootView, id);
      if (preferencesLogo == null) {
        break missingId;
      }

      id = R.id.preferencesManage;
      Button preferencesManage = ViewBindings.findChildViewById(rootView, id);
      if (preferencesManage == null) {
        break missingId;
      }

      id = R.id.preferencesTitle;
      TextView preferencesTitle = ViewBindings.findChildViewById(rootView, id);
      if (preferencesTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.socialNetworks;
      TextView socialNetworks = ViewBindings.findChildViewById(rootView, id);
      if (socialNetworks == null) {
        break missingId;
      }

      id = R.id.socialNetworksContainer;
      RelativeLayout socialNetworksContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialNetworksContainer == null) {
        break missingId;
      }

      id = R.id.socialNetworksDisclosure;
      ImageView socialNetworksDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (socialNetworksDisclosure == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same handling as avatar: only the ToolbarBinding is passed on.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Reached only when all twenty-one lookups succeeded. The cast requires the layout root to
      // be a RelativeLayout.
      return new ActivityProfileBinding((RelativeLayout) rootView, accountLinkCardsContainer,
          binding_avatar, changePassword, editProfile, editProfileContainer, editProfileDisclosure,
          editProfileWarning, email, headerContainer, invalidateSession, name, preferencesBody,
          preferencesCard, preferencesLogo, preferencesManage, preferencesTitle, scrollView,
          socialNetworks, socialNetworksContainer, socialNetworksDisclosure, binding_toolbar);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry for the
    // message. The local String can reuse the label's name because Java keeps labels and variables
    // in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
