/*
 * Loads one exhibitor from the local database and fills every section of the detail screen from
 * it, each part hiding its section when it has nothing to show. loadDetails is the single entry
 * point: it runs on every resume, after the interest toggle is tapped, when the exhibitor-update
 * broadcast arrives, and when a tablet host switches exhibitors. The exhibitor is loaded from the
 * DAO on every access instead of being kept, so each pass reflects what is stored. Notes are
 * written back on pause and before exhibitorId changes, so they always land on the exhibitor they
 * were typed for.
 */
package com.telrerix.eventsential.fragment.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.ExhibitorContactActivity
import com.telrerix.eventsential.activity.events.MapsActivity
import com.telrerix.eventsential.activity.events.SessionDetailActivity
import com.telrerix.eventsential.activity.events.appts.attendeeview.HostedAppointmentsAttendeeExhibitorSlotsListActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.FragmentExhibitordetailBinding
import com.telrerix.eventsential.fragment.shared.ContentDetailFragment
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.Exhibitor
import com.telrerix.eventsential.greendao.dao.HandoutDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentConfigurationDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentHostDao
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.greendao.dao.SessionExhibitorDao
import com.telrerix.eventsential.greendao.dao.SpeakerDao
import com.telrerix.eventsential.greendao.dao.SpeakerExhibitorDao
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.EventTerminologyHelper.TerminologyStyle.COLLECTIVE
import com.telrerix.eventsential.util.Extensions.configureDividers
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.Tools
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Shows one exhibitor ("ExhibitorID" argument): logo, booth, interest toggle, promotion, description,
 * contact and social links, appointment booking, notes, related sessions, speakers, custom items and
 * resources. Tablets reuse one instance by setting exhibitorId and calling loadDetails(true).
 */
class ExhibitorDetailFragment : ContentDetailFragment() {
    private var _binding: FragmentExhibitordetailBinding? = null
    private val binding get() = _binding!!

    /**
     * Setting a new id first saves any open notes editor against the exhibitor still shown; only
     * then does the id change.
     */
    var exhibitorId: Long? = 0L
        set(value) {
            saveNotes()
            field = value
        }

    /**
     * A fresh database load on every read, so callers never see a stale copy.
     */
    private val exhibitor: Exhibitor?
        get() = EFApp.instance.daoSession.exhibitorDao.load(exhibitorId)

    private var disclosureArrow: Drawable? = null
    private var selectedDrawable: Drawable? = null
    private var unselectedDrawable: Drawable? = null
    private var visitedDrawable: Drawable? = null
    /**
     * Only the last reported exhibitor id is kept, so a reload of the same exhibitor does not
     * report it again, while returning to an earlier one after another does.
     */
    private var loggedViewOf: Long? = null
    private var receiver: ExhibitorsUpdateReceiver? = null

    private val dfDate = SimpleDateFormat("EEE d MMM", Locale.getDefault())
    private val dfTime = DateFormat.getTimeInstance(DateFormat.SHORT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id setter runs here as well, but saveNotes returns at once because no binding exists
        // yet.
        arguments?.let { exhibitorId = it.getLong("ExhibitorID") }
        receiver = ExhibitorsUpdateReceiver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentExhibitordetailBinding.inflate(inflater, container, false)
        val ctx = inflater.context
        // The drawables tinted in onResume are mutated so the tint does not spread to other users
        // of the same drawable resource.
        disclosureArrow = AppCompatResources.getDrawable(ctx, R.drawable.ic_disclosure)?.mutate()
        selectedDrawable = AppCompatResources.getDrawable(ctx, R.drawable.exhibitor_selected)?.mutate()
        // This one is never tinted, so it keeps its own colors and is not mutated.
        unselectedDrawable = AppCompatResources.getDrawable(ctx, R.drawable.exhibitor_unselected)
        visitedDrawable = AppCompatResources.getDrawable(ctx, R.drawable.exhibitor_visited)?.mutate()
        binding.notesLink.setOnClickListener { DetailSections.openNotesEditor(binding.notesLink, binding.notesDisclosure, binding.notes) }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val activity = activity ?: return
        // Registered while resumed and unregistered in onPause, so broadcasts only reload a
        // visible screen.
        activity.registerReceiver(receiver, IntentFilter("RD_Palermo_ExhibitorsUpdated"), Tools.generateReceiverFlags())
        // Tinting happens on resume because brandingColor may have changed while the screen was
        // away.
        disclosureArrow?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        selectedDrawable?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        visitedDrawable?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        listOf(binding.contactDisclosure, binding.emailDisclosure, binding.phoneDisclosure, binding.faxDisclosure,
            binding.websiteDisclosure, binding.addressDisclosure, binding.scheduleAppointmentDisclosure,
            binding.facebookDisclosure, binding.twitterDisclosure, binding.linkedinDisclosure,
            binding.youtubeDisclosure, binding.notesDisclosure).forEach { it.setImageDrawable(disclosureArrow) }
        // Every resume reloads without scrolling, keeping the reader's position.
        loadDetails(false)
    }

