/*
 * Shows the selected event's message recipients in a list and hands the chosen user's ID back to
 * the caller. onCreate builds the list once from Tools.getMessageRecipientsForEvent, after
 * checking for a valid context, a selected event and a login. ProfileAdapter stores each row's
 * user ID as a view tag. The item click listener reads that tag and passes it to selectPerson,
 * which sets the result and closes the activity.
 */
package com.telrerix.eventsential.activity.events

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.app.ActivityCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.model.EventUserProfile
import com.telrerix.eventsential.ui.other.AvatarLayout
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools

/**
 * Lets the user pick a person of the selected event who accepts messages, and returns that
 * person's user ID to the caller as the "UserID" extra with RESULT_OK.
 */
class EventMessageComposePickerActivity : EventBaseActivity() {
    private lateinit var listView: ListView
    private lateinit var noItems: TextView
    /**
     * Filled only in onCreate, where it is cleared first. The adapter is given this same list.
     */
    private val profiles: ArrayList<EventUserProfile> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_picker)
        // The layout is set before this check, so the activity can close early without touching
        // any views.
        if (contextInvalid) {
            finish()
            return
        }
        listView = ActivityCompat.requireViewById(this, R.id.listView)
        noItems = ActivityCompat.requireViewById(this, R.id.noItems)
        setUpActionBar(ActivityCompat.requireViewById<Toolbar>(this, R.id.toolbar), brandingColor, false)?.setTitle(R.string.ActivityTitleConversations)
        // Rows whose tag is missing or not a String are ignored, so a tap on them leaves the
        // activity open.
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, view, _, _ ->
            (view.getTag(R.id.userId) as? String)?.let { selectPerson(it) }
        }

        val event = EFApp.instance.selectedEvent
        if (event == null) {
            toast(R.string.ErrorUnableToLoadNonspecific)
            finish()
            return
        }
        // The login check comes after the event check, so a missing event is reported first even
        // when the user is also logged out.
        if (!EFAccountManager.isLoggedIn()) {
            toast(R.string.ConversationsNotLoggedIn)
            finish()
            return
        }

        profiles.clear()
        profiles.addAll(Tools.getMessageRecipientsForEvent(this, EFApp.instance.daoSession, event.id))
        // Exactly one of the list and the "no items" text is shown. When there are no recipients,
        // no adapter is set at all.
        if (profiles.isNotEmpty()) {
            listView.adapter = ProfileAdapter(this, profiles)
            noItems.hide()
            listView.show()
        } else {
            noItems.setText(R.string.DirectoryNoItems)
            noItems.show()
            listView.hide()
        }
    }

    override fun onResume() {
        super.onResume()
        if (contextInvalid) {
            finish()
        }
    }

    private fun selectPerson(userId: String) {
        // An empty ID is ignored, and the picker stays open with no result set.
        if (userId.isEmpty()) return
        setResult(RESULT_OK, Intent().putExtra("UserID", userId))
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private inner class ProfileAdapter(ctx: Context, items: List<EventUserProfile>) :
        ArrayAdapter<EventUserProfile>(ctx, R.layout.listitem_directory_person, items) {
        private val inflater = LayoutInflater.from(ctx)
        /**
         * Read once when the adapter is built. A row's avatar is flagged when its profile's
         * emailHash is among these keys.
         */
        private val favoriteHashes = EFAccountManager.getFavoriteEmailHashes().keys

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled view is reused only if it is a RelativeLayout. Otherwise the row layout
            // is inflated into a new RelativeLayout and attached to it.
            val view = convertView as? RelativeLayout
                ?: RelativeLayout(context).apply { inflater.inflate(R.layout.listitem_directory_person, this, true) }
            // When the item has no profile, the view is returned without being filled or tagged.
            val entry = getItem(position)?.profile ?: return view
            ViewCompat.requireViewById<AvatarLayout>(view, R.id.avatar).setAvatar(entry.pictureUrl, entry.givenName, entry.familyName,
                brandingColor, favoriteHashes.contains(entry.emailHash))
            // Null name parts are dropped before joining. Given "Ada" with no family name, the
            // text is "Ada" with no trailing space.
            ViewCompat.requireViewById<TextView>(view, R.id.name).text = listOfNotNull(entry.givenName, entry.familyName).joinToString(" ")
            ViewCompat.requireViewById<TextView>(view, R.id.title).showText(entry.title)
            ViewCompat.requireViewById<TextView>(view, R.id.company).showText(entry.organization)
            // The click listener in onCreate reads this tag to find which user was picked.
            view.setTag(R.id.userId, entry.id)
            return view
        }
    }
}
