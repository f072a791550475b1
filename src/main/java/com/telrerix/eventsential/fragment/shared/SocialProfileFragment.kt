/*
 * Shows one attendee's social profile for an event by merging a directory profile and a roster
 * entry read from the local greenDAO session. It also offers messaging, favouriting, muting,
 * adding to contacts and sharing. Arguments read in onCreate, or ids passed to setContent, pick
 * the user, the roster entry and the event. On the first onResume, loadDetails resolves both
 * records, decides role access and whether the profile is the user's own, fills the views and
 * collects contact fields. Those fields are later read by the add-to-contacts action and by
 * shareText. setUpMenu needs both that loaded state and the created menu, so loadDetails and
 * onCreateOptionsMenu each call it, and every view access must happen between onCreateView and
 * onDestroyView.
 */
package com.telrerix.eventsential.fragment.shared

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.AccountLoginChooserActivity
import com.telrerix.eventsential.activity.events.appts.attendeeview.HostedAppointmentsAttendeeHostSlotsListActivity
import com.telrerix.eventsential.activity.hl.HLProfileActivity
import com.telrerix.eventsential.activity.shared.MessagesDetailActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.FragmentSocialprofileBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.dialog.ShareFormatDialog
import com.telrerix.eventsential.fragment.events.DirectoryFragment
import com.telrerix.eventsential.greendao.EventDirectoryEntry
import com.telrerix.eventsential.greendao.SocialParticipation
import com.telrerix.eventsential.greendao.UserRole
import com.telrerix.eventsential.greendao.dao.EventDirectoryEntryDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentConfigurationDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentHostDao
import com.telrerix.eventsential.greendao.dao.SocialExternalIdentityDao
import com.telrerix.eventsential.greendao.dao.SocialParticipationDao
import com.telrerix.eventsential.greendao.dao.UserRoleDao
import com.telrerix.eventsential.model.EFAccountInfo
import com.telrerix.eventsential.model.TextFormat
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools
import com.telrerix.eventsential.util.export.SocialProfileExporter

import java.time.ZoneOffset

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Holds the ids of the viewed attendee and event, the records loaded for them and the contact
 * fields derived from them. All view work goes through binding, so any method that touches views
 * must only run while the fragment's view exists.
 */
class SocialProfileFragment : BaseFragment() {

