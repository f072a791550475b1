/*
 * Binds a layout with a RelativeLayout root. It holds a LinearLayout inputForm, a RelativeLayout
 * verifyForm, header and instruction TextViews, an EditText, three Buttons, three ProgressBars and
 * an included toolbar. inflate creates the tree from R.layout.activity_eventauth_addemail and
 * passes it to bind. bind resolves all fourteen ids in alphabetical order, delegating the
 * toolbar's contents to ToolbarBinding. It then either builds the binding or throws naming the
 * first missing id. The binding only exposes references; which form or spinner is visible is left
 * entirely to the code that uses it.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * Built only through the static factories, so all fields are non-null and never reassigned.
 */
public final class ActivityEventauthAddemailBinding implements ViewBinding {
    /**
     * The root view of this binding instance.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * The {@code R.id.addEmailButton} view resolved from the inflated layout.
     */
    @NonNull
    public final Button addEmailButton;
    /**
     * The {@code R.id.addEmailSpinner} view resolved from the inflated layout.
     */
    @NonNull
    public final ProgressBar addEmailSpinner;
    /**
     * The {@code R.id.emailInput} view resolved from the inflated layout.
     */
    @NonNull
    public final EditText emailInput;
    /**
     * The {@code R.id.inputForm} view resolved from the inflated layout.
     */
    @NonNull
    public final LinearLayout inputForm;
    /**
     * The {@code R.id.inputHeader} view resolved from the inflated layout.
     */
    @NonNull
    public final TextView inputHeader;
    /**
     * The {@code R.id.instructionsHeader} view resolved from the inflated layout.
     */
    @NonNull
    public final TextView instructionsHeader;
    /**
     * The {@code R.id.instructionsText} view resolved from the inflated layout.
     */
    @NonNull
    public final TextView instructionsText;
    /**
     * The {@code R.id.resendButton} view resolved from the inflated layout.
     */
    @NonNull
    public final Button resendButton;
    /**
     * The {@code R.id.resendSpinner} view resolved from the inflated layout.
     */
    @NonNull
    public final ProgressBar resendSpinner;
    /**
     * The included toolbar binding ({@code toolbar}) associated with this layout.
     */
    @NonNull
    public final ToolbarBinding toolbar;
    /**
     * The {@code R.id.verifyButton} view resolved from the inflated layout.
     */
    @NonNull
    public final Button verifyButton;
    /**
     * The {@code R.id.verifyForm} view resolved from the inflated layout.
     */
    @NonNull
    public final RelativeLayout verifyForm;
    /**
     * The {@code R.id.verifyHeader} view resolved from the inflated layout.
     */
    @NonNull
    public final TextView verifyHeader;
    /**
     * The {@code R.id.verifySpinner} view resolved from the inflated layout.
     */
    @NonNull
    public final ProgressBar verifySpinner;
    /**
     * Only bind calls this, after all fourteen lookups succeed; the toolbar argument is the
     * included layout's binding rather than a raw view.
     */
    private ActivityEventauthAddemailBinding(@NonNull RelativeLayout rootView,
                                             @NonNull Button addEmailButton, @NonNull ProgressBar addEmailSpinner,
                                             @NonNull EditText emailInput, @NonNull LinearLayout inputForm,
                                             @NonNull TextView inputHeader, @NonNull TextView instructionsHeader,
                                             @NonNull TextView instructionsText, @NonNull Button resendButton,
                                             @NonNull ProgressBar resendSpinner, @NonNull ToolbarBinding toolbar,
                                             @NonNull Button verifyButton, @NonNull RelativeLayout verifyForm,
                                             @NonNull TextView verifyHeader, @NonNull ProgressBar verifySpinner) {
        this.rootView = rootView;
        this.addEmailButton = addEmailButton;
        this.addEmailSpinner = addEmailSpinner;
        this.emailInput = emailInput;
        this.inputForm = inputForm;
        this.inputHeader = inputHeader;
        this.instructionsHeader = instructionsHeader;
        this.instructionsText = instructionsText;
        this.resendButton = resendButton;
        this.resendSpinner = resendSpinner;
        this.toolbar = toolbar;
        this.verifyButton = verifyButton;
        this.verifyForm = verifyForm;
        this.verifyHeader = verifyHeader;
        this.verifySpinner = verifySpinner;
    }

