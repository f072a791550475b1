/*
 * Shows one speaker's details inside an event and keeps that screen in step with stored data. The
 * speaker comes from the local greenDAO store, and each section (bio, social links, resources,
 * contact info, related sessions, exhibitors and custom items) is shown or hidden based on what
 * that record and the user's roles allow. loadDetails rebuilds every section from scratch, and it
 * runs on each resume, after each session toggle and when a matching update broadcast arrives.
 * Drawables and the child-session query are prepared in onActivityCreated, and onResume tints them
 * before the first load. Session and exhibitor toggles write interest flags through the
 * application object, and the options menu exports the speaker as HTML or plain text.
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
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.ExhibitorDetailActivity
import com.telrerix.eventsential.activity.events.RelatedContentListActivity
import com.telrerix.eventsential.activity.events.SessionDetailActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.FragmentSpeakerdetailBinding
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.dialog.ShareFormatDialog
import com.telrerix.eventsential.fragment.shared.ContentDetailFragment
import com.telrerix.eventsential.greendao.Exhibitor
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.Speaker
import com.telrerix.eventsential.greendao.dao.ExhibitorDao
import com.telrerix.eventsential.greendao.dao.HandoutDao
import com.telrerix.eventsential.greendao.dao.NavMenuItemDao
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.greendao.dao.SessionSpeakerDao
import com.telrerix.eventsential.greendao.dao.SpeakerExhibitorDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.TextFormat
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.EventTerminologyHelper.TerminologyStyle.COLLECTIVE
import com.telrerix.eventsential.util.EventTerminologyHelper.TerminologyStyle.SINGULAR
import com.telrerix.eventsential.util.Extensions.appendAuthToken
import com.telrerix.eventsential.util.Extensions.configureDividers
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.makeInvisible
import com.telrerix.eventsential.util.Extensions.removeHidden
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.showIfNot
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Extensions.toggleVisibility
import com.telrerix.eventsential.util.Tools
import com.telrerix.eventsential.util.export.SpeakerExporter

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

import org.greenrobot.greendao.query.Query
import org.json.JSONArray

import timber.log.Timber

/**
 * Detail screen for a single speaker, which holds the cached speaker record, shared drawables,
 * date formatters and the user's roles that every loadDetails pass reads.
 */
