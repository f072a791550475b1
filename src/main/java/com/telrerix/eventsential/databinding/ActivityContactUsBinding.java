/*
 * Builds a typed handle over a contact-form layout whose root is a LinearLayout. The layout holds
 * first-name, last-name, email and message inputs, each with its TextInputLayout wrapper, a
 * RadioGroup with five AppCompatRadioButtons, attachment, send and cancel controls, a heading and
 * an included toolbar. Both inflate overloads create the tree from R.layout.activity_contact_us
 * and pass it to bind. bind looks up every required child by id in a fixed order, then either
 * builds the immutable binding or throws on the first view that is absent. After construction,
 * callers only read the public final fields and getRoot, and no state changes.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telrerix.eventsential.R;

/**
 * The constructor is private, so instances come only from inflate or bind, and every field is
 * non-null for the whole life of the instance.
 */
public final class ActivityContactUsBinding implements ViewBinding {
    /**
     * The root view of this binding instance.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * The {@code R.id.addAttachment} view resolved from the inflated layout.
     */
    @NonNull
    public final Button addAttachment;
    /**
     * The {@code R.id.attachmentsLabel} view resolved from the inflated layout.
     */
    @NonNull
    public final TextView attachmentsLabel;
    /**
     * The {@code R.id.cancel} view resolved from the inflated layout.
     */
    @NonNull
    public final Button cancel;
    /**
     * The {@code R.id.emailInput} view resolved from the inflated layout.
     */
    @NonNull
    public final TextInputEditText emailInput;
    /**
     * The {@code R.id.emailLayout} view resolved from the inflated layout.
     */
    @NonNull
    public final TextInputLayout emailLayout;
    /**
     * The {@code R.id.firstNameInput} view resolved from the inflated layout.
     */
    @NonNull
    public final TextInputEditText firstNameInput;
    /**
     * The {@code R.id.firstNameLayout} view resolved from the inflated layout.
     */
    @NonNull
    public final TextInputLayout firstNameLayout;
    /**
     * The {@code R.id.heading} view resolved from the inflated layout.
     */
    @NonNull
    public final TextView heading;
    /**
     * The {@code R.id.lastNameInput} view resolved from the inflated layout.
     */
    @NonNull
    public final TextInputEditText lastNameInput;
    /**
     * The {@code R.id.lastNameLayout} view resolved from the inflated layout.
     */
    @NonNull
    public final TextInputLayout lastNameLayout;
    /**
     * The {@code R.id.message} view resolved from the inflated layout.
     */
    @NonNull
    public final TextInputEditText message;
    /**
     * The {@code R.id.messageLayout} view resolved from the inflated layout.
     */
    @NonNull
    public final TextInputLayout messageLayout;
    /**
     * The {@code R.id.nameContainer} view resolved from the inflated layout.
     */
    @NonNull
    public final LinearLayout nameContainer;
    /**
     * The {@code R.id.send} view resolved from the inflated layout.
     */
    @NonNull
    public final Button send;
    /**
     * The included toolbar binding ({@code toolbar}) associated with this layout.
     */
    @NonNull
    public final ToolbarBinding toolbar;
    /**
     * The {@code R.id.typeBugReport} view resolved from the inflated layout.
     */
    @NonNull
    public final AppCompatRadioButton typeBugReport;
    /**
     * The {@code R.id.typeContentError} view resolved from the inflated layout.
     */
    @NonNull
    public final AppCompatRadioButton typeContentError;
    /**
     * The {@code R.id.typeFeedback} view resolved from the inflated layout.
     */
    @NonNull
    public final AppCompatRadioButton typeFeedback;
    /**
     * The {@code R.id.typeGroup} view resolved from the inflated layout.
     */
    @NonNull
    public final RadioGroup typeGroup;
    /**
     * The {@code R.id.typeOther} view resolved from the inflated layout.
     */
    @NonNull
    public final AppCompatRadioButton typeOther;
    /**
     * The {@code R.id.typeTechnicalSupport} view resolved from the inflated layout.
     */
    @NonNull
    public final AppCompatRadioButton typeTechnicalSupport;
    /**
     * Only bind calls this, after every lookup has succeeded. The constructor therefore does no
     * checking of its own and simply stores each reference in the order bind found it.
     */
    private ActivityContactUsBinding(@NonNull LinearLayout rootView,
                                     @NonNull Button addAttachment, @NonNull TextView attachmentsLabel,
                                     @NonNull Button cancel, @NonNull TextInputEditText emailInput,
                                     @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText firstNameInput,
                                     @NonNull TextInputLayout firstNameLayout, @NonNull TextView heading,
                                     @NonNull TextInputEditText lastNameInput, @NonNull TextInputLayout lastNameLayout,
                                     @NonNull TextInputEditText message, @NonNull TextInputLayout messageLayout,
                                     @NonNull LinearLayout nameContainer, @NonNull Button send, @NonNull ToolbarBinding toolbar,
                                     @NonNull AppCompatRadioButton typeBugReport,
                                     @NonNull AppCompatRadioButton typeContentError,
                                     @NonNull AppCompatRadioButton typeFeedback, @NonNull RadioGroup typeGroup,
                                     @NonNull AppCompatRadioButton typeOther,
                                     @NonNull AppCompatRadioButton typeTechnicalSupport) {
        // The root is held privately and reached through getRoot, while the child views are
        // exposed as public fields.
        this.rootView = rootView;
        this.addAttachment = addAttachment;
        this.attachmentsLabel = attachmentsLabel;
        this.cancel = cancel;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.firstNameInput = firstNameInput;
        this.firstNameLayout = firstNameLayout;
        this.heading = heading;
        this.lastNameInput = lastNameInput;
        this.lastNameLayout = lastNameLayout;
        this.message = message;
        this.messageLayout = messageLayout;
        this.nameContainer = nameContainer;
        this.send = send;
        this.toolbar = toolbar;
        this.typeBugReport = typeBugReport;
        this.typeContentError = typeContentError;
        this.typeFeedback = typeFeedback;
        this.typeGroup = typeGroup;
        this.typeOther = typeOther;
        this.typeTechnicalSupport = typeTechnicalSupport;
    }