    /**
     * The narrow RelativeLayout return type spares callers a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an ActivityEventauthAddemailBinding from the layout resource and binds the inflated hierarchy.
     *
     * @param inflater Layout inflater used to create the view hierarchy.
     * @return The inflated binding instance.
     */
    @NonNull
    public static ActivityEventauthAddemailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, which leaves the root detached for the caller
        // to place.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates an ActivityEventauthAddemailBinding from the layout resource, optionally attaches it to a
     * parent view, and binds the resulting hierarchy.
     *
     * @param inflater Layout inflater used to create the view hierarchy.
     * @param parent Optional parent to which the inflated view is attached.
     * @param attachToParent Whether the inflated view should be added to {@code parent}.
     * @return The inflated binding instance.
     */
    @NonNull
    public static ActivityEventauthAddemailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, the returned view is the layout root even when parent is
        // given; parent then only contributes layout params.
        final View root = inflater.inflate(R.layout.activity_eventauth_addemail, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws a
            // NullPointerException before binding.
            parent.addView(root);
        }
        // bind runs after attaching, so if a required view is missing, the tree remains added to
        // parent when the exception propagates.
        return bind(root);
    }

    /**
     * Binds an ActivityEventauthAddemailBinding to an existing view hierarchy.
     *
     * @param rootView Root view of the layout that should be bound.
     * @return The binding instance describing the provided hierarchy.
     */
    @NonNull
    public static ActivityEventauthAddemailBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; id then names the view that was not found.
        int id;
        // All fourteen lookups sit inside this block, and the return is reached only when none of
        // them breaks out.
        ViewID: {
            id = R.id.addEmailButton;
            // Returns null when no view beneath rootView carries the id; a view of another class
            // under this id fails at the typed assignment.
            Button addEmailButton = ViewBindings.findChildViewById(rootView, id);
            if (addEmailButton == null) {
                break ViewID;
            }

            id = R.id.addEmailSpinner;
            ProgressBar addEmailSpinner = ViewBindings.findChildViewById(rootView, id);
            if (addEmailSpinner == null) {
                break ViewID;
            }

            id = R.id.emailInput;
            // This field is bound as a plain EditText, not the TextInputEditText used in the
            // contact form, so only EditText methods are available without a cast.
            EditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break ViewID;
            }

            id = R.id.inputForm;
            LinearLayout inputForm = ViewBindings.findChildViewById(rootView, id);
            if (inputForm == null) {
                break ViewID;
            }

            id = R.id.inputHeader;
            TextView inputHeader = ViewBindings.findChildViewById(rootView, id);
            if (inputHeader == null) {
                break ViewID;
            }

            id = R.id.instructionsHeader;
            TextView instructionsHeader = ViewBindings.findChildViewById(rootView, id);
            if (instructionsHeader == null) {
                break ViewID;
            }

            id = R.id.instructionsText;
            TextView instructionsText = ViewBindings.findChildViewById(rootView, id);
            if (instructionsText == null) {
                break ViewID;
            }

            id = R.id.resendButton;
            Button resendButton = ViewBindings.findChildViewById(rootView, id);
            if (resendButton == null) {
                break ViewID;
            }

            id = R.id.resendSpinner;
            ProgressBar resendSpinner = ViewBindings.findChildViewById(rootView, id);
            if (resendSpinner == null) {
                break ViewID;
            }

            id = R.id.toolbar;
            // Fetched as a plain View because it roots an included layout. ToolbarBinding.bind
            // resolves that layout's own children, and any exception it raises propagates out
            // unchanged.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break ViewID;
            }
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            // The lookups from here on run only if ToolbarBinding.bind returned normally.
            id = R.id.verifyButton;
            Button verifyButton = ViewBindings.findChildViewById(rootView, id);
            if (verifyButton == null) {
                break ViewID;
            }

            id = R.id.verifyForm;
            RelativeLayout verifyForm = ViewBindings.findChildViewById(rootView, id);
            if (verifyForm == null) {
                break ViewID;
            }

            id = R.id.verifyHeader;
            TextView verifyHeader = ViewBindings.findChildViewById(rootView, id);
            if (verifyHeader == null) {
                break ViewID;
            }

            id = R.id.verifySpinner;
            // verifySpinner is the last check. If only verifySpinner is absent, id stays
            // R.id.verifySpinner and the message names it.
            ProgressBar verifySpinner = ViewBindings.findChildViewById(rootView, id);
            if (verifySpinner == null) {
                break ViewID;
            }

            // The cast requires the layout root to be a RelativeLayout; any other type fails with
            // ClassCastException after every lookup succeeds.
            return new ActivityEventauthAddemailBinding((RelativeLayout) rootView, addEmailButton,
                    addEmailSpinner, emailInput, inputForm, inputHeader, instructionsHeader,
                    instructionsText, resendButton, resendSpinner, binding_toolbar, verifyButton,
                    verifyForm, verifyHeader, verifySpinner);
        }
        // getResourceName converts the failing id into a package:id/entry name, so the message
        // reads "Missing required view with ID: " plus that name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull promise of bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