class SpeakerDetailFragment : ContentDetailFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so binding may be used only inside
     * that window.
     */
    private var _binding: FragmentSpeakerdetailBinding? = null
    private val binding get() = _binding!!

    /**
     * Both ids come from the arguments in onCreate, and Bundle.getLong returns 0 for a missing
     * key, so 0 means "not supplied". A sessionId of 0 also means the screen was not opened from a
     * session, and loadDetails uses that to decide whether to show a single related session.
     */
    private var speakerId: Long? = 0L
    private var sessionId: Long? = 0L
    private var _speaker: Speaker? = null
    /**
     * Lazily loads the speaker by speakerId on first access and caches it in _speaker.
     * setSpeakerId clears the cache so the next access reloads. If no row exists, the getter
     * returns null and tries the load again on each later access.
     */
    private val speaker: Speaker?
        get() {
            if (_speaker == null) {
                _speaker = EFApp.getInstance().daoSession.speakerDao.load(speakerId)
            }
            return _speaker
        }

    /**
     * Row icons shared by every related session and exhibitor row. The "selected" variants and the
     * disclosure arrow get the branding tint in onResume.
     */
    private var sessionSelected: Drawable? = null
    private var sessionUnselected: Drawable? = null
    private var parentSessionSelected: Drawable? = null
    private var parentSessionUnselected: Drawable? = null
    private var exhibitorSelected: Drawable? = null
    private var exhibitorUnselected: Drawable? = null
    private var exhibitorVisited: Drawable? = null
    private var lockSelected: Drawable? = null
    private var lockUnselected: Drawable? = null
    private var disclosureArrow: Drawable? = null

    /**
     * Pixel size for the initials drawn in the avatar when there is no photo, read from a
     * dimension resource in onActivityCreated.
     */
    private var initialsTextSize = 0

    /**
     * Role names for the selected event, refilled at the start of each loadDetails. They decide
     * which restricted sessions are reachable and which child sessions removeHidden keeps.
     */
    private val userRoles = HashSet<String>()

    /**
     * Prepared once and reused for every parent row; its first parameter (the parent session id)
     * is swapped in with setParameter before each list call.
     */
    private var qryChildSessions: Query<Session>?  = null

    /**
     * Display label for sub-sessions, substituted into the add/remove warning and into the
     * relationship text of parent rows.
     */
    private val childSessionsLabel: String = EventTerminologyHelper.getSubSessionNameCollective(EFApp.getInstance()).lowercase(Locale.getDefault())
    private val childSessionsLabelLowercase: String = childSessionsLabel.lowercase(Locale.getDefault())

    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so broadcasts are
     * only handled while the fragment is resumed.
     */
    private var receiver: SpeakersUpdateReceiver? = null

    /**
     * Formatters for related-session times. onResume switches them to the selected event's time
     * zone when it has one; otherwise they keep the device default.
     */
    private val dfDate = SimpleDateFormat("EEE d MMM", Locale.getDefault())
    private val dfTime = DateFormat.getTimeInstance(DateFormat.SHORT)
    private val dfDayOfWeek = SimpleDateFormat("E", Locale.getDefault())

    /**
     * Reads the speaker and session ids before any view exists, and turns on the options menu so
     * the share action appears.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle the fields keep their 0 defaults, which the broadcast receiver
        // treats as "no speaker" and skips reloading.
        arguments?.let {
            speakerId = it.getLong("SpeakerID")
            sessionId = it.getLong("SessionID")
        }

        receiver = SpeakersUpdateReceiver()
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSpeakerdetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Loads drawables, the initials size and the child-session query. All of these must be ready
     * before onResume tints them and loadDetails reads them.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = activity ?: return

        sessionUnselected = AppCompatResources.getDrawable(activity, R.drawable.schedule_unselected_selector)
        sessionSelected = AppCompatResources.getDrawable(activity, R.drawable.schedule_selected_selector)
        parentSessionUnselected = AppCompatResources.getDrawable(activity, R.drawable.parent_session_unselected)
        parentSessionSelected = AppCompatResources.getDrawable(activity, R.drawable.parent_session_selected)

        exhibitorUnselected = AppCompatResources.getDrawable(activity, R.drawable.exhibitor_unselected)
        exhibitorSelected = AppCompatResources.getDrawable(activity, R.drawable.exhibitor_selected)
        exhibitorVisited = AppCompatResources.getDrawable(activity, R.drawable.exhibitor_visited)

        // The lock icon is loaded twice and mutated so each copy has its own state; without mutate
        // the two color filters set in onResume would apply to one shared state and both locks
        // would show the same tint.
        lockUnselected = AppCompatResources.getDrawable(activity, R.drawable.ic_menu_locked)?.mutate()
        lockSelected = AppCompatResources.getDrawable(activity, R.drawable.ic_menu_locked)?.mutate()

        disclosureArrow = AppCompatResources.getDrawable(activity, R.drawable.ic_disclosure)

        initialsTextSize = resources.getDimension(R.dimen.detail_initials_text_size).toInt()

        // The 0 in the ParentSessionId condition is only the initial value of query parameter 0;
        // each parent row replaces it with its own id before listing its children.
        qryChildSessions = EFApp.getInstance().daoSession.sessionDao.queryBuilder()
            .where(SessionDao.Properties.ParentSessionId.eq(0), SessionDao.Properties.IsActive.eq(true))
            .orderAsc(SessionDao.Properties.StartTime, SessionDao.Properties.Name).build()
    }

    /**
     * Registers for updates, aligns formatters with the event time zone, tints icons, then
     * rebuilds the screen so it reflects changes made while the fragment was paused.
     */
    override fun onResume() {
        super.onResume()

        val activity = activity ?: return

        // The receiver flags come from Tools.generateReceiverFlags, and the filter matches only
        // this one action string.
        activity.registerReceiver(
            receiver,
            IntentFilter("RD_Palermo_SpeakersUpdated"),
            Tools.generateReceiverFlags()
        )

        val selectedEvent = EFApp.getInstance().selectedEvent
        if (selectedEvent != null) {
            val eventTimeZone = selectedEvent.timeZone
            if (eventTimeZone != null) {
                dfDate.timeZone = eventTimeZone
                dfTime.timeZone = eventTimeZone
                dfDayOfWeek.timeZone = eventTimeZone
            }
        }

        // Tints are applied here rather than once at creation so each resume uses the current
        // brandingColor from the base class.
        disclosureArrow?.setColorFilter(this.brandingColor, PorterDuff.Mode.SRC_ATOP)
        sessionSelected?.setColorFilter(this.brandingColor, PorterDuff.Mode.SRC_ATOP)
        parentSessionSelected?.setColorFilter(this.brandingColor, PorterDuff.Mode.SRC_ATOP)
        lockUnselected?.setColorFilter(ContextCompat.getColor(activity, R.color.DefaultAgendaToggleColor), PorterDuff.Mode.SRC_ATOP)
        lockSelected?.setColorFilter(this.brandingColor, PorterDuff.Mode.SRC_ATOP)

        binding.emailDisclosure.setImageDrawable(disclosureArrow)
        binding.phoneDisclosure.setImageDrawable(disclosureArrow)
        binding.twitterDisclosure.setImageDrawable(disclosureArrow)
        binding.facebookDisclosure.setImageDrawable(disclosureArrow)
        binding.instagramDisclosure.setImageDrawable(disclosureArrow)
        binding.linkedInDisclosure.setImageDrawable(disclosureArrow)
        binding.youTubeDisclosure.setImageDrawable(disclosureArrow)
        binding.websiteDisclosure.setImageDrawable(disclosureArrow)

        // Runs last so rows built by loadDetails pick up the drawables that were just tinted.
        loadDetails()
    }

    /**
     * unregisterReceiver throws when the receiver is not registered, for example when onResume
     * returned early with no activity; the catch logs that case instead of crashing the pause.
     */
    override fun onPause() {
        try {
            activity?.unregisterReceiver(receiver)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to unregister receiver")
        }
        super.onPause()
    }

    /**
     * Drops the binding so the fragment keeps no reference to destroyed views; later binding
     * access throws until onCreateView runs again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Rebuilds every section for the current speaker and selected event. It returns early with no
     * activity or no selected event, and hides the whole content when the speaker cannot be
     * loaded. Each section either clears its container and refills it or hides it, so repeated
     * calls (resume, toggles, broadcasts) never stack duplicate rows or leave stale sections
     * visible.
     */
    fun loadDetails() {
        val activity = this.activity ?: return
        val selectedEvent = EFApp.getInstance().selectedEvent ?: return

        // Roles are refreshed on each pass because session access checks and child filtering below
        // depend on them.
        userRoles.clear()
        userRoles.addAll(Tools.getUserRoles(selectedEvent.id))

        val sp = this.speaker
        if (sp == null) {
            binding.innerContainer.hide()

            // In tablet mode no error toast is shown; the content is simply hidden.
            if (!EFApp.getInstance().isTabletMode) {
                this.activity?.toast(R.string.ErrorUnableToLoadItem)
            }

            return
        }

        binding.innerContainer.show()

        // First and last name are joined with one space; the fields are read exactly as stored,
        // without trimming.
        binding.name.showText(sp.firstName + " " + sp.lastName)
        binding.title.showText(sp.title)
        binding.company.showText(sp.company)

        // The heading template's "[name]" placeholder becomes the first name, and the bio is
        // converted from HTML and trimmed before display.
        if (!sp.bio.isNullOrBlank()) {
            binding.bioHeader.showText(getString(R.string.SpeakerBioHeading).replace("[name]", sp.firstName))
            binding.bio.showText(Tools.trim(Tools.fromHtml(sp.bio)))
        } else {
            binding.bioHeader.hide()
            binding.bio.hide()
        }

        // Listeners are attached even for blank links, but showIfNot below hides those rows, so
        // only visible rows can be tapped.
        binding.facebookRow.setOnClickListener { openUrl(sp.facebookUrl) }
        binding.instagramRow.setOnClickListener { openUrl(sp.instagramUrl) }
        binding.linkedInRow.setOnClickListener { openUrl(sp.linkedinUrl) }
        binding.youTubeRow.setOnClickListener { openUrl(sp.youtubeUrl) }

        // Builds the Twitter link from a URL, a handle or a bare name. For example, "@speaker"
        // becomes the twitter.com address with "speaker" as the path, and "speaker" is handled the
        // same way.
        if (!sp.twitter.isNullOrBlank()) {
            var url = sp.twitter
            // Values of one character or less after trimming, and the literal text "null", get no
            // listener.
            if (url.trim().length > 1 && url != "null") {
                if (url.startsWith("http")) {
                    // Assume normal URL
                } else if (url.startsWith("@")) {
                    // Replace twitter username with URL
                    url = "https://twitter.com/" + url.substring(1, url.length)
                } else {
                    // No protocol
                    url = "https://twitter.com/$url"
                }
                binding.twitterRow.setOnClickListener { openUrl(url) }
            }
        }

        // The Twitter row's visibility is based only on the raw field being non-blank, so it is
        // decided separately from the URL checks above.
        binding.twitterRow.showIfNot(sp.twitter.isNullOrBlank())
        binding.facebookRow.showIfNot(sp.facebookUrl.isNullOrBlank())
        binding.instagramRow.showIfNot(sp.instagramUrl.isNullOrBlank())
        binding.linkedInRow.showIfNot(sp.linkedinUrl.isNullOrBlank())
        binding.youTubeRow.showIfNot(sp.youtubeUrl.isNullOrBlank())

        // The social header and container are shown only if at least one social row ended up
        // visible; dividers are redrawn to match the visible rows.
        val anySocialVisible = Tools.isAnyVisible(binding.twitterRow, binding.facebookRow, binding.instagramRow, binding.linkedInRow, binding.youTubeRow)
        binding.socialMediaHeader.showIf(anySocialVisible)
        binding.socialMediaContainer.showIf(anySocialVisible)
        if (anySocialVisible) {
            binding.socialMediaContainer.configureDividers()
        }

        val daoSession = EFApp.getInstance().daoSession
        val qryHandouts = daoSession.handoutDao.queryBuilder()
            .where(HandoutDao.Properties.SessionId.eq(speakerId), HandoutDao.Properties.IsActive.eq(true))
            .orderAsc(HandoutDao.Properties.SortOrder, HandoutDao.Properties.Name).list()

        // Handout rows are found by matching the handout SessionId column against speakerId,
        // keeping only active ones, ordered by sort order then name.
        if (qryHandouts.isNotEmpty()) {
            binding.resourcesHeader.showText(EventTerminologyHelper.getResourceName(EFApp.getInstance(), COLLECTIVE))
            val speakerResourceRequirementId = selectedEvent.speakerResourceRequirementId
            // Access is restricted only when the event defines a speaker resource requirement. In
            // that case a user who is logged out, or logged in without access, sees a message
            // instead of the list.
            if (!speakerResourceRequirementId.isNullOrBlank() && (!EFAccountManager.isLoggedIn() || !EFAccountManager.canAccessResource(selectedEvent.id, null, selectedEvent.speakerResourceRequirementId))) {
                binding.resourcesContainer.hide()
                binding.resourcesNoItemsContainer.show()

                // Logged-out users are told to log in. Logged-in users without access get a
                // different message and, if the event has instructions, a branded button that
                // toggles them.
                if (!EFAccountManager.isLoggedIn()) {
                    val notLoggedInMessage = getString(R.string.AccessDeniedResourcesNotLoggedIn)
                    binding.resourcesNoItemsMainText.setText(notLoggedInMessage.replace("[resources]", EventTerminologyHelper.getResourceName(EFApp.getInstance(), COLLECTIVE).lowercase(Locale.getDefault())))
                } else {
                    val insufficientRolesMessage = getString(R.string.AccessDeniedResources)
                    binding.resourcesNoItemsMainText.setText(insufficientRolesMessage.replace("[resources]", EventTerminologyHelper.getResourceName(EFApp.getInstance(), COLLECTIVE).lowercase(Locale.getDefault())))

                    val detailsText = selectedEvent.speakerResourceAccessInstructions
                    if (detailsText != null && detailsText.isNotBlank()) {
                        binding.resourcesNoItemsDetailsButton.show()
                        binding.resourcesNoItemsDetailsButton.setTextColor(this.brandingColor)
                        // Each tap flips the visibility of the instruction text.
                        binding.resourcesNoItemsDetailsButton.setOnClickListener { _ ->
                            binding.resourcesNoItemsDetailsText.toggleVisibility()
                        }

                        binding.resourcesNoItemsDetailsText.setText(detailsText)
                    }
                }

            } else {
                // Cleared first so a repeated loadDetails does not append rows twice.
                binding.resourcesContainer.removeAllViews()

                val inf = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                for (r in qryHandouts) {
                    // Handouts with no file URL, or with the literal text "null", are skipped, so
                    // the container can end up empty even though the header is shown.
                    if (r.fileUrl != null && r.fileUrl != "null") {
                        val row = inf.inflate(R.layout.listitem_related_resource, binding.resourcesContainer, false) as RelativeLayout

                        val resourceTitle = row.findViewById<TextView>(R.id.title)
                        val resourceDescription = row.findViewById<TextView>(R.id.description)
                        val disclosure = row.findViewById<ImageView>(R.id.disclosure)

                        resourceTitle.text = r.name

                        if (r.aboutContent != null && !r.aboutContent.isNullOrBlank() && r.aboutContent != "null") {
                            resourceDescription.text = r.aboutContent
                            resourceDescription.show()
                        } else {
                            resourceDescription.hide()
                        }

                        disclosure.setImageDrawable(disclosureArrow)

                        row.isFocusable = true

                        // Gateway handouts get the user's auth token appended by appendAuthToken
                        // before the link is stored.
                        var resourceLink = r.fileUrl as String?
                        if (!resourceLink.isNullOrEmpty() && resourceLink != "null" && r.isGateway == true) {
                            resourceLink = resourceLink.appendAuthToken(activity)
                        }

                        // The final link is kept on the row's tag, and the click listener reads it
                        // back from there.
                        row.tag = resourceLink

                        // Opens the stored link in a viewer. A link without "://" is treated as
                        // https. A missing link or a parse failure shows an error toast naming the
                        // singular resource term, and any failure while starting the activity is
                        // logged and toasted too.
                        row.setOnClickListener { element ->
                            try {
                                val resourceUrl = element.tag as? String
                                var uri: Uri? = null
                                if (resourceUrl != null) {
                                    try {
                                        uri = if (!resourceUrl.contains("://")) {
                                            Uri.parse("https://$resourceUrl")
                                        } else {
                                            Uri.parse(resourceUrl)
                                        }
                                    } catch (e: java.lang.Exception) {
                                        Timber.w(e, "Unable to open resource")
                                    }
                                }

                                if (uri != null) {
                                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                                } else {
                                    activity.toast(getString(R.string.ErrorUnableToLoadAsset).replace("[resource]", EventTerminologyHelper.getResourceName(EFApp.getInstance(), SINGULAR).lowercase(Locale.getDefault())), 1)
                                }
                            } catch (e: Exception) {
                                Timber.w(e, "Unable to open resources")
                                activity.toast(getString(R.string.ErrorUnableToLoadAsset).replace("[resource]", EventTerminologyHelper.getResourceName(activity, SINGULAR).lowercase(Locale.getDefault()), true), 1)
                            }
                        }

                        binding.resourcesContainer.addView(row)
                    }
                }

                binding.resourcesContainer.show()
                binding.resourcesContainer.configureDividers()
                binding.resourcesNoItemsContainer.hide()
            }
        } else {
            binding.resourcesHeader.hide()
            binding.resourcesContainer.hide()
            binding.resourcesNoItemsContainer.hide()
        }

        // The email row appears only for a non-blank value longer than one character after
        // trimming that is not the text "null"; the same rule is used for phone and website below.
        if (!sp.email.isNullOrBlank() && sp.email.trim().length > 1 && sp.email != "null") {
            binding.email.text = sp.email
            binding.emailRow.show()
            // Builds a mailto URI from the displayed text, so it uses what is shown in the row,
            // not a second copy of the speaker field.
            binding.emailRow.setOnClickListener { _ ->
                try {
                    var uri: Uri? = null
                    try {
                        uri = Uri.parse("mailto:" + binding.email.text)
                    } catch (e: Exception) {
                        Timber.w(e, "Unable to parse speaker's email")
                    }

                    if (uri != null) {
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } else {
                        this@SpeakerDetailFragment.activity?.toast(R.string.ErrorUnableToLoadEmail)
                    }
                } catch (e: Exception) {
                    Timber.w(e, "Unable to open a new email message")
                    this@SpeakerDetailFragment.activity?.toast(R.string.ErrorUnableToLoadEmail)
                }
            }
        } else {
            binding.emailRow.hide()
        }

        if (!sp.phone.isNullOrBlank() && sp.phone.trim().length > 1 && sp.phone != "null") {
            binding.phone.text = sp.phone
            binding.phoneRow.show()
            // Uses ACTION_DIAL, which opens the dialer with the number filled in but does not
            // place the call.
            binding.phoneRow.setOnClickListener { _ ->
                try {
                    var uri: Uri? = null
                    try {
                        uri = Uri.parse("tel:" + binding.phone.text)
                    } catch (e: Exception) {
                        Timber.w(e, "Unable to parse speaker's phone number")
                    }

                    if (uri != null) {
                        startActivity(Intent(Intent.ACTION_DIAL, uri))
                    } else {
                        this@SpeakerDetailFragment.activity?.toast(R.string.ErrorUnableToDialNumber)
                    }
                } catch (e: Exception) {
                    Timber.w(e, "Unable to parse speaker's phone number")
                    this@SpeakerDetailFragment.activity?.toast(R.string.ErrorUnableToDialNumber)
                }
            }
        } else {
            binding.phoneRow.hide()
        }

        // The website row follows the same visibility rule as email and phone.
        if (!sp.websiteUrl.isNullOrBlank() && sp.websiteUrl.trim().length > 1 && sp.websiteUrl != "null") {
            binding.website.text = sp.websiteUrl
            binding.websiteRow.show()
            binding.websiteRow.setOnClickListener { _ ->
                try {
                    var url = binding.website.text.toString()
                    if (!url.startsWith("http")) {
                        // No protocol
                        url = "http://$url"
                    }

                    var uri: Uri? = null
                    try {
                        uri = Uri.parse(url)
                    } catch (e: Exception) {
                        Timber.w(e, "Unable to parse speaker's website")
                    }

                    if (uri != null) {
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } else {
                        this@SpeakerDetailFragment.activity?.toast(R.string.ErrorUnableToLoadURL)
                    }
                } catch (e: Exception) {
                    Timber.w(e, "Unable to open speaker's website")
                    this@SpeakerDetailFragment.activity?.toast(R.string.ErrorUnableToLoadURL)
                }
            }
        } else {
            binding.websiteRow.hide()
        }

        // Custom fields show only when the speaker has a value; their labels come from the
        // selected event, so both events and speakers share these two slots.
        if (!sp.custom1.isNullOrBlank()) {
            binding.custom1Label.showText(selectedEvent.speakerCustom1Label)
            binding.custom1.showText(sp.custom1)
            binding.custom1Row.show()
        } else {
            binding.custom1Row.hide()
        }

        if (!sp.custom2.isNullOrBlank()) {
            binding.custom2Label.showText(selectedEvent.speakerCustom2Label)
            binding.custom2.showText(sp.custom2)
            binding.custom2Row.show()
        } else {
            binding.custom2Row.hide()
        }

        // The Twitter row counts toward this section as well as the social section, so a speaker
        // with only Twitter still shows the contact header.
        val anyContactInfoVisible = Tools.isAnyVisible(binding.emailRow, binding.phoneRow, binding.websiteRow, binding.twitterRow, binding.custom1Row, binding.custom2Row)
        binding.contactInfoHeader.showIf(anyContactInfoVisible)
        binding.contactInfoContainer.showIf(anyContactInfoVisible)
        if (anyContactInfoVisible) {
            binding.contactInfoContainer.configureDividers()
        }

        // Passes photo URL, names, initials size and branding color to the avatar view, which
        // decides between photo and initials.
        binding.avatar.avatarLayout.setAvatar(sp.photoUrl, sp.firstName, sp.lastName, initialsTextSize, this.brandingColor, false)

        val qryItemSpeakers = daoSession.sessionSpeakerDao
        val qryItems = daoSession.sessionDao

        // Two steps: the speaker's session links are read from the join table, then the active
        // sessions with those ids are loaded, ordered by start and then end time.
        val itemSpeakers = qryItemSpeakers.queryBuilder()
            .where(SessionSpeakerDao.Properties.SpeakerId.eq(speakerId)).list()

        val itemIds = ArrayList<Long>()
        for (speaker in itemSpeakers) {
            itemIds.add(speaker.sessionId)
        }

        val items = qryItems.queryBuilder()
            .where(SessionDao.Properties.Id.`in`(itemIds), SessionDao.Properties.IsActive.eq(true))
            .orderAsc(SessionDao.Properties.StartTime, SessionDao.Properties.EndTime).list()

        // One related session is shown only when sessionId is 0. For example, a speaker with one
        // session who was opened from that session's screen (sessionId non-zero) gets no sessions
        // section, while two or more sessions always show the section.
        if (items.size > 1 || items.size == 1 && sessionId != null && sessionId == 0L) {
            // Only display session section if speaker has related sessions.
            // Do not display if speaker is linked to the session they were opened from.
            binding.sessionsItemsContainer.removeAllViews()

            val sessionsMenuItem = daoSession.navMenuItemDao.queryBuilder().where(
                NavMenuItemDao.Properties.EventId.eq(sp.eventId),
                NavMenuItemDao.Properties.Icon.eq("schedule")).unique()
            if (sessionsMenuItem != null) { binding.sessionsHeader.text = sessionsMenuItem.title }

            // Maps each parent session id to its name so child rows can show "part of" text
            // without a query per row. Only active parents in the selected event are loaded.
            val parentSessions = LongSparseArray<String>()
            val parentIds: Set<Long> = items.map { it.parentSessionId }.toHashSet()
            val dbParents = qryItems.queryBuilder()
                .where(SessionDao.Properties.EventId.eq(selectedEvent.id), SessionDao.Properties.IsActive.eq(true), SessionDao.Properties.Id.`in`(parentIds)).list()
            for (parent in dbParents) {
                parentSessions.put(parent.id, parent.name)
            }

            // Computed once for all related sessions, not only the ones displayed.
            val featuredSessions = buildSessionsTagMap(items)

            val inf = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // At most RELATED_ITEM_DISPLAY_MAX rows are built; the full list is available through
            // the view-all row added below.
            for (i in items.take(Constants.RELATED_ITEM_DISPLAY_MAX)) {
                // canAccess decides whether a tap opens the session or the access-denied screen,
                // and whether the lock icon is shown.
                var canAccess = true

                var isDisplayable = true
                // "Hidden" (in any letter case) is not displayable unless the role check below
                // grants access.
                if (!i.visibility.isNullOrBlank() && i.visibility.equals("Hidden", true)) {
                    isDisplayable = false
                }

                // The role check runs for any visibility other than "Visible" when access
                // requirements are set. An empty JSON array leaves canAccess true, and a parse
                // failure is logged and leaves both flags as they were.
                if (!i.visibility.isNullOrBlank() && !i.visibility.equals("Visible", true) && !i.accessRequirements.isNullOrBlank()) {
                    // Check user roles against access requirements
                    try {
                        val accessRequirements = JSONArray(i.accessRequirements)
                        // For example, requirements ["A","B"] with user roles {"B"} give access.
                        // With roles {"C"}, a "Hidden" session stays undisplayed, and any other
                        // non-visible session is shown locked.
                        if (accessRequirements.length() > 0) {
                            // Required roles specified
                            canAccess = false

                            // User needs any one of the specified roles
                            for (j in 0 until accessRequirements.length()) {
                                val role = Tools.optString(accessRequirements, j)
                                if (userRoles.contains(role)) {
                                    // User role found in required roles
                                    canAccess = true
                                    break
                                }
                            }

                            if (canAccess) {
                                // User has been granted access despite hidden status
                                isDisplayable = true
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        Timber.e(e, "Failed to check user roles against restricted item ${i.name}")
                    }
                }

                if (isDisplayable) {
                    val row = inf.inflate(R.layout.listitem_related_session, binding.sessionsItemsContainer, false) as RelativeLayout

                    val sessionToggle = row.findViewById<ImageView>(R.id.sessionToggle)
                    val sessionLock = row.findViewById<ImageView>(R.id.lock)
                    val sessionNameView = row.findViewById<TextView>(R.id.sessionName)
                    val sessionDateTimeView = row.findViewById<TextView>(R.id.sessionDate)
                    val sessionLocationView = row.findViewById<TextView>(R.id.sessionLocation)
                    val sessionRelationshipView = row.findViewById<TextView>(R.id.sessionRelationship)
                    val childSessionCountView = row.findViewById<TextView>(R.id.childSessionCount)
                    val sessionFeaturedView = row.findViewById<TextView>(R.id.featured)
                    val disclosure = row.findViewById<ImageView>(R.id.disclosure)

                    row.isFocusable = true
                    // The session id is stored on the row; the click listener uses the captured
                    // session directly.
                    row.setTag(R.id.scheduleListItemId, i.id)
                    row.setOnClickListener { _ ->
                        try {
                            if (canAccess) {
                                openSessionDetails(i.id)
                            } else {
                                // The session's own locked-item instructions are used when it has
                                // some, otherwise the event-wide instructions.
                                openAccessDeniedUI(i.name, i.lockedItemInstructions.takeUnless { it.isNullOrBlank() } ?: selectedEvent.lockedItemInstructions)
                            }
                        } catch (ex: Exception) {
                            Timber.w(ex, "Unable to open session")
                            this.activity?.toast(getString(R.string.ErrorUnableToLoadAsset).replace("[resource]", EventTerminologyHelper.getResourceName(EFApp.getInstance(), SINGULAR).lowercase(Locale.getDefault())), 1)
                        }
                    }

                    val name = i.name
                    // Parent sessions use their own icon pair, and the lock color matches the
                    // toggle state. A session counts as selected only when interestLevel is
                    // exactly 1.
                    if (i.relationshipType == "Parent") {
                        // Parent session in agenda
                        if (i.interestLevel != null && i.interestLevel == 1) {
                            sessionToggle.setImageDrawable(parentSessionSelected)
                            if (!canAccess) sessionLock.setImageDrawable(lockSelected)
                        } else {
                            sessionToggle.setImageDrawable(parentSessionUnselected)
                            if (!canAccess) sessionLock.setImageDrawable(lockUnselected)
                        }
                    } else {
                        // Single session or child session in agenda
                        if (i.interestLevel == null || i.interestLevel != 1) {
                            sessionToggle.setImageDrawable(sessionUnselected)
                            if (!canAccess) sessionLock.setImageDrawable(lockUnselected)
                        } else {
                            sessionToggle.setImageDrawable(sessionSelected)
                            if (!canAccess) sessionLock.setImageDrawable(lockSelected)
                        }
                    }
                    // The lock is shown only for sessions the user cannot access, which are shown
                    // because they are not hidden.
                    sessionLock.showIfNot(canAccess)

                    // The id and current interest level ride on the toggle's tags so the listener
                    // reads state from the view rather than from the captured session. A null
                    // interest level makes the Int cast in the listener throw, and the catch logs
                    // it.
                    sessionToggle.setTag(R.id.scheduleListItemId, i.id)
                    sessionToggle.setTag(R.id.scheduleListItemIsSelected, i.interestLevel)

                    // Toggling a parent asks for confirmation first, because confirming also
                    // changes every visible child session.
                    if (i.relationshipType == "Parent") {
                        sessionToggle.setOnClickListener {
                            val currentActivity = this.activity ?: return@setOnClickListener

                            try {
                                val item = (it.getTag(R.id.scheduleListItemId) as Long)
                                val isSelected = it.getTag(R.id.scheduleListItemIsSelected) as Int
                                // 0 becomes 1 and any other value becomes 0, and the dialog text
                                // and button label follow the current state.
                                val interestLevel = if (isSelected == 0) 1 else 0
                                val warning = if (isSelected == 1) resources.getString(R.string.RemoveChildSessions) else resources.getString(R.string.AddChildSessions)
                                val warningText = warning.replace("[sub-sessions]", childSessionsLabel).replace("[parentSessionName]", name)
                                val consequence = if (isSelected == 1) R.string.Remove else R.string.Add

                                val imageView = it as ImageView
                                val builder = AlertDialog.Builder(currentActivity)
                                builder.setMessage(warningText)
                                builder.setNegativeButton(R.string.Cancel) { _, _ ->
                                    // Nothing to do
                                }

                                // On confirm the parent flag is written first, then the children,
                                // then the icon and tag are updated, and loadDetails rebuilds the
                                // screen so child counts reflect the change.
                                builder.setPositiveButton(consequence) { _, _ ->
                                    updateSessionSelection(item, interestLevel)
                                    updateChildSessionsSelection(item, interestLevel)
                                    imageView.setImageDrawable(if (interestLevel == 1) parentSessionSelected else parentSessionUnselected)
                                    imageView.setTag(R.id.scheduleListItemIsSelected, interestLevel)
                                    imageView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

                                    loadDetails()
                                }
                                builder.show()
                            } catch (ex: Exception) {
                                Timber.e(ex, "Exception caught while attempting to update session selection")
                            }
                        }
                    } else { // Item is single session or child session
                        // Single and child sessions toggle right away without a dialog: a value of
                        // 1 becomes 0 and anything else becomes 1; after the write the screen is
                        // rebuilt.
                        sessionToggle.setOnClickListener {
                            try {
                                val item = (it.getTag(R.id.scheduleListItemId) as Long)
                                val isSelected = it.getTag(R.id.scheduleListItemIsSelected) as Int
                                val interestLevel = if (isSelected == 1) 0 else 1

                                updateSessionSelection(item, interestLevel)
                                (it as ImageView).setImageDrawable(if (interestLevel == 1) sessionSelected else sessionUnselected)
                                it.setTag(R.id.scheduleListItemIsSelected, interestLevel)
                                it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

                                loadDetails()
                            } catch (ex: Exception) {
                                Timber.e(ex, "Exception caught while attempting to update session selection")
                            }
                        }
                    }

                    sessionNameView.text = i.name
                    // Times use the event's time zone set in onResume. "&ndash;" is converted into
                    // a dash by fromHtml on the next line.
                    val itemDateTime: String = dfDayOfWeek.format(i.startTime) + " " + dfDate.format(i.startTime) + " " + dfTime.format(i.startTime) + " &ndash; " + dfTime.format(i.endTime)
                    sessionDateTimeView.text = Tools.fromHtml(itemDateTime)

                    // Null and the literal text "null" both count as no location.
                    if (i.location != null && i.location != "null") {
                        sessionLocationView.text = i.location
                        sessionLocationView.show()
                    } else {
                        sessionLocationView.hide()
                    }

                    // Featured sessions show their featured tag name as a badge whose background
                    // and text are both tinted with the branding color.
                    if (featuredSessions.contains(i.id)) {
                        sessionFeaturedView.show()
                        sessionFeaturedView.text = featuredSessions[i.id]
                        (sessionFeaturedView.background).setColorFilter(this.brandingColor, PorterDuff.Mode.SRC_ATOP)
                        sessionFeaturedView.setTextColor(this.brandingColor)
                    } else {
                        sessionFeaturedView.hide()
                    }

                    // Parent rows show the sub-sessions label in branding color. Child rows show
                    // the parent name only if that parent was found among the active parents
                    // loaded above; otherwise the relationship view is left as inflated.
                    if (i.relationshipType == "Parent") {
                        // Display "Sub-Sessions" label
                        sessionRelationshipView.showText(childSessionsLabel)
                        sessionRelationshipView.setTextColor(this.brandingColor)
                    } else if (i.relationshipType == "Child") {
                        // Display parent session name
                        val parentSessionName = parentSessions[i.parentSessionId]
                        if (!parentSessionName.isNullOrBlank()) {
                            val template = resources.getString(R.string.ParentSessionIdentifier)
                            val label = template.replace("[parentSessionName]", parentSessionName)
                            sessionRelationshipView.showText(label)

                            sessionRelationshipView.setTextColor(ContextCompat.getColor(activity, R.color.MaterialSecondaryTextColor))
                        }
                    }

                    // Counts the parent's visible children and how many of them are selected; for
                    // example, 2 selected out of 5 fill the template as "2" and "5". If the query
                    // was never built, both counts are 0.
                    if (i.relationshipType == "Parent") {
                        // Reuses the shared query by binding this parent's id into parameter 0;
                        // the list call then returns active children ordered by start time and
                        // name.
                        qryChildSessions?.setParameter(0, i.id)
                        // Children are filtered through removeHidden with the current roles before
                        // counting, matching the filtering used when children are bulk-updated.
                        val childs = qryChildSessions?.list()?.removeHidden(userRoles) ?: ArrayList()
                        val selected = childs.filter { obj -> obj.interestLevel == 1 }
                        childSessionCountView.show()
                        val text = resources.getString(R.string.ChildSessionsSelected)
                            .replace("[selectedChildrenCount]", selected.size.toString())
                            .replace("[totalChildrenCount]", childs.size.toString())
                            .replace("[sub-sessions]", childSessionsLabelLowercase)
                        childSessionCountView.text = text
                    } else {
                        childSessionCountView.hide()
                    }

                    disclosure.setImageDrawable(disclosureArrow)

                    binding.sessionsItemsContainer.addView(row)
                }
            }

            // The view-all row appears only when there are more related sessions than the display
            // cap.
            if (items.size > Constants.RELATED_ITEM_DISPLAY_MAX) {
                // Add "view all" button
                val row = inf.inflate(R.layout.listitem_view_all, binding.sessionsItemsContainer, false) as RelativeLayout
                // The full list is handed over through an app-wide cache that is cleared first, so
                // the list screen gets exactly this speaker's sessions.
                row.setOnClickListener { _ ->
                    EFApp.getInstance().relatedSessionsCache.clear()
                    EFApp.getInstance().relatedSessionsCache.addAll(items)

                    val intent = Intent(activity, RelatedContentListActivity::class.java)
                    val selectedEvent = EFApp.getInstance().selectedEvent
                    intent.putExtra("ContextEventID", selectedEvent?.id)
                    intent.putExtra("ContentType", "Session")

                    startActivity(intent)
                }

                binding.sessionsItemsContainer.addView(row)
            }

            // This header text replaces any title set from the schedule menu item earlier in this
            // block.
            binding.sessionsHeader.show()
            binding.sessionsHeader.text = getString(R.string.RelatedSessionsHeader).replace("[Sessions]", EventTerminologyHelper.getSessionName(EFApp.getInstance(), COLLECTIVE))
            binding.sessionsItemsContainer.show()
            binding.sessionsItemsContainer.configureDividers()
        } else {
            binding.sessionsHeader.hide()
            binding.sessionsItemsContainer.hide()
        }

        val qryExhibitorSpeakers = daoSession.speakerExhibitorDao
        val qryExhibitors = daoSession.exhibitorDao

        // Like the sessions, exhibitors come from a join table first and then from the active
        // exhibitors with those ids, sorted by name.
        val exhibitorSpeakers = qryExhibitorSpeakers.queryBuilder()
            .where(SpeakerExhibitorDao.Properties.SpeakerId.eq(speakerId)).list()

        val exhibitorIds = ArrayList<Long>()
        for (speaker in exhibitorSpeakers) {
            exhibitorIds.add(speaker.exhibitorId)
        }

        val exhibitors = qryExhibitors.queryBuilder()
            .where(ExhibitorDao.Properties.Id.`in`(exhibitorIds), ExhibitorDao.Properties.IsActive.eq(true))
            .orderAsc(ExhibitorDao.Properties.Name).list()

        // Unlike sessions, even a single related exhibitor shows this section, whatever screen the
        // fragment was opened from.
        if (exhibitors.isNotEmpty()) {
            val featuredExhibitors = getFeaturedExhibitors(exhibitors)

            binding.exhibitorsItemsContainer.removeAllViews()

            val inf = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (i in exhibitors.take(Constants.RELATED_ITEM_DISPLAY_MAX)) {
                val row = inf.inflate(R.layout.listitem_related_exhibitor, binding.exhibitorsItemsContainer, false) as RelativeLayout

                val exhibitorToggle = row.findViewById<ImageView>(R.id.exhibitorToggle)
                val exhibitorNameView = row.findViewById<TextView>(R.id.exhibitorName)
                val exhibitorDetailsView = row.findViewById<TextView>(R.id.exhibitorDetails)
                val exhibitorFeaturedView = row.findViewById<TextView>(R.id.featured)

                exhibitorNameView.text = i.name

                // Interest level 1 means selected, 2 means visited, and any other value, including
                // null, means unselected.
                if (i.interestLevel == null || i.interestLevel != 1) {
                    if (i.interestLevel == null || i.interestLevel != 2) {
                        exhibitorToggle.setImageDrawable(exhibitorUnselected)
                    } else {
                        exhibitorToggle.setImageDrawable(exhibitorVisited)
                    }
                } else {
                    exhibitorToggle.setImageDrawable(exhibitorSelected)
                }

                // Id and interest level are kept on the toggle's tags so each tap reads the level
                // set by the previous tap.
                exhibitorToggle.setTag(R.id.exhibitorListItemExhibitorId, i.id)
                exhibitorToggle.setTag(R.id.exhibitorListItemInterestLevel, i.interestLevel)
                exhibitorToggle.setOnClickListener {
                    try {
                        val exhibitorId = (it.getTag(R.id.exhibitorListItemExhibitorId) as Long)
                        val interestLevel = it.getTag(R.id.exhibitorListItemInterestLevel) as Int
                        // Cycles 0 to 1 to 2 and back to 0; any value outside 0..1, for example 2
                        // or -1, becomes 0. A null tag makes the Int cast throw, which is logged.
                        val newInterestLevel = if (interestLevel < 2 && interestLevel >= 0) interestLevel + 1 else 0

                        updateExhibitorSelection(exhibitorId, newInterestLevel)
                        val image = it as? ImageView
                        when (newInterestLevel) {
                            1    -> image?.setImageDrawable(exhibitorSelected) // This exhibitor is selected as an interesting exhibitor
                            2    -> image?.setImageDrawable(exhibitorVisited) // This exhibitor is selected as "previously visited"
                            else -> image?.setImageDrawable(exhibitorUnselected) // This exhibitor is deselected
                        }
                        it.setTag(R.id.exhibitorListItemInterestLevel, newInterestLevel)
                        it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    } catch (ex: Exception) {
                        Timber.e(ex, "Exception caught while attempting to update exhibitor selection")
                    }
                }

                // Booth text fills both the terminology placeholder and the booth number; without
                // a booth the view uses makeInvisible instead of hide.
                if (!i.booth.isNullOrBlank()) {
                    exhibitorDetailsView.text = getString(R.string.ExhibitorBooth).replace("[Booth]", EventTerminologyHelper.getExhibitorPropertyBooth(EFApp.getInstance())).replace("[boothNumber]", i.booth)
                    exhibitorDetailsView.show()
                } else {
                    exhibitorDetailsView.makeInvisible()
                }

                // Exhibitor badges show the featured tag name without the branding tint that
                // session badges get.
                if (featuredExhibitors.containsKey(i.id)) {
                    exhibitorFeaturedView.text = featuredExhibitors[i.id]
                    exhibitorFeaturedView.show()
                } else {
                    exhibitorFeaturedView.hide()
                }

                row.isFocusable = true
                // The listener reads the exhibitor id from the row tag, which is set on the next
                // line, before any tap can happen.
                row.setOnClickListener { view -> openExhibitorDetails(view.tag as Long) }
                row.tag = i.id

                binding.exhibitorsItemsContainer.addView(row)
            }

            // Works like the sessions view-all row, using the exhibitor cache and content type.
            if (exhibitors.size > Constants.RELATED_ITEM_DISPLAY_MAX) {
                // Add "view all" button
                val row = inf.inflate(R.layout.listitem_view_all, binding.exhibitorsItemsContainer, false) as RelativeLayout
                row.setOnClickListener { _ ->
                    EFApp.getInstance().relatedExhibitorsCache.clear()
                    EFApp.getInstance().relatedExhibitorsCache.addAll(exhibitors)

                    val intent = Intent(activity, RelatedContentListActivity::class.java)
                    val selectedEvent = EFApp.getInstance().selectedEvent
                    intent.putExtra("ContextEventID", selectedEvent?.id)
                    intent.putExtra("ContentType", "Exhibitor")

                    startActivity(intent)
                }

                binding.exhibitorsItemsContainer.addView(row)
            }

            binding.exhibitorsHeader.show()
            binding.exhibitorsHeader.text = getString(R.string.RelatedExhibitorsHeader).replace("[Exhibitors]", EventTerminologyHelper.getExhibitorName(EFApp.getInstance(), COLLECTIVE))
            binding.exhibitorsItemsContainer.show()
            binding.exhibitorsItemsContainer.configureDividers()
        } else {
            binding.exhibitorsHeader.hide()
            binding.exhibitorsItemsContainer.hide()
        }

        // Custom items load last, after all the built-in sections.
        loadRelatedCustomItems()
    }

    /**
     * Hides the custom container, then asks the base class to fill it only when the speaker lists
     * related custom item ids, so a speaker without them leaves the section hidden.
     */
    private fun loadRelatedCustomItems() {
        if (this.activity == null) return

        val sp = this.speaker ?: return

        binding.customItemsContainer.hide()

        if (!sp.relatedCustomItemIds.isNullOrBlank()) {
            super.loadRelatedCustomItems(binding.customItemsContainer, sp.relatedCustomItemIds, "Speaker")
        }
    }

    /**
     * Opens the session detail screen; the id may be null, in which case the extra is put as a
     * null Long.
     */
    private fun openSessionDetails(id: Long?) {
        val intent = Intent(activity, SessionDetailActivity::class.java)
        intent.putExtra("SessionID", id)
        startActivity(intent)
    }

    /**
     * Passes the current sessionId along with the exhibitor id, so the exhibitor screen knows
     * which session context this screen was opened from.
     */
    private fun openExhibitorDetails(selectedExhibitorId: Long?) {
        if (this.activity == null) return

        val intent = Intent(activity, ExhibitorDetailActivity::class.java)
        intent.putExtra("ExhibitorID", selectedExhibitorId)
        intent.putExtra("SessionID", sessionId)
        startActivity(intent)
    }

    /**
     * Used by the social rows. Text without "://" is opened as http, and a parse failure shows an
     * error toast instead of opening anything.
     */
    private fun openUrl(url: String) {
        val activity = this.activity ?: return

        var uri: Uri? = null
        try {
            uri = if (!url.contains("://")) Uri.parse("http://$url") else Uri.parse(url)
        } catch (e: java.lang.Exception) {
            Timber.w(e, "Unable to open URL")
        }

        if (uri != null) {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } else {
            activity.toast(R.string.ErrorUnableToLoadURL)
        }
    }

    /**
     * Writes a session's interest flag for the selected event through the application object, and
     * does nothing if no event is selected.
     */
    private fun updateSessionSelection(selectedSessionId: Long, newSelectionFlag: Int) {
        val selectedEvent = EFApp.getInstance().selectedEvent ?: return
        EFApp.getInstance().updateSessionFlag(selectedSessionId, selectedEvent.id, newSelectionFlag)
    }

    /**
     * Sets every active child of the given parent that removeHidden keeps for the current roles to
     * the same flag in one bulk call, passing the parent id along.
     */
    private fun updateChildSessionsSelection(selectedSessionId: Long, newSelectionFlag: Int) {
        val selectedEvent = EFApp.getInstance().selectedEvent ?: return

        val daoSession = EFApp.getInstance().daoSession

        val items = daoSession.sessionDao.queryBuilder()
            .where(SessionDao.Properties.ParentSessionId.eq(selectedSessionId), SessionDao.Properties.IsActive.eq(true)).list().removeHidden(userRoles)

        EFApp.getInstance().bulkUpdateSessionFlags(items, selectedSessionId, selectedEvent.id, newSelectionFlag)
    }

    /**
     * Writes an exhibitor's interest level (0, 1 or 2 as cycled by the toggle) for the selected
     * event, and does nothing if no event is selected.
     */
    private fun updateExhibitorSelection(selectedExhibitorId: Long, newSelectionFlag: Int) {
        val selectedEvent = EFApp.getInstance().selectedEvent ?: return
        EFApp.getInstance().updateExhibitorFlag(selectedExhibitorId, selectedEvent.id, newSelectionFlag)
    }

    /**
     * Builds a map of sessions identified as "featured" and their respective featured tag (or initiative) names.
     *
     * @param sessions List of sessions
     * @return Map of (Key: sessionId/Value: tagName)
     */
    private fun buildSessionsTagMap(sessions: List<Session>): Map<Long, String> {
        val sessionTags = HashMap<Long, String>()
        val tagDao = EFApp.getInstance().daoSession.tagDao
        // Each tag link costs one tag load, and the first tag whose group role is "featured" wins,
        // so a session with several featured tags shows the earliest one in its tag list.
        for (session in sessions) {
            for (link in session.tags) {
                val tag = tagDao.load(link.tagId)
                if (tag != null) {
                    try {
                        val tagGroup = tag.tagGroup
                        // An exception while resolving a tag's group is logged and the loop moves
                        // on to the session's next tag, so one bad tag does not drop the rest.
                        if (tagGroup != null && tagGroup.role != null && tagGroup.role == "featured") {
                            // Tag is "featured", no further analysis necessary
                            sessionTags[session.id] = tag.name
                            break
                        }
                    } catch (e: Exception) {
                        Timber.w(e, "Unable to check tag featured status")
                    }
                }
            }
        }

        return sessionTags
    }

    /**
     * Builds a map from exhibitor id to featured tag name using the same first-featured-tag-wins
     * rule as buildSessionsTagMap.
     */
    private fun getFeaturedExhibitors(exhibitors: List<Exhibitor>): Map<Long, String> {
        val exhibitorTags = HashMap<Long, String>()
        val tagDao = EFApp.getInstance().daoSession.tagDao
        // Sessions without a featured tag have no entry, so callers check containsKey before
        // reading.
        for (exhibitor in exhibitors) {
            for (link in exhibitor.tags) {
                val tag  = tagDao.load(link.tagId)
                if (tag != null) {
                    try {
                        val group = tag.tagGroup
                        if (group != null && group.role != null && group.role == "featured") {
                            // Tag is "featured", no further analysis necessary
                            exhibitorTags[exhibitor.id] = tag.name
                            break
                        }
                    } catch (e: Exception) {
                        Timber.w(e, "Unable to check tag featured status")
                    }
                }
            }
        }

        return exhibitorTags
    }

    /**
     * Switches the shown speaker and clears the cached record so the getter reloads it, then
     * scrolls to the top. It does not call loadDetails, so the caller must, and it must run while
     * the view exists because it uses binding.
     */
    fun setSpeakerId(id: Long?) {
        speakerId = id
        _speaker = null
        binding.scrollView.scrollTo(0, 0)
    }

    /**
     * Inflates the speaker menu, whose share entry is handled in onOptionsItemSelected.
     */
    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.speaker_detail, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Only the share action is handled here; every other item goes to the base class.
     */
    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.shareAsText) {
            shareText(null)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs in two passes. With a null format it shows a dialog whose buttons call back with HTML
     * or plain text. With a format it exports the speaker and opens the share chooser.
     */
    private fun shareText(format: TextFormat?) {
        val activity = activity ?: return
        val selectedEvent = EFApp.getInstance().selectedEvent ?: return
        val speaker = this.speaker ?: return

        // The dialog needs a fragment manager; without one an export error toast is shown.
        if (format == null) {
            val fm = fragmentManager
            if (fm == null) {
                activity.toast(R.string.ErrorFailedToExport, 0)
                return
            }

            // The positive button picks HTML and the negative picks plain text; each closes the
            // dialog after the nested call. The neutral button does nothing.
            val dialog = ShareFormatDialog()
            dialog.setListener(object : MultiButtonDialogFragmentListener {
                override fun onPositiveActionSelected() {
                    shareText(TextFormat.HTML)
                    dialog.dismiss()
                }

                override fun onNegativeActionSelected() {
                    shareText(TextFormat.PLAINTEXT)
                    dialog.dismiss()
                }

                override fun onNeutralActionSelected() {
                    // Currently not implemented
                }
            })

            dialog.show(fm, "YesNoDialogFragment")
            return
        }

        // The exporter appends the speaker's details in the chosen format to a new StringBuilder,
        // and the result becomes the share text.
        val exporter = SpeakerExporter(activity)
        val output = exporter.export(speaker, format, StringBuilder())

        Analytics.logEvent_shared_content(null, selectedEvent, "Session", "summary")

        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        // The MIME type follows the chosen format, so receiving apps can tell HTML from plain
        // text.
        if (format == TextFormat.HTML) {
            shareIntent.type = "text/html"
        } else {
            shareIntent.type = "text/plain"
        }

        shareIntent.putExtra(Intent.EXTRA_TEXT, output.toString())
        // A failure to start the chooser is logged and shown as an export error toast instead of
        // crashing.
        try {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.MenuItemShareAsSummary)))
        } catch (e: Exception) {
            Timber.e(e, "Failed to export speaker details")
            this.activity?.toast(R.string.ErrorExportTooLargeFatal)
        }
    }

    /**
     * Reloads the screen when a successful speaker update is broadcast for the selected event.
     * Inner, so it can reach the fragment's state and loadDetails.
     */
    inner class SpeakersUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            if (this@SpeakerDetailFragment.activity == null) return

            if (EFApp.getInstance().selectedEvent != null) {
                val selectedEvent = EFApp.getInstance().selectedEvent

                if (selectedEvent != null) {
                    // A broadcast without EventID reads as 0, so it matches only a selected event
                    // whose id is 0.
                    val broadcastEventId = intent.getLongExtra("EventID", 0)
                    val selectedEventId = selectedEvent.id

                    if (selectedEventId != null && broadcastEventId == selectedEventId && this@SpeakerDetailFragment.activity != null) {
                        Timber.v("Received broadcast notification for schedule update")
                        // Failed updates are ignored; only broadcasts with Success true trigger a
                        // reload.
                        if (intent.getBooleanExtra("Success", false)) {
                            // Skips the reload when speakerId is 0, the default when no speaker
                            // was passed. For example, speakerId 7 with a matching event and
                            // Success true reloads the screen.
                            if (speakerId == null || speakerId != 0L) {
                                loadDetails()
                            }
                        }
                    }
                }
            }
        }
    }
}