    override fun onPause() {
        // Notes are saved before anything else, while the binding and editor still exist.
        saveNotes()
        try {
            // Unregistering a receiver that was never registered throws, for example when onResume
            // returned early without an activity, so the exception is caught and logged.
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

    /**
     * Shows the current exhibitor. With exhibitorChanged the view scrolls back to the top. Each
     * exhibitor shown is reported to the server once as viewed.
     */
    fun loadDetails(exhibitorChanged: Boolean) {
        val activity = activity ?: return
        val event = EFApp.instance.selectedEvent ?: return
        // Only a change of exhibitor scrolls to the top; reloads of the same one keep the scroll
        // position.
        if (exhibitorChanged) binding.scrollView.scrollTo(0, 0)
        val ex = exhibitor
        // A missing or inactive exhibitor hides the content; a null isActive counts as active.
        // Tablets skip the toast since an empty pane is expected there.
        if (ex == null || ex.isActive == false) {
            binding.innerContainer.hide()
            if (!EFApp.instance.isTabletMode) activity.toast(R.string.ErrorUnableToLoadItem)
            return
        }
        binding.innerContainer.show()
        if (loggedViewOf != ex.id) {
            loggedViewOf = ex.id
            // The view report runs off the main thread and is not tied to the fragment's
            // lifecycle.
            CoroutineScope(Dispatchers.IO).launch { logExhibitorView(activity, ex.id) }
        }
        val timeZone = Tools.getEventDisplayTimezone(activity, event)
        // The time zone is set before showSessions, which formats session times with these
        // formats.
        dfDate.timeZone = timeZone
        dfTime.timeZone = timeZone

        showHeader(ex, event, activity)
        showPromotion(ex)

        // Blank or literal "null" descriptions hide both the header and the container.
        val about = ex.aboutContent?.takeUnless { it.isBlank() || it == "null" }
        binding.description.showText(Tools.trim(Tools.fromHtml(about)))
        binding.informationHeader.showIf(about != null)
        binding.informationContainer.showIf(about != null)

        showContactInfo(ex, activity)
        showSocial(ex)
        showAppointmentScheduling(ex, event, activity)
        showNotes(ex)
        showSessions(ex, event, activity)
        showSpeakers(ex, activity)
        binding.customItemsContainer.hide()
        // The custom-items container starts hidden; loadRelatedCustomItems is only called when
        // related ids exist.
        if (!ex.relatedCustomItemIds.isNullOrBlank()) {
            loadRelatedCustomItems(binding.customItemsContainer, ex.relatedCustomItemIds, "Exhibitor")
        }
        showResources(ex, event, activity)
    }

    private fun showHeader(ex: Exhibitor, event: Event, ctx: Context) {
        binding.title.showText(ex.name)
        val logo = ex.logoUrl?.takeUnless { it.isBlank() || it == "null" }
        if (logo != null) {
            binding.logo.show()
            PicassoHttp.getInstance(ctx)?.load(logo.withMaxSize(Tools.convertDipsIntoPx(ctx, 160)))?.into(binding.logo)
        } else {
            binding.logo.hide()
        }

        // Every booth is listed; a booth placed on a map opens the exhibitor floor plan.
        val booths = ex.booths.mapNotNull { it.booth?.takeUnless { b -> b.isBlank() || b == "null" } }
            .ifEmpty { listOfNotNull(ex.booth?.takeUnless { it.isBlank() || it == "null" }) }
        // Names are joined with ", ": booths "12" and "14" fill "[boothNumber]" with "12, 14", and
        // "[Booth]" takes the event's booth term.
        binding.booth.showText(booths.takeIf { it.isNotEmpty() }?.joinToString(", ")?.let {
            getString(R.string.ExhibitorBooth).replace("[Booth]", EventTerminologyHelper.getExhibitorPropertyBooth(ctx)).replace("[boothNumber]", it)
        })
        // Map ids are deduplicated, so two booths on one map pass that map once.
        val mapIds = ex.booths.mapNotNull { it.mapId?.takeUnless { m -> m.isBlank() || m == "null" } }.distinct()
        if (mapIds.isNotEmpty()) {
            binding.booth.setTextColor(brandingColor)
            binding.booth.setOnClickListener {
                startActivity(Intent(activity, MapsActivity::class.java)
                    .putExtra("FloorplanType", "Exhibitors").putExtra("MapIds", mapIds.toTypedArray())
                    .putExtra("ExhibitorID", longArrayOf(ex.id)).putExtra("ContextEventID", event.id))
            }
        } else {
            // The listener is cleared so a booth without a map is not left clickable from a
            // previous exhibitor.
            binding.booth.setOnClickListener(null)
        }

        val tagDao = EFApp.instance.daoSession.tagDao
        var featured: String? = null
        val names = ArrayList<String>()
        for (link in ex.tags) {
            // Tag links whose tag row is missing are skipped.
            val tag = tagDao.load(link.tagId) ?: continue
            if (tag.tagGroup?.role == "featured") {
                // Only the first tag in a featured group is shown as the label; later featured
                // tags are ignored, not added to the tag list.
                if (featured == null) featured = tag.name
            } else if (!tag.name.isNullOrBlank()) {
                names.add(tag.name)
            }
        }
        // Without a featured tag, the older isFeatured flag still produces a generic featured
        // label.
        binding.featured.showText(featured ?: if (ex.isFeatured == true) getString(R.string.ExhibitorOldFeaturedLabel) else null)
        binding.tags.showText(names.joinToString(", ").ifBlank { null })

        // Interest cycles none → selected → visited → none.
        val level = ex.interestLevel ?: 0
        // Levels other than 1 and 2, including null, show the unselected drawable.
        binding.toggle.setImageDrawable(when (level) {
            1 -> selectedDrawable
            2 -> visitedDrawable
            else -> unselectedDrawable
        })
        binding.toggle.setOnClickListener {
            // Traced: 0 goes to 1, 1 to 2, and 2 or any value outside 0..1 goes back to 0.
            EFApp.instance.updateExhibitorFlag(ex.id, event.id, if (level in 0..1) level + 1 else 0)
            it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            // The screen reloads at once so the toggle shows the new level.
            loadDetails(false)
        }
    }

    private fun showPromotion(ex: Exhibitor) {
        val video = ex.videoContentUrl?.takeUnless { it.isBlank() || it == "null" }
        val image = ex.brandingImageUrl?.takeUnless { it.isBlank() || it == "null" }
        // The promotion block shows when there is a video, an image or both; the play overlay and
        // button appear only with a video.
        if (video == null && image == null) {
            binding.contentContainer.hide()
        } else {
            binding.contentContainer.show()
            if (image != null) PicassoHttp.getInstance(binding.root.context)?.load(image)?.into(binding.contentImage)
            binding.contentImageScreen.showIf(video != null)
            binding.contentButton.showIf(video != null)
            // Without a usable custom label the button uses the default video text.
            binding.contentButton.text = ex.videoButtonLabel?.takeUnless { it.isBlank() || it == "null" } ?: getString(R.string.SessionVideoButtonDefault)
            ViewCompat.setBackgroundTintList(binding.contentButton, brandingCsl)
            if (video != null) binding.contentButton.setOnClickListener { openUrl(video, ex.name) }
        }

        val ad = ex.advertisementImageUrl?.takeUnless { it.isBlank() || it == "null" }
        if (ad == null) {
            binding.adContainer.hide()
        } else {
            binding.adContainer.show()
            PicassoHttp.getInstance(binding.root.context)?.load(ad)?.into(binding.adImage)
            val target = ex.advertisementClickthroughUrl?.takeUnless { it.isBlank() || it == "null" }
            // An ad without a clickthrough URL still shows, and a tap on it does nothing.
            binding.adImage.setOnClickListener { target?.let { openUrl(it, ex.name) } }
        }
    }

    /** Shows a row for a non-blank value, and hides it otherwise. */
    private fun row(row: View, text: TextView, value: String?, onClick: (String) -> Unit) {
        // The value is trimmed, and anything shorter than two characters is treated as empty, so "
        // x " hides the row. The click receives the trimmed value.
        val v = value?.trim()?.takeUnless { it.length < 2 || it == "null" }
        row.showIf(v != null)
        if (v != null) {
            text.text = v
            // The listener is only set when shown, so a hidden row keeps whatever listener it had
            // before.
            row.setOnClickListener { onClick(v) }
        }
    }

    private fun showContactInfo(ex: Exhibitor, ctx: Context) {
        binding.contact.text = EventTerminologyHelper.getExhibitorPropertyContactLabel(ctx)
        // The contact row depends only on the lead-generation flag, not on any stored value.
        binding.contactRow.showIf(ex.hasLeadGeneration == true)
        binding.contactRow.setOnClickListener {
            startActivity(Intent(activity, ExhibitorContactActivity::class.java)
                .putExtra("ExhibitorID", ex.id).putExtra("ContextEventID", ex.eventId))
        }
        row(binding.emailRow, binding.email, ex.email) { startUri("mailto:$it", R.string.ErrorUnableToLoadEmail) }
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        row(binding.phoneRow, binding.phone, ex.phone) { startUri("tel:$it", R.string.ErrorUnableToDialNumber, Intent.ACTION_DIAL) }
        row(binding.faxRow, binding.fax, ex.fax) { }
        row(binding.websiteRow, binding.website, ex.url) { openUrl(it, ex.name) }
        // A geo URI with 0,0 and a query asks a maps app to search for the encoded address text.
        row(binding.addressRow, binding.address, ex.address) { startUri("geo:0,0?q=" + Uri.encode(it), R.string.ErrorUnableToLoadURL) }
        row(binding.scheduleAppointmentRow, binding.scheduleAppointment, ex.scheduleAppointmentUrl) { openUrl(it, ex.name) }
        // Once shown, the row's text is replaced with a fixed label, so the URL itself is not
        // displayed.
        if (binding.scheduleAppointmentRow.visibility == View.VISIBLE) binding.scheduleAppointment.text = getString(R.string.ExhibitorScheduleAppointment)
        // The header and container show only when at least one row is visible; this has to run
        // after every row has been set.
        val any = Tools.isAnyVisible(binding.contactRow, binding.emailRow, binding.phoneRow, binding.faxRow,
            binding.websiteRow, binding.addressRow, binding.scheduleAppointmentRow)
        binding.contactInfoHeader.showIf(any)
        binding.contactInfoContainer.showIf(any)
        if (any) binding.contactInfoContainer.configureDividers()
    }

    private fun showSocial(ex: Exhibitor) {
        row(binding.facebookRow, binding.facebook, ex.facebookUrl) { openUrl(it, null) }
        row(binding.linkedinRow, binding.linkedin, ex.linkedinUrl) { openUrl(it, null) }
        row(binding.youtubeRow, binding.youtube, ex.youtubeUrl) { openUrl(it, null) }
        row(binding.twitterRow, binding.twitter, ex.twitterUrl) {
            openUrl(if (it.startsWith("http")) it else "https://twitter.com/" + it.removePrefix("@"), null)
        }
        // The rows show fixed labels rather than the stored URLs, which still reach the click
        // handlers.
        binding.facebook.setText(R.string.ExhibitorFacebook)
        binding.linkedin.setText(R.string.ExhibitorLinkedIn)
        binding.youtube.setText(R.string.ExhibitorYouTube)
        binding.twitter.setText(R.string.ExhibitorTwitter)
        val any = Tools.isAnyVisible(binding.facebookRow, binding.linkedinRow, binding.youtubeRow, binding.twitterRow)
        binding.socialMediaHeader.showIf(any)
        binding.socialMediaContainer.showIf(any)
        if (any) binding.socialMediaContainer.configureDividers()
    }

    /** One booking card per appointment configuration whose hosts include this exhibitor's people. */
    private fun showAppointmentScheduling(ex: Exhibitor, event: Event, ctx: Context) {
        // Old cards are removed first so reloads do not duplicate them.
        binding.appointmentSchedulingContainer.removeAllViews()
        // Booking needs both an event with hosted appointments and a logged-in user.
        if (event.hasHostedAppointments != true || !EFAccountManager.isLoggedIn()) {
            binding.appointmentSchedulingContainer.hide()
            return
        }
        val daoSession = EFApp.instance.daoSession
        val configIds = daoSession.hostedAppointmentHostDao.queryBuilder()
            .where(HostedAppointmentHostDao.Properties.EventId.eq(event.id), HostedAppointmentHostDao.Properties.ExhibitorId.eq(ex.id),
                HostedAppointmentHostDao.Properties.IsActive.eq(true)).list().map { it.hostedAppointmentConfigurationId }.distinct()
        val userRoles = Tools.getUserRoles(event.id)
        val configs = daoSession.hostedAppointmentConfigurationDao.queryBuilder()
            .where(HostedAppointmentConfigurationDao.Properties.EventId.eq(event.id), HostedAppointmentConfigurationDao.Properties.Id.`in`(configIds))
            .list().filter { userRoles.contains(it.attendeeRoleId) }
        binding.appointmentSchedulingContainer.showIf(configs.isNotEmpty())
        for (config in configs) {
            val terminology = ApptTerminology.fromConfig(ctx, config)
            val section = layoutInflater.inflate(R.layout.appointment_scheduling_section, binding.appointmentSchedulingContainer, false) as LinearLayout
            // The article follows the terminology, so a noun such as "appointment" reads "an
            // appointment".
            val text = getString(R.string.ApptExhibitorDetailBookingHeader, terminology.verbTermPresent,
                if (terminology.useArticleAn) "an" else "a", terminology.nounTermSingular)
            ViewCompat.requireViewById<TextView>(section, R.id.header).showText(text)
            ViewCompat.requireViewById<View>(section, R.id.daysAvailableIcon).hide()
            ViewCompat.requireViewById<View>(section, R.id.daysAvailableLabel).hide()
            val book = ViewCompat.requireViewById<Button>(section, R.id.bookButton)
            ViewCompat.setBackgroundTintList(book, brandingCsl)
            book.text = text
            book.setOnClickListener {
                startActivity(Intent(activity, HostedAppointmentsAttendeeExhibitorSlotsListActivity::class.java)
                    .putExtra("ExhibitorID", ex.id).putExtra("ConfigID", config.id).putExtra("ContextEventID", event.id))
            }
            binding.appointmentSchedulingContainer.addView(section)
        }
    }

    private fun showNotes(ex: Exhibitor) {
        DetailSections.showNotes(binding.notesLink, binding.notesDisclosure, binding.notes, ex.notes, brandingColor)
    }

    private fun saveNotes() {
        // Returns early when there is no view or the editor was not open, so closed notes are
        // never written.
        val text = _binding?.let { DetailSections.closeNotesEditor(it.notes) } ?: return
        val ex = exhibitor ?: return
        // Stored null notes compare as empty, so closing an empty editor on an exhibitor without
        // notes writes nothing.
        if (text != (ex.notes ?: "")) {
            ex.notes = text
            // The modification time changes only when the text actually changes.
            ex.lastModified = Date()
            EFApp.instance.daoSession.exhibitorDao.update(ex)
        }
    }

    private fun showSessions(ex: Exhibitor, event: Event, ctx: Context) {
        val daoSession = EFApp.instance.daoSession
        // Sessions are found through the session–exhibitor link table.
        val ids = daoSession.sessionExhibitorDao.queryBuilder().where(SessionExhibitorDao.Properties.ExhibitorId.eq(ex.id)).list().map { it.sessionId }
        val sessions = daoSession.sessionDao.queryBuilder()
            .where(SessionDao.Properties.Id.`in`(ids), SessionDao.Properties.IsActive.eq(true))
            .orderAsc(SessionDao.Properties.StartTime, SessionDao.Properties.Name).list()
            .filter { it.visibility.isNullOrBlank() || !it.visibility.equals("Hidden", true) }
        binding.sessionsItemsContainer.removeAllViews()
        binding.sessionsHeader.showIf(sessions.isNotEmpty())
        binding.sessionsItemsContainer.showIf(sessions.isNotEmpty())
        if (sessions.isEmpty()) return
        binding.sessionsHeader.text = getString(R.string.RelatedSessionsHeader).replace("[Sessions]", EventTerminologyHelper.getSessionName(ctx, COLLECTIVE))
        val inflater = LayoutInflater.from(ctx)
        for (s in sessions) {
            val row = inflater.inflate(R.layout.listitem_related_session, binding.sessionsItemsContainer, false)
            ViewCompat.requireViewById<TextView>(row, R.id.sessionName).text = s.name
            // The HTML dash entity is turned into a real en dash, giving a date, start time, dash
            // and end time in the event's time zone.
            ViewCompat.requireViewById<TextView>(row, R.id.sessionDate).text = Tools.fromHtml(dfDate.format(s.startTime) + " " +
                    dfTime.format(s.startTime) + " &ndash; " + dfTime.format(s.endTime))
            ViewCompat.requireViewById<TextView>(row, R.id.sessionLocation).showText(s.location?.takeUnless { it == "null" })
            // Parts of the shared session row that do not apply on this screen are hidden.
            listOf(R.id.sessionRelationship, R.id.childSessionCount, R.id.featured, R.id.lock, R.id.sessionToggle).forEach { ViewCompat.requireViewById<View>(row, it).hide() }
            ViewCompat.requireViewById<ImageView>(row, R.id.disclosure).setImageDrawable(disclosureArrow)
            row.setOnClickListener {
                startActivity(Intent(activity, SessionDetailActivity::class.java).putExtra("SessionID", s.id).putExtra("ContextEventID", event.id))
            }
            binding.sessionsItemsContainer.addView(row)
        }
        binding.sessionsItemsContainer.configureDividers()
    }

    private fun showSpeakers(ex: Exhibitor, ctx: Context) {
        val daoSession = EFApp.instance.daoSession
        val ids = daoSession.speakerExhibitorDao.queryBuilder().where(SpeakerExhibitorDao.Properties.ExhibitorId.eq(ex.id))
            .orderAsc(SpeakerExhibitorDao.Properties.SortOrder).list().map { it.speakerId }
        val speakers = daoSession.speakerDao.queryBuilder()
            .where(SpeakerDao.Properties.Id.`in`(ids), SpeakerDao.Properties.IsActive.eq(true))
            .orderAsc(SpeakerDao.Properties.LastName, SpeakerDao.Properties.FirstName).list()
        binding.speakersItemsContainer.removeAllViews()
        binding.speakersHeader.showIf(speakers.isNotEmpty())
        binding.speakersItemsContainer.showIf(speakers.isNotEmpty())
        if (speakers.isEmpty()) return
        binding.speakersHeader.text = getString(R.string.RelatedSpeakersHeader).replace("[Speakers]", EventTerminologyHelper.getSpeakerName(ctx, COLLECTIVE))
        for (sp in speakers) {
            // No session id is passed, so the speaker screen opens without a session context.
            binding.speakersItemsContainer.addView(DetailSections.speakerRow(this, binding.speakersItemsContainer, sp, brandingColor, disclosureArrow, null))
        }
        binding.speakersItemsContainer.configureDividers()
    }

    private fun showResources(ex: Exhibitor, event: Event, ctx: Context) {
        // Handouts name the item they belong to in their session column.
        val handouts = EFApp.instance.daoSession.handoutDao.queryBuilder()
            .where(HandoutDao.Properties.SessionId.eq(ex.id), HandoutDao.Properties.IsActive.eq(true))
            .orderAsc(HandoutDao.Properties.SortOrder, HandoutDao.Properties.Name).list()
        val requirement = event.exhibitorResourceRequirementId
        // Locked when the event names a resource requirement and the user is either logged out or
        // lacks access to it; no requirement means never locked.
        val locked = !requirement.isNullOrBlank() && (!EFAccountManager.isLoggedIn() || !EFAccountManager.canAccessResource(event.id, null, requirement))
        DetailSections.showResources(this, ctx, handouts, locked, event.exhibitorResourceAccessInstructions,
            DetailSections.ResourceViews(binding.resourcesHeader, binding.resourcesContainer, binding.resourcesNoItemsContainer,
                binding.resourcesNoItemsMainText, binding.resourcesNoItemsDetailsButton, binding.resourcesNoItemsDetailsText),
            brandingColor, disclosureArrow)
    }

    /**
     * Plain view intents by default; a failure to find a handling app becomes a toast with the
     * given message.
     */
    private fun startUri(uri: String, errorRes: Int, action: String = Intent.ACTION_VIEW) {
        try {
            startActivity(Intent(action, Uri.parse(uri)))
        } catch (e: Exception) {
            Timber.w(e, "Unable to open $uri")
            activity?.toast(errorRes)
        }
    }

    private fun openUrl(url: String, title: String?) = DetailSections.openUrl(this, url, title)

    /** Reloads when the selected event's exhibitors changed successfully. */
    inner class ExhibitorsUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            val event = EFApp.instance.selectedEvent ?: return
            // Reloads only for the selected event, only when the update succeeded, and only while
            // attached to an activity.
            if (activity != null && intent.getLongExtra("EventID", 0) == event.id && intent.getBooleanExtra("Success", false)) {
                loadDetails(false)
            }
        }
    }
}
