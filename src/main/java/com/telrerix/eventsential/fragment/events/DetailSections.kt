/*
 * Builds the sections that the session and exhibitor detail screens share, working directly on
 * views the caller passes in. Each call clears and refills its views, so a screen can run it again
 * on every reload without rows piling up. The notes calls form one cycle: showNotes fills a link
 * and a hidden editor, openNotesEditor swaps the link for the editor, and closeNotesEditor swaps
 * back and returns the edited text for the caller to store. Resource rows and speaker rows start
 * other screens through the given fragment, and links go through openUrl.
 */
package com.telrerix.eventsential.fragment.events

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.SpeakerDetailActivity
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.Handout
import com.telrerix.eventsential.greendao.Speaker
import com.telrerix.eventsential.ui.other.AvatarLayout
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.EventTerminologyHelper.TerminologyStyle.COLLECTIVE
import com.telrerix.eventsential.util.Extensions.appendAuthToken
import com.telrerix.eventsential.util.Extensions.configureDividers
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.hideKeyboard
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.showKeyboard
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools
import java.util.Locale
import timber.log.Timber

/**
 * The parts the session and exhibitor detail screens show alike: resources, notes, speaker rows and
 * opening links.
 */
internal object DetailSections {

    /** The resource section's views, as both detail layouts name them. */
    class ResourceViews(val header: TextView, val container: LinearLayout, val noItems: View, val mainText: TextView,
                        val detailsButton: Button, val detailsText: TextView)

    /**
     * Lists an item's handouts. When access is locked (the item is, or the event requires a role the
     * user lacks), the section says so, with the event's instructions behind a button.
     */
    fun showResources(fragment: Fragment, ctx: Context, handouts: List<Handout>, locked: Boolean, instructions: String?,
                      views: ResourceViews, brandingColor: Int, disclosure: Drawable?) {
        /**
         * A handout without a usable file URL is dropped; the literal text "null" counts as
         * missing, the same as blank.
         */
        val items = handouts.filter { !it.fileUrl.isNullOrBlank() && it.fileUrl != "null" }
        /**
         * Old rows are removed first, so a repeated call, or a call that ends in the empty case,
         * never leaves stale rows behind.
         */
        views.container.removeAllViews()
        /**
         * With no usable handouts the whole section disappears, even when access is locked, so the
         * locked message is only ever shown for an item that has resources.
         */
        if (items.isEmpty()) {
            views.header.hide()
            views.container.hide()
            views.noItems.hide()
            return
        }
        val resourcesName = EventTerminologyHelper.getResourceName(ctx, COLLECTIVE)
        views.header.showText(resourcesName)
        /**
         * Locked: the list stays hidden and the no-items block carries the access message instead.
         */
        if (locked) {
            views.container.hide()
            views.noItems.show()
            val message = if (EFAccountManager.isLoggedIn()) R.string.AccessDeniedResources else R.string.AccessDeniedResourcesNotLoggedIn
            // The "[resources]" placeholder takes the event's collective term in lower case, so a
            // term "Handouts" reads as "handouts" inside the sentence.
            views.mainText.text = ctx.getString(message).replace("[resources]", resourcesName.lowercase(Locale.getDefault()))
            val details = instructions?.takeUnless { it.isBlank() }
            // The button appears only when there are non-blank instructions and the user is logged
            // in; the instructions text stays hidden until the button is tapped.
            views.detailsButton.showIf(details != null && EFAccountManager.isLoggedIn())
            views.detailsButton.setTextColor(brandingColor)
            views.detailsText.text = details
            views.detailsText.hide()
            views.detailsButton.setOnClickListener { views.detailsText.show() }
            return
        }
        views.noItems.hide()
        views.container.show()
        val inflater = LayoutInflater.from(ctx)
        for (r in items) {
            val row = inflater.inflate(R.layout.listitem_related_resource, views.container, false)
            ViewCompat.requireViewById<TextView>(row, R.id.title).text = r.name
            ViewCompat.requireViewById<TextView>(row, R.id.description).showText(r.aboutContent?.takeUnless { it.isBlank() || it == "null" })
            ViewCompat.requireViewById<ImageView>(row, R.id.disclosure).setImageDrawable(disclosure)
            // Gateway handouts get the auth token appended when the row is built; all other file
            // URLs are opened exactly as stored.
            val link = if (r.isGateway == true) r.fileUrl.appendAuthToken(ctx) else r.fileUrl
            row.setOnClickListener { openUrl(fragment, link, r.name) }
            views.container.addView(row)
        }
        /**
         * Dividers are set after every row has been added, since they depend on the final set of
         * children.
         */
        views.container.configureDividers()
    }