    /**
     * Copies the launch arguments into fields. A missing EventID reads as 0L and a missing
     * HideSendMessageButton as false. An eventId of 0 later makes checkApprovalStatus and the
     * update receiver return without doing anything.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { myBundle ->
            rosterEntryId = myBundle.getString("id")
            userId = myBundle.getString("UserID")
            eventId = myBundle.getLong("EventID")
            hideSendMessageButton = myBundle.getBoolean("HideSendMessageButton")

            // These caller-supplied values are only used when no roster entry can be found, to
            // build a profile in memory from what the caller passed.
            intentGivenName = myBundle.getString("GivenName")
            intentFamilyName = myBundle.getString("FamilyName")
            intentTitle = myBundle.getString("Title")
            intentOrg = myBundle.getString("Company")
            intentPictureUrl = myBundle.getString("URL")
            intentEmailHash = myBundle.getString("EmailHash")
        }

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment, and the menu field stays null.
        setHasOptionsMenu(true)

    }

    /**
     * In tablet mode the outer container starts invisible, so an empty pane shows nothing. It
     * appears once setContent runs or loadDetails finds a profile or roster entry.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSocialprofileBinding.inflate(inflater, container, false)
        if (EFApp.instance.isTabletMode()) {
            Extensions.makeInvisible(binding.outerContainer)
        }
        return binding.root
    }

    /**
     * Resolves sizes and drawables once the host activity exists. onResume tints the two drawables
     * and sets them on the rows, so they must be loaded before it runs. If the fragment is
     * detached, this returns with both drawables left null, and the later ?. calls skip them.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity ?: return

        // initialsTextSize is passed to every setAvatar call below. getDimension returns pixels as
        // a float, and toInt drops the fraction.
        photoSize = resources.getDimension(R.dimen.detail_photo_size).toInt()
        initialsTextSize = resources.getDimension(R.dimen.detail_initials_text_size).toInt()
        messageDrawable = AppCompatResources.getDrawable(activity, R.drawable.nav_conversations)
        disclosureArrow = AppCompatResources.getDrawable(activity, R.drawable.ic_disclosure)

    }


    override fun onResume() {
        super.onResume()
        // unique() throws when more than one participation row matches this event. That exception
        // is caught and treated like having no record, so a later send-message tap shows the
        // approval prompt.
        socialParticipation = try {
            EFApp.instance.daoSession.socialParticipationDao.queryBuilder().where(SocialParticipationDao.Properties.EventId.eq(eventId)).unique()
        } catch (e: Exception) {
            Timber.e("Social participation record was not unique!")
            null
        }

        // The tint is reapplied on every resume so the arrows follow the current branding colour.
        // The same disclosureArrow instance is set on all six rows below and on each external
        // identity row, so this one filter colours all of them.
        messageDrawable?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        disclosureArrow?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)

        binding.profileEmailDisclosure.setImageDrawable(disclosureArrow)
        binding.profilePhoneDisclosure.setImageDrawable(disclosureArrow)
        binding.profileWebsiteDisclosure.setImageDrawable(disclosureArrow)

        binding.rosterEmailDisclosure.setImageDrawable(disclosureArrow)
        binding.rosterPhoneDisclosure.setImageDrawable(disclosureArrow)
        binding.rosterWebsiteDisclosure.setImageDrawable(disclosureArrow)



            // refreshContent starts true, so only the first resume after creation loads the
            // details. It is cleared afterwards, and any later reload needs a direct loadDetails
            // call, such as the one made by SocialProfileUpdateReceiver.
            if (refreshContent) {
                loadDetails()
                if (socialParticipation == null) {
                    // With no participation record, a non-modal approval check starts, so the
                    // status is fetched without showing the loading dialog.
                    checkApprovalStatus(false)
                }
                refreshContent = false;
            }


    }
    /**
     * Drops the binding so the view tree can be released. Any binding access after this point
     * throws from the !! in the binding getter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Rebuilds the whole screen from the database for the current userId, rosterEntryId and
     * eventId. It resolves a directory profile and a roster entry, works out emailHash,
     * own-profile status and role access, and fills the header, contact and roster sections. It
     * also collects the contact fields used by add-to-contacts and sharing. It returns without
     * changes when the fragment is detached or the event row is missing, and it uses binding
     * throughout.
     */
    fun loadDetails() {
        val activity = activity ?: return
        val event = EFApp.instance.daoSession.eventDao.load(eventId) ?: return

        // These are the signed-in user's roles for this event. Appointment cards further down are
        // filtered by them.
        userRoles = Tools.getUserRoles(eventId)

        // The event's zone offset is derived from its time zone name and its start and end
        // instants, and stored in eventZoneOffset.
        eventZoneOffset = Tools.getEventZoneOffset(
            event.timeZoneName,
            event.startDate.toInstant(),
            event.endDate.toInstant()
        )

        // Account info is cached across reloads. setContent clears it, so switching to another
        // profile fetches it again here.
        if (accountInfo == null) {
            accountInfo = EFAccountManager.getAccountInfo(activity)
        }

        // Every derived field is reset first. Nothing from the previously shown attendee survives
        // when a lookup below finds nothing.
        directoryProfile = null
        rosterEntry = null
        contactNotes = null
        contactPhone = null
        contactEmail = null
        contactCompany = null
        contactTitle = null
        contactName = null
        emailHash = null

        // Identity rows and notes lines are appended further down. Both are emptied here, or each
        // reload would add them a second time.
        binding.externalIdentitiesContainer.removeAllViews()
        contactNotesSb.setLength(0)

        val daoSession = EFApp.instance.daoSession

        val currentUserId = userId
        if (currentUserId != null) {
            // A stub profile is still shown in the header, but hideDetails then keeps its bio and
            // contact section hidden.
            Tools.locateEventUserProfile(daoSession, eventId, currentUserId)?.let {
                directoryProfile = it.profile
                hideDetails = it.isStub
                // The profile's email hash wins. The roster entry's hash is only used below when
                // this one is blank.
                if (!directoryProfile?.emailHash.isNullOrBlank()) {
                    directoryProfile?.emailHash.let { emailHash = it }
                }
            }
        }

        if (rosterEntryId != null) {
            // The roster entry must match the id, this event and type Roster all together.
            rosterEntry = daoSession.eventDirectoryEntryDao.queryBuilder()
                .where(
                    EventDirectoryEntryDao.Properties.Id.eq(rosterEntryId),
                    EventDirectoryEntryDao.Properties.EventId.eq(event.id),
                    EventDirectoryEntryDao.Properties.Type.eq("Roster")
                )
                .unique()
            if (emailHash.isNullOrBlank()) {
                if (!rosterEntry?.emailHash.isNullOrBlank()) {
                    emailHash = rosterEntry?.emailHash
                }
            }
        }

        // Without a direct roster id match, the first Roster row of this event with the same email
        // hash is used. This lets a profile opened by user id still show its roster details. A
        // query error is logged and treated as no match.
        if (rosterEntry == null) {
            if (!emailHash.isNullOrBlank()) {
                rosterEntry = try {
                    daoSession.eventDirectoryEntryDao.queryBuilder()
                        .where(
                            EventDirectoryEntryDao.Properties.EventId.eq(event.id),
                            EventDirectoryEntryDao.Properties.Type.eq("Roster"),
                            EventDirectoryEntryDao.Properties.EmailHash.eq(emailHash)
                        )
                        .list().firstOrNull()
                } catch (e: Exception) {
                    Timber.e(e, "Database exception when attempting to locate roster entry")
                    null
                }
            }
        }

        // As a last resort, a profile is built in memory from the intent values. This needs no
        // roster entry, plus a user id and both names from the caller. The built profile replaces
        // any profile found by locateEventUserProfile, and it is not written to the database here.
        if (rosterEntry == null) {
            val profileUserId = userId
            if (!(profileUserId.isNullOrBlank() || intentGivenName.isNullOrBlank() || intentFamilyName.isNullOrBlank())) {
                directoryProfile = EventDirectoryEntry(
                    profileUserId,
                    event.id,
                    null,
                    null,
                    intentEmailHash,
                    intentGivenName,
                    intentFamilyName,
                    intentTitle,
                    intentOrg,
                    null,
                    null,
                    intentPictureUrl,
                    null,
                    null,
                    null,
                    false,
                    true,
                    null,
                    null,
                    null
                )
            }
        }

        // Favourite state is keyed by email hash, so a profile without one is never shown as a
        // favourite.
        val isFavorite = emailHash?.let { EFAccountManager.isFavoriteEmailHash(it) } ?: false

        // Profile details are only shown if the user holds the event's profile access role
        var includeUserId = true

        // isMyProfile is worked out for the profile being loaded before the access check reads it.
        isMyProfile = false

        // A profile is the user's own when its email hash, or failing that its user id, matches
        // the signed-in account's stored profile. Both comparisons ignore case, and blank values
        // on either side never match.
        if (accountInfo != null) {
            val userProfile = EFApp.instance.daoSession.userProfileDao.load(accountInfo!!.id)
            if (userProfile != null) {
                if (!emailHash.isNullOrBlank() && !userProfile.emailHash.isNullOrBlank() &&
                    emailHash.equals(userProfile.emailHash, true)
                ) {
                    isMyProfile = true
                } else if (!userId.isNullOrBlank() && !userProfile.id.isNullOrBlank() &&
                    userId.equals(userProfile.id, true)
                ) {
                    isMyProfile = true
                }
            }
        }

        // The user's own profile skips the role check, so includeUserId stays true for it.
        if (!isMyProfile) {

            val roleIdRequired = event.profileAccessRoleId

            if (!roleIdRequired.isNullOrBlank()) {

                val userRoleDao: UserRoleDao =
                    EFApp.instance.daoSession.userRoleDao

                // All UserRole rows stored for this event are collected into a set of role ids.
                // Access is granted only when the event's required role id is in that set.
                val userIdsUserRoles: List<UserRole> =
                    userRoleDao.queryBuilder()
                        .where(
                            UserRoleDao.Properties.EventId.eq(event.id)
                        ).list()

                val roleIdInUserRoles: MutableSet<String> = HashSet()
                userIdsUserRoles.forEach {
                    roleIdInUserRoles.add(it.roleId)
                }

                if (!roleIdInUserRoles.contains(event.profileAccessRoleId)) {

                    // The menu may not exist yet on the first load. setUpMenu repeats the same
                    // role check for this item once the menu is created.
                    menu?.findItem(R.id.addToContacts)?.let {

                        Extensions.hide(it)

                    }

                    // Clearing this hides the send button, the bio, the contact rows and the
                    // roster detail rows, and shows the access denied panel at the end.
                    includeUserId = false

                }

            }

        }

        // The header section only appears when a profile was resolved. Without one, the block
        // after it hides the header and the details.
        if (directoryProfile != null) {
            Extensions.show(binding.outerContainer)
            Extensions.show(binding.headerContainer)
            // When the profile has no picture but the roster entry has one, the roster picture is
            // shown with the profile's names. For example, a blank profile pictureUrl and a roster
            // pictureUrl of a.jpg shows a.jpg. Every other case passes the profile's own, possibly
            // blank, picture.
            if (rosterEntry != null && (directoryProfile!!.pictureUrl.isNullOrBlank())) {
                if (!rosterEntry!!.pictureUrl.isNullOrBlank()) {
                    binding.profileAvatar.avatarLayout.setAvatar(
                        rosterEntry!!.pictureUrl,
                        directoryProfile!!.givenName,
                        directoryProfile!!.familyName,
                        initialsTextSize,
                        brandingColor,
                        isFavorite
                    )
                }
                else{
                    binding.profileAvatar.avatarLayout.setAvatar(
                        directoryProfile!!.pictureUrl,
                        directoryProfile!!.givenName,
                        directoryProfile!!.familyName,
                        initialsTextSize,
                        brandingColor,
                        isFavorite
                    )
                }
            } else {
                binding.profileAvatar.avatarLayout.setAvatar(
                    directoryProfile!!.pictureUrl,
                    directoryProfile!!.givenName,
                    directoryProfile!!.familyName,
                    initialsTextSize,
                    brandingColor,
                    isFavorite
                )
            }

            when {
                // The name is only shown when both parts are present. Otherwise contactName stays
                // null here, and the roster section may fill it later.
                directoryProfile!!.givenName.isNullOrBlank() or directoryProfile!!.familyName.isNullOrBlank() -> { Extensions.hide(binding.profileName) }

                else -> {
                    val displayName =
                        directoryProfile!!.givenName + " " + directoryProfile!!.familyName
                    binding.profileName.text = displayName
                    // Setting the host activity's title is wrapped in a try, so a failure there
                    // does not stop the rest of the screen from loading.
                    try {
                        activity.title = displayName
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to set activity title")
                    }
                    Extensions.show(binding.profileName)
                    contactName = displayName
                }
            }

            when {
                directoryProfile!!.title.isNullOrBlank() -> { Extensions.hide(binding.profileTitle) }

                else -> {
                    binding.profileTitle.showText(
                        directoryProfile!!.title
                    )
                    contactTitle = directoryProfile!!.title
                }
            }

            when {
                directoryProfile!!.organization.isNullOrBlank() -> { Extensions.hide(binding.profileCompany) }

                else -> {
                    binding.profileCompany.showText(
                        directoryProfile!!.organization
                    )
                    contactCompany = directoryProfile!!.organization
                }
            }

            // The button is hidden when access is denied, when the caller asked to hide it, or
            // when messagingOption is anything but true, null included. It is hidden again at the
            // end of this method for the user's own profile.
            if ((!includeUserId) or hideSendMessageButton or (directoryProfile!!.messagingOption != true)) {
                Extensions.hide(binding.sendMessage)
            } else {
                Extensions.show(binding.sendMessage)
                binding.sendMessage.backgroundTintList =
                    ColorStateList.valueOf(brandingColor)
                // At tap time the checks run in this order. Not logged in opens the login chooser
                // with a Messaging reason. A missing or unapproved participation record shows the
                // approval prompt. Messaging yourself shows a toast. Only after all of these does
                // the conversation open.
                binding.sendMessage.setOnClickListener {
                    // socialParticipation is read when the button is tapped, not when the listener
                    // is set. A record loaded by a later onResume or approval check is therefore
                    // seen.
                    val sp = socialParticipation
                    if(!EFAccountManager.isLoggedIn())
                    {
                        val myIntent =
                            Intent(activity, AccountLoginChooserActivity::class.java)
                        myIntent.putExtra(
                            "LoginMessage",
                            "Messaging"
                        )
                        myIntent.putExtra("EventID", event.id)
                        startActivity(myIntent)
                    }
                    else if (sp == null || !sp.isApproved) {
                        displayApprovalPrompt()
                    } else {

                        val localAccountInfo = this.accountInfo
                        if (localAccountInfo != null && userId == localAccountInfo.id) {
                            activity.toast(R.string.ConversationUserAttemptedToSendMessageToSelf)
                        } else {
                            // The conversation is scoped by event when eventId is above 0, else by
                            // the selected organisation's id. For example, eventId 0 with
                            // organisation id 12 sends TenantID 12. If both are 0, a toast is
                            // shown and nothing opens.
                            val tenantId = EFApp.instance.selectedOrg?.id ?: 0L


                            val fromActivity: Context = activity

                            val intent = Intent(
                                fromActivity,
                                MessagesDetailActivity::class.java
                            )
                            intent.putExtra("UserID", userId)
                            if (eventId > 0) {
                                intent.putExtra(
                                    "EventID",
                                    eventId
                                )
                            } else if (tenantId > 0) {
                                intent.putExtra(
                                    "TenantID",
                                    tenantId
                                )
                            } else {
                                fromActivity.toast(R.string.ErrorFailedToSendMessage)
                                return@setOnClickListener
                            }
                            startActivity(intent)
                        }
                    }
                }
            }

            // The muted badge always gets the system red tint, regardless of the branding colour
            // used elsewhere.
            ViewCompat.setBackgroundTintList(
                binding.muted,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        activity,
                        R.color.SystemRed
                    )
                )
            )
            // The profile is captured in a local val, so the tap handler checks the record shown
            // now even if directoryProfile is replaced by a later load.
            val profile = directoryProfile!!
            binding.muted.setOnClickListener {
                if (profile.id.isNullOrBlank()) {
                    Timber.e("User ID not found; can't unmute.")
                } else {
                    displayUnmutePrompt()
                }
            }

