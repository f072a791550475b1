/*
 * Gives typed access to the views of the fragment_engagefullynext_myaccount layout, whose root is
 * a ConstraintLayout. Both inflate methods end in bind, which looks up 33 children by id, wraps
 * the avatar child in its own AvatarBinding, and only then calls the private constructor with all
 * 34 references. Because bind stops at the first id it cannot find and throws, a caller either
 * gets a binding with every field set or no binding at all. All fields are final, so an instance
 * keeps pointing at the views of the one layout it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class FragmentEngagefullynextMyaccountBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type from View
   * to ConstraintLayout so callers can use the root without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout accountLinkCardsContainer;

  /**
   * Holds the AvatarBinding that bind builds from the child with id avatar, not the avatar view
   * itself.
   */
  @NonNull
  public final AvatarBinding avatar;

  @NonNull
  public final TextView bio;

  @NonNull
  public final TextView bioHeader;

  @NonNull
  public final ImageView changePasswordIcon;

  @NonNull
  public final TextView changePasswordLabel;

  /**
   * changePasswordRow, editProfileRow, emailRow, phoneRow, preferencesRow and websiteRow are each
   * bound as a RelativeLayout, with a separately bound icon ImageView and label TextView. If a
   * row's type changes in the layout, its field, constructor parameter and lookup here must change
   * too. Otherwise the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout changePasswordRow;

  @NonNull
  public final TextView contactInfoHeader;

  @NonNull
  public final ImageView editProfileIcon;

  @NonNull
  public final TextView editProfileLabel;

  @NonNull
  public final RelativeLayout editProfileRow;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final RelativeLayout emailRow;

  @NonNull
  public final TextView fixedTitle;

  /**
   * Both login buttons are required at bind time. A view that is hidden or gone still counts as
   * present, since lookup is by id, not by visibility.
   */
  @NonNull
  public final Button logIn;

  @NonNull
  public final ImageView logInIcon;

  @NonNull
  public final TextView logInMessage;

  @NonNull
  public final Button logOut;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final RelativeLayout phoneRow;

  @NonNull
  public final ImageView preferencesIcon;

  @NonNull
  public final TextView preferencesLabel;

  @NonNull
  public final RelativeLayout preferencesRow;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView scrollingTitle;

  @NonNull
  public final ImageView websiteIcon;

  @NonNull
  public final TextView websiteLabel;

  @NonNull
  public final RelativeLayout websiteRow;

  /**
   * Private, so bind is the only way to build an instance. The parameter order matches bind's
   * single call, and the avatar parameter takes the nested binding rather than the raw view.
   */
  private FragmentEngagefullynextMyaccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout accountLinkCardsContainer, @NonNull AvatarBinding avatar,
      @NonNull TextView bio, @NonNull TextView bioHeader, @NonNull ImageView changePasswordIcon,
      @NonNull TextView changePasswordLabel, @NonNull RelativeLayout changePasswordRow,
      @NonNull TextView contactInfoHeader, @NonNull ImageView editProfileIcon,
      @NonNull TextView editProfileLabel, @NonNull RelativeLayout editProfileRow,
      @NonNull TextView email, @NonNull ImageView emailIcon, @NonNull TextView emailLabel,
      @NonNull RelativeLayout emailRow, @NonNull TextView fixedTitle, @NonNull Button logIn,
      @NonNull ImageView logInIcon, @NonNull TextView logInMessage, @NonNull Button logOut,
      @NonNull LinearLayout loginContainer, @NonNull TextView name, @NonNull ImageView phoneIcon,
      @NonNull TextView phoneLabel, @NonNull RelativeLayout phoneRow,
      @NonNull ImageView preferencesIcon, @NonNull TextView preferencesLabel,
      @NonNull RelativeLayout preferencesRow, @NonNull ScrollView scrollView,
      @NonNull TextView scrollingTitle, @NonNull ImageView websiteIcon,
      @NonNull TextView websiteLabel, @NonNull RelativeLayout websiteRow) {
    this.rootView = rootView;
    this.accountLinkCardsContainer = accountLinkCardsContainer;
    this.avatar = avatar;
    this.bio = bio;
    this.bioHeader = bioHeader;
    this.changePasswordIcon = changePasswordIcon;
    this.changePasswordLabel = changePasswordLabel;
    this.changePasswordRow = changePasswordRow;
    this.contactInfoHeader = contactInfoHeader;
    this.editProfileIcon = editProfileIcon;
    this.editProfileLabel = editProfileLabel;
    this.editProfileRow = editProfileRow;
    this.email = email;
    this.emailIcon = emailIcon;
    this.emailLabel = emailLabel;
    this.emailRow = emailRow;
    this.fixedTitle = fixedTitle;
    this.logIn = logIn;
    this.logInIcon = logInIcon;
    this.logInMessage = logInMessage;
    this.logOut = logOut;
    this.loginContainer = loginContainer;
    this.name = name;
    this.phoneIcon = phoneIcon;
    this.phoneLabel = phoneLabel;
    this.phoneRow = phoneRow;
    this.preferencesIcon = preferencesIcon;
    this.preferencesLabel = preferencesLabel;
    this.preferencesRow = preferencesRow;
    this.scrollView = scrollView;
    this.scrollingTitle = scrollingTitle;
    this.websiteIcon = websiteIcon;
    this.websiteLabel = websiteLabel;
    this.websiteRow = websiteRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEngagefullynextMyaccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no LayoutParams come from a container and the root is left
    // unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEngagefullynextMyaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false so that inflate returns the layout root itself, which
    // bind and its ConstraintLayout cast need; with attach true, inflate would return parent.
    // Attaching is then done by hand, and calling with attachToParent true but a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_engagefullynext_myaccount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEngagefullynextMyaccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Every break skips the return and falls through to the throw, with id left at the failing
    // lookup. Lookups run in ASCII order of the id names, which is why logInMessage and logOut
    // come before loginContainer, and scrollView before scrollingTitle. When several ids are
    // missing, the first one in that order is the one reported.
    missingId: {
      id = R.id.accountLinkCardsContainer;
      LinearLayout accountLinkCardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountLinkCardsContainer == null) {
        break missingId;
      }

      id = R.id.avatar;
      // Typed as View because only AvatarBinding.bind uses it; the null check must come first so
      // that call never receives null.
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // Runs as soon as the avatar view is found, before any later lookup. Anything this call
      // throws therefore stops bind before bio is looked up, and it escapes bind directly rather
      // than through the missing-id message below.
      AvatarBinding binding_avatar = AvatarBinding.bind(avatar);

      id = R.id.bio;
      TextView bio = ViewBindings.findChildViewById(rootView, id);
      if (bio == null) {
        break missingId;
      }

      id = R.id.bioHeader;
      TextView bioHeader = ViewBindings.findChildViewById(rootView, id);
      if (bioHeader == null) {
        break missingId;
      }

      id = R.id.changePasswordIcon;
      ImageView changePasswordIcon = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordIcon == null) {
        break missingId;
      }

      id = R.id.changePasswordLabel;
      TextView changePasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordLabel == null) {
        break missingId;
      }

      id = R.id.changePasswordRow;
      RelativeLayout changePasswordRow = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordRow == null) {
        break missingId;
      }

      id = R.id.contactInfoHeader;
      TextView contactInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoHeader == null) {
        break missingId;
      }

      id = R.id.editProfileIcon;
      ImageView editProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (editProfileIcon == null) {
        break missingId;
      }

      id = R.id.editProfileLabel;
      TextView editProfileLabel = ViewBindings.findChildViewById(rootView, id);
      if (editProfileLabel == null) {
        break missingId;
      }

      id = R.id.editProfileRow;
      RelativeLayout editProfileRow = ViewBindings.findChildViewById(rootView, id);
      if (editProfileRow == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailIcon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.emailLabel;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.emailRow;
      RelativeLayout emailRow = ViewBindings.findChildViewById(rootView, id);
      if (emailRow == null) {
        break missingId;
      }

      id = R.id.fixedTitle;
      TextView fixedTitle = ViewBindings.findChildViewById(rootView, id);
      if (fixedTitle == null) {
        break missingId;
      }

      id = R.id.logIn;
      Button logIn = ViewBindings.findChildViewById(rootView, id);
      if (logIn == null) {
        break missingId;
      }

      id = R.id.logInIcon;
      ImageView logInIcon = ViewBindings.findChildViewById(rootView, id);
      if (logInIcon == null) {
        break missingId;
      }

      id = R.id.logInMessage;
      TextView logInMessage = ViewBindings.findChildViewById(rootView, id);
      if (logInMessage == null) {
        break missingId;
      }

      id = R.id.logOut;
      Button logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.loginContainer;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phoneIcon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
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

      id = R.id.preferencesIcon;
      ImageView preferencesIcon = ViewBindings.findChildViewById(rootView, id);
      if (preferencesIcon == null) {
        break missingId;
      }

      id = R.id.preferencesLabel;
      TextView preferencesLabel = ViewBindings.findChildViewById(rootView, id);
      if (preferencesLabel == null) {
        break missingId;
      }

      id = R.id.preferencesRow;
      RelativeLayout preferencesRow = ViewBindings.findChildViewById(rootView, id);
      if (preferencesRow == null) {
        break missingId;
      }

      // This ScrollView is one child among the others; the root is the ConstraintLayout, so
      // getRoot never returns this view.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrollingTitle;
      TextView scrollingTitle = ViewBindings.findChildViewById(rootView, id);
      if (scrollingTitle == null) {
        break missingId;
      }

      id = R.id.websiteIcon;
      ImageView websiteIcon = ViewBindings.findChildViewById(rootView, id);
      if (websiteIcon == null) {
        break missingId;
      }

      id = R.id.websiteLabel;
      TextView websiteLabel = ViewBindings.findChildViewById(rootView, id);
      if (websiteLabel == null) {
        break missingId;
      }

      id = R.id.websiteRow;
      RelativeLayout websiteRow = ViewBindings.findChildViewById(rootView, id);
      if (websiteRow == null) {
        break missingId;
      }

      // Reached only after all 33 lookups succeed. The cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise, even though every lookup has
      // already passed.
      return new FragmentEngagefullynextMyaccountBinding((ConstraintLayout) rootView,
          accountLinkCardsContainer, binding_avatar, bio, bioHeader, changePasswordIcon,
          changePasswordLabel, changePasswordRow, contactInfoHeader, editProfileIcon,
          editProfileLabel, editProfileRow, email, emailIcon, emailLabel, emailRow, fixedTitle,
          logIn, logInIcon, logInMessage, logOut, loginContainer, name, phoneIcon, phoneLabel,
          phoneRow, preferencesIcon, preferencesLabel, preferencesRow, scrollView, scrollingTitle,
          websiteIcon, websiteLabel, websiteRow);
    }
    // Turns the failing id into its full resource name for the message. For example, a layout that
    // lacks only websiteRow runs all 32 earlier lookups and then produces a message ending in
    // id/websiteRow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
