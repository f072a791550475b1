/*
 * Binds six child views of the fragment_appointmentdetail layout beneath a LinearLayout root.
 * inflate builds the tree and calls bind. bind resolves edit, delete, scrollView, title, subtitle
 * and notes in that order and builds the instance only when every one is found. The first absent
 * ID ends binding with a NullPointerException.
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

/**
 * This class holds references to views in layout resource "fragment_appointmentdetail".
 */
public final class FragmentAppointmentdetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * edit and delete are typed as TextView, so the views under these IDs must be a TextView or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView notes;

  /**
   * Private, so every instance comes from bind after its null checks.
   */
  private FragmentAppointmentdetailBinding(@NonNull LinearLayout rootView, @NonNull TextView edit,
      @NonNull TextView delete, @NonNull ScrollView scrollView, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull TextView notes) {
    this.rootView = rootView;
    this.edit = edit;
    this.delete = delete;
    this.scrollView = scrollView;
    this.title = title;
    this.subtitle = subtitle;
    this.notes = notes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointmentdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointmentdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned. Passing parent lets the root's
    // layout attributes be resolved.
    View root = inflater.inflate(R.layout.fragment_appointmentdetail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppointmentdetailBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id at the failing lookup's ID and skips the return.
    missingId: {
      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      // The root is cast only after all six lookups.
      return new FragmentAppointmentdetailBinding((LinearLayout) rootView, edit, delete, scrollView,
          title, subtitle, notes);
    }
    // Example: if only notes is missing, five lookups succeed and R.id.notes is turned into its
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
