package com.telrerix.eventsential.fragment.shared

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.RelatedContentListActivity
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.Speaker
import com.telrerix.eventsential.greendao.dao.NavMenuItemDao
import com.telrerix.eventsential.greendao.dao.SpeakerDao
import com.telrerix.eventsential.ui.other.AvatarLayout
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions.configureDividers
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import timber.log.Timber
import java.util.Locale

class CustomContentDetailFragment : ContentDetailFragment() {

    private var relatedItems: HashMap<Long, String>? = null

    private var itemId: Long = 0
    private var hasPopulatedRelatedItems = false

    private var disclosureArrow: Drawable? = null
    private var parentSessionSelected: Drawable? = null
    private var parentSessionUnselected: Drawable? = null

    /**
     * Both the header and the container are hidden first, so any early return below leaves the
     * related-speakers section hidden rather than showing stale rows.
     */
    private fun loadRelatedSpeakers() {

        binding.speakersHeader.hide()
        binding.speakersItemsContainer.hide()
        val ctx = activity ?: return
        if (EFApp.instance.selectedEvent == null) {
            return
        }
        if (item?.getRelatedItemIds().isNullOrBlank()) {
            return
        }
        // The id-to-type lookup is built only once per fragment; later calls reuse the cached map.
        if (!hasPopulatedRelatedItems) {
            populateRelatedItemsLookup()
        }
        val relatedItems = relatedItems
        if (relatedItems.isNullOrEmpty()) {
            return
        }
        // Keeps only the ids whose type name is exactly "Speaker".
        val speakerIds = relatedItems.filter { it.value == "Speaker" }.keys
        // Inactive speakers are excluded even when they are listed as related.
        val relatedSpeakers = EFApp.instance.daoSession.speakerDao
                .queryBuilder()
                .where(SpeakerDao.Properties.Id.`in`(speakerIds),
                        SpeakerDao.Properties.IsActive.eq(true))
                .list()
        if (relatedSpeakers.isNullOrEmpty()) {
            return
        }
        val inflater = (activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                as? LayoutInflater) ?: return
        val text = getString(R.string.RelatedSpeakersHeader).replace("[Speakers]",
                EventTerminologyHelper.getSpeakerName(EFApp.instance, EventTerminologyHelper.TerminologyStyle.COLLECTIVE))
        binding.speakersHeader.showText(text)
        binding.speakersItemsContainer.show()
        // Existing rows are cleared before adding, so calling this again rebuilds the list instead
        // of appending duplicates.
        binding.speakersItemsContainer.removeAllViews()
        val menuItem = EFApp.instance.daoSession.navMenuItemDao.queryBuilder()
                .where(NavMenuItemDao.Properties.EventId.eq(EFApp.instance.selectedEvent?.id ?: 0),
                        NavMenuItemDao.Properties.Href.eq("screen://speakers"))
                .unique()
        // When the event has a speakers menu entry, its title replaces the generic header text.
        menuItem?.let { binding.speakersHeader.text = it.title }
        // At most five speakers are shown inline; the rest are reached through the "view all" row
        relatedSpeakers.take(5).forEach {
            try {
                val rowVw = inflater.inflate(R.layout.listitem_related_speaker,
                        binding.speakersItemsContainer, false) as RelativeLayout
                val avatar = rowVw.findViewById<AvatarLayout>(R.id.photo)
                val name = rowVw.findViewById<TextView>(R.id.name)
                val title = rowVw.findViewById<TextView>(R.id.title)
                val company = rowVw.findViewById<TextView>(R.id.company)
                val arrow = rowVw.findViewById<ImageView>(R.id.disclosure)
                avatar.setAvatar(it.photoUrl, it.firstName, it.lastName, getBrandingColor())
                // The literal string "null" is treated like a missing value, and the name then
                // falls back to first plus last name.
                name.text = if (it.name.isNullOrBlank() || it.name == "null") {
                    it.firstName + " " + it.lastName
                } else {
                    it.name
                }
                if (it.title.isNullOrBlank() || it.title == "null") {
                    title.hide()
                } else {
                    title.text = it.title
                    title.show()
                }
                if (it.company.isNullOrBlank() || it.company == "null") {
                    company.hide()
                } else {
                    company.text = it.company
                    company.show()
                }
                arrow.setImageDrawable(disclosureArrow)
                rowVw.isFocusable = true
                // The speaker id is read from the row's tag at click time; if the tag is missing
                // or not a Long, the click does nothing.
                rowVw.setOnClickListener { view ->
                    openSpeakerDetails(view?.getTag(R.id.itemId) as? Long ?: return@setOnClickListener)
                }
                rowVw.setTag(R.id.itemId, it.id)
                binding.speakersItemsContainer.addView(rowVw)
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to add related speaker")
            }
        }
        // The "view all" row appears only with six or more speakers, for example 7 speakers gives
        // 5 inline rows plus this row.
        if (relatedSpeakers.size > 5) {
            val rowVw = inflater.inflate(R.layout.listitem_view_all,
                    binding.speakersItemsContainer, false) as RelativeLayout
            rowVw.setOnClickListener(View.OnClickListener {
                openRelatedSpeakerList(relatedSpeakers, ctx, this, it)
            })
            binding.speakersItemsContainer.addView(rowVw)
        }
        // Dividers are configured after all rows exist, so they match the final row count.
        binding.speakersItemsContainer.configureDividers()
    }

