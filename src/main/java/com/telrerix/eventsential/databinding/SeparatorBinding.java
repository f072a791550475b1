/*
 * Wraps the root of the separator layout as a plain View with no child lookups, so any view class
 * at the root is accepted and bind only rejects null.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "separator".
 */
public final class SeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the separator view itself, not the parent, is wrapped; it
    // is added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeparatorBinding bind(@NonNull View rootView) {
    // Null is rejected with a NullPointerException whose message is "rootView". There is no cast,
    // so this is the only way bind fails.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SeparatorBinding(rootView);
  }
}
