/*
 * Binds the views of a content-flagging layout: a reason radio group with its buttons, a mute
 * checkbox with an info row, submit and cancel buttons, text views and an included toolbar.
 * inflate inflates the layout and passes the root to bind, or a caller can bind a tree it already
 * holds. bind resolves each required id in turn and constructs the binding only when all fourteen
 * child references are found. The first missing id aborts with a NullPointerException carrying its
 * resource name.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivityFlagContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView instructions;

  /**
   * mute is a plain CheckBox, so its checked state is separate from the reasonGroup selection.
   */
  @NonNull
  public final CheckBox mute;

  @NonNull
  public final LinearLayout muteInfo;

  @NonNull
  public final ImageView muteInfoIcon;

  @NonNull
  public final TextView muteInfoText;

  @NonNull
  public final TextView notApproved;

  /**
   * The group and its three reason buttons are bound as separate fields.
   */
  @NonNull
  public final RadioGroup reasonGroup;

  @NonNull
  public final AppCompatRadioButton reasonInappropriate;

  @NonNull
  public final AppCompatRadioButton reasonOther;

  @NonNull
  public final AppCompatRadioButton reasonSpam;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so each argument has already passed a non-null check in bind.
   */
  private ActivityFlagContentBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull TextView instructions, @NonNull CheckBox mute, @NonNull LinearLayout muteInfo,
      @NonNull ImageView muteInfoIcon, @NonNull TextView muteInfoText,
      @NonNull TextView notApproved, @NonNull RadioGroup reasonGroup,
      @NonNull AppCompatRadioButton reasonInappropriate,
      @NonNull AppCompatRadioButton reasonOther, @NonNull AppCompatRadioButton reasonSpam,
      @NonNull Button submit, @NonNull TextView title, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.instructions = instructions;
    this.mute = mute;
    this.muteInfo = muteInfo;
    this.muteInfoIcon = muteInfoIcon;
    this.muteInfoText = muteInfoText;
    this.notApproved = notApproved;
    this.reasonGroup = reasonGroup;
    this.reasonInappropriate = reasonInappropriate;
    this.reasonOther = reasonOther;
    this.reasonSpam = reasonSpam;
    this.submit = submit;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlagContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlagContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, and it needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_flag_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast at construction throws ClassCastException after
   * all lookups succeed.
   */
  @NonNull
  public static ActivityFlagContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Checks run in the order shown. For example, if both mute and submit are missing, only mute
    // is reported, because the first break skips every later lookup.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.mute;
      CheckBox mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.muteInfo;
      LinearLayout muteInfo = ViewBindings.findChildViewById(rootView, id);
      if (muteInfo == null) {
        break missingId;
      }

      id = R.id.muteInfoIcon;
      ImageView muteInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteInfoIcon == null) {
        break missingId;
      }

      id = R.id.muteInfoText;
      TextView muteInfoText = ViewBindings.findChildViewById(rootView, id);
      if (muteInfoText == null) {
        break missingId;
      }

      id = R.id.notApproved;
      TextView notApproved = ViewBindings.findChildViewById(rootView, id);
      if (notApproved == null) {
        break missingId;
      }

      id = R.id.reasonGroup;
      RadioGroup reasonGroup = ViewBindings.findChildViewById(rootView, id);
      if (reasonGroup == null) {
        break missingId;
      }

      // The reason buttons are looked up from rootView like every other view, not through
      // reasonGroup, so each search covers the whole tree under the root.
      id = R.id.reasonInappropriate;
      AppCompatRadioButton reasonInappropriate = ViewBindings.findChildViewById(rootView, id);
      if (reasonInappropriate == null) {
        break missingId;
      }

      id = R.id.reasonOther;
      AppCompatRadioButton reasonOther = ViewBindings.findChildViewById(rootView, id);
      if (reasonOther == null) {
        break missingId;
      }

      id = R.id.reasonSpam;
      AppCompatRadioButton reasonSpam = ViewBindings.findChildViewById(rootView, id);
      if (reasonSpam == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the include's root is checked here; its inner views are resolved by
      // ToolbarBinding.bind.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityFlagContentBinding((LinearLayout) rootView, cancel, instructions, mute,
          muteInfo, muteInfoIcon, muteInfoText, notApproved, reasonGroup, reasonInappropriate,
          reasonOther, reasonSpam, submit, title, binding_toolbar);
    }
    // Reached only through a break, so id holds the first id in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