    /**
     * Returns the narrower LinearLayout type rather than View, which the ViewBinding interface
     * allows through a covariant return, so callers can use LinearLayout methods without a cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an ActivityContactUsBinding from the layout resource and binds the inflated hierarchy.
     *
     * @param inflater Layout inflater used to create the view hierarchy.
     * @return The inflated binding instance.
     */
    @NonNull
    public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the root gets no parent-derived layout
        // params and stays detached; the caller attaches it itself, for example by passing
        // getRoot() to setContentView.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates an ActivityContactUsBinding from the layout resource, optionally attaches it to a
     * parent view, and binds the resulting hierarchy.
     *
     * @param inflater Layout inflater used to create the view hierarchy.
     * @param parent Optional parent to which the inflated view is attached.
     * @param attachToParent Whether the inflated view should be added to {@code parent}.
     * @return The inflated binding instance.
     */
    @NonNull
    public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent is used only to turn the root's XML
        // layout attributes into layout params suited to that parent. Attaching happens separately
        // below, so bind always receives the layout root, not the parent that inflate would return
        // if it attached.
        final View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true; a null parent raises a
            // NullPointerException here, before any binding is made.
            parent.addView(root);
        }
        // bind runs after attaching, so if a required view is missing, the tree is already added
        // to parent when the exception propagates.
        return bind(root);
    }

    /**
     * Binds an ActivityContactUsBinding to an existing view hierarchy.
     *
     * @param rootView Root view of the layout that should be bound.
     * @return The binding instance describing the provided hierarchy.
     */
    @NonNull
    public static ActivityContactUsBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; id then names the view that was not found.
        int id;
        // The labelled block gives every failed lookup one shared exit, and the return inside it
        // is reached only when all twenty-one lookups succeed.
        ViewID: {
            // Lookups run in this fixed alphabetical order and stop at the first gap. If
            // addAttachment and heading were both absent, only addAttachment would be reported.
            id = R.id.addAttachment;
            // ViewBindings.findChildViewById searches beneath rootView and returns null when no
            // descendant has the id. Its generic result is narrowed to Button at this assignment,
            // so a view of another class under this id would fail with ClassCastException.
            Button addAttachment = ViewBindings.findChildViewById(rootView, id);
            if (addAttachment == null) {
                break ViewID;
            }

            id = R.id.attachmentsLabel;
            TextView attachmentsLabel = ViewBindings.findChildViewById(rootView, id);
            if (attachmentsLabel == null) {
                break ViewID;
            }

            id = R.id.cancel;
            Button cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break ViewID;
            }

            id = R.id.emailInput;
            TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break ViewID;
            }

            id = R.id.emailLayout;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break ViewID;
            }

            id = R.id.firstNameInput;
            TextInputEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
            if (firstNameInput == null) {
                break ViewID;
            }

            id = R.id.firstNameLayout;
            TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstNameLayout == null) {
                break ViewID;
            }

            id = R.id.heading;
            TextView heading = ViewBindings.findChildViewById(rootView, id);
            if (heading == null) {
                break ViewID;
            }

            id = R.id.lastNameInput;
            TextInputEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
            if (lastNameInput == null) {
                break ViewID;
            }

            id = R.id.lastNameLayout;
            TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (lastNameLayout == null) {
                break ViewID;
            }

            id = R.id.message;
            TextInputEditText message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break ViewID;
            }

            id = R.id.messageLayout;
            TextInputLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageLayout == null) {
                break ViewID;
            }

            id = R.id.nameContainer;
            LinearLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
            if (nameContainer == null) {
                break ViewID;
            }

            id = R.id.send;
            Button send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break ViewID;
            }

            id = R.id.toolbar;
            // The toolbar is fetched as a plain View because it is the root of an included layout;
            // its own children are resolved on the next line, not here.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break ViewID;
            }
            // Nothing in this method catches exceptions, so anything ToolbarBinding.bind throws
            // propagates out unchanged, and the lookups after it never run.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            id = R.id.typeBugReport;
            AppCompatRadioButton typeBugReport = ViewBindings.findChildViewById(rootView, id);
            if (typeBugReport == null) {
                break ViewID;
            }

            id = R.id.typeContentError;
            AppCompatRadioButton typeContentError = ViewBindings.findChildViewById(rootView, id);
            if (typeContentError == null) {
                break ViewID;
            }

            id = R.id.typeFeedback;
            AppCompatRadioButton typeFeedback = ViewBindings.findChildViewById(rootView, id);
            if (typeFeedback == null) {
                break ViewID;
            }

            id = R.id.typeGroup;
            // The group and the five radio buttons are bound as separate fields; nothing here
            // links them beyond their places in the inflated hierarchy.
            RadioGroup typeGroup = ViewBindings.findChildViewById(rootView, id);
            if (typeGroup == null) {
                break ViewID;
            }

            id = R.id.typeOther;
            AppCompatRadioButton typeOther = ViewBindings.findChildViewById(rootView, id);
            if (typeOther == null) {
                break ViewID;
            }

            id = R.id.typeTechnicalSupport;
            AppCompatRadioButton typeTechnicalSupport = ViewBindings.findChildViewById(rootView, id);
            if (typeTechnicalSupport == null) {
                break ViewID;
            }

            // The cast requires the layout's root element to be a LinearLayout. A tree with any
            // other root type fails with ClassCastException even after every child has been found.
            return new ActivityContactUsBinding((LinearLayout) rootView, addAttachment,
                    attachmentsLabel, cancel, emailInput, emailLayout, firstNameInput, firstNameLayout,
                    heading, lastNameInput, lastNameLayout, message, messageLayout, nameContainer,
                    send, binding_toolbar, typeBugReport, typeContentError, typeFeedback, typeGroup,
                    typeOther, typeTechnicalSupport);
        }
        // getResourceName turns the numeric id into its full name of the form package:id/entry.
        // For example, a layout without heading produces "Missing required view with ID: "
        // followed by a name ending in id/heading.
        String missingId = rootView.getResources().getResourceName(id);
        // bind throws instead of returning null, which keeps its @NonNull contract, so callers
        // never need a null check on the result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
