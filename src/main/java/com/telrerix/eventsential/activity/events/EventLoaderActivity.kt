/*
 * Drives an event download through a broadcast round trip. startLoading asks
 * EFApp.fetchEventDetails for the event, and EventLoadReceiver, registered only while resumed,
 * waits for the broadcast with the matching EventID to call onLoaded or onLoadFailed. isLoaded
 * stops further broadcasts and reloads, and isOpening makes openEvent run once and stops late UI
 * updates. needsSocialStep decides whether onLoaded waits for the Continue button or opens the
 * event straight away. The finished state survives recreation through the LoadingFinished
 * saved-state flag.
 */
package com.telrerix.eventsential.activity.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import androidx.core.view.ViewCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.AccountLoginChooserActivity
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.UserSelectionsApi
import com.telrerix.eventsential.databinding.EventLoaderModalBinding
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.dao.EventDao
import com.telrerix.eventsential.greendao.dao.NavMenuItemDao
import com.telrerix.eventsential.greendao.dao.SelectedTenantDao
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Downloads an event ("EventID") and opens it in EventMainActivity. While the event loads, the user
 * sees its progress and, for an event with social features, chooses how others may see them there.
 * A restricted event the server refuses goes to login, to adding a registered e-mail address, or to
 * the event's own login page. "SchemaChangeForceUpdate" / "ForceUpdate" load an event again even
 * when it is already on the device.
 */
class EventLoaderActivity : BaseActivity() {

    private lateinit var binding: EventLoaderModalBinding
    /**
     * Read from the EventID extra. It is 0 when the extra is absent; if no event is stored under
     * the id, the activity closes.
     */
    private var eventId: Long = 0
    /**
     * A forced update skips the already-downloaded shortcut and the social step, and requests the
     * full event rather than changes since a version.
     */
    private var isForced = false
    /**
     * Set when a success broadcast arrives or the event is already stored. From then on the
     * receiver ignores broadcasts and onResume starts no load.
     */
    private var isLoaded = false
    /**
     * Set by the first openEvent call. It blocks a second open, keeps onResume from registering
     * the receiver, and stops the social pull from touching the switches.
     */
    private var isOpening = false
    private var needsSocialStep = false
    /**
     * One instance, registered in onResume and unregistered in onPause.
     */
    private val receiver = EventLoadReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EventLoaderModalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (contextInvalid) {
            finish()
            return
        }

        eventId = intent.getLongExtra("EventID", 0)
        val event = EFApp.instance.daoSession.eventDao.load(eventId)
        if (event == null) {
            Timber.e("Event data not found for event ID $eventId")
            toast(R.string.ErrorUnableToLoadEvent)
            finish()
            return
        }
        // Either extra alone forces the update.
        isForced = intent.getBooleanExtra("SchemaChangeForceUpdate", false) || intent.getBooleanExtra("ForceUpdate", false)

        setUpActionBar(binding.toolbar.toolbar, brandingColor, true)?.title = event.name
        binding.loadingSpinner.indeterminateTintList = ColorStateList.valueOf(brandingColor)
        binding.progress.progressTintList = ColorStateList.valueOf(brandingColor)
        ViewCompat.setBackgroundTintList(binding.continueButton, ColorStateList.valueOf(brandingColor))
        binding.retryButton.setTextColor(brandingColor)
        binding.continueButton.setOnClickListener { saveSocialChoicesAndOpen() }
        binding.retryButton.setOnClickListener { startLoading() }

        // An event whose menu is already stored opens at once unless an update is forced.
        val isDownloaded = EFApp.instance.daoSession.navMenuItemDao.queryBuilder()
            .where(NavMenuItemDao.Properties.EventId.eq(eventId)).count() > 0
        if (isDownloaded && !isForced) {
            isLoaded = true
            openEvent()
            return
        }

