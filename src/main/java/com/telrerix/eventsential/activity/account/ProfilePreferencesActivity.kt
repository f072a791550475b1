/*
 * Shows and edits the signed-in user's preferences for the event EFApp has selected or, when no
 * event is selected, for the selected organization; with neither, only the general profile rows
 * remain. onResume reloads that selection and the stored push preferences, starts server fetches,
 * and draws the controls through setUpView, which ProfileUpdateReceiver runs again after a
 * successful profile broadcast. Switch changes are written at once to greenDAO tables or
 * SettingsManager. Social participation and organization frequency changes are then uploaded by
 * restartable two-second CountDownTimers. Push preference edits raise a flag that onPause consumes
 * by calling updateUAProperties, after it unregisters the receiver and calls updateSelectedOrgs.
 */
package com.telrerix.eventsential.activity.account

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.ActivityProfilePreferencesBinding
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.EventPushPreferences
import com.telrerix.eventsential.greendao.MutedUser
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.greendao.TenantPushPreferences
import com.telrerix.eventsential.greendao.dao.MutedUserDao
import com.telrerix.eventsential.greendao.dao.SocialParticipationDao
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.ProductBranding
import com.telrerix.eventsential.util.SettingsManager
import com.telrerix.eventsential.util.Tools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.greendao.query.CountQuery
import timber.log.Timber

/**
 * Holds at most one of selectedEvent and selectedOrg, because an organization is taken only when
 * no event is selected; most branches below depend on that.
 */
class ProfilePreferencesActivity : BaseActivity() {

    private lateinit var binding: ActivityProfilePreferencesBinding

    /**
     * Set by any change to a push notification switch in setUpView. onPause reads and clears it,
     * and while it is set, setUpView leaves the announcement and message switches as the user left
     * them instead of reloading stored values.
     */
    private var appNotificationPreferencesChanged = false

    /**
     * Null until the first social switch change. After that the same instance is cancelled and
     * restarted, so one timer serves the activity's lifetime.
     */
    private var socialParticipationUploadTimer: CountDownTimer? = null

    /**
     * Created on the first frequency choice and reused afterwards, in the same way as the social
     * participation timer.
     */
    private var orgPreferencesUploadTimer: CountDownTimer? = null

    /**
     * Created in onCreate, registered in each onResume and unregistered in each onPause.
     */
    private var profileUpdateReceiver: ProfileUpdateReceiver? = null

    /**
     * Loaded by event id in onResume. It is null when no event is selected or no stored row
     * exists, and in that case setUpView falls back to the organization branch or hides the push
     * switches.
     */
    private var eventPushPreferences: EventPushPreferences? = null
    private var tenantPushPreferences: TenantPushPreferences? = null

    private var selectedEvent: Event? = null
    private var selectedOrg: Tenant? = null

    /**
     * Active muted user count from the last setUpView. The muted users row opens its list only
     * while this is above zero.
     */
    private var mutedUsers: Long = 0
    /**
     * Built once here; each count() call runs the query again, so every setUpView sees the current
     * rows.
     */
    private var qryMutedUsers: CountQuery<MutedUser>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityProfilePreferencesBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // finish() only schedules closing, so the return is needed to skip the setup below.
        if (contextInvalid) {
            finish()
            return
        }

        profileUpdateReceiver = ProfileUpdateReceiver()
        selectedEvent = EFApp.instance.selectedEvent
        // An event selection takes priority: the organization is kept only when no event is
        // selected, so the two are never both set.
        selectedOrg = if (selectedEvent == null) {
            EFApp.instance.selectedOrg
        } else {
            null
        }

        val actionBar = setUpActionBar(
            binding.toolbar.toolbar,
            ProductBranding.getProductBrandingColor(this),
            false
        )
        // The title follows the same priority, in order event, then organization, then the general
        // preferences title.
        actionBar?.setTitle(
            when {
                selectedEvent != null -> getString(R.string.ActivityTitleProfileEventPreferences)
                selectedOrg != null -> getString(R.string.ActivityTitleProfileOrgPreferences)
                else -> getString(R.string.ActivityTitleProfilePreferences)
            }
        )

        // Counts MutedUser rows whose IsActive is true. The query is built here but run in
        // setUpView.
        qryMutedUsers = EFApp.instance.daoSession.mutedUserDao.queryBuilder()
            .where(MutedUserDao.Properties.IsActive.eq(true))
            .buildCount()

