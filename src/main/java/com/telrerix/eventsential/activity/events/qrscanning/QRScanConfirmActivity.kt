/*
 * Shows a confirmation screen for a scanned QR code and, when the user submits, records and
 * uploads one contactless interaction. onCreate reads the intent extras, and processScan sends
 * them by barcode type to one of four confirm methods. Each confirm method checks the event's
 * feature flags, fills the screen from local database records or from the label, and wires the
 * submit button to saveInteraction. saveInteraction stores the interaction as "unsent" before
 * uploading it on uploadScope, then picks the outcome on the main thread. Every validation failure
 * goes through exitWithError, which shows a toast and finishes; the back button and the up button
 * ask for confirmation before leaving.
 */
package com.telrerix.eventsential.activity.events.qrscanning

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.databinding.ActivityQrScanConfirmBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.greendao.ContactlessInteraction
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.dao.EventDirectoryEntryDao
import com.telrerix.eventsential.greendao.dao.ExhibitorDao
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

class QRScanConfirmActivity : BaseActivity() {

    /**
     * Short time format in the default locale. Its time zone is overwritten with the event's
     * display zone on each use in confirmSessionCheckin, so it has no fixed zone of its own.
     */
    private val dfTime: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

    private lateinit var binding: ActivityQrScanConfirmBinding

    /**
     * Scope for the upload coroutine. It is not lifecycle-aware, so onDestroy must cancel it by
     * hand.
     */
    private val uploadScope = CoroutineScope(Dispatchers.IO)

    override fun onDestroy() {
        // Cancelling stops the coroutine at its next suspension point, such as the withContext
        // switch to Main. The result handling that touches fragments and finishes the activity is
        // then skipped. The interaction itself was already stored as "unsent" before the launch.
        uploadScope.cancel()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityQrScanConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)?.dismissAllowingStateLoss()

        // The nullable lookup means the action bar is only configured when the layout contains a
        // view with this id.
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        if (toolbar != null)
            setUpActionBar(toolbar, brandingColor, true)
        
        binding.title.setTextColor(brandingColor)
        ViewCompat.setBackgroundTintList(binding.submit, ColorStateList.valueOf(brandingColor))

        // Grab barcode data from intent
        val type = intent.getStringExtra("type")
        // type and id are required. label is only fallback display text. eventId is used only by
        // the business card path, to record against a stored event other than the selected one.
        val id = intent.getStringExtra("id")
        val label = intent.getStringExtra("label")
        val eventIdString = intent.getStringExtra("eventId")

        // Blank counts as missing, so an id of "   " is rejected here just like a missing extra.
        if (type.isNullOrBlank() || id.isNullOrBlank()) {
            Timber.e("Invalid barcode data")
            exitWithError()
            return
        }

