/*
 * Binds the system_message_modal layout, a RelativeLayout root holding seven required children.
 * They are title, body and rider texts, a body container, a footer, an OK button, and an included
 * header wrapped by HeaderBrandedBinding. The inflate overloads yield the root and call bind,
 * which resolves the children by ID in a fixed order and throws a NullPointerException naming the
 * first one missing. The header view is handed to HeaderBrandedBinding.bind before the remaining
 * lookups continue.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "system_message_modal".
 */
public final class SystemMessageModalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final LinearLayout bodyTextContainer;

  @NonNull
  public final RelativeLayout footer;

  /**
   * Nested binding built from the view found under R.id.header, not the view itself.
   */
  @NonNull
  public final HeaderBrandedBinding header;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView rider;

  @NonNull
  public final TextView title;

  private SystemMessageModalBinding(@NonNull RelativeLayout rootView, @NonNull TextView body,
      @NonNull LinearLayout bodyTextContainer, @NonNull RelativeLayout footer,
      @NonNull HeaderBrandedBinding header, @NonNull Button okButton, @NonNull TextView rider,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.bodyTextContainer = bodyTextContainer;
    this.footer = footer;
    this.header = header;
    this.okButton = okButton;
    this.rider = rider;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemMessageModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemMessageModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.system_message_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemMessageModalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bodyTextContainer;
      LinearLayout bodyTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextContainer == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View with no cast and passed whole to HeaderBrandedBinding.bind.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before okButton, rider and title are searched, so any failure raised by the nested
      // bind surfaces ahead of those checks.
      HeaderBrandedBinding binding_header = HeaderBrandedBinding.bind(header);

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.rider;
      TextView rider = ViewBindings.findChildViewById(rootView, id);
      if (rider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All seven lookups have succeeded at this point, leaving the RelativeLayout cast of the
      // root as the last step that can fail.
      return new SystemMessageModalBinding((RelativeLayout) rootView, body, bodyTextContainer,
          footer, binding_header, okButton, rider, title);
    }
    // Example: a layout lacking rider reaches this line with id equal to R.id.rider, and title is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
