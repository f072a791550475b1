/*
 * Gives typed access to the views of the access_denied_section layout. inflate builds the view
 * tree from the layout and passes its root to bind. bind finds the two text views and the lock
 * image by ID and stores them, with the root, in one holder whose fields never change after
 * construction.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class AccessDeniedSectionBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView largeText;
    public final ImageView lock;
    public final TextView smallText;

    private AccessDeniedSectionBinding(RelativeLayout rootView, TextView largeText, ImageView lock, TextView smallText) {
        this.rootView = rootView;
        this.largeText = largeText;
        this.lock = lock;
        this.smallText = smallText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static AccessDeniedSectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, so the root gets its layout parameters from
     * parent, then adds it by hand only when asked. Passing true with a null parent fails at
     * addView.
     */
    public static AccessDeniedSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.access_denied_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AccessDeniedSectionBinding bind(View rootView) {
        // id is set just before each lookup, so when the chain stops, id still names the view that
        // was not found. For example, a layout without lock reports lock's resource name.
        int id = R.id.largeText;
        TextView largeText = (TextView)ViewBindings.findChildViewById(rootView, R.id.largeText);
        if (largeText != null) {
            id = R.id.lock;
            ImageView lock = (ImageView)ViewBindings.findChildViewById(rootView, R.id.lock);
            if (lock != null) {
                id = R.id.smallText;
                TextView smallText = (TextView)ViewBindings.findChildViewById(rootView, R.id.smallText);
                if (smallText != null) {
                    // The cast assumes the layout's root is a RelativeLayout; any other root type
                    // throws ClassCastException here instead of the missing-view error.
                    return new AccessDeniedSectionBinding((RelativeLayout)rootView, largeText, lock, smallText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