    companion object {
        private fun openRelatedSessionClick(canAccess: Boolean, `this$0`:
        CustomContentDetailFragment,
                                            selectedSession: Session, event: Event, it: View?) {
            try {
                if (canAccess) {
                    `this$0`.openSessionDetails(selectedSession.id)
                } else {
                    // Blank session instructions fall back to the event-wide locked-item
                    // instructions.
                    `this$0`.openAccessDeniedUI(selectedSession.name, selectedSession.lockedItemInstructions
                            .let {
                                if (it.isNullOrBlank()) {
                                    event.lockedItemInstructions
                                } else {
                                    selectedSession.lockedItemInstructions
                                }
                            })
                }
            } catch (ex: java.lang.Exception) {
                // On any failure the user sees a toast naming the resource type in lowercase
                // instead of a crash.
                Timber.w(ex, "Unable to open session")
                `this$0`.activity?.toast(`this$0`.getString(R.string.ErrorUnableToLoadAsset)
                        .replace("[resource]", EventTerminologyHelper.getResourceName(EFApp.instance,
                                EventTerminologyHelper.TerminologyStyle.SINGULAR).lowercase(Locale.getDefault())),
                        Toast.LENGTH_LONG)
            }
        }

        private fun onRelatedSessionSelected(`this$0`: CustomContentDetailFragment, sessionId: Long,
                                             which: Int, imgVw: ImageView,
                                             dlg: DialogInterface?, btn: Int) {
            `this$0`.updateSessionSelection(sessionId, which)
            `this$0`.updateChildSessionSelections(sessionId, which)
            // which == 1 means selected. The same value is stored in the tag and is also applied
            // to child sessions.
            imgVw.setImageDrawable(if (which == 1)
                `this$0`.parentSessionSelected
            else {
                `this$0`.parentSessionUnselected
            })
            imgVw.setTag(R.id.scheduleListItemIsSelected, which)
            imgVw.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            // Details are reloaded so the content reflects the new selection.
            `this$0`.loadDetails()
        }

        private fun openRelatedSessionList(relatedSessions: MutableList<Session>?, ctx: FragmentActivity,
                                           fragment: CustomContentDetailFragment, it: View?) {
            // The list goes through the app-wide cache instead of the intent. Clearing it first
            // keeps entries from an earlier list out.
            EFApp.instance.relatedSessionsCache.clear()
            // relatedSessions must be non-null because the cast throws on null.
            EFApp.instance.relatedSessionsCache.addAll(relatedSessions as Collection<Session>)
            val viewItem = Intent(ctx, RelatedContentListActivity::class.java)
            viewItem.putExtra("ContextEventID", EFApp.instance.selectedEvent?.id)
            viewItem.putExtra("ContentType", "Session")
            fragment.startActivity(viewItem)
        }

        private fun openRelatedSpeakerList(relatedSessions: MutableList<Speaker>?, ctx: FragmentActivity,
                                           fragment: CustomContentDetailFragment, it: View?) {
            // Same cache handoff as the session list, using the speaker cache.
            EFApp.instance.relatedSpeakersCache.clear()
            EFApp.instance.relatedSpeakersCache.addAll(relatedSessions as Collection<Speaker>)
            val viewItem = Intent(ctx, RelatedContentListActivity::class.java)
            viewItem.putExtra("ContextEventID", EFApp.instance.selectedEvent?.id)
            viewItem.putExtra("ContentType", "Speaker")
            fragment.startActivity(viewItem)
        }
    }
}
