/*
 * Inflates or wraps the activity_profile_preferences layout and exposes each of its identified
 * child views as a final, typed field under a LinearLayout root. Callers get an instance only
 * through the static factories: both inflate overloads build a view tree and pass it to bind, and
 * bind is the only caller of the private constructor. bind resolves thirty views by id in a fixed
 * order, stops at the first one it cannot find and throws, so a returned object never holds a null
 * field. The toolbar entry is kept as a nested ToolbarBinding built from the found toolbar view
 * rather than as the view itself.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;
import com.telrerix.eventsential.ui.other.EnhancedSwitch;

public final class ActivityProfilePreferencesBinding implements ViewBinding {
  /**
   * Top node of the tree, kept private and handed out only by getRoot; bind casts whatever root it
   * receives to LinearLayout, so a layout with another root type fails with a ClassCastException
   * after every lookup has already succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dateTimeContainer;

  @NonNull
  public final TextView dateTimeHeader;

  @NonNull
  public final TextView dateTimeHelp;

  @NonNull
  public final LinearLayout mutedUsersContainer;

  @NonNull
  public final TextView mutedUsersValue;

  @NonNull
  public final LinearLayout notificationsContainer;

  @NonNull
  public final TextView notificationsHeader;

  @NonNull
  public final TextView notificationsHelp;

  @NonNull
  public final LinearLayout orgPreferencesContainer;

  @NonNull
  public final LinearLayout orgPreferencesEmailNotificationContainer;

  @NonNull
  public final TextView orgPreferencesEmailNotificationFrequencyValue;

  @NonNull
  public final TextView orgPreferencesHeader;

  @NonNull
  public final TextView orgPreferencesHelp;

  @NonNull
  public final LinearLayout orgPreferencesPushNotificationContainer;

  @NonNull
  public final TextView orgPreferencesPushNotificationFrequencyValue;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout socialStatusContainer;

  /**
   * Held as a plain View, so only View methods are reachable without a cast; the other divider
   * fields are typed the same way.
   */
  @NonNull
  public final View socialStatusDivider;

  @NonNull
  public final TextView socialStatusValue;

  @NonNull
  public final EnhancedSwitch swAvailableForMessaging;

  @NonNull
  public final View swDirectoryDivider;

  @NonNull
  public final View swMessagingDivider;

  @NonNull
  public final EnhancedSwitch swNotifyAnnouncements;

  @NonNull
  public final EnhancedSwitch swNotifyMessages;

  @NonNull
  public final EnhancedSwitch swNotifySessions;

  @NonNull
  public final EnhancedSwitch swShowEmail;

  @NonNull
  public final View swShowEmailDivider;

  @NonNull
  public final EnhancedSwitch swShowInDirectory;

  @NonNull
  public final EnhancedSwitch swUseLocalTime;

  /**
   * Holds the result of ToolbarBinding.bind applied to the view with the toolbar id, not that
   * view, so the toolbar's own parts are reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Only stores references and does no lookup or checking, so the non-null promise of the
   * annotations rests entirely on bind. Argument order must match the field list exactly: many
   * parameters share a type, so a swapped pair would still compile and silently bind the wrong
   * views.
   */
  private ActivityProfilePreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dateTimeContainer, @NonNull TextView dateTimeHeader,
      @NonNull TextView dateTimeHelp, @NonNull LinearLayout mutedUsersContainer,
      @NonNull TextView mutedUsersValue, @NonNull LinearLayout notificationsContainer,
      @NonNull TextView notificationsHeader, @NonNull TextView notificationsHelp,
      @NonNull LinearLayout orgPreferencesContainer,
      @NonNull LinearLayout orgPreferencesEmailNotificationContainer,
      @NonNull TextView orgPreferencesEmailNotificationFrequencyValue,
      @NonNull TextView orgPreferencesHeader, @NonNull TextView orgPreferencesHelp,
      @NonNull LinearLayout orgPreferencesPushNotificationContainer,
      @NonNull TextView orgPreferencesPushNotificationFrequencyValue,
      @NonNull ScrollView scrollView, @NonNull LinearLayout socialStatusContainer,
      @NonNull View socialStatusDivider, @NonNull TextView socialStatusValue,
      @NonNull EnhancedSwitch swAvailableForMessaging, @NonNull View swDirectoryDivider,
      @NonNull View swMessagingDivider, @NonNull EnhancedSwitch swNotifyAnnouncements,
      @NonNull EnhancedSwitch swNotifyMessages, @NonNull EnhancedSwitch swNotifySessions,
      @NonNull EnhancedSwitch swShowEmail, @NonNull View swShowEmailDivider,
      @NonNull EnhancedSwitch swShowInDirectory, @NonNull EnhancedSwitch swUseLocalTime,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.dateTimeContainer = dateTimeContainer;
    this.dateTimeHeader = dateTimeHeader;
    this.dateTimeHelp = dateTimeHelp;
    this.mutedUsersContainer = mutedUsersContainer;
    this.mutedUsersValue = mutedUsersValue;
    this.notificationsContainer = notificationsContainer;
    this.notificationsHeader = notificationsHeader;
    this.notificationsHelp = notificationsHelp;
    this.orgPreferencesContainer = orgPreferencesContainer;
    this.orgPreferencesEmailNotificationContainer = orgPreferencesEmailNotificationContainer;
    this.orgPreferencesEmailNotificationFrequencyValue = orgPreferencesEmailNotificationFrequencyValue;
    this.orgPreferencesHeader = orgPreferencesHeader;
    this.orgPreferencesHelp = orgPreferencesHelp;
    this.orgPreferencesPushNotificationContainer = orgPreferencesPushNotificationContainer;
    this.orgPreferencesPushNotificationFrequencyValue = orgPreferencesPushNotificationFrequencyValue;
    this.scrollView = scrollView;
    this.socialStatusContainer = socialStatusContainer;
    this.socialStatusDivider = socialStatusDivider;
    this.socialStatusValue = socialStatusValue;
    this.swAvailableForMessaging = swAvailableForMessaging;
    this.swDirectoryDivider = swDirectoryDivider;
    this.swMessagingDivider = swMessagingDivider;
    this.swNotifyAnnouncements = swNotifyAnnouncements;
    this.swNotifyMessages = swNotifyMessages;
    this.swNotifySessions = swNotifySessions;
    this.swShowEmail = swShowEmail;
    this.swShowEmailDivider = swShowEmailDivider;
    this.swShowInDirectory = swShowInDirectory;
    this.swUseLocalTime = swUseLocalTime;
    this.toolbar = toolbar;
  }

  /**
   * Meets the ViewBinding contract with a narrower LinearLayout return type and returns the exact
   * object bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the layout's root are not resolved against
   * any container.
   */
  @NonNull
  public static ActivityProfilePreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfilePreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so inflate returns the layout's own
    // root instead of the parent; the parent still supplies layout params, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_profile_preferences, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfilePreferencesBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; when a lookup fails it still holds that id, which
    // the message after the block reports.
    int id;
    // Labeled block used as one exit for every failed lookup: each break skips the constructor
    // call and falls through to the exception below, and only a run in which all lookups succeed
    // reaches the return.
    missingId: {
      id = R.id.dateTimeContainer;
      // Lookups run in a fixed order and stop at the first null; for example, if dateTimeHelp were
      // absent, id would hold R.id.dateTimeHelp, no later view would be searched, and the thrown
      // message would name that entry.
      LinearLayout dateTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeContainer == null) {
        break missingId;
      }

      id = R.id.dateTimeHeader;
      TextView dateTimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeHeader == null) {
        break missingId;
      }

      id = R.id.dateTimeHelp;
      TextView dateTimeHelp = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeHelp == null) {
        break missingId;
      }

      id = R.id.mutedUsersContainer;
      LinearLayout mutedUsersContainer = ViewBindings.findChildViewById(rootView, id);
      if (mutedUsersContainer == null) {
        break missingId;
      }

      id = R.id.mutedUsersValue;
      TextView mutedUsersValue = ViewBindings.findChildViewById(rootView, id);
      if (mutedUsersValue == null) {
        break missingId;
      }

      id = R.id.notificationsContainer;
      LinearLayout notificationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationsContainer == null) {
        break missingId;
      }

      id = R.id.notificationsHeader;
      TextView notificationsHeader = ViewBindings.findChildViewById(rootView, id);
      if (notificationsHeader == null) {
        break missingId;
      }

      id = R.id.notificationsHelp;
      TextView notificationsHelp = ViewBindings.findChildViewById(rootView, id);
      if (notificationsHelp == null) {
        break missingId;
      }

      id = R.id.orgPreferencesContainer;
      LinearLayout orgPreferencesContainer = ViewBindings.findChildViewById(rootView, id);
      if (orgPreferencesContainer == null) {
        break missingId;
      }

      id = R.id.orgPreferencesEmailNotificationContainer;
      LinearLayout orgPreferencesEmailNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (orgPreferencesEmailNotificationContainer == null) {
        break missingId;
      }

      id = R.id.orgPreferencesEmailNotificationFrequencyValue;
      TextView orgPreferencesEmailNotificationFrequencyValue = ViewBindings.findChildViewById(rootView, id);
      if (orgPreferencesEmailNotificationFrequencyValue == null) {
        break missingId;
      }

      id = R.id.orgPreferencesHeader;
      TextView orgPreferencesHeader = ViewBindings.findChildViewById(rootView, id);
      if (orgPreferencesHeader == null) {
        break missingId;
      }

      id = R.id.orgPreferencesHelp;
      TextView orgPreferencesHelp = ViewBindings.findChildViewById(rootView, id);
      if (orgPreferencesHelp == null) {
        break missingId;
      }

      id = R.id.orgPreferencesPushNotificationContainer;
      LinearLayout orgPreferencesPushNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (orgPreferencesPushNotificationContainer == null) {
        break missingId;
      }

      id = R.id.orgPreferencesPushNotificationFrequencyValue;
      TextView orgPreferencesPushNotificationFrequencyValue = ViewBindings.findChildViewById(rootView, id);
      if (orgPreferencesPushNotificationFrequencyValue == null) {
        break missingId;
      }

      // Like every lookup here, this searches beneath rootView, so the scroll view has to be a
      // descendant of the root, not the root itself.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.socialStatusContainer;
      LinearLayout socialStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialStatusContainer == null) {
        break missingId;
      }

      id = R.id.socialStatusDivider;
      View socialStatusDivider = ViewBindings.findChildViewById(rootView, id);
      if (socialStatusDivider == null) {
        break missingId;
      }

      id = R.id.socialStatusValue;
      TextView socialStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (socialStatusValue == null) {
        break missingId;
      }

      id = R.id.swAvailableForMessaging;
      EnhancedSwitch swAvailableForMessaging = ViewBindings.findChildViewById(rootView, id);
      if (swAvailableForMessaging == null) {
        break missingId;
      }

      id = R.id.swDirectoryDivider;
      View swDirectoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (swDirectoryDivider == null) {
        break missingId;
      }

      id = R.id.swMessagingDivider;
      View swMessagingDivider = ViewBindings.findChildViewById(rootView, id);
      if (swMessagingDivider == null) {
        break missingId;
      }

      id = R.id.swNotifyAnnouncements;
      EnhancedSwitch swNotifyAnnouncements = ViewBindings.findChildViewById(rootView, id);
      if (swNotifyAnnouncements == null) {
        break missingId;
      }

      id = R.id.swNotifyMessages;
      EnhancedSwitch swNotifyMessages = ViewBindings.findChildViewById(rootView, id);
      if (swNotifyMessages == null) {
        break missingId;
      }

      id = R.id.swNotifySessions;
      EnhancedSwitch swNotifySessions = ViewBindings.findChildViewById(rootView, id);
      if (swNotifySessions == null) {
        break missingId;
      }

      id = R.id.swShowEmail;
      EnhancedSwitch swShowEmail = ViewBindings.findChildViewById(rootView, id);
      if (swShowEmail == null) {
        break missingId;
      }

      id = R.id.swShowEmailDivider;
      View swShowEmailDivider = ViewBindings.findChildViewById(rootView, id);
      if (swShowEmailDivider == null) {
        break missingId;
      }

      id = R.id.swShowInDirectory;
      EnhancedSwitch swShowInDirectory = ViewBindings.findChildViewById(rootView, id);
      if (swShowInDirectory == null) {
        break missingId;
      }

      id = R.id.swUseLocalTime;
      EnhancedSwitch swUseLocalTime = ViewBindings.findChildViewById(rootView, id);
      if (swUseLocalTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found as a plain View and wrapped only after the null check, so
      // ToolbarBinding.bind is never handed null here.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Reached only after all lookups succeed; the root cast is the last point where this method
      // can still fail.
      return new ActivityProfilePreferencesBinding((LinearLayout) rootView, dateTimeContainer,
          dateTimeHeader, dateTimeHelp, mutedUsersContainer, mutedUsersValue,
          notificationsContainer, notificationsHeader, notificationsHelp, orgPreferencesContainer,
          orgPreferencesEmailNotificationContainer, orgPreferencesEmailNotificationFrequencyValue,
          orgPreferencesHeader, orgPreferencesHelp, orgPreferencesPushNotificationContainer,
          orgPreferencesPushNotificationFrequencyValue, scrollView, socialStatusContainer,
          socialStatusDivider, socialStatusValue, swAvailableForMessaging, swDirectoryDivider,
          swMessagingDivider, swNotifyAnnouncements, swNotifyMessages, swNotifySessions, swShowEmail,
          swShowEmailDivider, swShowInDirectory, swUseLocalTime, binding_toolbar);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message, and
    // throws its own exception if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so callers that catch only other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