        // Must be set before showSocialChoices and onLoaded, which both read it.
        needsSocialStep = event.hasSocial == true && !isForced
        showUser()
        showSocialChoices(event)
        binding.continueButton.hide()
        if (isForced) binding.loadingLabel.setText(R.string.EventLoaderIsForced)
        // After recreation with a finished load, the screen goes straight to the loaded state.
        // onLoaded then either shows Continue or opens the event.
        if (savedInstanceState?.getBoolean("LoadingFinished", false) == true) {
            onLoaded()
        }
    }

    override fun onResume() {
        super.onResume()
        if (contextInvalid || isOpening) return
        val filter = IntentFilter().apply {
            addAction("RD_Palermo_EventDetailsUpdated")
            addAction("RD_Palermo_EventLoaded")
        }
        registerReceiver(receiver, filter, Tools.generateReceiverFlags())
        // Starts a load only if none has finished and the app is not already fetching this event.
        // A load already in progress is left to run, and its broadcast reaches the receiver just
        // registered.
        if (!isLoaded && !EFApp.instance.currentlyUpdatingEvents.contains(eventId)) startLoading()
    }

    override fun onPause() {
        // unregisterReceiver throws if the receiver was never registered, for example when
        // onResume returned early; the exception is only logged.
        try {
            unregisterReceiver(receiver)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to unregister receiver")
        }
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a finished load is saved; an absent key reads back as false.
        if (isLoaded) outState.putBoolean("LoadingFinished", true)
    }

    private fun startLoading() {
        // Also the Retry handler, so it resets the failed-state UI to an indeterminate spinner. An
        // event no longer stored makes it do nothing.
        val event = EFApp.instance.daoSession.eventDao.load(eventId) ?: return
        binding.retryButton.hide()
        binding.loadingComplete.hide()
        binding.loadingSpinner.show()
        binding.progress.isIndeterminate = true
        binding.loadingLabel.setText(if (isForced) R.string.EventLoaderIsForced else R.string.DialogMessageLoading)
        // A fresh download asks for the whole event rather than the changes since a version.
        EFApp.instance.fetchEventDetails(null, eventId, event.isPreview, event.previewCode,
            if (isForced) null else event.lastVersion, true, event.catchUpFrom, event.caughtUpThrough)
    }

    /**
     * Shows the signed-in profile card, or hides it when signed out or without a profile. The
     * tagline joins the non-blank title and company with ", ". For example, the title Editor with
     * a blank company gives Editor, and both blank give null.
     */
    private fun showUser() {
        val profile = if (EFAccountManager.isLoggedIn()) EFAccountManager.getMyProfile(this) else null
        if (profile == null) {
            binding.userProfile.hide()
            return
        }
        binding.userProfile.show()
        binding.avatar.avatarLayout.setAvatar(profile.displayPictureUrl, profile.givenName, profile.familyName, brandingColor)
        binding.name.showText(listOfNotNull(profile.givenName, profile.familyName).joinToString(" "))
        binding.email.showText(profile.emailAddress)
        binding.tagline.showText(listOfNotNull(profile.title?.takeUnless { it.isBlank() }, profile.company?.takeUnless { it.isBlank() })
            .joinToString(", ").ifBlank { null })
    }

    /** Signed in, the switches start from the stored choices or the event's defaults; signed out, what needs a login is listed. */
    private fun showSocialChoices(event: Event) {
        // The intro text and the switch containers appear only when the social step is needed.
        binding.profileProgressSocialContainer.showIf(needsSocialStep)
        binding.body.showIf(needsSocialStep)
        if (!needsSocialStep) {
            binding.loggedInSocialOnContainer.hide()
            binding.loggedOutSocialOnContainer.hide()
            return
        }
        binding.body.setText(R.string.EventLoaderSocialBody)
        val loggedIn = EFAccountManager.isLoggedIn()
        binding.loggedInSocialOnContainer.showIf(loggedIn)
        binding.loggedOutSocialOnContainer.showIf(!loggedIn)
        if (!loggedIn) {
            binding.loggedOutSocialOnText1.setText(R.string.EventLoaderSocialLoggedOut1)
            binding.loggedOutSocialOnText2.setText(R.string.EventLoaderSocialLoggedOut2)
            return
        }
        val stored = EFApp.instance.daoSession.socialParticipationDao.load(event.id)
        // Each switch takes the stored choice, else the event's default, else true for directory
        // and messaging and false for showing e-mail.
        binding.directorySwitch.silentlySetChecked(stored?.directoryOption ?: event.socialDirectoryDefault ?: true)
        binding.messagingSwitch.silentlySetChecked(stored?.messagingOption ?: event.socialMessagingDefault ?: true)
        binding.showEmailSwitch.silentlySetChecked(stored?.showEmail ?: event.socialShowEmailDefault ?: false)
        // The server copy is fetched afterwards. On success it is read back from the database and
        // laid over the local values. Only non-null fields change a switch, and nothing changes
        // once the event is opening.
        CoroutineScope(Dispatchers.IO).launch {
            val resp = EFAccountManager.pullSocialParticipationFromAPI(applicationContext, event.id)
            withContext(Dispatchers.Main) {
                val pulled = if (resp.success) EFApp.instance.daoSession.socialParticipationDao.load(event.id) else null
                if (pulled != null && !isOpening) {
                    pulled.directoryOption?.let { binding.directorySwitch.silentlySetChecked(it) }
                    pulled.messagingOption?.let { binding.messagingSwitch.silentlySetChecked(it) }
                    pulled.showEmail?.let { binding.showEmailSwitch.silentlySetChecked(it) }
                }
            }
        }
    }

    /**
     * The progress bar becomes determinate and full at 100.
     */
    private fun onLoaded() {
        isLoaded = true
        binding.loadingSpinner.hide()
        binding.loadingComplete.show()
        binding.loadingLabel.setText(R.string.EventLoaderComplete)
        binding.progress.isIndeterminate = false
        binding.progress.progress = 100
        if (needsSocialStep) {
            binding.continueButton.show()
        } else {
            openEvent()
        }
    }

    /**
     * The reason comes from the failure broadcast. Any other reason, or AuthFailed for an event no
     * longer stored, shows the retry state.
     */
    private fun onLoadFailed(reason: String?) {
        val event = EFApp.instance.daoSession.eventDao.load(eventId)
        when {
            // 401: the event needs a signed-in user.
            reason == "LoginRequired" -> {
                startActivity(Intent(this, AccountLoginChooserActivity::class.java)
                    .putExtra("EventID", eventId).putExtra("LoginMessage", "RestrictedEvent"))
                finish()
            }
            // 403: the signed-in user is not a registrant yet.
            reason == "AuthFailed" && event != null -> {
                // An external login URL counts only when it is non-blank and is not the literal
                // text "null".
                val target = if (!event.externalAuthLoginUrl.isNullOrBlank() && event.externalAuthLoginUrl != "null")
                    EventAuthExternalActivity::class.java else EventAuthAddEmailActivity::class.java
                startActivity(Intent(this, target).putExtra("EventID", eventId).putExtra("ContextEventID", eventId))
                finish()
            }
            else -> {
                binding.loadingSpinner.hide()
                binding.progress.isIndeterminate = false
                binding.progress.progress = 0
                binding.loadingLabel.setText(R.string.ErrorUnableToLoadEvent)
                binding.retryButton.show()
            }
        }
    }

    /**
     * Switch values and the stored version are read on the main thread before the coroutine
     * starts. The event opens without waiting for the upload, and an upload failure is only
     * logged. Signed-out users just open the event.
     */
    private fun saveSocialChoicesAndOpen() {
        if (EFAccountManager.isLoggedIn()) {
            val ctx = applicationContext
            val directory = binding.directorySwitch.isChecked
            val messaging = binding.messagingSwitch.isChecked
            val showEmail = binding.showEmailSwitch.isChecked
            val version = EFApp.instance.daoSession.socialParticipationDao.load(eventId)?.version
            CoroutineScope(Dispatchers.IO).launch {
                val resp = EFAccountManager.pushSocialParticipationToAPI(ctx, eventId, directory, messaging, showEmail, version)
                if (!resp.success) Timber.e("Failed to upload social participation data to server: ${resp.statusCode}")
                // Taking part now, the user sees the event's people and posts without waiting for the periodic job.
                EFApp.instance.daoSession.eventDao.load(eventId)?.let { EFApp.instance.fetchSocialContent(it) }
            }
        }
        openEvent()
    }

    /** Marks the event as selected (on the server too) and opens it; the loader leaves the back stack. */
    private fun openEvent() {
        // Reached from onCreate, onLoaded and Continue; the flag turns every call after the first
        // into a no-op.
        if (isOpening) return
        isOpening = true
        val daoSession = EFApp.instance.daoSession
        val event = daoSession.eventDao.queryBuilder().where(EventDao.Properties.Id.eq(eventId)).unique() ?: run {
            toast(R.string.ErrorUnableToLoadEvent)
            finish()
            return
        }
        // Selection is stored, logged and sent to the server only the first time. Every open sets
        // selectedEvent and logs an entry.
        if (event.isSelected != true) {
            event.isSelected = true
            daoSession.eventDao.update(event)
            Analytics.logEvent_event_selected(event)
            notifySelections(applicationContext)
        }
        EFApp.instance.selectedEvent = event
        Analytics.logEvent_event_entered(event)

        val i = Intent(this, EventMainActivity::class.java)
        i.putExtra("EventID", eventId)
        i.putExtra("ContextEventID", eventId)
        // The item-link and transition extras are forwarded only when the incoming intent has
        // them.
        if (intent.hasExtra("SelectedItemHref")) i.putExtra("SelectedItemHref", intent.getStringExtra("SelectedItemHref"))
        if (intent.hasExtra("OverrideTransition")) i.putExtra("OverrideTransition", intent.getStringExtra("OverrideTransition"))
        startActivity(i)
        finish()
    }

    /** Tells the server which events and organizations the user has selected. */
    private fun notifySelections(ctx: Context) {
        // Sends the full set of selected event ids and active tenant ids, read from the database
        // before the coroutine starts. Signed out or without a token, nothing is sent, and a
        // failed send is only logged.
        if (!EFAccountManager.isLoggedIn()) return
        val daoSession = EFApp.instance.daoSession
        val eventIds = daoSession.eventDao.queryBuilder().where(EventDao.Properties.IsSelected.eq(true)).list().map { it.id }
        val orgIds = daoSession.selectedTenantDao.queryBuilder().where(SelectedTenantDao.Properties.IsActive.eq(true)).list().map { it.tenantId }
        CoroutineScope(Dispatchers.IO).launch {
            val token = EFAccountManager.getToken(ctx, true)?.authToken ?: return@launch
            val resp = UserSelectionsApi.notifyAPIOfSelectedEventsAndOrgs(ctx, token, eventIds, orgIds)
            if (!resp.success) Timber.e("Failed to send selected events: ${resp.statusCode}")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * An inner class, so it reads and changes this activity's eventId and load state directly.
     */
    inner class EventLoadReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // Broadcasts for other events, and any arriving after the load finished, are ignored.
            // Success on EventDetailsUpdated completes the load; a success on EventLoaded alone
            // does nothing, and a failure on either action goes to onLoadFailed.
            if (intent.getLongExtra("EventID", 0) != eventId || isLoaded) return
            val success = intent.getBooleanExtra("Success", false)
            Timber.i("${intent.action} for event $eventId (success = $success)")
            if (intent.action == "RD_Palermo_EventDetailsUpdated" && success) {
                onLoaded()
            } else if (!success) {
                onLoadFailed(intent.getStringExtra("Reason"))
            }
        }
    }
}
