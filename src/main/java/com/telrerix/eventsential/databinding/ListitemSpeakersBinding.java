/*
 * Binds one speaker list row to typed references for its eleven children. One of them,
 * speakerPhoto, is held as a nested AvatarBinding instead of a raw view. The inflate overloads
 * create the row and pass it to bind, which looks up each child by id in a fixed order. It builds
 * the immutable holder only when every lookup succeeds. If any child is missing, it throws a
 * NullPointerException naming the first absent id. After construction no field changes, so one
 * instance can be reused for the row's lifetime.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ListitemSpeakersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View backgroundBottom;

  @NonNull
  public final View backgroundTop;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView disclosure;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView sectionHeader;

  @NonNull
  public final TextView speakerCompany;

  @NonNull
  public final TextView speakerName;

  /**
   * A nested binding built from the speakerPhoto view, not the view itself; reach the avatar's
   * views through this object.
   */
  @NonNull
  public final AvatarBinding speakerPhoto;

  @NonNull
  public final TextView speakerTitle;

  @NonNull
  public final View topPadding;

  private ListitemSpeakersBinding(@NonNull RelativeLayout rootView,
      @NonNull View backgroundBottom, @NonNull View backgroundTop, @NonNull RelativeLayout content,
      @NonNull ImageView disclosure, @NonNull View divider, @NonNull TextView sectionHeader,
      @NonNull TextView speakerCompany, @NonNull TextView speakerName,
      @NonNull AvatarBinding speakerPhoto, @NonNull TextView speakerTitle,
      @NonNull View topPadding) {
    this.rootView = rootView;
    this.backgroundBottom = backgroundBottom;
    this.backgroundTop = backgroundTop;
    this.content = content;
    this.disclosure = disclosure;
    this.divider = divider;
    this.sectionHeader = sectionHeader;
    this.speakerCompany = speakerCompany;
    this.speakerName = speakerName;
    this.speakerPhoto = speakerPhoto;
    this.speakerTitle = speakerTitle;
    this.topPadding = topPadding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSpeakersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSpeakersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because inflating with attach set to true would return the
    // parent instead of the row. The parent only lends its layout params, and addView below
    // attaches the row. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.listitem_speakers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSpeakersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so on a break the variable names exactly the view
    // that failed. With several views missing, only the earliest in this order, starting from
    // backgroundBottom, is reported.
    missingId: {
      id = R.id.backgroundBottom;
      View backgroundBottom = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBottom == null) {
        break missingId;
      }

      id = R.id.backgroundTop;
      View backgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTop == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.disclosure;
      ImageView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.sectionHeader;
      TextView sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      id = R.id.speakerCompany;
      TextView speakerCompany = ViewBindings.findChildViewById(rootView, id);
      if (speakerCompany == null) {
        break missingId;
      }

      id = R.id.speakerName;
      TextView speakerName = ViewBindings.findChildViewById(rootView, id);
      if (speakerName == null) {
        break missingId;
      }

      id = R.id.speakerPhoto;
      // Fetched as a plain View because it is passed straight to AvatarBinding.bind. If that call
      // throws, the exception leaves this method before speakerTitle or topPadding are checked.
      View speakerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (speakerPhoto == null) {
        break missingId;
      }
      AvatarBinding binding_speakerPhoto = AvatarBinding.bind(speakerPhoto);

      id = R.id.speakerTitle;
      TextView speakerTitle = ViewBindings.findChildViewById(rootView, id);
      if (speakerTitle == null) {
        break missingId;
      }

      id = R.id.topPadding;
      View topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the passed view is not a RelativeLayout, even
      // when every child was found.
      return new ListitemSpeakersBinding((RelativeLayout) rootView, backgroundBottom,
          backgroundTop, content, disclosure, divider, sectionHeader, speakerCompany, speakerName,
          binding_speakerPhoto, speakerTitle, topPadding);
    }
    // Resolves the failed id to its resource name, so the exception names the layout entry rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
