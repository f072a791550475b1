/*
 * Gives typed access to an error-screen layout with a RelativeLayout root. It holds header and
 * footer RelativeLayouts, a logo ImageView, title and body TextViews, a LinearLayout around the
 * body text and an OK button. inflate builds the tree from R.layout.activity_error_fatal and
 * passes it to bind, which resolves each required id in turn. bind either constructs the binding
 * or throws a NullPointerException naming the first missing id. The binding holds references only
 * and sets no text or listeners.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * Instances come only from the static factories, so every public field is non-null and fixed after
 * construction.
 */
public final class ActivityErrorFatalBinding implements ViewBinding {
    /**
     * The root view of this binding instance.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * The {@code R.id.body} view resolved from the inflated layout.
     */
    @NonNull
    public final TextView body;
    /**
     * The {@code R.id.bodyTextContainer} view resolved from the inflated layout.
     */
    @NonNull
    public final LinearLayout bodyTextContainer;
    /**
     * The {@code R.id.footer} view resolved from the inflated layout.
     */
    @NonNull
    public final RelativeLayout footer;
    /**
     * The {@code R.id.header} view resolved from the inflated layout.
     */
    @NonNull
    public final RelativeLayout header;
    /**
     * The {@code R.id.okButton} view resolved from the inflated layout.
     */
    @NonNull
    public final Button okButton;
    /**
     * The {@code R.id.productLogo} view resolved from the inflated layout.
     */
    @NonNull
    public final ImageView productLogo;
    /**
     * The {@code R.id.title} view resolved from the inflated layout.
     */
    @NonNull
    public final TextView title;
    /**
     * Stores the views bind has already found, in the same order, and does no validation of its
     * own.
     */
    private ActivityErrorFatalBinding(@NonNull RelativeLayout rootView, @NonNull TextView body,
                                      @NonNull LinearLayout bodyTextContainer, @NonNull RelativeLayout footer,
                                      @NonNull RelativeLayout header, @NonNull Button okButton,
                                      @NonNull ImageView productLogo, @NonNull TextView title) {
        this.rootView = rootView;
        this.body = body;
        this.bodyTextContainer = bodyTextContainer;
        this.footer = footer;
        this.header = header;
        this.okButton = okButton;
        this.productLogo = productLogo;
        this.title = title;
    }

    /**
     * Returns the RelativeLayout itself, typed narrowly so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an ActivityErrorFatalBinding from the layout resource and binds the inflated hierarchy.
     *
     * @param inflater Layout inflater used to create the view hierarchy.
     * @return The inflated binding instance.
     */
    @NonNull
    public static ActivityErrorFatalBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no parent-derived layout params and is left detached
        // for the caller to attach.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates an ActivityErrorFatalBinding from the layout resource, optionally attaches it to a
     * parent view, and binds the resulting hierarchy.
     *
     * @param inflater Layout inflater used to create the view hierarchy.
     * @param parent Optional parent to which the inflated view is attached.
     * @param attachToParent Whether the inflated view should be added to {@code parent}.
     * @return The inflated binding instance.
     */
    @NonNull
    public static ActivityErrorFatalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the returned view is always the layout root that bind
        // expects; attaching is done separately when asked for.
        final View root = inflater.inflate(R.layout.activity_error_fatal, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true; otherwise a
            // NullPointerException is raised here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an ActivityErrorFatalBinding to an existing view hierarchy.
     *
     * @param rootView Root view of the layout that should be bound.
     * @return The binding instance describing the provided hierarchy.
     */
    @NonNull
    public static ActivityErrorFatalBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; id then names the view that was not found.
        int id;
        // Lookups run alphabetically (body, bodyTextContainer, footer, header, okButton,
        // productLogo, title), and the return is reached only when none of them breaks out.
        ViewID: {
            id = R.id.body;
            // findChildViewById returns null when no view beneath rootView has the id. A view of a
            // different class under this id would fail at the typed assignment with
            // ClassCastException.
            TextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break ViewID;
            }

            id = R.id.bodyTextContainer;
            LinearLayout bodyTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (bodyTextContainer == null) {
                break ViewID;
            }

            id = R.id.footer;
            RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break ViewID;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break ViewID;
            }

            id = R.id.okButton;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break ViewID;
            }

            id = R.id.productLogo;
            ImageView productLogo = ViewBindings.findChildViewById(rootView, id);
            if (productLogo == null) {
                break ViewID;
            }

            // title is checked last, so it can be reported as missing only when all six earlier
            // views exist.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break ViewID;
            }

            // The cast requires the root element to be a RelativeLayout, and it fails otherwise
            // even if every child was found.
            return new ActivityErrorFatalBinding((RelativeLayout) rootView, body, bodyTextContainer,
                    footer, header, okButton, productLogo, title);
        }
        // For example, a layout without okButton yields "Missing required view with ID: " followed
        // by a resource name ending in id/okButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
