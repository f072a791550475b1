/*
 * Builds a scrolling detail screen for the session whose id is in sessionId, and rebuilds every
 * section from the local database each time loadDetails() runs. loadDetails() runs on resume,
 * after a toggle or check-in, after a child change, and when a matching schedule-update broadcast
 * arrives. The session property reloads from the DAO on every read, so each rebuild shows the
 * stored state and not a cached object. Edited notes are written back by saveNotes() before the id
 * changes and on pause. onResume tints the drawables and fills in brandingColor before
 * loadDetails() hands them to rows. loadDetails() refills userRoles before any access check runs.
 */
package com.telrerix.eventsential.fragment.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.AccountLoginChooserActivity
import com.telrerix.eventsential.activity.events.ExhibitorDetailActivity
import com.telrerix.eventsential.activity.events.SessionDetailActivity
import com.telrerix.eventsential.activity.events.TimelineActivity
import com.telrerix.eventsential.activity.events.TimelinePostComposeActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.FragmentSessiondetailBinding
import com.telrerix.eventsential.fragment.shared.ContentDetailFragment
import com.telrerix.eventsential.greendao.ContactlessInteraction
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.dao.ContactlessInteractionDao
import com.telrerix.eventsential.greendao.dao.ExhibitorDao
import com.telrerix.eventsential.greendao.dao.HandoutDao
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.greendao.dao.SessionExhibitorDao
import com.telrerix.eventsential.greendao.dao.SessionSpeakerDao
import com.telrerix.eventsential.greendao.dao.SpeakerDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.EventTerminologyHelper.TerminologyStyle.COLLECTIVE
import com.telrerix.eventsential.util.Extensions.configureDividers
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.removeHidden
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.UUID
import org.json.JSONArray
import timber.log.Timber

/**
 * Shows one session ("SessionID" argument): time and place, agenda toggle, check-in, video,
 * description, parent and child sessions, notes, timeline posts, speakers, exhibitors, custom items
 * and resources. Tablets reuse one instance by setting sessionId and calling loadDetails().
 */