        processScan(type, id, label, eventIdString)
    }

    /**
     * For "session" and "exhibitor" the id must parse as a Long; a non-numeric id becomes null and
     * the confirm method rejects it. For "participant" the id is a user id, and for "registrant"
     * it is an e-mail hash. Every confirm method runs inside this try, so exceptions thrown in
     * them also end in exitWithError. These include a JSONException from malformed
     * exhibitorRepresentation JSON and a query that matches more than one row.
     */
    private fun processScan(type: String, id: String, label: String?, eventIdString: String?) {
        try {
            val selectedEvent = EFApp.instance.selectedEvent
            // The confirm methods read selectedEvent again on their own; this early check only
            // keeps the JSON parsing below from running without an event.
            if (selectedEvent == null) {
                Timber.e("Invalid event")
                exitWithError()
                return
            }

            when (type) {
                "session" -> {
                    // Example: "17" becomes 17L, while "17a" becomes null and
                    // confirmSessionCheckin exits with the generic error.
                    val sessionId = id.toLongOrNull()
                    confirmSessionCheckin(sessionId, label)
                }
                "exhibitor" -> {
                    val exhibitorId = id.toLongOrNull()
                    // The profile or its id may be null; confirmExhibitorCheckin treats a null or
                    // blank user id as invalid.
                    val myProfile = com.telrerix.eventsential.api.ef.EFAccountManager.getMyProfile(this)
                    val myUserId = myProfile?.id
                    confirmExhibitorCheckin(exhibitorId, myUserId, label)
                }
                "participant" -> {
                    val userId = id
                    
                    // Representatives of an exhibitor with lead generation capture a lead; everyone else exchanges business cards
                    val rep = selectedEvent.exhibitorRepresentation?.let { JSONObject(it) }
                    val exhibitorId = if (rep != null && rep.optBoolean("hasLeadGeneration") && !selectedEvent.hasLeadGeneration.equals("None")) {
                        rep.optLong("exhibitorID")
                    } else 0L

                    if (exhibitorId > 0L) {
                        confirmExhibitorLeadScan(exhibitorId, userId, null, label)
                    } else {
                        // An eventId that does not parse becomes null, and the exchange is then
                        // recorded against the selected event.
                        confirmBusinessCardExchange(userId, null, label, eventIdString?.toLongOrNull())
                    }
                }
                "registrant" -> {
                    // The registrant path uses the same rule as the participant path, but passes
                    // the e-mail hash in place of a user id.
                    val emailHash = id
                    
                    // Same as participant
                    val rep = selectedEvent.exhibitorRepresentation?.let { JSONObject(it) }
                    val exhibitorId = if (rep != null && rep.optBoolean("hasLeadGeneration") && !selectedEvent.hasLeadGeneration.equals("None")) {
                        rep.optLong("exhibitorID")
                    } else 0L
                    
                    if (exhibitorId > 0L) {
                        confirmExhibitorLeadScan(exhibitorId, null, emailHash, label)
                    } else {
                        confirmBusinessCardExchange(null, emailHash, label, eventIdString?.toLongOrNull())
                    }
                }
                else -> {
                    Timber.e("Unrecognized barcode type: $type")
                    exitWithError()
                }
            }
        } catch (ex: Exception) {
            Timber.e(ex, "Exception caught while attempting to parse barcode data")
            exitWithError()
        }
    }

    /**
     * Populates the screen in anticipation of capturing a session check in
     *
     * @param sessionId - the ID of the session being checked in
     * @param label - placeholder data (if the session isn't found locally) that the checked in interactions will have
     */
    private fun confirmSessionCheckin(sessionId: Long?, label: String?) {
        // sessionId must be a positive Long, and a selected event must exist.
        val selectedEvent = EFApp.instance.selectedEvent

        if (sessionId == null || sessionId <= 0L || selectedEvent == null) {
            Timber.e("Tried to display session confirmation: $sessionId")
            exitWithError()
            return
        }

        // Check-ins are off when the flag is null, blank or exactly "None"; this comparison is
        // case-sensitive.
        if (selectedEvent.hasSessionCheckin.isNullOrBlank() || selectedEvent.hasSessionCheckin == "None") {
            Timber.e("Session check-ins are not enabled for event ${selectedEvent.id}")
            exitWithError()
            return
        }

        // The profile id is not stored on the interaction, but a signed-in profile is still
        // required before the screen is shown.
        val myProfile = com.telrerix.eventsential.api.ef.EFAccountManager.getMyProfile(this)
        val myUserId = myProfile?.id
        if (myUserId.isNullOrBlank()) {
            exitWithError(getString(R.string.ErrorInvalidSession))
            return
        }

        // The label is the fallback name. A session found locally replaces it and adds a time
        // range; otherwise the detail line stays empty.
        var sessionName = label ?: ""
        var sessionDetail = ""

        val session = EFApp.instance.daoSession.sessionDao.load(sessionId)
        if (session != null) {
            sessionName = session.name
            // The event's display time zone is set on the shared formatter before both times are
            // formatted. The start time is then also passed to Tools.getTimeZoneLabel.
            val timeZone = Tools.getEventDisplayTimezone(this, selectedEvent)
            dfTime.timeZone = timeZone
            val sessionTimeStart = dfTime.format(session.startTime)
            val sessionTimeEnd = dfTime.format(session.endTime)
            // The dash is written as an HTML entity, and the string is shown through
            // Tools.fromHtml below, giving a result such as "9:00 AM – 10:30 AM" followed by the
            // zone label.
            sessionDetail = "$sessionTimeStart &ndash; $sessionTimeEnd ${Tools.getTimeZoneLabel(timeZone, session.startTime)}"
        }

        binding.icon.setImageResource(R.drawable.nav_schedule)
        binding.icon.show()
        binding.avatar.avatarLayout.hide()
        // "[Session]" is replaced with the event's singular term for a session.
        binding.title.showText(getString(R.string.QRScanConfirmSessionCheckinTitle).replace("[Session]", EventTerminologyHelper.getSessionName(this, EventTerminologyHelper.TerminologyStyle.SINGULAR)))
        binding.title.setTextColor(brandingColor)
        binding.subtitle.showText(getString(R.string.QRScanConfirmSessionCheckinMessage))
        binding.icon.setImageResource(R.drawable.schedule_selected_selector_small)
        ViewCompat.setBackgroundTintList(binding.icon, ColorStateList.valueOf(brandingColor))
        binding.itemTitle.showText(sessionName)
        binding.itemSubtitle1.showText(Tools.fromHtml(sessionDetail))
        binding.itemSubtitle2.hide()
        binding.notesLayout.hide()

        // The id is created once per screen, so repeated submits reuse it, and insertOrReplace in
        // saveInteraction overwrites the row instead of adding a second one.
        val interactionId = UUID.randomUUID().toString()

        // A session check-in has no active item and no other person; the session id goes in as
        // otherItemId.
        binding.submit.setOnClickListener { view ->
            this.saveInteraction(interactionId, selectedEvent, null, null, null, sessionId, "SessionCheckin", sessionName, null)
        }
    }

    /**
     * Populates the screen in anticipation of capturing a business card exchange
     *
     * @param otherUserId - the object ID / user ID of the attendee whose business card is being scanned (can be null if scanning by e-mail hash)
     * @param otherEmailHash - the e-mail hash of the user whose business card is scanned (can be null if the user has an account)
     * @param fullName - placeholder data (if the attendee isn't found locally due to lack of an account) that the checked in interactions will have
     */
    private fun confirmBusinessCardExchange(otherUserId: String?, otherEmailHash: String?, fullName: String?, passiveEventId: Long?) {
        // greenDAO load returns null for an unknown key, so a missing stored event falls back to
        // the selected event.
        val passiveEvent = if (passiveEventId != null) EFApp.instance.daoSession.eventDao.load(passiveEventId) else null

        val selectedEvent = passiveEvent ?: EFApp.instance.selectedEvent
        // && binds tighter than ||, so this reads as (both identifiers blank) or (no event).
        if (otherUserId.isNullOrBlank() && otherEmailHash.isNullOrBlank() || selectedEvent == null) {
            Timber.e("Tried to display business card information, some required parameters were missing")
            exitWithError()
            return
        }

        // Only an explicit true enables exchanges; null and false both exit with the dedicated
        // message.
        if (selectedEvent.hasBusinessCards == null || selectedEvent.hasBusinessCards!! != true) {
            Timber.e("Business cards are not enabled for event ${selectedEvent.id}")
            exitWithError(getString(R.string.QRScanConfirmErrorBusinessCardExchangeDisabled))
            return
        }

        val myProfile = com.telrerix.eventsential.api.ef.EFAccountManager.getMyProfile(this)
        // Scanning your own badge is refused; the ids are compared ignoring case.
        if (otherUserId.equals(myProfile?.id, ignoreCase = true)) {
            exitWithError(getString(R.string.QRScanConfirmBusienssCardExchangeCantScanSelf))
            return
        }

        // The scanned label is the fallback title when no local record is found.
        var itemTitle: String? = fullName
        var itemSubtitle1: String? = null
        var itemSubtitle2: String? = null

        // Attempt to process unconnected participant which has an account
        if (!otherUserId.isNullOrBlank()) {
            // The id! assertion assumes the stored event always has a primary key.
            val user = Tools.locateEventUserProfile(EFApp.instance.daoSession, selectedEvent.id!!, otherUserId)
            if (user != null) {
                itemTitle = user.profile.givenName + " " + user.profile.familyName
                itemSubtitle1 = user.profile.title
                itemSubtitle2 = user.profile.organization

                // A found profile supplies the picture URL and names, with the branding colour
                // passed as well; otherwise the nophoto drawable is shown.
                binding.avatar.avatarLayout.setAvatar(
                        user.profile.pictureUrl,
                        user.profile.givenName,
                        user.profile.familyName,
                        brandingColor
                )
            } else {
                binding.avatar.avatarLayout.setAvatar(R.drawable.nophoto)
            }
        }
        // Attempt to process registrant by e-mail hash
        else if (!otherEmailHash.isNullOrBlank()) {
            // Directory entries are matched by both hash and event id; if several match, the first
            // in query order is used.
            val registrant = EFApp.instance.daoSession.eventDirectoryEntryDao.queryBuilder()
                    .where(
                            EventDirectoryEntryDao.Properties.EmailHash.eq(otherEmailHash),
                            EventDirectoryEntryDao.Properties.EventId.eq(selectedEvent.id)
                    )
                    .list()
                    .firstOrNull()
            if (registrant != null) {
                itemTitle = registrant.givenName + " " + registrant.familyName
                itemSubtitle1 = registrant.title
                itemSubtitle2 = registrant.organization

                binding.avatar.avatarLayout.setAvatar(
                        registrant.pictureUrl,
                        registrant.givenName,
                        registrant.familyName,
                        brandingColor
                )
            } else {
                binding.avatar.avatarLayout.setAvatar(R.drawable.nophoto)
            }
        }

        // Configure layout
        binding.avatar.avatarLayout.show()
        binding.icon.hide()
        binding.title.showText(getString(R.string.QRScanConfirmBusinessCardExchangeTitle))
        binding.subtitle.showText(getString(R.string.QRScanConfirmBusinessCardExchangeMessage))
        ViewCompat.setBackgroundTintList(binding.icon, ColorStateList.valueOf(brandingColor))
        binding.itemTitle.showText(itemTitle)
        binding.itemSubtitle1.showText(itemSubtitle1)
        binding.itemSubtitle2.showText(itemSubtitle2)
        // The notes field stays visible here, unlike on the session screen, and its text is sent
        // with the interaction.
        binding.notesHelp.showText(getString(R.string.QRScanConfirmBusinessCardExchangeNotes))

        val interactionId = UUID.randomUUID().toString()

        // The notes are read when the button is tapped, so text typed after the screen opened is
        // included. itemTitle holds the value from the lookup above.
        binding.submit.setOnClickListener { view ->
            saveInteraction(
                    interactionId,
                    selectedEvent,
                    null,
                    otherUserId,
                    otherEmailHash,
                    null,
                    "BusinessCardExchange",
                    itemTitle,
                    binding.notes.text.toString()
            )
        }
    }

    /**
     * Populates the screen in anticipation of capturing a lead generation interaction
     *
     * @param otherUserId - the object ID of the attendee whose badge is being scanned
     * @param otherEmailHash - the e-mail hash of the user whose badge is scanned (can be null if the user has an account)
     * @param fullName - placeholder data (if the attendee isn't found locally due to lack of an account) that the checked in interactions will have
     */
    private fun confirmExhibitorLeadScan(exhibitorId: Long?, otherUserId: String?, otherEmailHash: String?, fullName: String?) {
        val selectedEvent = EFApp.instance.selectedEvent

        // Either a user id or an e-mail hash is enough, but the exhibitor id must be positive.
        if (exhibitorId == null || exhibitorId <= 0L || (otherUserId.isNullOrBlank() && otherEmailHash.isNullOrBlank()) || selectedEvent == null) {
            Timber.e("Tried to display lead scan information, but user ID was invalid: $otherUserId")
            exitWithError()
            return
        }

        // Unlike processScan, this check ignores case and also rejects a null flag.
        if (selectedEvent.hasLeadGeneration == null || selectedEvent.hasLeadGeneration!!.equals("None", ignoreCase = true)) {
            Timber.e("Lead generation is not enabled for event ${selectedEvent.id}")
            exitWithError()
            return
        }

        val exhibitorRepresentation = selectedEvent.exhibitorRepresentation
        // The representation must say the exhibitor has lead generation. Malformed JSON throws
        // here, and the exception is caught in processScan.
        if (exhibitorRepresentation == null || !JSONObject(exhibitorRepresentation).optBoolean("hasLeadGeneration"))
        {
            Timber.e("User is not a representative for a qualified exhibitor")
            exitWithError()
            return
        }

        var itemTitle: String? = fullName
        var itemSubtitle1: String? = null
        var itemSubtitle2: String? = null

        // Attempt to process unconnected participant who has an account
        if (!otherUserId.isNullOrBlank()) {
            val user = Tools.locateEventUserProfile(EFApp.instance.daoSession, selectedEvent.id!!, otherUserId)
            if (user != null) {
                itemTitle = user.profile.givenName + " " + user.profile.familyName
                itemSubtitle1 = user.profile.title
                itemSubtitle2 = user.profile.organization

                binding.avatar.avatarLayout.setAvatar(
                        user.profile.pictureUrl,
                        user.profile.givenName,
                        user.profile.familyName,
                        brandingColor
                )
            } else {
                binding.avatar.avatarLayout.setAvatar(R.drawable.nophoto)
            }
        }
        // Attempt to process registrant by e-mail hash
        else if (!otherEmailHash.isNullOrBlank()) {
            val registrant = EFApp.instance.daoSession.eventDirectoryEntryDao.queryBuilder()
                    .where(
                            EventDirectoryEntryDao.Properties.EmailHash.eq(otherEmailHash),
                            EventDirectoryEntryDao.Properties.EventId.eq(selectedEvent.id)
                    )
                    .list()
                    .firstOrNull()
            if (registrant != null) {
                itemTitle = registrant.givenName + " " + registrant.familyName
                itemSubtitle1 = registrant.title
                itemSubtitle2 = registrant.organization

                binding.avatar.avatarLayout.setAvatar(
                        registrant.pictureUrl,
                        registrant.givenName,
                        registrant.familyName,
                        brandingColor
                )
            } else {
                binding.avatar.avatarLayout.setAvatar(R.drawable.nophoto)
            }
        }

        // Configure layout
        binding.avatar.avatarLayout.show()
        binding.icon.hide()
        binding.title.showText(getString(R.string.QRScanConfirmExhibitorLeadScanTitle).replace("[Exhibitor]", EventTerminologyHelper.getExhibitorName(this, EventTerminologyHelper.TerminologyStyle.SINGULAR)))
        binding.subtitle.showText(getString(R.string.QRScanConfirmExhibitorLeadScanMessage))
        ViewCompat.setBackgroundTintList(binding.icon, ColorStateList.valueOf(brandingColor))
        binding.itemTitle.showText(itemTitle)
        binding.itemSubtitle1.showText(itemSubtitle1)
        binding.itemSubtitle2.showText(itemSubtitle2)
        binding.notesHelp.showText(getString(R.string.QRScanConfirmExhibitorLeadScanNotes))

        val interactionId = UUID.randomUUID().toString()

        // For a lead, the exhibitor is the active item and the scanned person is the other party;
        // otherItemId stays null, which saveInteraction uses to choose the lead success message.
        binding.submit.setOnClickListener { view ->
            saveInteraction(interactionId, selectedEvent, exhibitorId, otherUserId, otherEmailHash, null, "ExhibitorLead", itemTitle, binding.notes.text.toString())
        }

    }

    /**
     * Populates the screen in anticipation of capturing an exhibitor check-in
     *
     * @param userId - the object ID of the attendee who is scanning the exhibitor's barcode
     * @param exhibitorName - placeholder data (if the exhibitor isn't found locally) that the checked in interactions will have
     */
    private fun confirmExhibitorCheckin(exhibitorId: Long?, userId: String?, exhibitorName: String?) {
        val selectedEvent = EFApp.instance.selectedEvent

        // The scanning attendee's own profile id is required.
        if (exhibitorId == null || exhibitorId <= 0L || userId.isNullOrBlank() || selectedEvent == null) {
            Timber.e("Tried to display lead scan information, but user ID was invalid: $userId")
            exitWithError()
            return
        }

        if (selectedEvent.hasLeadGeneration == null || selectedEvent.hasLeadGeneration!!.equals("None", ignoreCase = true)) {
            Timber.e("Lead generation is not enabled for event ${selectedEvent.id}")
            exitWithError()
            return
        }
        // Only when the event flag is exactly "Selected" must the exhibitor itself be active,
        // belong to this event and have its own flag set to true. Other values skip this check.
        // unique() throws when more than one row matches, and processScan catches that.
        if (selectedEvent.hasLeadGeneration == "Selected") {
            val rawExhibitor = EFApp.instance.daoSession.exhibitorDao.queryBuilder()
                    .where(
                            ExhibitorDao.Properties.EventId.eq(selectedEvent.id),
                            ExhibitorDao.Properties.Id.eq(exhibitorId),
                            ExhibitorDao.Properties.IsActive.eq(true)
                    )
                    .unique()
            if (rawExhibitor == null || rawExhibitor.hasLeadGeneration != true) {
                Timber.e("This exhibitor does not have lead generation enabled")
                exitWithError()
                return
            }
        }

        var itemTitle: String? = exhibitorName
        var itemSubtitle1: String? = null

        // Use the locally stored exhibitor's name and booth when available
        val exhibitor = EFApp.instance.daoSession.exhibitorDao.load(exhibitorId)
        if (exhibitor != null) {
            itemTitle = exhibitor.name
            if (!exhibitor.booth.isNullOrBlank()) {
                // Both placeholders are filled: "[Booth]" with the event's term for a booth and
                // "[boothNumber]" with the stored booth value.
                itemSubtitle1 = getString(R.string.ExhibitorBooth)
                    .replace("[Booth]", EventTerminologyHelper.getExhibitorPropertyBooth(EFApp.instance))
                    .replace("[boothNumber]", exhibitor.booth)
            }
        }

        // Configure layout
        binding.icon.setImageResource(R.drawable.nav_exhibitors)
        binding.icon.show()
        binding.avatar.avatarLayout.hide()
        binding.title.showText(getString(R.string.QRScanConfirmExhibitorCheckinTitle).replace("[Exhibitor]", EventTerminologyHelper.getExhibitorName(this, EventTerminologyHelper.TerminologyStyle.SINGULAR)))
        binding.subtitle.showText(getString(R.string.QRScanConfirmExhibitorCheckinMessage))
        ViewCompat.setBackgroundTintList(binding.icon, ColorStateList.valueOf(brandingColor))
        binding.itemTitle.showText(itemTitle)
        binding.itemSubtitle1.showText(itemSubtitle1)
        binding.itemSubtitle2.hide()
        // The exhibitor term is lowercased with the default locale before it goes into the notes
        // hint.
        binding.notesHelp.showText(getString(R.string.QRScanConfirmExhibitorCheckinNotes).replace("[exhibitor]", EventTerminologyHelper.getExhibitorName(this, EventTerminologyHelper.TerminologyStyle.SINGULAR).lowercase(Locale.getDefault())))

        val interactionId = UUID.randomUUID().toString()

        // The check-in reuses the "ExhibitorLead" type but puts the exhibitor in otherItemId.
        // Because otherItemId is non-null, saveInteraction shows the check-in success message
        // instead of the lead one.
        binding.submit.setOnClickListener { view ->
            saveInteraction(
                    interactionId,
                    selectedEvent,
                    null,
                    null,
                    null,
                    exhibitorId,
                    "ExhibitorLead",
                    itemTitle,
                    binding.notes.text.toString()
            )
        }
    }

    /**
     * Builds the interaction and stores it before the upload, then sends it on uploadScope. The
     * activity finishes according to the stored status and the API response.
     */
    private fun saveInteraction(
        id: String,
        event: Event,
        activeItemId: Long?,
        otherUserId: String?,
        otherEmailHash: String?,
        otherItemId: Long?,
        type: String,
        name: String?,
        notes: String?
    ) {
        // Disabled so repeated taps cannot start more uploads. The button is never re-enabled,
        // because each outcome below finishes the activity.
        binding.submit.isEnabled = false

        // The type string picks the toast. Example: "ExhibitorLead" with otherItemId 42 is an
        // exhibitor check-in, and with a null otherItemId it is a lead scan.
        val successMessage = when (type) {
            "SessionCheckin" -> getString(R.string.QRScanConfirmSessionCheckinSuccessful)
            "BusinessCardExchange" -> getString(R.string.QRScanConfirmBusinessCardExchangeSuccessful)
            "ExhibitorLead" -> {
                if (otherItemId != null) {
                    getString(R.string.QRScanConfirmExhibitorCheckinSuccessful)
                } else {
                    getString(R.string.QRScanConfirmExhibitorLeadScanSuccessful)
                }
            }
            else -> null
        }

        // An unknown type exits before anything is stored or sent.
        if (successMessage.isNullOrBlank()) {
            Timber.e("Unrecognzied contactless interaction type: $type")
            exitWithError()
            return
        }

        // The arguments are positional, so their order must match the entity constructor. The
        // source is "BarcodeScan", the status starts as "unsent", the timestamp is now, and the
        // last two fields start null.
        val interaction = ContactlessInteraction(
            id,
            event.id,
            activeItemId,
            otherUserId,
            otherEmailHash,
            otherItemId,
            type,
            "BarcodeScan",
            name,
            notes,
            Date(),
            "unsent",
            null,
            null
        )

        // Storing first keeps the interaction if the upload fails or the coroutine is cancelled;
        // with the same id a second save replaces the row.
        EFApp.instance.daoSession.contactlessInteractionDao.insertOrReplace(interaction)

        val dialogMessage = getString(R.string.DialogMessageUploading)
        // The tag must match the lookups in onCreate and in the coroutine below, which dismiss
        // this dialog.
        LoadingDialogFragment.newInstance(dialogMessage).show(supportFragmentManager, "LoadingDialogFragment")

        uploadScope.launch {
            val listToSend = listOf(interaction)
            val response = com.telrerix.eventsential.api.ef.EFAccountManager.sendContactlessInteractions(
                this@QRScanConfirmActivity,
                event.id!!,
                listToSend
            )

            // Dialog, database re-read, toast and finish all run on the main thread.
            withContext(Dispatchers.Main) {
                val loadingFragment = supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment
                loadingFragment?.dismissAllowingStateLoss()

                // The stored row is read again because its status is checked here, not the
                // in-memory copy; a stored status of "failed" wins over the response.
                val fetched = EFApp.instance.daoSession.contactlessInteractionDao.queryBuilder()
                    .where(com.telrerix.eventsential.greendao.dao.ContactlessInteractionDao.Properties.Id.eq(interaction.id))
                    .unique()

                // There are three outcomes. A "failed" status gives the generic error. An
                // unsuccessful response posts a failure notification and still syncs and exits.
                // Otherwise the success toast is shown before the same sync and exit.
                if (fetched != null && fetched.status == "failed") {
                    Timber.e("Contactless interaction was explicitly refused by the API.")
                    exitWithError()
                } else if (!response.success) {
                    Timber.e("Contactless interaction failed to be sent")
                    // Notify the user that the interaction could not be sent
                    com.telrerix.eventsential.api.ef.EFAccountManager.createContactlessInteractionFailureNotification(
                        EFApp.instance.applicationContext,
                        interaction
                    )
                    exitAndUpdateEventBag(event)
                } else {
                    Timber.v("Contactless interaction sent successfully.")
                    this@QRScanConfirmActivity.toast(successMessage)
                    exitAndUpdateEventBag(event)
                }
            }
        }
    }

    /**
     * Collects every interaction for this event still marked "unsent", including earlier ones, not
     * only the current scan. It passes them with the event's lastEventBagVersion to
     * updateContactlessInteractions and then closes the screen.
     */
    fun exitAndUpdateEventBag(event: Event) {
        val rawInteractions = EFApp.instance.daoSession.contactlessInteractionDao.queryBuilder()
            .where(
                com.telrerix.eventsential.greendao.dao.ContactlessInteractionDao.Properties.EventId.eq(event.id),
                com.telrerix.eventsential.greendao.dao.ContactlessInteractionDao.Properties.Status.eq("unsent")
            ).list()

        EFApp.instance.updateContactlessInteractions(
            this@QRScanConfirmActivity.applicationContext,
            event.id!!,
            event.lastEventBagVersion,
            rawInteractions
        )

        finish()
    }

    /**
     * Displays an error message then exits the activity
     *
     * @param message - the message being displayed
     */
    private fun exitWithError(message: String? = null) {
        // A blank or null message falls back to the generic scan-failed string.
        if (!message.isNullOrBlank()) {
            toast(message, Toast.LENGTH_LONG)
        } else {
            toast(R.string.QRScanFailedMessage, Toast.LENGTH_LONG)
        }

        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        displayCancelPrompt()
    }

    private fun displayCancelPrompt() {
        // The dialog is set up only through argument keys. Yes finishes the activity and No only
        // closes the dialog; the neutral action does nothing.
        val yesNoFragment = MultiButtonDialogFragment.newInstance()
        val yesNoBundle: Bundle = Bundle()
        yesNoBundle.putInt("iconId", 0)
        yesNoBundle.putString("title", getString(android.R.string.cancel))
        yesNoBundle.putString("message", getString(R.string.QRScanConfirmCancelMessage))
        yesNoBundle.putString("yesButtonText", getString(R.string.Yes))
        yesNoBundle.putString("noButtonText", getString(R.string.No))
        yesNoFragment.arguments = yesNoBundle
        yesNoFragment.setListener(object : MultiButtonDialogFragmentListener {
            override fun onPositiveActionSelected() {
                try {
                    // The tag matches the one used in show below. Exceptions, including a failed
                    // cast, are only logged, so Yes still reaches finish().
                    val frag = supportFragmentManager.findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?
                    frag?.dismiss()
                } catch (ex: Exception) {
                    Timber.w("Could not close dialog fragment")
                }

                finish()
            }

            override fun onNegativeActionSelected() {
                try {
                    val frag = supportFragmentManager.findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?
                    frag?.dismiss()
                } catch (ex: Exception) {
                    Timber.w("Could not close dialog fragment")
                }
            }

            override fun onNeutralActionSelected() {}
        })
        yesNoFragment.show(supportFragmentManager, "YesNoDialogFragment")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow goes through the same prompt, and returning true marks the tap as
            // handled.
            android.R.id.home -> {
                displayCancelPrompt()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

}
