/*
 * Gives typed access to the views of the activity_session_picker layout, whose root must be a
 * RelativeLayout: two jump-to-now controls, a schedule list with an empty-state text, two tab
 * toggle buttons, a snackbar and a toolbar. Unlike the root bindings in this package, every child
 * here is required, and bind fails fast with a NullPointerException that names the first ID it
 * cannot find. inflate builds the views and delegates to bind, so both paths share that check. The
 * snackbar and toolbar are included layouts, exposed as nested bindings.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivitySessionPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout jumpToNowBottom;

  @NonNull
  public final ImageView jumpToNowBottomButton;

  @NonNull
  public final ImageView jumpToNowBottomButtonBackground;

  @NonNull
  public final TextView jumpToNowBottomText;

  @NonNull
  public final FrameLayout jumpToNowTop;

  @NonNull
  public final ImageView jumpToNowTopButton;

  /**
   * Declared as a plain View, unlike the ImageView of its bottom counterpart, so callers get only
   * View methods on it.
   */
  @NonNull
  public final View jumpToNowTopButtonBackground;

  @NonNull
  public final TextView jumpToNowTopText;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final ListView scheduleListView;

  @NonNull
  public final TextView scheduleNoItems;

  @NonNull
  public final ToggleButton scheduleTabButtonAllSessions;

  @NonNull
  public final ToggleButton scheduleTabButtonMySchedule;

  @NonNull
  public final LinearLayout scheduleTabContainer;

  /**
   * Built from the found snackbar view, so it is never null once bind returns.
   */
  @NonNull
  public final SnackbarBinding snackbar;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivitySessionPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout jumpToNowBottom, @NonNull ImageView jumpToNowBottomButton,
      @NonNull ImageView jumpToNowBottomButtonBackground, @NonNull TextView jumpToNowBottomText,
      @NonNull FrameLayout jumpToNowTop, @NonNull ImageView jumpToNowTopButton,
      @NonNull View jumpToNowTopButtonBackground, @NonNull TextView jumpToNowTopText,
      @NonNull FrameLayout mainContent, @NonNull ListView scheduleListView,
      @NonNull TextView scheduleNoItems, @NonNull ToggleButton scheduleTabButtonAllSessions,
      @NonNull ToggleButton scheduleTabButtonMySchedule,
      @NonNull LinearLayout scheduleTabContainer, @NonNull SnackbarBinding snackbar,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.jumpToNowBottom = jumpToNowBottom;
    this.jumpToNowBottomButton = jumpToNowBottomButton;
    this.jumpToNowBottomButtonBackground = jumpToNowBottomButtonBackground;
    this.jumpToNowBottomText = jumpToNowBottomText;
    this.jumpToNowTop = jumpToNowTop;
    this.jumpToNowTopButton = jumpToNowTopButton;
    this.jumpToNowTopButtonBackground = jumpToNowTopButtonBackground;
    this.jumpToNowTopText = jumpToNowTopText;
    this.mainContent = mainContent;
    this.scheduleListView = scheduleListView;
    this.scheduleNoItems = scheduleNoItems;
    this.scheduleTabButtonAllSessions = scheduleTabButtonAllSessions;
    this.scheduleTabButtonMySchedule = scheduleTabButtonMySchedule;
    this.scheduleTabContainer = scheduleTabContainer;
    this.snackbar = snackbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySessionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the layout's own root; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_session_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionPickerBinding bind(@NonNull View rootView) {
    // Always holds the ID of the latest lookup, so after a break it names the view that was
    // missing.
    int id;
    // Any break leaves this labeled block and falls through to the throw below; only a complete
    // set of views reaches the return inside it. Lookups run in field order and stop at the first
    // miss.
    missingId: {
      id = R.id.jumpToNowBottom;
      FrameLayout jumpToNowBottom = ViewBindings.findChildViewById(rootView, id);
      // For example, if this frame is absent, id still holds R.id.jumpToNowBottom when the block
      // is left, so the exception names that ID and none of the later lookups run.
      if (jumpToNowBottom == null) {
        break missingId;
      }

      id = R.id.jumpToNowBottomButton;
      ImageView jumpToNowBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (jumpToNowBottomButton == null) {
        break missingId;
      }

      id = R.id.jumpToNowBottomButtonBackground;
      ImageView jumpToNowBottomButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (jumpToNowBottomButtonBackground == null) {
        break missingId;
      }

      id = R.id.jumpToNowBottomText;
      TextView jumpToNowBottomText = ViewBindings.findChildViewById(rootView, id);
      if (jumpToNowBottomText == null) {
        break missingId;
      }

      id = R.id.jumpToNowTop;
      FrameLayout jumpToNowTop = ViewBindings.findChildViewById(rootView, id);
      if (jumpToNowTop == null) {
        break missingId;
      }

      id = R.id.jumpToNowTopButton;
      ImageView jumpToNowTopButton = ViewBindings.findChildViewById(rootView, id);
      if (jumpToNowTopButton == null) {
        break missingId;
      }

      id = R.id.jumpToNowTopButtonBackground;
      // Looked up as a plain View to match the field type.
      View jumpToNowTopButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (jumpToNowTopButtonBackground == null) {
        break missingId;
      }

      id = R.id.jumpToNowTopText;
      TextView jumpToNowTopText = ViewBindings.findChildViewById(rootView, id);
      if (jumpToNowTopText == null) {
        break missingId;
      }

      id = R.id.mainContent;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.scheduleListView;
      ListView scheduleListView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleListView == null) {
        break missingId;
      }

      id = R.id.scheduleNoItems;
      TextView scheduleNoItems = ViewBindings.findChildViewById(rootView, id);
      if (scheduleNoItems == null) {
        break missingId;
      }

      id = R.id.scheduleTabButtonAllSessions;
      ToggleButton scheduleTabButtonAllSessions = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTabButtonAllSessions == null) {
        break missingId;
      }

      id = R.id.scheduleTabButtonMySchedule;
      ToggleButton scheduleTabButtonMySchedule = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTabButtonMySchedule == null) {
        break missingId;
      }

      id = R.id.scheduleTabContainer;
      LinearLayout scheduleTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTabContainer == null) {
        break missingId;
      }

      id = R.id.snackbar;
      View snackbar = ViewBindings.findChildViewById(rootView, id);
      if (snackbar == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so SnackbarBinding.bind always gets
      // a real view.
      SnackbarBinding snackbarBinding = SnackbarBinding.bind(snackbar);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same order as for the snackbar: presence is checked first, then the view is wrapped.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      // The root is cast to RelativeLayout only after every child is found, so a root of the wrong
      // type throws ClassCastException here and not earlier.
      return new ActivitySessionPickerBinding((RelativeLayout) rootView, jumpToNowBottom,
          jumpToNowBottomButton, jumpToNowBottomButtonBackground, jumpToNowBottomText, jumpToNowTop,
          jumpToNowTopButton, jumpToNowTopButtonBackground, jumpToNowTopText, mainContent,
          scheduleListView, scheduleNoItems, scheduleTabButtonAllSessions,
          scheduleTabButtonMySchedule, scheduleTabContainer, snackbarBinding, toolbarBinding);
    }
    // getResourceName turns the integer ID into its package:type/entry form, so the message ends
    // in something like id/scheduleListView. This String shares its name with the label, which
    // Java allows because labels and variables are in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