class SessionDetailFragment : ContentDetailFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. binding throws outside that window, so
     * code that can run without a view, such as saveNotes, reads _binding directly.
     */
    private var _binding: FragmentSessiondetailBinding? = null
    private val binding get() = _binding!!

    /**
     * The setter saves notes for the outgoing session before it changes the field, because
     * saveNotes reads session, which follows this id. It then scrolls back to the top. It does not
     * reload the screen; callers call loadDetails() themselves.
     */
    var sessionId: Long? = 0L
        set(value) {
            saveNotes()
            field = value
            _binding?.scrollView?.scrollTo(0, 0)
        }

    /**
     * Each read is a fresh DAO load, so two reads can return different objects. loadDetails reads
     * it once into s and passes that along.
     */
    private val session: Session?
        get() = EFApp.instance.daoSession.sessionDao.load(sessionId)

    private var selectedDrawable: Drawable? = null
    private var unselectedDrawable: Drawable? = null
    private var parentSelectedDrawable: Drawable? = null
    private var parentUnselectedDrawable: Drawable? = null
    private var disclosureArrow: Drawable? = null
    /**
     * Role names for the selected event. loadDetails refills it before building any section;
     * canAccess and the removeHidden filter on child sessions read it.
     */
    private val userRoles = HashSet<String>()
    private var receiver: ScheduleUpdateReceiver? = null

    /**
     * These formatters get the event's display time zone at the start of each loadDetails, before
     * anything is formatted.
     */
    private val dfDate = SimpleDateFormat("EEEE, d MMMM", Locale.getDefault())
    private val dfShortDate = SimpleDateFormat("EEE d MMM", Locale.getDefault())
    private val dfTime = DateFormat.getTimeInstance(DateFormat.SHORT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigning through the setter calls saveNotes here too. That returns at once because no
        // binding exists yet.
        arguments?.let { sessionId = it.getLong("SessionID") }
        receiver = ScheduleUpdateReceiver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSessiondetailBinding.inflate(inflater, container, false)
        val ctx = inflater.context
        // The selected, parent-selected and disclosure drawables are mutated so the color filters
        // set in onResume stay on these instances. The unselected ones are left untinted.
        selectedDrawable = AppCompatResources.getDrawable(ctx, R.drawable.schedule_selected_selector)?.mutate()
        unselectedDrawable = AppCompatResources.getDrawable(ctx, R.drawable.schedule_unselected_selector)
        parentSelectedDrawable = AppCompatResources.getDrawable(ctx, R.drawable.parent_session_selected)?.mutate()
        parentUnselectedDrawable = AppCompatResources.getDrawable(ctx, R.drawable.parent_session_unselected)
        disclosureArrow = AppCompatResources.getDrawable(ctx, R.drawable.ic_disclosure)?.mutate()

        binding.notesLink.setOnClickListener { DetailSections.openNotesEditor(binding.notesLink, binding.notesDisclosure, binding.notes) }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val activity = activity ?: return
        // Registered only while resumed; onPause unregisters it.
        activity.registerReceiver(receiver, IntentFilter("RD_Palermo_ScheduleUpdated"), Tools.generateReceiverFlags())
        // Tinting is done before loadDetails so that every row built during the reload gets the
        // branded drawables.
        selectedDrawable?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        parentSelectedDrawable?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        disclosureArrow?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        binding.parentSessionDisclosure.setImageDrawable(disclosureArrow)
        binding.notesDisclosure.setImageDrawable(disclosureArrow)
        binding.checkinButton.setTextColor(brandingColor)
        binding.postsLink.setTextColor(brandingColor)
        binding.postButton.setTextColor(brandingColor)
        binding.embeddedVideoButton.setTextColor(brandingColor)
        // Rebuilding on every resume also picks up changes made in screens opened from here, such
        // as notes, check-ins or child sessions.
        loadDetails()
    }

    override fun onPause() {
        saveNotes()
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException.
            // That happens, for example, when onResume returned early without an activity. The
            // catch only logs it.
            activity?.unregisterReceiver(receiver)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to unregister receiver")
        }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun loadDetails() {
        // Needs an attached activity and a selected event; without either it returns without
        // touching any view.
        val activity = activity ?: return
        val event = EFApp.instance.selectedEvent ?: return
        val s = session
        // A null isActive counts as active. A missing or inactive session hides the whole content,
        // and the error toast appears only outside tablet mode.
        if (s == null || s.isActive == false) {
            binding.innerContainer.hide()
            if (!EFApp.instance.isTabletMode) activity.toast(R.string.ErrorUnableToLoadItem)
            return
        }
        binding.innerContainer.show()

        val timeZone = Tools.getEventDisplayTimezone(activity, event)
        dfDate.timeZone = timeZone
        dfShortDate.timeZone = timeZone
        dfTime.timeZone = timeZone

        userRoles.clear()
        userRoles.addAll(Tools.getUserRoles(event.id))
        val canAccess = canAccess(s)

        binding.title.showText(s.name)
        // The first line holds the long date. The second holds "start &ndash; end" followed by the
        // time-zone label for the start time. fromHtml turns the break and the dash entity into
        // text.
        binding.date.showText(Tools.fromHtml(dfDate.format(s.startTime) + "<br/>" + dfTime.format(s.startTime) + " &ndash; " +
                dfTime.format(s.endTime) + " " + Tools.getTimeZoneLabel(timeZone, s.startTime)))
        // The literal string "null" counts as no value, here and in the other text fields below.
        binding.location.showText(s.location?.takeUnless { it == "null" })
        showTags(s)

        // Agenda toggle; a parent session takes its children with it.
        val isSelected = s.interestLevel == 1
        // Only an interestLevel of exactly 1 counts as selected; 0, null or any other value shows
        // as unselected.
        val isParent = s.relationshipType == "Parent"
        binding.toggle.setImageDrawable(when {
            isParent && isSelected -> parentSelectedDrawable
            isParent -> parentUnselectedDrawable
            isSelected -> selectedDrawable
            else -> unselectedDrawable
        })
        // The listener keeps the isSelected value from this load and flips it. A parent also
        // pushes the new level to its visible active children. The reload then redraws the toggle.
        binding.toggle.setOnClickListener {
            val newLevel = if (isSelected) 0 else 1
            EFApp.instance.updateSessionFlag(s.id, event.id, newLevel)
            if (isParent) updateChildSessions(s, event, newLevel)
            it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            loadDetails()
        }
        binding.toggle.showIf(canAccess)
        binding.lock.showIf(!canAccess)

        // A locked session shows its instructions in place of its content.
        if (!canAccess) {
            binding.accessDenied.show()
            binding.accessDeniedTitle.showText(getString(R.string.AccessDeniedMessageGeneric))
            // The instructions fall back in order: the session's own text, then the event's text,
            // then the default string. Blank text is skipped at each step.
            binding.accessDeniedInstructions.showText(s.lockedItemInstructions.takeUnless { it.isNullOrBlank() }
                ?: event.lockedItemInstructions.takeUnless { it.isNullOrBlank() } ?: getString(R.string.DefaultLockedItemInstructions))
        } else {
            binding.accessDenied.hide()
        }

        showCheckin(s, event, canAccess)
        showVideo(s, canAccess)

        // Blank or "null" about content hides both the information container and its header.
        val about = s.aboutContent?.takeUnless { it.isBlank() || it == "null" }
        binding.details.showText(Tools.trim(Tools.fromHtml(about)))
        binding.informationContainer.showIf(about != null)
        binding.informationHeader.showIf(about != null)

        showParent(s)
        showChildren(s, event, activity)
        showNotes(s)
        showTimeline(s, event)
        showSpeakers(s, activity)
        showExhibitors(s, activity)

        // Hidden first, so a session without related ids does not keep the previous session's
        // custom items.
        binding.customItemsContainer.hide()
        if (!s.relatedCustomItemIds.isNullOrBlank()) {
            loadRelatedCustomItems(binding.customItemsContainer, s.relatedCustomItemIds, "Session")
        }
        showResources(s, event, activity, canAccess)
    }

    /** Hidden or restricted sessions need one of the roles their access requirements list. */
    private fun canAccess(s: Session): Boolean {
        // Access is granted outright when visibility is blank or "Visible" (in any case), or when
        // there are no access requirements.
        if (s.visibility.isNullOrBlank() || s.visibility.equals("Visible", true) || s.accessRequirements.isNullOrBlank()) return true
        return try {
            val required = JSONArray(s.accessRequirements)
            // The requirements are parsed as a JSON array of role names, and an empty array grants
            // access. For example, ["Speaker","Staff"] with userRoles {Staff} returns true. A
            // parse failure is logged and grants access.
            required.length() == 0 || (0 until required.length()).any { userRoles.contains(Tools.optString(required, it)) }
        } catch (e: Exception) {
            Timber.e(e, "Failed to check user roles against restricted item ${s.name}")
            true
        }
    }

    private fun showTags(s: Session) {
        val tagDao = EFApp.instance.daoSession.tagDao
        var featured: String? = null
        val names = ArrayList<String>()
        // Only the first featured tag's name is kept. Other non-blank names are joined with ", ",
        // and null is passed when there are none. Tags whose tagId does not load are skipped.
        for (link in s.tags) {
            val tag = tagDao.load(link.tagId) ?: continue
            if (tag.tagGroup?.role == "featured") {
                if (featured == null) featured = tag.name
            } else if (!tag.name.isNullOrBlank()) {
                names.add(tag.name)
            }
        }
        binding.featured.showText(featured)
        binding.tags.showText(names.joinToString(", ").ifBlank { null })
    }

    private fun showCheckin(s: Session, event: Event, canAccess: Boolean) {
        val mode = event.hasSessionCheckin
        // The section shows only when access is granted, the event's check-in mode is set and not
        // "None" (in any case), and the user is logged in.
        if (!canAccess || mode.isNullOrBlank() || mode.equals("None", true) || !EFAccountManager.isLoggedIn()) {
            binding.checkinContainer.hide()
            return
        }
        binding.checkinContainer.show()
        // Counts as checked in if any stored SessionCheckin interaction exists for this event and
        // session, whatever its send state.
        val done = EFApp.instance.daoSession.contactlessInteractionDao.queryBuilder()
            .where(ContactlessInteractionDao.Properties.EventId.eq(event.id), ContactlessInteractionDao.Properties.Type.eq("SessionCheckin"),
                ContactlessInteractionDao.Properties.OtherItemId.eq(s.id)).count() > 0
        val now = Date()
        // Check-in opens 15 minutes before the start and closes at the end.
        val opensAt = Date(s.startTime.time - 15 * 60 * 1000)
        binding.checkedIn.showIf(done)
        binding.checkinButton.isEnabled = !done && !now.before(opensAt) && !now.after(s.endTime)
        binding.checkinButton.setText(if (done) R.string.SessionCheckInAlreadyDoneButton else R.string.SessionCheckInAvailableButton)
        binding.checkinLabel.showText(when {
            done -> null
            now.before(opensAt) -> getString(R.string.SessionCheckInNotStartedMessage)
            now.after(s.endTime) -> getString(R.string.SessionCheckInEndedMessage)
            else -> null
        })
        binding.checkinButton.setOnClickListener { checkIn(s, event) }
    }

    private fun checkIn(s: Session, event: Event) {
        val activity = activity ?: return
        // The interaction is keyed by a random UUID and stored locally as "unsent" before the
        // upload call. The next loadDetails therefore shows it as done straight away.
        val interaction = ContactlessInteraction(UUID.randomUUID().toString(), event.id, null, null, null, s.id,
            "SessionCheckin", "Checkin", s.name, null, Date(), "unsent", null, null)
        EFApp.instance.daoSession.contactlessInteractionDao.insertOrReplace(interaction)
        EFApp.instance.updateContactlessInteractions(activity.applicationContext, event.id, event.lastEventBagVersion, listOf(interaction))
        activity.toast(R.string.SessionCheckinSuccessful)
        loadDetails()
    }

    private fun showVideo(s: Session, canAccess: Boolean) {
        // A missing, blank or "null" URL, or a denied session, hides the whole video section.
        val url = s.videoContentUrl?.takeUnless { it.isBlank() || it == "null" }
        if (url == null || !canAccess) {
            binding.embeddedVideoContainer.hide()
            return
        }
        binding.embeddedVideoContainer.show()
        binding.embeddedVideoLabel.showText(s.videoAdditionalText?.takeUnless { it == "null" })
        // The button label falls back to the default string when the session's label is blank or
        // "null".
        binding.embeddedVideoButton.text = s.videoButtonLabel?.takeUnless { it.isBlank() || it == "null" } ?: getString(R.string.SessionVideoButtonDefault)
        binding.embeddedVideoButton.setOnClickListener { openUrl(url, s.name) }
    }

    private fun showParent(s: Session) {
        // A parentSessionId of 0 or below counts as no parent. An inactive parent is hidden just
        // like a missing one.
        val parent = s.parentSessionId?.takeIf { it > 0 }?.let { EFApp.instance.daoSession.sessionDao.load(it) }
        if (parent == null || parent.isActive == false) {
            binding.parentSessionContainer.hide()
            return
        }
        binding.parentSessionContainer.show()
        binding.parentSessionHeader.text = getString(R.string.SessionParentHeader)
        binding.parentSessionName.showText(parent.name)
        binding.parentSessionDate.showText(Tools.fromHtml(dfShortDate.format(parent.startTime) + " " + dfTime.format(parent.startTime) + " &ndash; " + dfTime.format(parent.endTime)))
        binding.parentSessionLocation.showText(parent.location?.takeUnless { it == "null" })
        binding.parentSessionContainer.setOnClickListener { openSession(parent.id) }
    }

    private fun showChildren(s: Session, event: Event, ctx: Context) {
        // Children are listed only when relationshipType is exactly "Parent".
        val children = if (s.relationshipType == "Parent") childSessions(s) else emptyList()
        // The container is cleared before the rebuild, so repeated loadDetails calls do not stack
        // duplicate rows.
        binding.childSessionsContainer.removeAllViews()
        if (children.isEmpty()) {
            binding.childSessionsHeader.hide()
            binding.childSessionsContainer.hide()
            return
        }
        binding.childSessionsHeader.show()
        binding.childSessionsContainer.show()
        binding.childSessionsLabel.text = event.childSessionsLabel?.takeUnless { it.isBlank() } ?: EventTerminologyHelper.getSubSessionNameCollective(ctx)
        // When every child is selected, the button offers "remove all" and sets level 0. Otherwise
        // it offers "add all" and sets level 1, including children that are already selected.
        val allSelected = children.all { it.interestLevel == 1 }
        binding.childSessionsSelectLabel.setText(if (allSelected) R.string.SessionChildSessionsRemoveAll else R.string.SessionChildSessionsAddAll)
        binding.childSessionsSelectLabel.setTextColor(brandingColor)
        binding.childSessionsSelectIcon.setImageDrawable(if (allSelected) selectedDrawable else unselectedDrawable)
        binding.childSessionsSelectButton.setOnClickListener {
            updateChildSessions(s, event, if (allSelected) 0 else 1)
            loadDetails()
        }
        val inflater = LayoutInflater.from(ctx)
        for (child in children) {
            binding.childSessionsContainer.addView(sessionRow(inflater, binding.childSessionsContainer, child, event))
        }
        binding.childSessionsContainer.configureDividers()
    }

    /**
     * Returns the active children ordered by start time, then by name, after dropping those that
     * removeHidden filters out for userRoles.
     */
    private fun childSessions(s: Session): List<Session> = EFApp.instance.daoSession.sessionDao.queryBuilder()
        .where(SessionDao.Properties.ParentSessionId.eq(s.id), SessionDao.Properties.IsActive.eq(true))
        .orderAsc(SessionDao.Properties.StartTime, SessionDao.Properties.Name).list().removeHidden(userRoles)

    private fun updateChildSessions(s: Session, event: Event, level: Int) {
        // Uses the same filtered list, so children hidden from this user are never changed in
        // bulk.
        EFApp.instance.bulkUpdateSessionFlags(childSessions(s), s.id, event.id, level)
    }

    /**
     * Uses the related-session row layout with the relationship, child-count and featured fields
     * hidden. The lock shows when canAccess fails for this row's own session.
     */
    private fun sessionRow(inflater: LayoutInflater, parent: ViewGroup, item: Session, event: Event): View {
        val row = inflater.inflate(R.layout.listitem_related_session, parent, false)
        ViewCompat.requireViewById<TextView>(row, R.id.sessionName).text = item.name
        ViewCompat.requireViewById<TextView>(row, R.id.sessionDate).text = Tools.fromHtml(dfShortDate.format(item.startTime) + " " +
                dfTime.format(item.startTime) + " &ndash; " + dfTime.format(item.endTime))
        ViewCompat.requireViewById<TextView>(row, R.id.sessionLocation).showText(item.location?.takeUnless { it == "null" })
        ViewCompat.requireViewById<TextView>(row, R.id.sessionRelationship).hide()
        ViewCompat.requireViewById<TextView>(row, R.id.childSessionCount).hide()
        ViewCompat.requireViewById<TextView>(row, R.id.featured).hide()
        ViewCompat.requireViewById<ImageView>(row, R.id.disclosure).setImageDrawable(disclosureArrow)
        val canAccess = canAccess(item)
        ViewCompat.requireViewById<ImageView>(row, R.id.lock).showIf(!canAccess)
        val toggle = ViewCompat.requireViewById<ImageView>(row, R.id.sessionToggle)
        toggle.setImageDrawable(if (item.interestLevel == 1) selectedDrawable else unselectedDrawable)
        toggle.setOnClickListener {
            // Flips the level that was loaded for this row; the reload then rebuilds all rows.
            EFApp.instance.updateSessionFlag(item.id, event.id, if (item.interestLevel == 1) 0 else 1)
            it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            loadDetails()
        }
        row.setOnClickListener {
            // A locked child opens the access-denied UI with its own instructions, or the event's
            // when its own are blank.
            if (canAccess) openSession(item.id)
            else openAccessDeniedUI(item.name, item.lockedItemInstructions.takeUnless { it.isNullOrBlank() } ?: event.lockedItemInstructions)
        }
        return row
    }

    private fun showNotes(s: Session) {
        DetailSections.showNotes(binding.notesLink, binding.notesDisclosure, binding.notes, s.notes, brandingColor)
    }

    private fun saveNotes() {
        // Nothing is saved when there is no view, when closeNotesEditor returns null, or when the
        // session no longer loads. A null stored note compares as "", so unchanged text never
        // updates lastModified.
        val text = _binding?.let { DetailSections.closeNotesEditor(it.notes) } ?: return
        val s = session ?: return
        if (text != (s.notes ?: "")) {
            s.notes = text
            s.lastModified = Date()
            EFApp.instance.daoSession.sessionDao.update(s)
        }
    }

    private fun showTimeline(s: Session, event: Event) {
        // The social links show only when hasSocial is exactly true.
        if (event.hasSocial != true) {
            binding.postsLink.hide()
            binding.postButton.hide()
            return
        }
        binding.postsLink.show()
        binding.postButton.show()
        binding.postsLink.setOnClickListener {
            startActivity(Intent(activity, TimelineActivity::class.java)
                .putExtra("EventItemID", s.id).putExtra("ContextEventID", event.id))
        }
        binding.postButton.setOnClickListener {
            val a = activity ?: return@setOnClickListener
            // A logged-out user goes to the login chooser, and a user not approved for social
            // features gets a toast. Otherwise the compose screen starts for a result through the
            // activity, so the result goes to the activity and not to this fragment.
            if (!EFAccountManager.isLoggedIn()) {
                startActivity(Intent(a, AccountLoginChooserActivity::class.java).putExtra("LoginMessage", "TimelinePost"))
            } else if (!EFAccountManager.isApprovedForSocialFeatures(event.id)) {
                a.toast(R.string.DialogUnapprovedTitle)
            } else {
                a.startActivityForResult(Intent(a, TimelinePostComposeActivity::class.java)
                    .putExtra("EventItemID", s.id).putExtra("SessionName", s.name).putExtra("ContextEventID", event.id), Constants.REQUEST_CODE_COMPOSE_POST)
            }
        }
    }

    private fun showSpeakers(s: Session, ctx: Context) {
        val daoSession = EFApp.instance.daoSession
        val links = daoSession.sessionSpeakerDao.queryBuilder().where(SessionSpeakerDao.Properties.SessionId.eq(s.id))
            .orderAsc(SessionSpeakerDao.Properties.SortOrder).list()
        // All linked speakers come from one IN query and are keyed by id. Walking the links keeps
        // their SortOrder and skips inactive or missing speakers. distinct() drops a speaker who
        // is linked twice.
        val byId = daoSession.speakerDao.queryBuilder()
            .where(SpeakerDao.Properties.Id.`in`(links.map { it.speakerId }), SpeakerDao.Properties.IsActive.eq(true)).list().associateBy { it.id }
        val speakers = links.mapNotNull { byId[it.speakerId] }.distinct()
        binding.speakersContainer.removeAllViews()
        binding.speakersContainer.showIf(speakers.isNotEmpty())
        if (speakers.isEmpty()) return
        for (sp in speakers) {
            binding.speakersContainer.addView(DetailSections.speakerRow(this, binding.speakersContainer, sp, brandingColor, disclosureArrow, s.id))
        }
        binding.speakersContainer.configureDividers()
    }

    private fun showExhibitors(s: Session, ctx: Context) {
        val daoSession = EFApp.instance.daoSession
        val ids = daoSession.sessionExhibitorDao.queryBuilder().where(SessionExhibitorDao.Properties.SessionId.eq(s.id))
            .orderAsc(SessionExhibitorDao.Properties.SortOrder).list().map { it.exhibitorId }
        // The IN query does not keep the links' SortOrder, so exhibitors appear sorted by name.
        val exhibitors = daoSession.exhibitorDao.queryBuilder()
            .where(ExhibitorDao.Properties.Id.`in`(ids), ExhibitorDao.Properties.IsActive.eq(true))
            .orderAsc(ExhibitorDao.Properties.Name).list()
        binding.exhibitorsItemsContainer.removeAllViews()
        binding.exhibitorsHeader.showIf(exhibitors.isNotEmpty())
        binding.exhibitorsItemsContainer.showIf(exhibitors.isNotEmpty())
        if (exhibitors.isEmpty()) return
        // The "[Exhibitors]" placeholder in the header template is replaced with the event's
        // collective exhibitor term.
        binding.exhibitorsHeader.text = getString(R.string.RelatedExhibitorsHeader)
            .replace("[Exhibitors]", EventTerminologyHelper.getExhibitorName(ctx, COLLECTIVE))
        val inflater = LayoutInflater.from(ctx)
        for (ex in exhibitors) {
            val row = inflater.inflate(R.layout.listitem_related_exhibitor, binding.exhibitorsItemsContainer, false)
            ViewCompat.requireViewById<TextView>(row, R.id.exhibitorName).text = ex.name
            // When the booth is set, the text fills "[Booth]" with the event's booth term and
            // "[boothNumber]" with the value. A blank or "null" booth passes null.
            ViewCompat.requireViewById<TextView>(row, R.id.exhibitorDetails).showText(ex.booth?.takeUnless { it.isBlank() || it == "null" }?.let {
                getString(R.string.ExhibitorBooth).replace("[Booth]", EventTerminologyHelper.getExhibitorPropertyBooth(ctx)).replace("[boothNumber]", it)
            })
            ViewCompat.requireViewById<TextView>(row, R.id.featured).hide()
            ViewCompat.requireViewById<ImageView>(row, R.id.exhibitorToggle).hide()
            row.setOnClickListener {
                startActivity(Intent(activity, ExhibitorDetailActivity::class.java)
                    .putExtra("ExhibitorID", ex.id).putExtra("SessionID", s.id).putExtra("ContextEventID", s.eventId))
            }
            binding.exhibitorsItemsContainer.addView(row)
        }
        binding.exhibitorsItemsContainer.configureDividers()
    }

    private fun showResources(s: Session, event: Event, ctx: Context, canAccess: Boolean) {
        val handouts = EFApp.instance.daoSession.handoutDao.queryBuilder()
            .where(HandoutDao.Properties.SessionId.eq(s.id), HandoutDao.Properties.IsActive.eq(true))
            .orderAsc(HandoutDao.Properties.SortOrder, HandoutDao.Properties.Name).list()
        val requirement = event.sessionResourceRequirementId
        // && binds tighter than ||. So resources lock when the session is denied, or when the
        // event sets a resource requirement and the user is logged out or cannot access it.
        val locked = !canAccess || !requirement.isNullOrBlank() && (!EFAccountManager.isLoggedIn() || !EFAccountManager.canAccessResource(event.id, null, requirement))
        DetailSections.showResources(this, ctx, handouts, locked, event.sessionResourceAccessInstructions,
            DetailSections.ResourceViews(binding.resourcesHeader, binding.resourcesContainer, binding.resourcesNoItemsContainer,
                binding.resourcesNoItemsMainText, binding.resourcesNoItemsDetailsButton, binding.resourcesNoItemsDetailsText),
            brandingColor, disclosureArrow)
    }

    private fun openSession(id: Long?) {
        // ContextEventID falls back to 0 when no event is selected.
        startActivity(Intent(activity, SessionDetailActivity::class.java)
            .putExtra("SessionID", id).putExtra("ContextEventID", EFApp.instance.selectedEvent?.id ?: 0L))
    }

    private fun openUrl(url: String, title: String?) = DetailSections.openUrl(this, url, title)

    /** Reloads when the selected event's schedule changed successfully. */
    inner class ScheduleUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            val event = EFApp.instance.selectedEvent ?: return
            // Reloads only while attached, and only for a successful update of the selected
            // event's schedule.
            if (activity != null && intent.getLongExtra("EventID", 0) == event.id && intent.getBooleanExtra("Success", false)) {
                loadDetails()
            }
        }
    }
}