        binding.mutedUsersContainer.setOnClickListener {
            if (mutedUsers > 0) {
                val intent = Intent(this, MutedUsersActivity::class.java)
                startActivity(intent)
            }
        }

        // Each of the three social switches finds the participation row for the selected event,
        // sets one field, saves the row locally and restarts the upload timer. With no event
        // selected the change is ignored. unique() throws when more than one row matches, and the
        // catch logs that case.
        binding.swShowInDirectory.setOnCheckedChangeListener { _, checked ->
            selectedEvent?.let { event ->
                try {
                    val dao = EFApp.instance.daoSession.socialParticipationDao
                    val entry = dao.queryBuilder()
                        .where(SocialParticipationDao.Properties.EventId.eq(event.id))
                        .unique()
                    if (entry != null) {
                        entry.directoryOption = checked
                        dao.update(entry)
                        startSocialParticipationUploadTimer()
                    } else {
                        Timber.e("Social participation record was not found")
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Social participation record was not unique")
                }
            }
        }

        // Same path as the directory switch, writing showEmail.
        binding.swShowEmail.setOnCheckedChangeListener { _, checked ->
            selectedEvent?.let { event ->
                try {
                    val dao = EFApp.instance.daoSession.socialParticipationDao
                    val entry = dao.queryBuilder()
                        .where(SocialParticipationDao.Properties.EventId.eq(event.id))
                        .unique()
                    if (entry != null) {
                        entry.showEmail = checked
                        dao.update(entry)
                        startSocialParticipationUploadTimer()
                    } else {
                        Timber.e("Social participation record was not found")
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Social participation record was not unique")
                }
            }
        }

        // Same path again, writing messagingOption.
        binding.swAvailableForMessaging.setOnCheckedChangeListener { _, checked ->
            selectedEvent?.let { event ->
                try {
                    val dao = EFApp.instance.daoSession.socialParticipationDao
                    val entry = dao.queryBuilder()
                        .where(SocialParticipationDao.Properties.EventId.eq(event.id))
                        .unique()
                    if (entry != null) {
                        entry.messagingOption = checked
                        dao.update(entry)
                        startSocialParticipationUploadTimer()
                    } else {
                        Timber.e("Social participation record was not found")
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Social participation record was not unique")
                }
            }
        }

        // Stored per event id as UserTimeZone when on and EventTimeZone when off. setUpView shows
        // the switch on only for UserTimeZone, so an unset value shows off.
        binding.swUseLocalTime.setOnCheckedChangeListener { _, checked ->
            selectedEvent?.let { event ->
                SettingsManager.setEventTimezoneDisplayPreference(
                    this,
                    event.id,
                    if (checked) {
                        "UserTimeZone"
                    } else {
                        "EventTimeZone"
                    }
                )
            }
        }

        // The order matters because the dialog index picks the stored value: 0 is Never, 1 is
        // Daily and 2 is Weekly.
        val notificationFrequencies = arrayOf(
            getString(R.string.NotificationFrequencyNever),
            getString(R.string.NotificationFrequencyDaily),
            getString(R.string.NotificationFrequencyWeekly)
        )

        // Does nothing without an organization. A choice sets orgEmailFrequency, redraws the value
        // text and restarts the upload timer; for example, tapping the third item gives index 2,
        // which is stored as Weekly.
        binding.orgPreferencesEmailNotificationContainer.setOnClickListener {
            if (selectedOrg == null) {
                return@setOnClickListener
            }
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.ProfileEditOrganizationEmailNotificationFrequency))
            builder.setItems(notificationFrequencies) { _, which ->
                orgEmailFrequency = when (which) {
                    1 -> "Daily"
                    2 -> "Weekly"
                    else -> "Never"
                }
                updateOrgPreferencesControls()
                startOrgPreferencesUploadTimer()
            }
            builder.show()
        }

        // Same flow as the email dialog, writing orgPushFrequency; any index other than 1 or 2
        // becomes Never.
        binding.orgPreferencesPushNotificationContainer.setOnClickListener {
            if (selectedOrg == null) {
                return@setOnClickListener
            }
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.ProfileEditOrganizationPushNotificationFrequency))
            builder.setItems(notificationFrequencies) { _, which ->
                orgPushFrequency = when (which) {
                    1 -> "Daily"
                    2 -> "Weekly"
                    else -> "Never"
                }
                updateOrgPreferencesControls()
                startOrgPreferencesUploadTimer()
            }
            builder.show()
        }
    }

    override fun onPause() {
        super.onPause()

        // onResume returns before registering when contextInvalid is set, so this can run for a
        // receiver that was never registered. unregisterReceiver throws in that case, and the
        // catch logs it.
        try {
            unregisterReceiver(profileUpdateReceiver)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to unregister receiver")
        }

        updateSelectedOrgs()

        // Flushes push preference edits once per pause, then resets the flag so setUpView reloads
        // stored switch states again.
        if (appNotificationPreferencesChanged) {
            EFApp.instance.updateUAProperties(this)
            appNotificationPreferencesChanged = false
        }
    }

    override fun onResume() {
        super.onResume()

        if (contextInvalid) {
            finish()
            return
        }

        // Registered on each resume and removed on each pause, so profile broadcasts are handled
        // only between onResume and onPause.
        registerReceiver(
            profileUpdateReceiver,
            IntentFilter("RD_Palermo_Profile"),
            Tools.generateReceiverFlags()
        )

        // Without a login the activity closes. Otherwise the selection and stored push preferences
        // are reloaded on every resume before the screen is refreshed and drawn.
        if (EFAccountManager.isLoggedIn()) {
            selectedEvent = EFApp.instance.selectedEvent
            selectedOrg = if (selectedEvent == null) {
                EFApp.instance.selectedOrg
            } else {
                null
            }
            // load returns null when no row exists for the id, which leaves the matching
            // preferences null.
            eventPushPreferences = selectedEvent?.let { event ->
                EFApp.instance.daoSession.eventPushPreferencesDao.load(event.id)
            }
            tenantPushPreferences = selectedOrg?.let { org ->
                EFApp.instance.daoSession.tenantPushPreferencesDao.load(org.id)
            }
            // refreshProfile starts background work that redraws parts of the screen later, while
            // setUpView draws at once from local data.
            refreshProfile()
            setUpView()
        } else {
            Timber.e("Not logged in; finishing activity")
            finish()
        }
    }

    /**
     * Each fetch returns early when it does not apply. Because only one of event and organization
     * can be selected, at most one of the first two does any work.
     */
    private fun refreshProfile() {
        fetchSocialParticipationStatus()
        fetchOrganizationPreferences()
        EFAccountManager.updateProfile(this, null)
    }

    private fun setUpView() {
        val ctx = this

        // The profile is needed only as a gate: without it the screen closes before any view is
        // touched.
        val profile = EFAccountManager.getMyProfile(ctx)
        if (profile == null) {
            Timber.e("Profile not found; finishing activity")
            finish()
            return
        }

        val theEvent = selectedEvent
        val theOrg = selectedOrg

        // The date and time section starts hidden on every call and is shown below only for
        // virtual events.
        hide(binding.dateTimeHeader)
        hide(binding.dateTimeContainer)
        hide(binding.dateTimeHelp)

        // A null hasSocial counts as false here, so the social group is shown only when the event
        // explicitly has it.
        if (theEvent != null) {
            show(binding.notificationsHeader)
            show(binding.notificationsContainer)
            show(binding.swNotifyAnnouncements)
            show(binding.swNotifySessions)
            show(binding.notificationsHelp)

            if (theEvent.hasSocial == true) {
                updateSocialParticipationControls()
                show(binding.socialStatusContainer)
                show(binding.swShowInDirectory)
                show(binding.swShowEmail)
                show(binding.swAvailableForMessaging)
                show(binding.socialStatusDivider)
                show(binding.swDirectoryDivider)
                show(binding.swShowEmailDivider)
                show(binding.swMessagingDivider)
            } else {
                hide(binding.socialStatusContainer)
                hide(binding.swShowInDirectory)
                hide(binding.swShowEmail)
                hide(binding.swAvailableForMessaging)
                hide(binding.socialStatusDivider)
                hide(binding.swDirectoryDivider)
                hide(binding.swShowEmailDivider)
                hide(binding.swMessagingDivider)
            }

            // A null timeDisplay counts as InPerson, so only the exact value Virtual shows the
            // section and sets the local time switch.
            if ((theEvent.timeDisplay ?: "InPerson") == "Virtual") {
                show(binding.dateTimeHeader)
                show(binding.dateTimeContainer)
                show(binding.dateTimeHelp)
                binding.swUseLocalTime.silentlySetChecked(
                    SettingsManager.getEventTimezoneDisplayPreference(ctx, theEvent.id) == "UserTimeZone"
                )
            }
        } else if (theOrg != null) {
            // For an organization the social group is always hidden. The notifications section
            // stays only when organization push preferences exist, and then the announcements
            // switch is relabelled for organizations.
            hide(binding.socialStatusContainer)
            hide(binding.swShowInDirectory)
            hide(binding.swShowEmail)
            hide(binding.swAvailableForMessaging)
            hide(binding.socialStatusDivider)
            hide(binding.swDirectoryDivider)
            hide(binding.swShowEmailDivider)
            hide(binding.swMessagingDivider)

            if (tenantPushPreferences != null) {
                binding.swNotifyAnnouncements.setText(R.string.ProfileEditNotifyOrgAnnouncements)
                show(binding.swNotifyMessages)
            } else {
                hide(binding.notificationsHeader)
                hide(binding.notificationsContainer)
                hide(binding.notificationsHelp)
            }
        }

        // Refreshed on each draw so that returning from the muted users list shows the new count.
        mutedUsers = qryMutedUsers?.count() ?: 0
        binding.mutedUsersValue.setText(mutedUsers.toString())

        // Event preferences take priority over organization preferences. Each switch change raises
        // the flag, updates the loaded entity and saves it with insertOrReplace. The sessions
        // switch is wired only in this branch.
        if (eventPushPreferences != null) {
            binding.swNotifyAnnouncements.setOnCheckedChangeListener { _, checked ->
                eventPushPreferences?.let { eventPreferences ->
                    appNotificationPreferencesChanged = true
                    eventPreferences.setAnnouncements(checked)
                    EFApp.instance.daoSession.eventPushPreferencesDao.insertOrReplace(eventPreferences)
                }
            }

            show(binding.swNotifyAnnouncements)

            binding.swNotifyMessages.setOnCheckedChangeListener { _, checked ->
                eventPushPreferences?.let { eventPreferences ->
                    appNotificationPreferencesChanged = true
                    eventPreferences.setPrivateMessages(checked)
                    EFApp.instance.daoSession.eventPushPreferencesDao.insertOrReplace(eventPreferences)
                }
            }

            show(binding.swNotifyMessages)

            // Reads selectedEvent when the switch changes rather than when the listener is set,
            // and ignores the change if no event is selected then.
            binding.swNotifySessions.setOnCheckedChangeListener { _, checked ->
                val eventId = selectedEvent?.id ?: return@setOnCheckedChangeListener
                SettingsManager.setSessionRemindersEnabled(ctx, eventId, checked)
            }
        } else if (tenantPushPreferences != null) {
            // Same wiring for organization preferences, without a sessions switch.
            binding.swNotifyAnnouncements.setOnCheckedChangeListener { _, checked ->
                tenantPushPreferences?.let { orgPreferences ->
                    appNotificationPreferencesChanged = true
                    orgPreferences.setAnnouncements(checked)
                    EFApp.instance.daoSession.tenantPushPreferencesDao.insertOrReplace(orgPreferences)
                }
            }

            show(binding.swNotifyAnnouncements)

            binding.swNotifyMessages.setOnCheckedChangeListener { _, checked ->
                tenantPushPreferences?.let { orgPreferences ->
                    appNotificationPreferencesChanged = true
                    orgPreferences.setPrivateMessages(checked)
                    EFApp.instance.daoSession.tenantPushPreferencesDao.insertOrReplace(orgPreferences)
                }
            }

            show(binding.swNotifyMessages)
        } else {
            // With neither kind of preferences, all three notification switches are hidden.
            hide(binding.swNotifyAnnouncements)
            hide(binding.swNotifyMessages)
            hide(binding.swNotifySessions)
        }

        // Stored states are applied only when no push change is pending. The tenant block runs
        // after the event block, but only one of the two preference objects can be set, so neither
        // overwrites the other.
        if (!appNotificationPreferencesChanged) {
            eventPushPreferences?.let {
                binding.swNotifyAnnouncements.silentlySetChecked(it.announcements)
                binding.swNotifyMessages.silentlySetChecked(it.privateMessages)
            }
            tenantPushPreferences?.let {
                binding.swNotifyAnnouncements.silentlySetChecked(it.announcements)
                binding.swNotifyMessages.silentlySetChecked(it.privateMessages)
            }
            theEvent?.let { event ->
                binding.swNotifySessions.silentlySetChecked(SettingsManager.getSessionRemindersEnabled(ctx, event.id))
            }
        }
    }

    /**
     * Runs only for an event whose hasSocial is true. The API pull runs on the IO dispatcher, and
     * the controls are then redrawn on the main thread from the local row.
     */
    private fun fetchSocialParticipationStatus() {
        val theEvent = selectedEvent ?: return
        if (theEvent.hasSocial != true) {
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            EFAccountManager.pullSocialParticipationFromAPI(this@ProfilePreferencesActivity, theEvent.id)
            withContext(Dispatchers.Main) {
                updateSocialParticipationControls()
            }
        }
    }

    /**
     * Runs only when the organization's hasBologna is true. The response's data is passed with
     * this activity to applyOrgPreferencesResult on the main thread.
     */
    private fun fetchOrganizationPreferences() {
        val theOrg = selectedOrg ?: return
        if (theOrg.hasBologna != true) {
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            val response = EFAccountManager.pullOrganizationPreferencesFromAPI(this@ProfilePreferencesActivity, theOrg.id)
            withContext(Dispatchers.Main) {
                applyOrgPreferencesResult(response.data, this@ProfilePreferencesActivity)
            }
        }
    }

    /**
     * Redraws the social status and the three switches from the stored participation row, using
     * the event's defaults for any option the row leaves null.
     */
    internal fun updateSocialParticipationControls() {
        val theEvent = selectedEvent ?: return

        val socialParticipant = EFApp.instance.daoSession.socialParticipationDao.queryBuilder()
            .where(SocialParticipationDao.Properties.EventId.eq(theEvent.id))
            .unique()
        // The status reads Approved only when isApproved is true; both false and null read
        // Pending.
        if (socialParticipant != null) {
            binding.socialStatusValue.setText(
                when (socialParticipant.isApproved != null) {
                    true -> when (socialParticipant.isApproved) {
                        true -> getString(R.string.ProfileSocialStatusApproved)
                        false -> getString(R.string.ProfileSocialStatusPending)
                    }
                    false -> getString(R.string.ProfileSocialStatusPending)
                }
            )
            // Each switch takes the row's value when it is set and the event default otherwise;
            // for example, a null directoryOption with socialDirectoryDefault true shows the
            // switch on.
            binding.swShowInDirectory.silentlySetChecked(
                when (socialParticipant.directoryOption != null) {
                    true -> socialParticipant.directoryOption
                    false -> theEvent.socialDirectoryDefault
                }!!
            )
            binding.swShowEmail.silentlySetChecked(
                when (socialParticipant.showEmail != null) {
                    true -> socialParticipant.showEmail
                    false -> theEvent.socialShowEmailDefault
                }!!
            )
            binding.swAvailableForMessaging.silentlySetChecked(
                when (socialParticipant.messagingOption != null) {
                    true -> socialParticipant.messagingOption
                    false -> theEvent.socialMessagingDefault
                }!!
            )
        } else {
            // With no row yet, the status reads Pending and every switch shows the event default.
            binding.socialStatusValue.setText(getString(R.string.ProfileSocialStatusPending))
            binding.swShowInDirectory.silentlySetChecked(theEvent.socialDirectoryDefault)
            binding.swShowEmail.silentlySetChecked(theEvent.socialShowEmailDefault)
            binding.swAvailableForMessaging.silentlySetChecked(theEvent.socialMessagingDefault)
        }
    }

    /**
     * The three organization preference views follow orgHasNotifications. Each frequency text maps
     * Never, Daily or Weekly to its string, and null or any other value gives empty text.
     */
    internal fun updateOrgPreferencesControls() {
        showIf(binding.orgPreferencesHeader, orgHasNotifications)
        showIf(binding.orgPreferencesContainer, orgHasNotifications)
        showIf(binding.orgPreferencesHelp, orgHasNotifications)

        binding.orgPreferencesEmailNotificationFrequencyValue.setText(
            when (orgEmailFrequency) {
                "Never" -> getString(R.string.NotificationFrequencyNever)
                "Daily" -> getString(R.string.NotificationFrequencyDaily)
                "Weekly" -> getString(R.string.NotificationFrequencyWeekly)
                else -> ""
            }
        )

        binding.orgPreferencesPushNotificationFrequencyValue.setText(
            when (orgPushFrequency) {
                "Never" -> getString(R.string.NotificationFrequencyNever)
                "Daily" -> getString(R.string.NotificationFrequencyDaily)
                "Weekly" -> getString(R.string.NotificationFrequencyWeekly)
                else -> ""
            }
        )
    }

    /**
     * Called from onPause, so it runs each time the screen leaves the foreground.
     */
    private fun updateSelectedOrgs() {
        EFAccountManager.updateSelectedOrgs(this)
    }

    // Restarting the timer on every change uploads only once the switches have been left alone.
    private fun startSocialParticipationUploadTimer() {
        if (socialParticipationUploadTimer == null) {
            // The interval equals the duration and onTick is empty, so the only effect is
            // onFinish, 2000 ms after the last start. For example, changes at 0 ms and 1500 ms
            // give a single upload at about 3500 ms.
            socialParticipationUploadTimer = object : CountDownTimer(SOCIAL_PARTICIPATION_UPLOAD_TIMEOUT_MS, SOCIAL_PARTICIPATION_UPLOAD_TIMEOUT_MS) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    uploadSocialParticipation()
                }
            }.apply { start() }
        } else {
            socialParticipationUploadTimer?.cancel()
            socialParticipationUploadTimer?.start()
        }
    }

    /**
     * Reads the row again when the timer ends, so one upload carries the latest local value of all
     * three options together with the row's version.
     */
    private fun uploadSocialParticipation() {
        val theEvent = selectedEvent ?: return

        val socialParticipation = EFApp.instance.daoSession.socialParticipationDao.queryBuilder()
            .where(SocialParticipationDao.Properties.EventId.eq(theEvent.id))
            .unique()

        CoroutineScope(Dispatchers.IO).launch {
            EFAccountManager.pushSocialParticipationToAPI(
                this@ProfilePreferencesActivity,
                socialParticipation.eventId,
                socialParticipation.directoryOption,
                socialParticipation.messagingOption,
                socialParticipation.showEmail,
                socialParticipation.version
            )
            withContext(Dispatchers.Main) {
                Timber.d("Social participation upload finished")
            }
        }
    }

    /**
     * Works like the social timer: each dialog choice restarts the 2000 ms wait, so several quick
     * choices produce one upload with the final values.
     */
    private fun startOrgPreferencesUploadTimer() {
        if (orgPreferencesUploadTimer == null) {
            orgPreferencesUploadTimer = object : CountDownTimer(ORG_PREFERENCES_UPLOAD_TIMEOUT_MS, ORG_PREFERENCES_UPLOAD_TIMEOUT_MS) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    uploadOrgPreferences()
                }
            }.apply { start() }
        } else {
            orgPreferencesUploadTimer?.cancel()
            orgPreferencesUploadTimer?.start()
        }
    }

    /**
     * Uploads only when an organization is selected and both frequencies are set; if either is
     * null it returns without a call.
     */
    private fun uploadOrgPreferences() {
        val theOrg = selectedOrg ?: return
        val emailFrequency = orgEmailFrequency ?: return
        val pushFrequency = orgPushFrequency ?: return

        CoroutineScope(Dispatchers.IO).launch {
            EFAccountManager.pushOrganizationPreferencesToAPI(
                this@ProfilePreferencesActivity,
                theOrg.id,
                emailFrequency,
                pushFrequency
            )
            withContext(Dispatchers.Main) {
                Timber.d("Organization preferences upload finished")
            }
        }
    }

    /**
     * The toolbar's home arrow closes the screen instead of going to a parent activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Wait after the last change before uploading, used both as the countdown length and as
         * the tick interval.
         */
        private const val ORG_PREFERENCES_UPLOAD_TIMEOUT_MS: Long = 2000

        private const val SOCIAL_PARTICIPATION_UPLOAD_TIMEOUT_MS: Long = 2000
    }

    /**
     * Read by updateOrgPreferencesControls to show or hide the organization preferences section;
     * nothing in this class assigns it.
     */
    @JvmField
    var orgHasNotifications = false

    /**
     * Holds Never, Daily or Weekly once chosen in the dialog. Null leaves the value text empty and
     * stops uploadOrgPreferences.
     */
    @JvmField
    var orgEmailFrequency: String? = null

    /**
     * Same rules as orgEmailFrequency, for push notifications.
     */
    @JvmField
    var orgPushFrequency: String? = null

    /**
     * Redraws through setUpView only when the broadcast carries Success as true; a missing extra
     * counts as false and is ignored. As an inner class it reaches the activity's binding and
     * fields directly.
     */
    inner class ProfileUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            val wasSuccessful = intent.getBooleanExtra("Success", false)
            if (!wasSuccessful) {
                return
            }
            setUpView()
        }
    }
}