    /** Shows the notes as a link that opens the editor; an open editor is left as it is. */
    fun showNotes(link: TextView, linkDisclosure: View, editor: EditText, notes: String?, brandingColor: Int) {
        // While the editor is open, a reload returns early so that text being typed is not
        // overwritten with the stored notes.
        if (editor.visibility == View.VISIBLE) return
        val text = notes?.takeUnless { it.isBlank() }
        link.text = text ?: link.context.getString(R.string.NotesLinkEmpty)
        // The placeholder is drawn in the branding color so it reads as an action; real notes use
        // the normal primary text color.
        link.setTextColor(if (text == null) brandingColor else ContextCompat.getColor(link.context, R.color.MaterialPrimaryTextColor))
        // The editor is prefilled, so opening it edits the existing notes rather than starting
        // empty.
        editor.setText(text)
        link.show()
        linkDisclosure.show()
    }

    /**
     * Shows the editor in place of the link; it takes focus before the keyboard is raised so the
     * keyboard attaches to it.
     */
    fun openNotesEditor(link: View, linkDisclosure: View, editor: EditText) {
        link.hide()
        linkDisclosure.hide()
        editor.show()
        editor.requestFocus()
        editor.showKeyboard()
    }

    /** Closes an open notes editor and returns what it holds; null when it was not open. */
    fun closeNotesEditor(editor: EditText): String? {
        if (editor.visibility != View.VISIBLE) return null
        editor.hideKeyboard()
        editor.hide()
        // The result is trimmed; the caller compares it with the stored notes and decides whether
        // to save.
        return editor.text.toString().trim()
    }

    /**
     * Inflates one speaker row that is not yet attached to parent; the caller adds it. A tap opens
     * the speaker's detail screen, and SessionID is added only when a session is given.
     */
    fun speakerRow(fragment: Fragment, parent: ViewGroup, sp: Speaker, brandingColor: Int, disclosure: Drawable?, sessionId: Long?): View {
        val row = LayoutInflater.from(parent.context).inflate(R.layout.listitem_related_speaker, parent, false)
        ViewCompat.requireViewById<AvatarLayout>(row, R.id.photo).setAvatar(sp.photoUrl, sp.firstName, sp.lastName, brandingColor)
        // A blank or "null" display name falls back to the first and last name joined by a space.
        ViewCompat.requireViewById<TextView>(row, R.id.name).text = sp.name?.takeUnless { it.isBlank() || it == "null" } ?: "${sp.firstName} ${sp.lastName}"
        ViewCompat.requireViewById<TextView>(row, R.id.title).showText(sp.title?.takeUnless { it == "null" })
        ViewCompat.requireViewById<TextView>(row, R.id.company).showText(sp.company?.takeUnless { it == "null" })
        ViewCompat.requireViewById<ImageView>(row, R.id.disclosure).setImageDrawable(disclosure)
        row.setOnClickListener {
            val intent = Intent(fragment.activity, SpeakerDetailActivity::class.java).putExtra("SpeakerID", sp.id).putExtra("ContextEventID", sp.eventId)
            if (sessionId != null) intent.putExtra("SessionID", sessionId)
            fragment.startActivity(intent)
        }
        return row
    }

    /** Opens a link in the browser or, where the app shows such links itself, in its web view. */
    fun openUrl(fragment: Fragment, url: String, title: String?) {
        // Without an attached activity there is nothing to start the intent from, so the call does
        // nothing.
        val a = fragment.activity ?: return
        try {
            val full = if (url.contains("://")) url else "http://$url"
            if (Tools.shouldOpenUrlInExternalBrowser(full)) {
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(full)))
            } else {
                fragment.startActivity(Intent(a, WebViewActivity::class.java)
                    .putExtra("ContentType", "URL").putExtra("URL", full).putExtra("Title", title))
            }
        } catch (e: Exception) {
            // Any failure to start either activity, such as no app to handle the link, is logged
            // and reported with a toast rather than crashing the screen.
            Timber.w(e, "Unable to open $url")
            a.toast(R.string.ErrorUnableToLoadURL)
        }
    }
}
