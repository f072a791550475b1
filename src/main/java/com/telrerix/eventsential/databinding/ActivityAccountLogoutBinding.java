/*
 * Binds the logout screen layout: three tappable rows (button1, export, cancel), each a
 * RelativeLayout with an icon and a label, plus a deleteAccount checkbox, a message, a title and a
 * branded header. Inflation goes through inflate, which never lets the inflater attach the view
 * and ends in bind. bind looks up thirteen views by id in the order the fields are declared, wraps
 * the header in its own binding, and constructs the object only when all of them exist, throwing
 * otherwise.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.telrerix.eventsential.R;

public final class ActivityAccountLogoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout button1;

  @NonNull
  public final ImageView button1Icon;

  @NonNull
  public final TextView button1Label;

  @NonNull
  public final RelativeLayout cancel;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final TextView cancelLabel;

  /**
   * Typed as MaterialCheckBox, so its checked state can be read without a cast.
   */
  @NonNull
  public final MaterialCheckBox deleteAccount;

  @NonNull
  public final RelativeLayout export;

  @NonNull
  public final ImageView exportIcon;

  @NonNull
  public final TextView exportLabel;

  /**
   * Stores a HeaderBrandedBinding, not a View; header children are reached through it.
   */
  @NonNull
  public final HeaderBrandedBinding header;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller, so every field is non-null on any instance that exists.
   */
  private ActivityAccountLogoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout button1, @NonNull ImageView button1Icon,
      @NonNull TextView button1Label, @NonNull RelativeLayout cancel, @NonNull ImageView cancelIcon,
      @NonNull TextView cancelLabel, @NonNull MaterialCheckBox deleteAccount,
      @NonNull RelativeLayout export, @NonNull ImageView exportIcon, @NonNull TextView exportLabel,
      @NonNull HeaderBrandedBinding header, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button1Icon = button1Icon;
    this.button1Label = button1Label;
    this.cancel = cancel;
    this.cancelIcon = cancelIcon;
    this.cancelLabel = cancelLabel;
    this.deleteAccount = deleteAccount;
    this.export = export;
    this.exportIcon = exportIcon;
    this.exportLabel = exportLabel;
    this.header = header;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is passed only for layout parameters; the false flag keeps the inflater
    // from attaching, and attaching is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountLogoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so the error path can name it; the first null result
      // breaks out and the remaining ids are not checked.
      id = R.id.button1;
      RelativeLayout button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button1Icon;
      ImageView button1Icon = ViewBindings.findChildViewById(rootView, id);
      if (button1Icon == null) {
        break missingId;
      }

      id = R.id.button1Label;
      TextView button1Label = ViewBindings.findChildViewById(rootView, id);
      if (button1Label == null) {
        break missingId;
      }

      id = R.id.cancel;
      RelativeLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancelIcon;
      ImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.cancelLabel;
      TextView cancelLabel = ViewBindings.findChildViewById(rootView, id);
      if (cancelLabel == null) {
        break missingId;
      }

      // findChildViewById returns null when no descendant has this id, which is what every check
      // in this block tests for.
      id = R.id.deleteAccount;
      MaterialCheckBox deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.export;
      RelativeLayout export = ViewBindings.findChildViewById(rootView, id);
      if (export == null) {
        break missingId;
      }

      id = R.id.exportIcon;
      ImageView exportIcon = ViewBindings.findChildViewById(rootView, id);
      if (exportIcon == null) {
        break missingId;
      }

      id = R.id.exportLabel;
      TextView exportLabel = ViewBindings.findChildViewById(rootView, id);
      if (exportLabel == null) {
        break missingId;
      }

      // The included header is found as a plain View and then bound to its own binding type.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBrandedBinding bndHeader = HeaderBrandedBinding.bind(header);

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type fails here with
      // ClassCastException.
      return new ActivityAccountLogoutBinding((RelativeLayout) rootView, button1, button1Icon,
          button1Label, cancel, cancelIcon, cancelLabel, deleteAccount, export, exportIcon,
          exportLabel, bndHeader, message, title);
    }
    // Reached only through a break; getResourceName gives the readable name for the failed id so
    // the exception shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