            // The badge is visible only when the account manager reports this profile's id as
            // muted. setMuteStatus updates it after the user confirms a change.
            Extensions.showIf(
                binding.muted,
                EFAccountManager.isMutedUserId(directoryProfile!!.id)
            )

            val userId = this.userId
            // Appointment cards need hosted appointments turned on for the event, with null
            // counting as off, and a user id for the viewed person. The container is cleared first
            // so reloads do not stack duplicate cards.
            if (event.hasHostedAppointments == true && (!userId.isNullOrBlank())) {
                binding.appointmentSchedulingContainer.removeAllViews()
                Extensions.show(binding.appointmentSchedulingContainer)

                // First collects the configuration ids where the viewed user is an active host for
                // this event, then loads those configurations for the same event.
                val configIds = EFApp.instance.daoSession.hostedAppointmentHostDao.queryBuilder()
                    .where(
                        HostedAppointmentHostDao.Properties.EventId.eq(event.id),
                        HostedAppointmentHostDao.Properties.UserId.eq(this.userId),
                        HostedAppointmentHostDao.Properties.IsActive.eq(true)
                    ).list().map { it.hostedAppointmentConfigurationId }

                val hostConfigs = EFApp.instance.daoSession
                    .hostedAppointmentConfigurationDao.queryBuilder()
                    .where(
                        HostedAppointmentConfigurationDao.Properties.EventId.eq(event.id),
                        HostedAppointmentConfigurationDao.Properties.Id.`in`(configIds)
                    )
                    .list()

                for (config in hostConfigs) {
                    // A card is only added when the signed-in user holds the configuration's
                    // attendee role, taken from the userRoles set loaded at the top of this
                    // method.
                    if (!userRoles.contains(config.attendeeRoleId)) {
                        Timber.d("Active user is not an attendee for appointment configuration ${config.id}, not showing card")
                        continue
                    }
                    Timber.d("Showing card for appointment configuration ${config.id}")
                    // The terminology supplies the verb, the singular noun and whether the noun
                    // takes the article an. The same formatted string is used for the header and
                    // the button.
                    val terminology = ApptTerminology.fromConfig(activity, config)
                    val section = layoutInflater.inflate(
                        R.layout.appointment_scheduling_section,
                        binding.appointmentSchedulingContainer,
                        false
                    ) as LinearLayout
                    val header = section.findViewById<TextView>(R.id.header)
                    val daysAvailableIcon = section.findViewById<ImageView>(R.id.daysAvailableIcon)
                    val daysAvailableLabel = section.findViewById<TextView>(R.id.daysAvailableLabel)
                    val bookButton = section.findViewById<Button>(R.id.bookButton)

                    header.showText(
                        getString(
                            R.string.ApptExhibitorDetailBookingHeader,
                            terminology.verbTermPresent,
                            if (terminology.useArticleAn) "an" else "a",
                            terminology.nounTermSingular
                        )
                    )
                    // This screen never fills the days-available line, so its icon and label are
                    // always hidden on each card.
                    Extensions.hide(daysAvailableIcon)
                    Extensions.hide(daysAvailableLabel)
                    ViewCompat.setBackgroundTintList(bookButton, brandingCsl)
                    bookButton.text = getString(
                        R.string.ApptExhibitorDetailBookingHeader,
                        terminology.verbTermPresent,
                        if (terminology.useArticleAn) "an" else "a",
                        terminology.nounTermSingular
                    )
                    // Opens the host's slot list for this configuration. HostID is the viewed
                    // user's id, read from the field when the button is tapped.
                    bookButton.setOnClickListener {
                        val myIntent =
                            Intent(
                                activity,
                                HostedAppointmentsAttendeeHostSlotsListActivity::class.java
                            )
                        myIntent.putExtra(
                            "HostID",
                            this.userId
                        )
                        myIntent.putExtra(
                            "ConfigID",
                            config.id
                        )
                        myIntent.putExtra(
                            "ContextEventID",
                            event.id
                        )
                        startActivity(myIntent)
                    }
                    binding.appointmentSchedulingContainer.addView(section)
                }
            } else {
                Extensions.hide(binding.appointmentSchedulingContainer)
            }

