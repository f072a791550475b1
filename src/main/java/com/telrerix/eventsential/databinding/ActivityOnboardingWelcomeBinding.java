/*
 * Binds the onboarding welcome screen under a RelativeLayout root. It exposes a search input, a
 * no-results text, a ComposeView for results, a login button, and login and welcome containers.
 * The transition container is the root itself rather than a looked-up child. bind checks the six
 * looked-up children in declaration order and throws NullPointerException naming the first missing
 * ID.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "activity_onboarding_welcome".
 */
public final class ActivityOnboardingWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView noResults;

  /**
   * Typed as ComposeView, so the lookup requires that class under R.id.results. This binding only
   * locates it and sets no content on it.
   */
  @NonNull
  public final ComposeView results;

  @NonNull
  public final Button login;

  /**
   * The same object as rootView and getRoot(), exposed under a second name. It is not a separate
   * child.
   */
  @NonNull
  public final RelativeLayout transitionContainer;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final LinearLayout welcomeContainer;

  private ActivityOnboardingWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText search, @NonNull TextView noResults, @NonNull ComposeView results,
      @NonNull Button login, @NonNull RelativeLayout transitionContainer,
      @NonNull LinearLayout loginContainer, @NonNull LinearLayout welcomeContainer) {
    this.rootView = rootView;
    this.search = search;
    this.noResults = noResults;
    this.results = results;
    this.login = login;
    this.transitionContainer = transitionContainer;
    this.loginContainer = loginContainer;
    this.welcomeContainer = welcomeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below. A null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_onboarding_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingWelcomeBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. For example, a layout missing noResults reports id/noResults,
    // and results, login and the containers are never searched.
    int id;
    missingId: {
      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.noResults;
      TextView noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }

      id = R.id.results;
      ComposeView results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // No lookup and no change to id. A root that is not a RelativeLayout throws
      // ClassCastException here, before loginContainer is searched, rather than producing a
      // missing-ID message.
      RelativeLayout transitionContainer = (RelativeLayout) rootView;

      id = R.id.loginContainer;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.welcomeContainer;
      LinearLayout welcomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (welcomeContainer == null) {
        break missingId;
      }

      // Casts the same root object a second time. rootView and transitionContainer therefore
      // always refer to one view.
      return new ActivityOnboardingWelcomeBinding((RelativeLayout) rootView, search, noResults,
          results, login, transitionContainer, loginContainer, welcomeContainer);
    }
    // Converts the failing ID to its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
