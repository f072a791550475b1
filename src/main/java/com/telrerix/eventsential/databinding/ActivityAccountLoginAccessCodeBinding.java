/*
 * Gives typed access to the views of the access-code sign-in screen. inflate turns the
 * activity_account_login_access_code layout into a view tree and hands its root to bind. bind
 * resolves fifteen children by ID in a fixed order, wrapping the included header in its own
 * HeaderBrandedBinding. It returns one holder with all of them, or throws an exception that names
 * the first one absent. Screens read the views through the public fields, which are set once in
 * the constructor and never change.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telrerix.eventsential.R;

public final class ActivityAccountLoginAccessCodeBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot, which narrows the ViewBinding return type to
     * ScrollView so callers need no cast.
     */
    private final ScrollView rootView;
    public final TextInputEditText codeInput;
    public final TextInputLayout codeInputLayout;
    public final LinearLayout container;
    public final RelativeLayout flowEmailLink;
    public final ImageView flowEmailLinkIcon;
    public final TextView flowEmailLinkLabel;
    public final RelativeLayout flowPassword;
    public final ImageView flowPasswordIcon;
    public final TextView flowPasswordLabel;
    /**
     * Holds a binding of the included header layout rather than a bare view, so the header's own
     * children are reached through this field's type.
     */
    public final HeaderBrandedBinding header;
    public final TextView instructions;
    public final Button logoutButton;
    public final TextView privacyPolicy;
    public final Button submitButton;
    public final TextView title;

    private ActivityAccountLoginAccessCodeBinding(ScrollView rootView, TextInputEditText codeInput, TextInputLayout codeInputLayout, LinearLayout container, RelativeLayout flowEmailLink, ImageView flowEmailLinkIcon, TextView flowEmailLinkLabel, RelativeLayout flowPassword, ImageView flowPasswordIcon, TextView flowPasswordLabel, HeaderBrandedBinding header, TextView instructions, Button logoutButton, TextView privacyPolicy, Button submitButton, TextView title) {
        this.rootView = rootView;
        this.codeInput = codeInput;
        this.codeInputLayout = codeInputLayout;
        this.container = container;
        this.flowEmailLink = flowEmailLink;
        this.flowEmailLinkIcon = flowEmailLinkIcon;
        this.flowEmailLinkLabel = flowEmailLinkLabel;
        this.flowPassword = flowPassword;
        this.flowPasswordIcon = flowPasswordIcon;
        this.flowPasswordLabel = flowPasswordLabel;
        this.header = header;
        this.instructions = instructions;
        this.logoutButton = logoutButton;
        this.privacyPolicy = privacyPolicy;
        this.submitButton = submitButton;
        this.title = title;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout_ attributes on the layout's root element have no
     * parent to apply to until the caller adds the root somewhere.
     */
    public static ActivityAccountLoginAccessCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, so the root takes layout parameters from parent,
     * then adds it only if attachToParent is true. A true flag with a null parent fails at
     * addView.
     */
    public static ActivityAccountLoginAccessCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_account_login_access_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup must succeed before the next one runs, and id is updated right before each
     * lookup, so no partial binding is ever returned. The thrown message always names the first ID
     * that was missing.
     */
    public static ActivityAccountLoginAccessCodeBinding bind(View rootView) {
        // Temporarily holds the header's root view, found inside the condition below, before it is
        // wrapped in its own binding.
        View view;
        int id = R.id.codeInput;
        // Each cast assumes the view with that ID has the declared widget type; a mismatch throws
        // ClassCastException rather than the missing-view exception.
        TextInputEditText codeInput = (TextInputEditText)ViewBindings.findChildViewById(rootView, R.id.codeInput);
        if (codeInput != null) {
            id = R.id.codeInputLayout;
            TextInputLayout codeInputLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, R.id.codeInputLayout);
            if (codeInputLayout != null) {
                id = R.id.container;
                LinearLayout container = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.container);
                if (container != null) {
                    id = R.id.flowEmailLink;
                    RelativeLayout flowEmailLink = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.flowEmailLink);
                    if (flowEmailLink != null) {
                        id = R.id.flowEmailLinkIcon;
                        ImageView flowEmailLinkIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.flowEmailLinkIcon);
                        if (flowEmailLinkIcon != null) {
                            id = R.id.flowEmailLinkLabel;
                            TextView flowEmailLinkLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.flowEmailLinkLabel);
                            if (flowEmailLinkLabel != null) {
                                id = R.id.flowPassword;
                                RelativeLayout flowPassword = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.flowPassword);
                                if (flowPassword != null) {
                                    id = R.id.flowPasswordIcon;
                                    ImageView flowPasswordIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.flowPasswordIcon);
                                    if (flowPasswordIcon != null) {
                                        id = R.id.flowPasswordLabel;
                                        TextView flowPasswordLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.flowPasswordLabel);
                                        // The header lookup sits inside the condition, with id
                                        // assigned inline. Because && short-circuits, a missing
                                        // flowPasswordLabel is still reported as
                                        // flowPasswordLabel, and only a missing header is reported
                                        // as header.
                                        if (flowPasswordLabel != null
                                                && (view = ViewBindings.findChildViewById(rootView, (id = R.id.header))) != null) {
                                            // Wraps the header view in its own binding, so the
                                            // header's children are reached through that type.
                                            HeaderBrandedBinding header = HeaderBrandedBinding.bind(view);
                                            id = R.id.instructions;
                                            TextView instructions = (TextView)ViewBindings.findChildViewById(rootView, R.id.instructions);
                                            if (instructions != null) {
                                                id = R.id.logoutButton;
                                                Button logoutButton = (Button)ViewBindings.findChildViewById(rootView, R.id.logoutButton);
                                                if (logoutButton != null) {
                                                    id = R.id.privacyPolicy;
                                                    TextView privacyPolicy = (TextView)ViewBindings.findChildViewById(rootView, R.id.privacyPolicy);
                                                    if (privacyPolicy != null) {
                                                        id = R.id.submitButton;
                                                        Button submitButton = (Button)ViewBindings.findChildViewById(rootView, R.id.submitButton);
                                                        if (submitButton != null) {
                                                            id = R.id.title;
                                                            TextView title = (TextView)ViewBindings.findChildViewById(rootView, R.id.title);
                                                            if (title != null) {
                                                                // The root is cast to ScrollView here; a layout
                                                                // whose root is some other type throws
                                                                // ClassCastException at this point.
                                                                return new ActivityAccountLoginAccessCodeBinding((ScrollView)rootView, codeInput, codeInputLayout, container, flowEmailLink, flowEmailLinkIcon, flowEmailLinkLabel, flowPassword, flowPasswordIcon, flowPasswordLabel, header, instructions, logoutButton, privacyPolicy, submitButton, title);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full package:type/entry name to make the
        // message readable. For example, a layout without logoutButton produces a message naming
        // that ID's entry.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