            // The bio and contact rows need both role access and a non-stub profile. Otherwise the
            // else branch below hides them all while the header stays visible.
            if (includeUserId && !hideDetails) {
                // A bio stored as the literal text null is treated like an empty one, and the bio
                // heading is hidden with it.
                if (directoryProfile!!.bio.isNullOrBlank() or
                    (directoryProfile!!.bio == "null")
                ) {
                    Extensions.hide(binding.profileBioHeader)
                    Extensions.hide(binding.profileBio)
                } else {
                    // The [name] placeholder in the heading string is replaced by the given name
                    // before it is shown.
                    binding.profileBioHeader.showText(
                        getString(R.string.SocialProfileBioHeading).replace(
                            "[name]",
                            directoryProfile!!.givenName
                        )
                    )
                    binding.profileBio.showText(
                        Tools.fromHtml(directoryProfile!!.bio)
                    )
                }

                // This becomes true when any contact row or external identity is shown. It decides
                // whether the contact header and container appear at all.
                var hasContactInfo = false

                // The email row needs an address and an explicit hideEmail of false. A null
                // hideEmail hides the row just like true does.
                when {
                    (directoryProfile!!.emailAddress.isNullOrBlank()) or
                            (
                                directoryProfile!!.hideEmail == null ||
                                    directoryProfile!!.hideEmail == true
                                ) -> {
                        Extensions.hide(binding.profileEmailRow)
                    }
                    else -> {
                        binding.profileEmail.text = directoryProfile!!.emailAddress
                        binding.profileEmailRow.setOnClickListener {
                            // send an email message
                            try {
                                var mailUri: Uri? = null
                                try {
                                    // The address is read back from the view at tap time and
                                    // prefixed with mailto:. A parse error leaves mailUri null,
                                    // and that shows the same toast as a failed launch.
                                    mailUri = ("mailto:" + binding.profileEmail.text).toUri()
                                } catch (e: Exception) {
                                    Timber.w(e, "Unable to parse attendee's email")
                                }

                                if (mailUri != null) {
                                    startActivity(Intent(Intent.ACTION_VIEW, mailUri))
                                } else {
                                    this.activity?.toast(R.string.ErrorUnableToLoadEmail)
                                }
                            } catch (e: Exception) {
                                Timber.w(e, "Unable to open a new email message")
                                this.activity?.toast(R.string.ErrorUnableToLoadEmail)
                            }
                        }
                        Extensions.show(binding.profileEmailRow)

                        // Profile values are recorded as contact fields first. The roster section
                        // later fills only the fields that are still blank.
                        contactEmail = directoryProfile!!.emailAddress
                        hasContactInfo = true
                    }
                }

                when {
                    directoryProfile!!.phoneNumber.isNullOrBlank() -> {
                        Extensions.hide(binding.profilePhoneRow)
                    }
                    else -> {
                        binding.profilePhone.text =
                            directoryProfile!!.phoneNumber
                        binding.profilePhoneRow.setOnClickListener {
                            try {
                                // open a phone call dialer
                                var dialUri: Uri? = null
                                try {
                                    // The number is read back from the view and prefixed with
                                    // tel:. ACTION_DIAL only opens the dialer with it and does not
                                    // place the call.
                                    dialUri = ("tel:" + binding.profilePhone.text).toUri()
                                } catch (e: Exception) {
                                    Timber.w(e, "Unable to parse attendee's phone number")
                                }

                                if (dialUri != null) {
                                    startActivity(
                                        Intent(Intent.ACTION_DIAL, dialUri)
                                    )
                                } else {
                                    this.activity?.toast(R.string.ErrorUnableToDialNumber)
                                }
                            } catch (e: Exception) {
                                Timber.w(e, "Unable to parse attendee's phone number")
                                this.activity?.toast(R.string.ErrorUnableToDialNumber)
                            }
                        }
                        Extensions.show(binding.profilePhoneRow)

                        contactPhone = directoryProfile!!.phoneNumber
                        hasContactInfo = true
                    }
                }

                // Attendee's website
                when {
                    directoryProfile!!.websiteUrl.isNullOrBlank() -> {
                        Extensions.hide(binding.profileWebsiteRow)
                    }
                    else -> {
                        binding.profileWebsite.text =
                            directoryProfile!!.websiteUrl
                        binding.profileWebsiteRow.setOnClickListener {
                            try {
                                var website: String? =
                                    binding.profileWebsite.text.toString()
                                if (website?.startsWith("http") == false) {
                                    website = "http://$website"
                                }

                                var url: Uri? = null
                                try {
                                    url = website?.toUri()
                                } catch (e: Exception) {
                                    Timber.w(e, "Unable to parse attendee's website")
                                }

                                if (url != null) {
                                    val myIntent = Intent(Intent.ACTION_VIEW, url)
                                    startActivity(myIntent)
                                } else {
                                    this.activity?.toast(R.string.ErrorUnableToLoadURL)
                                }
                            } catch (e: Exception) {
                                Timber.w(e, "Unable to open attendee's website")
                                this.activity?.toast(R.string.ErrorUnableToLoadURL)
                            }
                        }
                        Extensions.show(binding.profileWebsiteRow)

                        // The website has no dedicated contact field, so it goes into the notes as
                        // one label-colon-value line. The social and roster entries below add
                        // lines in the same form.
                        contactNotesSb.append(activity.getString(R.string.SocialProfileWebsite)).append(": ").append(directoryProfile!!.websiteUrl).append("\n")
                        hasContactInfo = true
                    }
                }

                // External identities of the attendee such as HigherLogic, Twitter, Facebook and LinkedIn
                val identities = EFApp.instance.daoSession.socialExternalIdentityDao.queryBuilder().where(
                    SocialExternalIdentityDao.Properties.UserId.eq(userId),
                    SocialExternalIdentityDao.Properties.EventId.eq(event.id)
                ).orderDesc(SocialExternalIdentityDao.Properties.Provider).orderAsc(
                    SocialExternalIdentityDao.Properties.Name
                ).list()

                // External identities for this user and event arrive ordered by provider
                // descending, then by name ascending. Each one becomes a row in
                // externalIdentitiesContainer, and having any identity counts as having contact
                // info.
                if (identities.size > 0) {
                    val vi = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    for (entry in identities) {
                        val itemView = vi.inflate(
                            R.layout.listitem_socialprofile_item, binding.headerContainer,
                            false
                        ) as RelativeLayout
                        val label = itemView.findViewById<TextView>(R.id.label)
                        val textView = itemView
                            .findViewById<TextView>(R.id.text)
                        val disclosure = itemView
                            .findViewById<ImageView>(R.id.disclosure)

                        label.showText(entry.name)
                        val entryText = when {
                            // Twitter values are shown with a leading @, which is added only when
                            // missing. For example, jdoe becomes @jdoe, while @jdoe stays as it
                            // is. Other sources show their value unchanged.
                            entry.source.equals("Twitter", true) -> entry.value.let { if (it.startsWith("@")) { entry.value } else { "@" + entry.value } }
                            else -> entry.value
                        }
                        textView.text = entryText
                        disclosure.setImageDrawable(disclosureArrow)

                        // Entries with no source or an unrecognised source still get a row, but
                        // the row has no tap handler and adds no notes line.
                        if (entry.source != null) {

                            when {
                                // The key and provider are read from the row's tags. Those tags
                                // are set further down, before the row is added, so they are
                                // present by the time the row is tapped.
                                entry.source.equals("HigherLogic", true) -> itemView.setOnClickListener {
                                    // open the HigherLogic profile
                                    val key: String = it.getTag(R.id.key) as String
                                    val provider: String = it.getTag(R.id.provider) as String
                                    val myIntent =
                                        Intent(activity, HLProfileActivity::class.java)
                                    myIntent.putExtra("ContactKey", key)
                                    myIntent.putExtra("Provider", provider)
                                    startActivity(myIntent)
                                }
                                entry.source.equals("Twitter", true) -> {
                                    // For Twitter, the notes line uses the @-prefixed text as
                                    // displayed. The Facebook and LinkedIn lines use the entry's
                                    // url instead.
                                    contactNotesSb.append(activity.getString(R.string.SocialProfileTwitter)).append(": ").append(textView.text).append("\n")
                                    itemView.setOnClickListener {
                                        try {
                                            // The url tag is cast to String at tap time. A null
                                            // tag makes the cast throw, and the catch then logs it
                                            // and shows the error toast.
                                            val url: Uri? = (it.getTag(R.id.url) as String).toUri()
                                            if (url != null) {
                                                val myIntent = Intent(Intent.ACTION_VIEW, url)
                                                startActivity(myIntent)
                                            } else {
                                                this.activity?.toast(R.string.ErrorUnableToLoadProfile)
                                            }
                                        } catch (e: Exception) {
                                            Timber.e(e, "Failed to open Twitter profile")
                                            this.activity?.toast(R.string.ErrorUnableToLoadProfile)
                                        }
                                    }
                                }
                                entry.source.equals("Facebook", true) -> {
                                    contactNotesSb.append(activity.getString(R.string.SocialProfileFacebook)).append(": ").append(entry.url).append("\n")
                                    itemView.setOnClickListener {
                                        try {
                                            val url: Uri? = (it.getTag(R.id.url) as String).toUri()
                                            if (url != null) {
                                                val myIntent = Intent(Intent.ACTION_VIEW, url)
                                                startActivity(myIntent)
                                            } else {
                                                this.activity?.toast(R.string.ErrorUnableToLoadProfile)
                                            }
                                        } catch (e: Exception) {
                                            Timber.e(e, "Failed to open Facebook profile")
                                            this.activity?.toast(R.string.ErrorUnableToLoadProfile)
                                        }
                                    }
                                }
                                entry.source.equals("LinkedIn", true) -> {
                                    contactNotesSb.append(activity.getString(R.string.SocialProfileLinkedIn)).append(": ").append(entry.url).append("\n")
                                    itemView.setOnClickListener {
                                        try {
                                            val url: Uri? = (it.getTag(R.id.url) as String).toUri()
                                            if (url != null) {
                                                val myIntent =
                                                    Intent(Intent.ACTION_VIEW, url)
                                                startActivity(myIntent)
                                            } else {
                                                this.activity?.toast(R.string.ErrorUnableToLoadProfile)
                                            }
                                        } catch (e: Exception) {
                                            Timber.e(e, "Failed to open LinkedIn profile")
                                            this.activity?.toast(R.string.ErrorUnableToLoadProfile)
                                        }
                                    }
                                }
                            }
                        }
                        itemView.isFocusable = true
                        // These tags carry each entry's key, provider and url to the tap handlers
                        // above, which read them from the tapped view rather than from entry.
                        itemView.setTag(R.id.key, entry.key)
                        itemView.setTag(R.id.provider, entry.provider)
                        itemView.setTag(R.id.url, entry.url)
                        binding.externalIdentitiesContainer.addView(itemView)
                    }
                    Extensions.show(binding.externalIdentitiesContainer)
                    Extensions.configureDividers(binding.externalIdentitiesContainer)
                    hasContactInfo = true
                } else {
                    Extensions.hide(binding.externalIdentitiesContainer)
                }


                // The header and container are toggled together, and the dividers are configured
                // only when the section is actually shown.
                if (hasContactInfo) {
                    Extensions.show(binding.contactInfoHeader)
                    Extensions.show(binding.contactInfoContainer)
                    Extensions.configureDividers(binding.contactInfoContainer)
                } else {
                    Extensions.hide(binding.contactInfoHeader)
                    Extensions.hide(binding.contactInfoContainer)
                }
            } else {
                // When access is denied or the profile is a stub, every detail area is hidden,
                // while the name, title and company header remains.
                Extensions.hide(binding.profileBioHeader)
                Extensions.hide(binding.profileBio)
                Extensions.hide(binding.contactInfoHeader)
                Extensions.hide(binding.contactInfoContainer)
            }
        }

        // With no profile at all, the header and all detail sections are hidden. The roster
        // section below may still fill the screen on its own.
        if (directoryProfile == null) {
            Extensions.hide(binding.headerContainer)
            Extensions.hide(binding.profileBioHeader)
            Extensions.hide(binding.profileBio)
            Extensions.hide(binding.contactInfoHeader)
            Extensions.hide(binding.contactInfoContainer)
        }

        // The roster section appears whenever a roster entry exists, either alongside the profile
        // header or in place of it.
        if (rosterEntry != null) {
            Extensions.show(binding.outerContainer)
            Extensions.show(binding.rosterHeader)
            // The divider starts invisible. It is shown only when at least one email, phone,
            // website or custom row appears below.
            Extensions.makeInvisible(binding.rosterHeaderDivider)
            Extensions.show(binding.rosterSection)

            // The roster avatar is shown only when there is no profile header, so only one avatar
            // is on screen at a time. Its favourite state comes from the roster entry's own email
            // hash.
            if (directoryProfile == null) {
                Extensions.show(binding.rosterAvatar.avatarLayout)

                binding.rosterAvatar.avatarLayout.setAvatar(
                    rosterEntry!!.pictureUrl,
                    rosterEntry!!.givenName,
                    rosterEntry!!.familyName,
                    initialsTextSize,
                    brandingColor,
                    EFAccountManager.isFavoriteEmailHash(
                        rosterEntry!!.emailHash
                    )
                )
            } else {
                Extensions.hide(binding.rosterAvatar.avatarLayout)
            }

            val displayName =
                (rosterEntry!!.givenName + " " + rosterEntry!!.familyName)

            binding.rosterName.text = displayName
            // Roster values fill contactName, contactTitle and contactCompany only when the
            // profile left them blank.
            if (contactName.isNullOrBlank()) {
                contactName = displayName
            }

            when {
                rosterEntry!!.title.isNullOrBlank() -> {
                    Extensions.hide(binding.rosterTitle)
                }
                else -> {
                    binding.rosterTitle.text = rosterEntry!!.title
                    Extensions.show(binding.rosterTitle)
                    if (contactTitle.isNullOrBlank()) {
                        contactTitle = rosterEntry!!.title
                    }
                }
            }

            when {
                rosterEntry!!.organization.isNullOrBlank() -> {
                    Extensions.hide(binding.rosterCompany)
                }
                else -> {
                    binding.rosterCompany.text = rosterEntry!!.organization
                    Extensions.show(binding.rosterCompany)
                    if (contactCompany.isNullOrBlank()) {
                        contactCompany = rosterEntry!!.organization
                    }
                }
            }

            // The roster rows are gated by role access alone, not by hideDetails. This email row
            // also needs hideEmail to be explicitly false, so a null value hides it.
            if (includeUserId && (rosterEntry!!.hideEmail != null &&
                !rosterEntry!!.hideEmail) &&
                (!rosterEntry!!.emailAddress.isNullOrBlank())
            ) {
                binding.rosterEmail.text = rosterEntry!!.emailAddress
                binding.rosterEmailRow.setOnClickListener {
                    // send an email message
                    try {
                        var mailUri: Uri? = null
                        try {
                            mailUri = ("mailto:" + binding.rosterEmail.text).toUri()
                        } catch (e: Exception) {
                            Timber.w(
                                e,
                                "Unable to parse roster attendee's email"
                            )
                        }
                        if (mailUri != null) {
                            val myIntent = Intent(Intent.ACTION_VIEW, mailUri)
                            startActivity(myIntent)
                        } else {
                            this.activity?.toast(R.string.ErrorUnableToLoadURL)
                        }
                    } catch (e: Exception) {
                        Timber.w(e, "Unable to open a new email message for this roster attendee")
                        this.activity?.toast(R.string.ErrorUnableToLoadURL)
                    }
                }
                Extensions.show(binding.rosterEmailRow)
                Extensions.show(binding.rosterHeaderDivider)
                // As with the name, the roster email, phone and website are only fallbacks, used
                // when the profile supplied none.
                if (contactEmail.isNullOrBlank()) {
                    contactEmail = rosterEntry!!.emailAddress
                }
            } else {
                Extensions.hide(binding.rosterEmailRow)
            }

            if (includeUserId && (!rosterEntry!!.phoneNumber.isNullOrBlank())) {
                binding.rosterPhone.text = rosterEntry!!.phoneNumber
                binding.rosterPhoneRow.setOnClickListener {
                    try {
                        // open a phone call dialer
                        var dialUri: Uri? = null
                        try {
                            dialUri = ("tel:" + binding.rosterPhone.text).toUri()
                        } catch (e: Exception) {
                            Timber.w(
                                e,
                                "Unable to parse roster attendee's phone number"
                            )
                        }
                        if (dialUri != null) {
                            val myIntent = Intent(Intent.ACTION_DIAL, dialUri)
                            startActivity(myIntent)
                        } else {
                            this.activity?.toast(R.string.ErrorUnableToLoadURL)
                        }
                    } catch (e: Exception) {
                        Timber.w(e, "Unable to parse roster attendee's phone number")
                        this.activity?.toast(R.string.ErrorUnableToLoadURL)
                    }
                }
                Extensions.show(binding.rosterPhoneRow)
                Extensions.show(binding.rosterHeaderDivider)
                if (contactPhone.isNullOrBlank()) {
                    contactPhone = rosterEntry!!.phoneNumber
                }
            } else {
                Extensions.hide(binding.rosterPhoneRow)
            }

            if (includeUserId && (!rosterEntry!!.websiteUrl.isNullOrBlank())) {
                binding.rosterWebsite.text = rosterEntry!!.websiteUrl
                binding.rosterWebsiteRow.setOnClickListener {
                    try {
                        // open a web browser
                        var website: String? =
                            binding.rosterWebsite.text.toString()
                        if (website?.startsWith("http") == false) {
                            website = "http://$website"
                        }
                        var url: Uri? = null
                        try {
                            url = website?.toUri()
                        } catch (e: Exception) {
                            Timber.w(e, "Unable to prase roster attendee's website")
                        }

                        if (url != null) {
                            val myIntent = Intent(Intent.ACTION_VIEW, url)
                            startActivity(myIntent)
                        } else {
                            this.activity?.toast(R.string.ErrorUnableToLoadURL)
                        }
                    } catch (e: Exception) {
                        Timber.w(e, "Unable to open roster attendee's website")
                        this.activity?.toast(R.string.ErrorUnableToLoadURL)
                    }
                }
                Extensions.show(binding.rosterWebsiteRow)
                Extensions.show(binding.rosterHeaderDivider)

                contactNotesSb.append(activity.getString(R.string.SocialProfileWebsite)).append(": ").append(rosterEntry!!.websiteUrl).append("\n")
            } else {
                Extensions.hide(binding.rosterWebsiteRow)
            }

            // Custom values are labelled with the event's socialDirectoryCustom1Label or
            // socialDirectoryCustom2Label. Each one is added to the notes under that same label.
            if (includeUserId &&
                    (!rosterEntry!!.custom1.isNullOrBlank())
            ) {
                binding.rosterCustom1.text = rosterEntry!!.custom1
                binding.rosterCustom1Label.text = event.socialDirectoryCustom1Label
                Extensions.show(binding.rosterCustom1Row)
                Extensions.show(binding.rosterHeaderDivider)

                contactNotesSb.append(event.socialDirectoryCustom1Label).append(": ").append(rosterEntry!!.custom1).append("\n")
            } else {
                Extensions.hide(binding.rosterCustom1Row)
            }

            if (includeUserId &&
                    (!rosterEntry!!.custom2.isNullOrBlank())
            ) {
                binding.rosterCustom2.text = rosterEntry!!.custom2
                binding.rosterCustom2Label.text = event.socialDirectoryCustom2Label
                Extensions.show(binding.rosterCustom2Row)
                Extensions.show(binding.rosterHeaderDivider)

                // custom2 is the last possible notes entry, so it is appended without a trailing
                // newline.
                contactNotesSb.append(event.socialDirectoryCustom2Label).append(": ").append(rosterEntry!!.custom2)
            } else {
                Extensions.hide(binding.rosterCustom2Row)
            }

            Extensions.configureDividers(binding.rosterSection)
            }

        // Without a roster entry, its header and section are hidden, leaving only the profile
        // header if there is one.
        if (rosterEntry == null) {
            Extensions.hide(binding.rosterHeader)
            Extensions.hide(binding.rosterSection)
        }

        // contactNotes is a snapshot of the builder after all appends. add-to-contacts and
        // shareText read this string, not the builder itself.
        contactNotes = contactNotesSb.toString()

        // This runs after the profile section may already have shown the button. As a result,
        // denied access and the user's own profile always end with it hidden.
        if ((!includeUserId) or isMyProfile) {
            Extensions.hide(binding.sendMessage)
        }

        // The access denied panel is shown only from here. Its text depends on whether the user is
        // logged in.
        if (!includeUserId) {
            Extensions.show(binding.accessDeniedContainer)
            if (EFAccountManager.isLoggedIn())
            {
                binding.accessDenied.largeText.text = getString(R.string.AccessDeniedProfile)
            }
            else
            {
                binding.accessDenied.largeText.text = getString(R.string.AccessDeniedProfileNotLoggedIn)
            }
        }

        // The menu state depends on isMyProfile and emailHash, which are set above, so the menu is
        // refreshed last.
        setUpMenu()
    
    }

    /**
     * Stores the mute flag for the profile's user id together with its display name. It then
     * updates the red badge and the mute menu item so both reflect the new state. It returns
     * without saving anything when the profile has no id.
     */
    private fun setMuteStatus(isMuted: Boolean) {

        if (directoryProfile?.id.isNullOrBlank()) {
            Timber.e("User ID not found; can't set mute status.")
            return
        } else {
            EFAccountManager.setIsMuted(
                directoryProfile!!.id,
                directoryProfile!!.givenName + " " + directoryProfile!!.familyName,
                isMuted
            )

            Extensions.showIf(binding.muted, isMuted)

            // The icon and title switch together, so a muted user is offered Unmute and anyone
            // else is offered Mute.
            menu?.findItem(R.id.mute)?.let { item ->
                if (isMuted) {
                    item.setIcon(R.drawable.ic_action_social_unmute)
                    item.setTitle(R.string.MenuItemUnmuteUser)
                } else {
                    item.setIcon(R.drawable.ic_action_social_mute)
                    item.setTitle(R.string.MenuItemMuteUser)
                }
            }

        }
    }

    /**
     * Asks for confirmation before muting, and only the yes button calls setMuteStatus(true). It
     * returns silently when the fragment has no fragment manager. The dialog is shown under the
     * tag YesNoDialogFragment, and both button handlers look it up by that tag to dismiss it.
     */
    private fun displayMutePrompt() {
        // The manager is captured in a non-null local, so the listener below can use it without
        // checks when a button is pressed.
        val fragmentManager = fragmentManager ?: return

        val multiButtonDialogFragment = MultiButtonDialogFragment.newInstance()
        val myArguments = Bundle()

        // The same argument keys are filled by displayUnmutePrompt and displayApprovalPrompt, with
        // only the texts differing.
        myArguments.putInt("iconId", 0)
        myArguments.putString("title", getString(R.string.SocialProfileMuteDialogTitle))
        myArguments.putString("message", getString(R.string.SocialProfileMuteDialogMessage))
        myArguments.putString("yesButtonText", getString(R.string.SocialProfileMuteDialogYesButton))
        myArguments.putString("noButtonText", getString(R.string.Cancel))
        multiButtonDialogFragment.arguments = myArguments
        multiButtonDialogFragment.setListener(object : MultiButtonDialogFragmentListener {
            override fun onPositiveActionSelected() {
                // A failed lookup or dismiss is only logged. The mute change below still happens.
                try {
                    val dialog = fragmentManager
                        .findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?
                    dialog?.dismiss()
                } catch (e: Exception) {
                    Timber.w("Could not close dialog fragment")
                }
                setMuteStatus(true)
            }

            override fun onNegativeActionSelected() {
                try {
                    val dialog = fragmentManager
                        .findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?
                    dialog?.dismiss()
                } catch (e: Exception) {
                    Timber.w("Could not close dialog fragment")
                }
                // nothing to do, return
            }

            override fun onNeutralActionSelected() {
                // nothing to do, return
            }
        })
        multiButtonDialogFragment.show(fragmentManager, "YesNoDialogFragment")
    }

    /**
     * Follows the same dialog flow as displayMutePrompt, with unmute texts, and confirming calls
     * setMuteStatus(false). It is reached from the menu and also from tapping the muted badge.
     */
    private fun displayUnmutePrompt() {
        val fragmentManager = fragmentManager ?: return

        val multiButtonDialogFragment = MultiButtonDialogFragment.newInstance()
        val myArguments = Bundle()
        myArguments.putInt("iconId", 0)

        myArguments.putString(
            "title",
            getString(R.string.SocialProfileUnmuteDialogTitle)
        )

        myArguments.putString(
            "message",
            getString(R.string.SocialProfileUnmuteDialogMessage)
        )

        myArguments.putString(
            "yesButtonText",
            getString(R.string.SocialProfileUnmuteDialogYesButton)
        )

        myArguments.putString(
            "noButtonText",
            getString(R.string.Cancel)
        )

        multiButtonDialogFragment.arguments = myArguments
        multiButtonDialogFragment.setListener(object : MultiButtonDialogFragmentListener {
            override fun onPositiveActionSelected() {
                try {
                    val dialog = fragmentManager
                        .findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?
                    dialog?.dismiss()
                } catch (e: Exception) {
                    Timber.w("Could not close dialog fragment")
                }
                setMuteStatus(false)
            }

            override fun onNegativeActionSelected() {
                try {
                    val dialog = fragmentManager
                        .findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?
                    dialog?.dismiss()
                } catch (e: Exception) {
                    Timber.w("Could not close dialog fragment")
                }
                // nothing to do, return
            }

            override fun onNeutralActionSelected() {
                // nothing to do, return
            }
        })
        multiButtonDialogFragment.show(fragmentManager, "YesNoDialogFragment")
    }

    /**
     * Shown when the user tries to send a message without an approved participation record. OK
     * only closes the dialog. The second button starts a modal approval check, which shows the
     * loading dialog while the status is fetched.
     */
    private fun displayApprovalPrompt() {
        val fragmentManager = fragmentManager ?: return

        val multiButtonDialogFragment = MultiButtonDialogFragment.newInstance()
        val myArguments = Bundle()
        myArguments.putInt("iconId", 0)
        myArguments.putString("title", getString(R.string.DialogUnapprovedTitle))
        myArguments.putString(
                "message",
                getString(R.string.DialogUnapprovedMessageMessaging)
        )
        myArguments.putString("yesButtonText", getString(android.R.string.ok))
        myArguments.putString("noButtonText", getString(R.string.DialogUnapprovedCheckStatus))
        multiButtonDialogFragment.arguments = myArguments
        multiButtonDialogFragment.setListener(object : MultiButtonDialogFragmentListener {
            override fun onPositiveActionSelected() {
                // ok button, do nothing
            }

            // Passing true shows the loading dialog, because this check was asked for explicitly.
            override fun onNegativeActionSelected() {
                checkApprovalStatus(true)
            }

            override fun onNeutralActionSelected() {
                // nothing to do, return
            }
        })
        multiButtonDialogFragment.show(fragmentManager, "YesNoDialogFragment")
    }

    /**
     * Starts an approval status fetch through checkApprovalStatusRequest, passing this fragment
     * and the activity. It returns without fetching when the fragment is detached, when eventId is
     * 0, or while isCheckingApprovalStatus is set.
     */
    private fun checkApprovalStatus(asModal: Boolean) {
        val activity = activity ?: return
        if (eventId == 0L) {
            return
        }
        if (isCheckingApprovalStatus) {
            return
        }
        isCheckingApprovalStatus = true
        Timber.v("Fetching user participation status from API")

        // Only the modal check shows a loading dialog, under the tag LoadingDialogFragment. The
        // check started from onResume shows nothing.
        if (asModal) {
            fragmentManager?.let {
                LoadingDialogFragment.newInstance(
                    getString(R.string.DialogMessageCheckingApprovalStatus)
                ).show(it, "LoadingDialogFragment")
            }
        }

        // The request runs on Dispatchers.IO in a newly created scope. This method returns right
        // after launching it, without waiting for the result.
        CoroutineScope(Dispatchers.IO).launch {
            checkApprovalStatusRequest(
                asModal,
                this@SocialProfileFragment,
                activity
            )
        }
        isCheckingApprovalStatus = false
    }


    /**
     * Updates the visibility, icons and titles of the menu items for the current profile.
     */
    private fun setUpMenu() {
        // Needs both the activity and the menu. loadDetails and onCreateOptionsMenu each call
        // this, so whichever of them runs second applies the full state.
        if (activity == null) {
            return
        }

        if (menu == null) {
            return
        }

        val fragmentAccountManager = EFAccountManager

        // Favouriting is offered only for someone else's profile that has an email hash. The icon
        // reflects the stored favourite flag for that hash.
        menu?.findItem(R.id.favorite)?.let { item ->
            if (isMyProfile || emailHash.isNullOrBlank()) {
                Extensions.hide(item)
            } else {
                Extensions.show(item)
                if (emailHash?.let { it -> fragmentAccountManager.isFavoriteEmailHash(it) } == true) {
                    item.setIcon(R.drawable.ic_action_social_favorite_on)
                } else {
                    item.setIcon(R.drawable.ic_action_social_favorite_off)
                }
            }
        }

        // Muting is hidden and disabled when the user is not logged in, when the profile is their
        // own, when it has no user id, when there is no account info, or when the user id equals
        // the account id ignoring case.
        menu?.let {
            it.findItem(R.id.mute)?.let { item ->
                if (!fragmentAccountManager.isLoggedIn() || isMyProfile || userId.isNullOrBlank() || accountInfo == null || userId.equals(accountInfo!!.id, true)
                ) {
                    item.isVisible = false
                    item.isEnabled = false
                } else {
                    item.isVisible = true
                    item.isEnabled = true
                    if (userId?.let { id -> fragmentAccountManager.isMutedUserId(id) } == true) {
                        item.setIcon(R.drawable.ic_action_social_unmute)
                        item.setTitle(R.string.MenuItemUnmuteUser)
                    } else {
                        item.setIcon(R.drawable.ic_action_social_mute)
                        item.setTitle(R.string.MenuItemMuteUser)
                    }
                }
            }
        }

        // Repeats the role check from loadDetails for the add-to-contacts item. A missing event
        // row returns from setUpMenu, but this is the last step, so nothing else is skipped.
        menu?.findItem(R.id.addToContacts)?.let { item ->

            val event = EFApp.instance.daoSession.eventDao.load(eventId) ?: return

            val roleIdRequired = event.profileAccessRoleId

            if (!roleIdRequired.isNullOrBlank()) {
                val userRoleDao: UserRoleDao =
                    EFApp.instance.daoSession.userRoleDao

                val userIdsUserRoles: List<UserRole> =
                    userRoleDao.queryBuilder()
                        .where(
                            UserRoleDao.Properties.EventId.eq(event.id)
                        ).list()

                val roleIdInUserRoles: MutableSet<String> = HashSet()
                userIdsUserRoles.forEach {
                    roleIdInUserRoles.add(it.roleId)
                }

                // The item is left as inflated when the event requires no role or the user holds
                // the required one.
                if (!roleIdInUserRoles.contains(event.profileAccessRoleId)) {
                    item.isVisible = false
                    item.isEnabled = false
                }

            }
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.socialprofile, menu)
        // The menu is stored before setUpMenu runs, because setUpMenu and loadDetails reach the
        // items only through this field.
        this.menu = menu
        setUpMenu()
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.addToContacts -> {
                // Opens the system insert-contact screen prefilled with the contact fields that
                // loadDetails collected, including the notes built from websites, social links and
                // custom fields.
                val myIntent = Intent(Intent.ACTION_INSERT)
                myIntent.type = ContactsContract.Contacts.CONTENT_TYPE

                myIntent.putExtra(ContactsContract.Intents.Insert.NAME, contactName)
                myIntent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, contactTitle)
                myIntent.putExtra(ContactsContract.Intents.Insert.COMPANY, contactCompany)
                myIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, contactEmail)
                // The email and the phone are both marked as work entries in the new contact.
                myIntent.putExtra(
                        ContactsContract.Intents.Insert.EMAIL_TYPE,
                        ContactsContract.CommonDataKinds.Email.TYPE_WORK
                )
                myIntent.putExtra(ContactsContract.Intents.Insert.PHONE, contactPhone)
                myIntent.putExtra(
                        ContactsContract.Intents.Insert.PHONE_TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK
                )
                myIntent.putExtra(ContactsContract.Intents.Insert.NOTES, contactNotes)
                startActivity(myIntent)
                return true
            }

            // Toggles the favourite flag for emailHash, where the new value is the opposite of the
            // stored one. For example, a stored false becomes true and shows the on icon. Both
            // avatars are updated, since either may be the one on screen.
            R.id.favorite -> {
                if (emailHash.isNullOrBlank()) {
                    Timber.w("Email address is empty; unable to set favorites preference")
                } else {
                    val isFavorite =
                        !EFAccountManager.isFavoriteEmailHash(emailHash!!)
                    EFAccountManager.setIsFavoriteEmailHash(
                            emailHash!!,
                            isFavorite
                    )
                    if (isFavorite) {
                        item.setIcon(R.drawable.ic_action_social_favorite_on)
                    } else {
                        item.setIcon(R.drawable.ic_action_social_favorite_off)
                    }
                    binding.profileAvatar.avatarLayout.setIsFavorite(isFavorite)
                    binding.rosterAvatar.avatarLayout.setIsFavorite(isFavorite)

                    // An open DirectoryFragment found under that tag reloads its data so its list
                    // matches the new favourite state. Any other fragment under the tag is
                    // ignored.
                    var fragment = fragmentManager?.findFragmentByTag("DirectoryFragment")
                    if (fragment is DirectoryFragment) {
                        // No action required
                    } else {
                        fragment = null
                    }
                    if (fragment != null) {
                        (fragment as DirectoryFragment).loadData()
                    }
                }

                return true
            }

            R.id.mute -> {
                val userId = this.userId
                if (userId.isNullOrBlank()) {
                    Timber.w("User ID is empty; unable to set mute preference")
                } else {
                    // Muting yourself is refused by comparing the account id with the user id,
                    // ignoring case. Otherwise the prompt offered depends on the current mute
                    // state.
                    if (accountInfo?.id?.equals(userId, ignoreCase = true) == true) {
                        activity?.toast(R.string.SocialProfileCannotMuteSelf)
                    } else {
                        if (EFAccountManager.isMutedUserId(userId)) {
                            displayUnmutePrompt()
                        } else {
                            displayMutePrompt()
                        }
                    }
                }

                return true
            }

            R.id.shareAsText -> {
                shareText(null)
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * With no format given, this asks for one through ShareFormatDialog and then calls itself
     * again, with the positive button picking HTML and the negative one plain text. With a format
     * given, the exporter turns the collected contact fields and notes into a result whose
     * toString is sent as EXTRA_TEXT through a chooser, typed text/html or text/plain to match.
     */
    private fun shareText(textFormat: TextFormat?) {
        val activity = activity ?: return

        if (textFormat == null) {
            // Display dialog
            if (fragmentManager == null) {
                activity.toast(R.string.ErrorFailedToExport, 0)
            } else {
                fragmentManager?.let { fragmentManager ->
                    val dialog = ShareFormatDialog()
                    // Each button calls shareText with a concrete format before dismissing the
                    // dialog, so the second call takes the export branch.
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
                            // nothing to do, return
                        }
                    })
                    dialog.show(fragmentManager, "YesNoDialogFragment")
                }
            }
        } else {
            // A fresh StringBuilder is passed on every export, so nothing from an earlier share is
            // carried into this one.
            val exportFileName = SocialProfileExporter(activity).export(
                    contactName,
                    contactTitle,
                    contactCompany,
                    contactEmail,
                    contactPhone,
                    contactNotes,
                    textFormat,
                    StringBuilder())

            val myIntent = Intent()
            myIntent.action = Intent.ACTION_SEND
            if (textFormat == TextFormat.HTML) {
                myIntent.type = "text/html"
            } else {
                myIntent.type = "text/plain"
            }
            myIntent.putExtra(Intent.EXTRA_TEXT, exportFileName.toString())
            // A failure to start the chooser is logged and reported with the export-too-large
            // message.
            try {
                startActivity(
                        Intent.createChooser(
                                myIntent,
                                getString(R.string.MenuItemShareAsText)
                        )
                )
            } catch (e: Exception) {
                Timber.e(e, "Failed to export social profile")
                this.activity?.toast(R.string.ErrorExportTooLargeFatal)
            }
        }
    }

    /**
     * Points the fragment at another attendee by storing the new ids and clearing accountInfo and
     * both cached records. It does not reload by itself, so the caller has to run loadDetails. It
     * uses binding, so it must be called while the view exists. In tablet mode it reveals the
     * container that onCreateView hid.
     */
    fun setContent(id: String?, userId: String?, eventId: Long) {
        rosterEntryId = id
        this.userId = userId
        this.eventId = eventId

        // Clearing accountInfo makes the next loadDetails fetch it again instead of reusing the
        // cached copy.
        accountInfo = null
        directoryProfile = null
        rosterEntry = null

        if (EFApp.instance.isTabletMode()) {
            Extensions.show(binding.outerContainer)
        }

        scrollView?.let {
            it.scrollTo(0, 0)
        }

    }

    // Listeners
    inner class SocialProfileUpdateReceiver : BroadcastReceiver() {

        /**
         * Reloads the profile after a broadcast for the same event that reports success. It
         * ignores the broadcast when no event is set, when the EventID extra differs (a missing
         * extra reads as 0), when the fragment is detached, when Success is absent or false, or
         * when the shown profile has no email hash.
         */
        override fun onReceive(ctx: Context, intent: Intent) {
            if (eventId == 0L ||
                    eventId != intent.getLongExtra("EventID", 0) ||
                    activity == null ||
                    !intent.getBooleanExtra("Success", false) ||
                    emailHash.isNullOrBlank()
            ) {
                return
            }

            loadDetails()
        }
    }

    // viewbinding code
    private var _binding: FragmentSocialprofileBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    /**
     * Caller-supplied values, used only to build a profile in memory when no roster entry is
     * found.
     */
    private var intentGivenName: String? = null
    private var intentFamilyName: String? = null
    private var intentTitle: String? = null
    private var intentOrg: String? = null
    private var intentPictureUrl: String? = null
    private var intentEmailHash: String? = null
    /**
     * Keys of the profile being shown, set from the arguments in onCreate or by setContent.
     */
    private var rosterEntryId: String? = null
    private var userId: String? = null
    /**
     * 0 means no event. checkApprovalStatus and the update receiver both return early on it.
     */
    internal var eventId: Long = 0
    private var hideSendMessageButton = false
    /**
     * Cached signed-in account info. loadDetails fetches it only while this is null.
     */
    private var accountInfo: EFAccountInfo? = null

    private var scrollView: ScrollView? = null

    /**
     * The profile and roster records from the last loadDetails. Either or both may be null, and
     * each one drives its own section of the screen.
     */
    private var directoryProfile: EventDirectoryEntry? = null
    /**
     * Taken from the located profile's stub flag. When true, the bio and contact rows stay hidden.
     */
    private var hideDetails = false
    private var rosterEntry: EventDirectoryEntry? = null

    /**
     * Contact fields gathered by loadDetails, with profile values first and roster values as
     * fallback. add-to-contacts and shareText read them.
     */
    private var contactName: String? = null
    private var contactTitle: String? = null
    private var contactCompany: String? = null
    private var contactPhone: String? = null
    private var contactEmail: String? = null
    private var contactNotes: String? = null

    private var photoSize = 0
    /**
     * Initials size in pixels for the avatars, set in onActivityCreated.
     */
    private var initialsTextSize = 0

    /**
     * Email hash of the viewed person, taken from the profile or else the roster entry. It keys
     * the favourites and gates the update receiver.
     */
    private var emailHash: String? = null

    /**
     * The inflated options menu. It stays null until onCreateOptionsMenu runs, and code that uses
     * it checks for that first.
     */
    private var menu: Menu? = null

    /**
     * This event's participation record, read in onResume. A null or unapproved record blocks
     * messaging with the approval prompt.
     */
    internal var socialParticipation: SocialParticipation? = null

    /**
     * Loaded in onActivityCreated and tinted in onResume. disclosureArrow is shared by every
     * disclosure image on the screen.
     */
    private var messageDrawable: Drawable? = null
    private var disclosureArrow: Drawable? = null

    /**
     * While set, further approval checks return without starting another request.
     */
    private var isCheckingApprovalStatus = false

    /**
     * Set by loadDetails. It hides the send button, the favourite item and the mute item, and
     * skips the role check for the user's own profile.
     */
    private var isMyProfile = false

    /**
     * Builder reused across reloads. loadDetails clears it before appending and copies it into
     * contactNotes at the end.
     */
    private val contactNotesSb = StringBuilder()
    /**
     * Lets only the first onResume load the details. It is cleared after that load.
     */
    private var refreshContent = true

    /**
     * Starts at UTC until loadDetails derives the event's offset.
     */
    private var eventZoneOffset: ZoneOffset = ZoneOffset.UTC

    /**
     * The signed-in user's role ids for this event, loaded at the top of loadDetails and used to
     * filter the appointment cards.
     */
    private var userRoles: HashSet<String> = HashSet()

}
