/*
 * Wraps the inflated schedule layout in a holder that exposes its child views as typed final
 * fields. Callers either inflate the layout through one of the two inflate methods or pass an
 * existing view tree to bind. Both paths end in bind, which looks up each required child by id,
 * casts it to its field type and passes everything to the private constructor. Because every field
 * is set once there and marked non-null, a successful bind means all thirteen references point at
 * real views, and any missing child ends binding with an exception.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;
import com.telrerix.eventsential.ui.other.NestedScrollingListView;

public final class FragmentScheduleBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which fulfils the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding over the control-panel subtree rather than the view itself, so that
   * subtree's views are reached through it.
   */
  @NonNull
  public final ListControlPanelBinding controlPanel;

  @NonNull
  public final FrameLayout jumpToNowBottom;

  @NonNull
  public final ImageView jumpToNowBottomButton;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View jumpToNowBottomButtonBackground;

  @NonNull
  public final TextView jumpToNowBottomText;

  @NonNull
  public final FrameLayout jumpToNowTop;

  @NonNull
  public final ImageView jumpToNowTopButton;

  @NonNull
  public final View jumpToNowTopButtonBackground;

  @NonNull
  public final TextView jumpToNowTopText;

  @NonNull
  public final NestedScrollingListView listView;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final TextView noItems;

  /**
   * Private, so instances only come from bind, after every lookup has succeeded.
   */
  private FragmentScheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull ListControlPanelBinding controlPanel, @NonNull FrameLayout jumpToNowBottom,
      @NonNull ImageView jumpToNowBottomButton,
      @NonNull View jumpToNowBottomButtonBackground, @NonNull TextView jumpToNowBottomText,
      @NonNull FrameLayout jumpToNowTop, @NonNull ImageView jumpToNowTopButton,
      @NonNull View jumpToNowTopButtonBackground, @NonNull TextView jumpToNowTopText,
      @NonNull NestedScrollingListView listView, @NonNull FrameLayout mainContent,
      @NonNull TextView noItems) {
    this.rootView = rootView;
    this.controlPanel = controlPanel;
    this.jumpToNowBottom = jumpToNowBottom;
    this.jumpToNowBottomButton = jumpToNowBottomButton;
    this.jumpToNowBottomButtonBackground = jumpToNowBottomButtonBackground;
    this.jumpToNowBottomText = jumpToNowBottomText;
    this.jumpToNowTop = jumpToNowTop;
    this.jumpToNowTopButton = jumpToNowTopButton;
    this.jumpToNowTopButtonBackground = jumpToNowTopButtonBackground;
    this.jumpToNowTopText = jumpToNowTopText;
    this.listView = listView;
    this.mainContent = mainContent;
    this.noItems = noItems;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no parent layout parameters are applied to the root and the caller must
    // add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false while still passing the parent lets the parent supply
    // layout parameters for the root without adding it yet.
    View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
    // When attachToParent is true, the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish here, so a missing view fails the same way whether the tree was
    // freshly inflated or supplied by a caller.
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and the first absent view ends the block, so later views are
    // never searched once one is missing.
    missingId: {
      id = R.id.controlPanel;
      View controlPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found, before the remaining views are
      // checked.
      ListControlPanelBinding binding_controlPanel = ListControlPanelBinding.bind(controlPanel);

      id = R.id.jumpToNowBottom;
      FrameLayout jumpToNowBottom = ViewBindings.findChildViewById(rootView, id);
      if (jumpToNowBottom == null) {
        break missingId;
      }

      id = R.id.jumpToNowBottomButton;
      ImageView jumpToNowBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (jumpToNowBottomButton == null) {
        break missingId;
      }

      id = R.id.jumpToNowBottomButtonBackground;
      View jumpToNowBottomButtonBackground = ViewBindings.findChildViewById(rootView, id);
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
      View jumpToNowTopButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (jumpToNowTopButtonBackground == null) {
        break missingId;
      }

      id = R.id.jumpToNowTopText;
      TextView jumpToNowTopText = ViewBindings.findChildViewById(rootView, id);
      if (jumpToNowTopText == null) {
        break missingId;
      }

      id = R.id.listView;
      NestedScrollingListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mainContent;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.noItems;
      TextView noItems = ViewBindings.findChildViewById(rootView, id);
      if (noItems == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new FragmentScheduleBinding((RelativeLayout) rootView, binding_controlPanel,
          jumpToNowBottom, jumpToNowBottomButton, jumpToNowBottomButtonBackground,
          jumpToNowBottomText, jumpToNowTop, jumpToNowTopButton, jumpToNowTopButtonBackground,
          jumpToNowTopText, listView, mainContent, noItems);
    }
    // Reached only through a break. For example, if listView is absent, every earlier lookup
    // succeeded, id equals R.id.listView, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
