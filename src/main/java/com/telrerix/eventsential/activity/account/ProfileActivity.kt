package com.telrerix.eventsential.activity.account

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.organizations.OrgIdentitiesUnlinkActivity
import com.telrerix.eventsential.activity.organizations.OrgIdentityAuthActivity
import com.telrerix.eventsential.activity.organizations.OrgIdentityRelinkEmailActivity
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.ActivityProfileBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.IdentitySource
import com.telrerix.eventsential.greendao.OrgExternalIdentity
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.greendao.dao.IdentitySourceDao
import com.telrerix.eventsential.greendao.dao.OrgExternalIdentityDao
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.ProductBranding
import com.telrerix.eventsential.util.SettingsManager
import com.telrerix.eventsential.util.Tools

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Shows the signed-in user's profile, a preferences card for the selected event or org, and one
 * account-link card per identity source of that org. Every redraw goes through setUpView, which
 * rebuilds all cards from the current flags and database rows.
 */
class ProfileActivity : BaseActivity() {

    /*
     * -------------------------------------
     * Private fields
     * -------------------------------------
     */

    private lateinit var binding: ActivityProfileBinding

    /** A drawable used for the disclosure indicator rows */
    private var disclosureDrawable: Drawable? = null
    /**
     * Together with hasFailedToFetchIdentities this picks one of three card states. Both false
     * means loading, failed wins over fetched, and only fetchIdentities writes them, always on the
     * main thread.
     */
    var hasFetchedIdentities = false
    var hasFailedToFetchIdentities = false
    /**
     * Reloaded from the database on every setUpView. It holds identities for all sources of the
     * current org, not just one card's source.
     */
    private var userIdentities: ArrayList<OrgExternalIdentity> = ArrayList()

    // Receives refresh updates when the saved profile data changes
    private var profileUpdateReceiver: ProfileUpdateReceiver? = null


    /*
     * -------------------------------------
     * Lifecycle
     * -------------------------------------
     */

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)
            ?.dismissAllowingStateLoss()

        // Set up our UI components
        binding = ActivityProfileBinding.inflate(layoutInflater)
        // The layout is inflated before the validity check, so the binding is initialised even
        // when the activity finishes straight away.
        setContentView(binding.root)

        // If the context is invalid, finish the activity instead of continuing on
        if (contextInvalid) {
            // Nothing below runs, so profileUpdateReceiver stays null and the click listeners are
            // never attached.
            finish()
            return
        }

        // Create the receiver for broadcasts that let us know the profile has been refreshed
        profileUpdateReceiver = ProfileUpdateReceiver()

        // Set up our action bar
        setUpActionBar(binding.toolbar.toolbar, ProductBranding.getProductBrandingColor(this), false)

        // Set up common actions
        binding.editProfileContainer.setOnClickListener {
            startActivity(Intent(this, ProfileEditActivity::class.java))
        }
        binding.socialNetworksContainer.setOnClickListener {
            startActivity(Intent(this, ProfileSocialNetworksActivity::class.java))
        }
        binding.changePassword.setOnClickListener {
            startActivity(Intent(this, ProfileChangePasswordActivity::class.java))
        }

        // Only offer manual session invalidation outside of production
        if (EFApp.Companion.getInstance().isProduction) {
            // Manual session invalidation is only reachable outside production builds.
            binding.invalidateSession.hide()
        } else {
            binding.invalidateSession.show()
            ViewCompat.setBackgroundTintList(
                binding.invalidateSession,
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.SystemRed))
            )
            binding.invalidateSession.setOnClickListener {
                invalidateSession()
            }
        }
        // Load the disclosure arrow drawable
        disclosureDrawable = AppCompatResources.getDrawable(this, R.drawable.ic_disclosure)
    }

    /**
     * The receiver is registered on every resume and unregistered in onPause, so it only listens
     * while the screen is in the foreground.
     */
    public override fun onResume() {
        super.onResume()

        // If the context is invalid, finish the activity instead of continuing on
        if (contextInvalid) {
            // This returns before registerReceiver, so the later onPause unregisters a receiver
            // that was never registered. The try/catch there absorbs that.
            finish()
            return
        }

        // Register to hear refresh updates
        registerReceiver(
            profileUpdateReceiver,
            IntentFilter("RD_Palermo_Profile"),
            Tools.generateReceiverFlags()
        )

        // Make sure user is logged in
        if (!EFAccountManager.isLoggedIn) {
            // Close
            Timber.e("Not logged in; finishing activity")
            // This runs after registration, so onPause still unregisters normally when the
            // activity finishes here.
            finish()
            return
        }

        // Get selected event and org; the selected org takes precedence
        val selectedEvent = EFApp.Companion.getInstance().selectedEvent
        // The event's org is used only when no org is selected, the same order as in setUpView.
        var selectedOrg = EFApp.Companion.getInstance().selectedOrg
        if (selectedEvent != null &&
            selectedOrg == null
        ) {
            // Org wasn't grabbed above so let's grab it now
            selectedOrg = EFApp.Companion.getInstance().daoSession.tenantDao.load(
                selectedEvent.tenantId
            )
        }

        // Update the profile
        EFAccountManager.updateProfile(this, null)

        // Get user identities (could get either 0 or 1+)
        if (selectedOrg != null) {
            // This runs asynchronously. setUpView below first draws the cards in whatever state
            // the flags already hold, and redraws once the fetch completes.
            fetchIdentities(selectedOrg.id)
        }

        // Update our view
        setUpView()
    }

    override fun onPause() {
        try {
            // Any exception, including unregistering a receiver that was never registered, is
            // logged and does not stop the pause.
            unregisterReceiver(profileUpdateReceiver)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to unregister receiver")
        }
        super.onPause()
    }


    /*
     * -------------------------------------
     * Display
     * -------------------------------------
     */

    /** Sets up the view with current data */
    fun setUpView() {
        // Get the user's profile
        val profile = EFAccountManager.getMyProfile(this)
        // A missing cached profile ends the screen. The same happens on any later redraw,
        // including ones triggered by the broadcast receiver or a completed fetch.
        if (profile == null) {
            Timber.e("Profile not found; finishing activity")
            finish()
            return
        }

        // Grab our selected event, and determine if that event has an org; otherwise, use the selected org
        val selectedEvent = EFApp.Companion.getInstance().selectedEvent
        val selectedOrg = EFApp.Companion.getInstance().selectedOrg
        // The selected org takes precedence here. The event's tenant is loaded only when no org is
        // selected.
        val selectedEventOrg = selectedOrg ?: selectedEvent?.let {
            EFApp.Companion.getInstance().daoSession.tenantDao.load(it.tenantId)
        }

        // Style the disclosure arrows
        val brandingColor = ProductBranding.getProductBrandingColor(this)
        disclosureDrawable?.let {
            // The same drawable instance is tinted and shared by both disclosure rows, so they
            // always show the same color.
            it.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
            binding.editProfileDisclosure.setImageDrawable(it)
            binding.socialNetworksDisclosure.setImageDrawable(it)
        }

        // Profile info
        binding.avatar.avatarLayout.setAvatar(
            profile.displayPictureUrl,
            profile.givenName,
            profile.familyName,
            resources.getDimension(R.dimen.detail_initials_text_size).toInt(),
            getBrandingColor(),
            false
        )
        binding.name.setText(getString(R.string.FirstNameLastNameFormat, profile.givenName, profile.familyName))
        binding.email.setText(profile.emailAddress)
        // The warning shows unless the profile address matches a known address, ignoring case, and
        // that address is verified. With no stored addresses the warning is shown.
        var showWarning = true
        for (emailAddress in EFAccountManager.getEmailAddresses()) {
            if (profile.emailAddress.equals(emailAddress.emailAddress, true) &&
                emailAddress.isVerified
            ) {
                showWarning = false
                break
            }
        }
        binding.editProfileWarning.showIf(showWarning)

        // Show the appropriate preferences block
        showPreferencesCard(selectedEvent, selectedOrg)

        // Reset identities
        userIdentities.clear()

        // Cards and identity management - ONLY shown when an org exists
        binding.accountLinkCardsContainer.removeAllViews()
        // With no resolvable org the card container stays empty, because removeAllViews already
        // ran above.
        if (selectedEventOrg != null) {
            // Grab all the "auth" identity sources supported by the org, if any
            val identitySources = ArrayList(
                EFApp.Companion.getInstance().daoSession.identitySourceDao.queryBuilder()
                    .where(IdentitySourceDao.Properties.TenantId.eq(selectedEventOrg.id))
                    .list()
            )

            // Grab all provided identities
            userIdentities = ArrayList(
                EFApp.Companion.getInstance().daoSession.orgExternalIdentityDao.queryBuilder()
                    .where(
                        OrgExternalIdentityDao.Properties.SourceId.`in`(
                            identitySources.map { it.sourceId }.toList()
                        )
                    )
                    .list()
            )

            // The identity query is limited to the source IDs of this org's identity sources, so
            // identities from other orgs are never counted.
            Timber.v("Found ${userIdentities.size} identities")

            // Show cards for supported sources
            for (identitySource in identitySources) {
                // Each call inflates and adds a new card. Removing the old views first keeps
                // repeated redraws from stacking duplicates.
                showAccountLinkCard(identitySource)
            }
        }
    }

    /** Show information about how to add/manage account links for a specific card source */
    private fun showAccountLinkCard(source: IdentitySource) {
        // The three branches below check failure first, then loading, then fetched. Each branch
        // adds the card itself before returning.
        Timber.v("Showing card for identity source ${source.sourceId} (auth: ${source.supportsAuthentication}, email: ${source.supportsEmailLookup})")

        // Prepare
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Get the card
        val card = inflater.inflate(
            R.layout.profile_account_link_card,
            binding.accountLinkCardsContainer,
            false
        ) as RelativeLayout?
        val setUpButton = card?.findViewById<Button?>(R.id.accountLinkSetUp)
        // The card layout is inflated without being attached, so every lookup is nullable and each
        // use below is null-safe.
        val loadingSpinner = card?.findViewById<ProgressBar?>(R.id.accountLinkSpinner)
        val title = card?.findViewById<TextView?>(R.id.accountLinkTitle)
        val body = card?.findViewById<TextView?>(R.id.accountLinkBody)
        val profiles = card?.findViewById<TextView?>(R.id.accountLinkProfiles)
        val dismissButton = card?.findViewById<Button?>(R.id.accountLinkDismiss)
        val unlinkButton = card?.findViewById<Button?>(R.id.accountLinkUnlink)
        val warningBadge = card?.findViewById<ImageView?>(R.id.accountLinkWarning)

        // Color the button
        setUpButton?.let {
            ViewCompat.setBackgroundTintList(
                it,
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.BrandingPrimaryDark))
            )
        }

        // Check the state of things
        if (hasFailedToFetchIdentities) {
            // Display failure screen
            // Add card to the view
            body?.showText(getString(R.string.ProfileEditAccountLinkFailedToFetchMessage))
            // The retry button shows the spinner and hides itself and the body straight away. The
            // card is rebuilt after the fetch completes.
            setUpButton?.show()
            setUpButton?.setText(R.string.ProfileEditAccountLinkFailedToFetchButton)

            // Set click listener to retry
            setUpButton?.setOnClickListener {
                loadingSpinner?.show()
                body?.hide()
                setUpButton.hide()
                // The retry uses the source's tenant ID, which matches the org whose sources
                // produced this card.
                fetchIdentities(source.tenantId)
            }

            // Hide everything else
            loadingSpinner?.hide()
            profiles?.hide()
            dismissButton?.hide()
            unlinkButton?.hide()
            warningBadge?.hide()
            binding.accountLinkCardsContainer.addView(card)
            return

        } else if (!hasFetchedIdentities) {
            // Display loading screen
            // Add card to the view
            loadingSpinner?.show()
            body?.hide()
            profiles?.hide()
            dismissButton?.hide()
            setUpButton?.hide()
            unlinkButton?.hide()
            warningBadge?.hide()
            binding.accountLinkCardsContainer.addView(card)
            return

        } else {
            // Identities have been fetched; check for one that matches our source ID
            val identities = userIdentities.filter { it.sourceId == source.sourceId }

            // Check for an active identity
            val activeIdentity = identities.find { (it.isActive == true) }
            // An active identity takes precedence over an inactive one for the same source.
            if (activeIdentity != null) {
                // Display identity info
                // Edit card into view
                title?.showText(
                    source.profileCardTitle ?: getString(R.string.ProfileEditAccountLinkTitle)
                )
                body?.showText(
                    source.cardDescriptionLinked ?: getString(R.string.ProfileEditAccountLinkBodyActive)
                )

                // The profile list uses active identities from every source of the org, not just
                // this card's source.
                val activeIdentities = userIdentities.filter { it.isActive == true }
                var allIdentitiesString = ""
                for (activeEntity in activeIdentities) {
                    if (activeEntity.linkMethod == "EmailLookup") {
                        allIdentitiesString += "${activeEntity.emailAddress}\n"
                    } else if (activeEntity.linkMethod == "Authentication") {
                        allIdentitiesString += "${activeEntity.authIdentifier}\n"
                    }
                }

                // The trailing newline is stripped so the text view gets no empty last line.
                profiles?.showText(allIdentitiesString.removeSuffix("\n"))
                unlinkButton?.show()
                unlinkButton?.setOnClickListener {
                    // See if multiple identities exist
                    val actives = userIdentities.filter { it.isActive == true }
                    // This count is recomputed at click time across all sources. Exactly one
                    // active identity gets an inline confirmation, and more than one opens the
                    // unlink screen filtered by this source.
                    val count = actives.size
                    if (count == 1) {
                        // Prompt for confirmation with single identity
                        displayUnlinkPrompt(actives.single())
                    } else {
                        // Show the unlink activity
                        startActivity(
                            Intent(this, OrgIdentitiesUnlinkActivity::class.java).putExtra("SourceID", source.sourceId)
                        )
                    }
                }

                // Hide other things
                setUpButton?.hide()
                // Once a link exists the warning is turned off for the tenant, so a later unlink
                // does not bring the warning back.
                warningBadge?.hide()
                dismissButton?.hide()

                // Remember dismissal of account link warning
                SettingsManager.setOrgAccountLinkAlertStatus(
                    this,
                    source.tenantId,
                    false
                )

            } else {
                // Check for an inactive identity
                val inactiveIdentity = identities.find { (it.isActive == false) }
                // Inactive identities are relinked through the email relink screen, whatever the
                // source's link method.
                if (inactiveIdentity != null) {
                    // Display identity info
                    // Edit card into view
                    title?.showText(
                        source.profileCardTitle ?: getString(R.string.ProfileEditAccountLinkTitle)
                    )
                    body?.showText(
                        source.cardDescriptionUnlinked
                            ?: getString(R.string.ProfileEditAccountLinkBodyInactiveUnlinked)
                    )
                    profiles?.hide()
                    unlinkButton?.hide()
                    setUpButton?.show()
                    setUpButton?.text = getString(R.string.ProfileEditAccountLinkLinkButton)
                    setUpButton?.setOnClickListener {
                        startActivity(
                            Intent(this, OrgIdentityRelinkEmailActivity::class.java).putExtra("SourceID", source.sourceId)
                        )
                    }

                    // Hide other things
                    warningBadge?.hide()
                    dismissButton?.hide()

                    // Remember dismissal of account link warning
                    SettingsManager.setOrgAccountLinkAlertStatus(
                        this,
                        source.tenantId,
                        false
                    )

                } else {
                    // No identity - set up one
                    // Edit card into view
                    title?.showText(
                        source.profileCardTitle ?: getString(R.string.ProfileEditAccountLinkTitle)
                    )
                    // A custom unlinked description from the source overrides the default text in
                    // both cases. Only the fallback differs between auth and email sources.
                    val cardBody = if (source.supportsAuthentication) {
                        source.cardDescriptionUnlinked ?: getString(R.string.ProfileEditAccountLinkBodyInactiveAuth)
                    } else {
                        source.cardDescriptionUnlinked ?: getString(R.string.ProfileEditAccountLinkBodyInactiveEmail)
                    }
                    body?.showText(cardBody)
                    profiles?.hide()
                    unlinkButton?.hide()

                    // Configure warning card fields based on stored preferences
                    val showWarnings = SettingsManager.getOrgAccountLinkAlertStatus(
                        this,
                        source.tenantId
                    )
                    // The badge and dismiss button are shown or hidden together. The dismiss
                    // listener is only attached when they are visible.
                    warningBadge?.showIf(showWarnings)
                    dismissButton?.showIf(showWarnings)
                    if (showWarnings) {
                        dismissButton?.setOnClickListener {
                            dismissAccountLinkWarnings()
                        }
                    }

                    setUpButton?.show()
                    setUpButton?.text = getString(R.string.ProfileEditAccountLinkSetUp)
                    setUpButton?.setOnClickListener {
                        setUpIdentity(source)
                    }
                }
            }

            // Hide the spinner in all cases
            loadingSpinner?.hide()

            // Add card to the view
            binding.accountLinkCardsContainer.addView(card)
        }
    }

    /** Truly initiates creation of an identity for the user.
     *  - For a source supporting authentication, proceeds to the authentication screen
     *  - For a source supporting email lookup, proceeds to edit email addresses
    */
    private fun setUpIdentity(source: IdentitySource) {
        // A source that supports both methods always goes to authentication.
        if (source.supportsAuthentication) {
            // Show the auth screen
            startActivity(Intent(this, OrgIdentityAuthActivity::class.java).putExtra("id", source.sourceId).putExtra("TenantID", source.tenantId))

        } else if (source.supportsEmailLookup) {
            // Show the edit emails screen
            startActivity(
                Intent(this, ProfileEditActivity::class.java).putExtra("Autoscroll", "AutoscrollToEmails")
            )
        } else {
            // A source with neither capability cannot be set up. The user only sees a toast.
            Timber.e("Source ${source.sourceId} does not support either authentication or email lookup!")
            toast(R.string.ProfileEditAccountLinkInvalidConfig)
        }
    }

    /** Show information about how to add/manage preferences for the currently selected event, or organization, if any */
    private fun showPreferencesCard(
        selectedEvent: Event?,
        selectedOrg: Tenant?
    ) {
        // Show or hide
        if (selectedEvent == null &&
            selectedOrg == null
        ) {
            // Neither event nor org is selected; hide ALL data
            binding.preferencesCard.hide()
            // An event takes precedence over an org, and both paths fill the same card views.
            return

        } else if (selectedEvent != null) {
            // Event is selected; show it
            binding.preferencesCard.show()

            // Load image
            if (!selectedEvent.logoUrl.isNullOrBlank() &&
                selectedEvent.logoUrl != "null"
            ) {
                // The string "null" is treated like a missing URL. The image is requested at a
                // maximum size of 720.
                PicassoHttp.getInstance(this)?.load(selectedEvent.logoUrl.withMaxSize(720))?.into(
                    binding.preferencesLogo
                )
                binding.preferencesLogo.show()
            } else {
                binding.preferencesLogo.hide()
            }
            // Show text
            binding.preferencesTitle.text = getString(R.string.ProfileEditEventPreferencesTitle)
            binding.preferencesBody.text = getString(R.string.ProfileEditEventPreferencesBody)
            binding.preferencesManage.text = getString(R.string.ProfileEditEventPreferencesManage)
            ViewCompat.setBackgroundTintList(
                binding.preferencesManage,
                ColorStateList.valueOf(
                    selectedEvent.brandingColor ?: ContextCompat.getColor(this, R.color.BrandingPrimaryDark)
                )
            )
            binding.preferencesManage.setOnClickListener {
                startActivity(
                    Intent(this, ProfilePreferencesActivity::class.java).apply {
                        // An event card passes "EventID" and an org card passes "TenantID", so the
                        // preferences screen gets exactly one of them.
                        putExtra("EventID", selectedEvent.id)
                    }
                )
            }

        } else if (selectedOrg != null) {
            // Org is selected; show it
            binding.preferencesCard.show()

            // Load image
            if (!selectedOrg.logoUrl.isNullOrBlank() &&
                selectedOrg.logoUrl != "null"
            ) {
                PicassoHttp.getInstance(this)?.load(selectedOrg.logoUrl.withMaxSize(720))?.into(
                    binding.preferencesLogo
                )
                binding.preferencesLogo.show()
            } else {
                binding.preferencesLogo.hide()
            }
            // Show text
            binding.preferencesTitle.text = getString(R.string.ProfileEditOrgPreferencesTitle)
            binding.preferencesBody.text = getString(R.string.ProfileEditOrgPreferencesBody)
            binding.preferencesManage.text = getString(R.string.ProfileEditOrgPreferencesManage)
            ViewCompat.setBackgroundTintList(
                binding.preferencesManage,
                ColorStateList.valueOf(
                    selectedOrg.brandingColor ?: ContextCompat.getColor(this, R.color.BrandingPrimaryDark)
                )
            )
            binding.preferencesManage.setOnClickListener {
                startActivity(
                    Intent(this, ProfilePreferencesActivity::class.java).apply {
                        putExtra("TenantID", selectedOrg.id)
                    }
                )
            }
        }
    }

    /**
     * Will dismiss the visible warning content for all account link prompts
     */
    private fun dismissAccountLinkWarnings() {
        // Grab our selected event, and determine if that event has an org; otherwise, use the selected org
        var selectedOrg = EFApp.Companion.getInstance().selectedOrg
        // The org is resolved the same way as in setUpView, selected org first and then the
        // event's tenant.
        val selectedEvent = EFApp.Companion.getInstance().selectedEvent
        if (selectedOrg == null &&
            selectedEvent != null
        ) {
            selectedOrg = EFApp.Companion.getInstance().daoSession.tenantDao.load(
                selectedEvent.tenantId
            )
        }
        if (selectedOrg == null) {
            // Nothing to show alerts for
            return
        }

        // The dismissal is saved before the animation runs, so the stored state is kept even if
        // the animation throws.
        try {
            // Remember dismissal of account link warning
            SettingsManager.setOrgAccountLinkAlertStatus(
                this,
                selectedOrg.id,
                false
            )

            // Give visible warnings a "dismissal" animation
            if (binding.accountLinkCardsContainer.childCount == 0) {
                return
            }
            val dismissalAnimation = AnimatorSet()
            val animators = ArrayList<Animator>()
            // Every card in the container is faded, including cards whose badge and button were
            // already hidden.
            for (i in 0 until binding.accountLinkCardsContainer.childCount) {
                // Get card from container
                val card = binding.accountLinkCardsContainer.getChildAt(i)

                // Get card elements
                val warningBadge = card.findViewById<ImageView?>(R.id.accountLinkWarning)
                // A non-null type is used for the button, and any exception from a card without
                // one is caught by the surrounding try/catch.
                val dismissButton = card.findViewById<Button>(R.id.accountLinkDismiss)

                // Disable further clicking and fade out
                dismissButton.isEnabled = false
                // Badge and dismiss button fade from fully opaque to transparent. The 500 ms
                // duration is set on the set after start is called.
                animators.add(ObjectAnimator.ofFloat(warningBadge, View.ALPHA, 1f, 0f))
                animators.add(ObjectAnimator.ofFloat(dismissButton, View.ALPHA, 1f, 0f))
            }
            dismissalAnimation.playTogether(animators)
            dismissalAnimation.start()
            dismissalAnimation.duration = 500

        } catch (e: Exception) {
            Timber.e(e, "Failed to dismiss account link warnings")
        }
    }

    /**
     * Fetches user identities and triggers a view redraw
     */
    private fun fetchIdentities(tenantId: Long) {
        // Do the network work on a background thread
        CoroutineScope(Dispatchers.IO).launch {
            // Fetch user's identities
            val apiResponse = EFAccountManager.getOrganizationIdentities(this@ProfileActivity, tenantId)

            // After network work finishes, move UI work back to the main thread
            withContext(Dispatchers.Main) {
                // Success and failure each set both flags, so the two are never true at the same
                // time after a fetch.
                if (apiResponse.success) {
                    hasFetchedIdentities = true
                    hasFailedToFetchIdentities = false
                    Timber.v("Fetched user identities successfully")
                } else {
                    hasFetchedIdentities = false
                    hasFailedToFetchIdentities = true
                    Timber.e("Failed to fetch user identities: ${apiResponse.statusCode}")
                }

                // Update our view - again, we need to move back to the main thread before this
                setUpView()
            }
        }
    }

    /**
     * Unlinks user identities from the currently selected org and triggers a view redraw
     */
    private fun unlinkIdentities(organizationId: Long, identitiesToUnlinkIds: List<String>) {
        // Show loading dialog
        LoadingDialogFragment.Companion.newInstance(getString(R.string.ProfileEditAccountUnlinking))
            .show(supportFragmentManager, "LoadingDialogFragment")

        // Do the network work on a background thread
        CoroutineScope(Dispatchers.IO).launch {
            // Unlink
            Timber.d("Attempting to unlink identity...")
            val apiResponse = EFAccountManager.removeOrganizationIdentities(
                this@ProfileActivity,
                organizationId,
                identitiesToUnlinkIds
            )

            // After network work finishes, move UI work back to the main thread
            withContext(Dispatchers.Main) {
                // Close loading dialog
                val dialog = supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment
                // The dismissal allows state loss because the result can arrive after the activity
                // has saved its state.
                dialog?.dismissAllowingStateLoss()

                // Handle result UI
                if (apiResponse.success) {
                    Timber.v("Unlinked identity successfully")
                    this@ProfileActivity.toast(R.string.ProfileEditAccountUnlinkSuccessful)

                    // Update our view - again, we need to move back to the main thread before this
                    setUpView()
                } else {
                    Timber.e("Failed to unlink identity: ${apiResponse.statusCode}")
                    // On failure the view is not redrawn, so the identity still shows as linked.
                    this@ProfileActivity.toast(getString(R.string.ProfileEditAccountUnlinkFailed))
                }
            }
        }
    }


    /*
     * -------------------------------------
     * Action bar menu
     * -------------------------------------
     */

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        // Populate menu
        menuInflater.inflate(R.menu.profile_overview, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> {
                // finish this activity
                finish()
                // Up navigation is consumed here. Logout starts its own activity and still falls
                // through to super.
                return true
            }
            item.itemId == R.id.logout -> {
                startActivity(Intent(this, AccountLogoutActivity::class.java))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun displayUnlinkPrompt(
        identityToUnlink: OrgExternalIdentity
    ) {
        // Get identity name
        val identityName = if (!identityToUnlink.authIdentifier.isNullOrEmpty()) {
            // An authentication identifier takes precedence, and the email address is used only
            // when it is null or empty.
            identityToUnlink.authIdentifier
        } else {
            identityToUnlink.emailAddress
        }

        // Get prompt message
        val dialogMessage = getString(R.string.ProfileEditAccountUnlinkDialogMessage).replace(
            "[identity]",
            identityName,
            false
        )

        // Show dialog
        val dialogFragment = MultiButtonDialogFragment.newInstance()

        // Pass our parameters to the dialog (even when using newInstance, all parameters are optional)
        val bundle = Bundle()
        // Case-sensitive replacement of the literal "[identity]" placeholder in the localized
        // message.
        bundle.putString("title", getString(R.string.ProfileEditAccountUnlinkDialogTitle))
        bundle.putString("message", dialogMessage)
        bundle.putString(
            "yesButtonText",
            getString(R.string.ProfileEditAccountUnlinkDialogYesButton)
        )
        bundle.putString("noButtonText", getString(android.R.string.cancel))
        dialogFragment.arguments = bundle

        // Set event listener
        dialogFragment.setListener(object : MultiButtonDialogFragmentListener {
            override fun onPositiveActionSelected() {
                // Grab our selected event, and determine if that event has an org; otherwise, use the selected org
                var selectedOrg = EFApp.Companion.getInstance().selectedOrg
                val selectedEvent = EFApp.Companion.getInstance().selectedEvent
                if (selectedOrg == null &&
                    selectedEvent != null
                ) {
                    // The org is resolved again when the user confirms, since the selection may
                    // have changed while the dialog was open.
                    selectedOrg = EFApp.Companion.getInstance().daoSession.tenantDao.load(selectedEvent.tenantId)
                }
                if (selectedOrg == null) {
                    // Nothing to unlink
                    return
                }

                // Unlink the chosen identity
                unlinkIdentities(selectedOrg.id, mutableListOf(identityToUnlink.id))
            }

            override fun onNegativeActionSelected() {
                closeDialog()
            }

            override fun onNeutralActionSelected() {
            }
        })

        // Finally show the dialog fragment
        dialogFragment.show(supportFragmentManager, "YesNoDialogFragment")
    }

    private fun closeDialog() {
        // Remove current dialog
        try {
            // This tag must match the one used in dialogFragment.show below.
            val previousCall = supportFragmentManager.findFragmentByTag("YesNoDialogFragment") as? MultiButtonDialogFragment
            previousCall?.dismiss()

        } catch (e: Exception) {
            Timber.w("Could not close dialog fragment")
        }
    }

    private fun invalidateSession() {
        // Do the network work on a background thread
        CoroutineScope(Dispatchers.IO).launch {
            EFAccountManager.invalidateSession(this@ProfileActivity, "Manual invalidation button", true)

            // After network work finishes, move UI work back to the main thread
            withContext(Dispatchers.Main) {
                // The toast runs on the main thread after the invalidation call returns, whatever
                // its outcome.
                this@ProfileActivity.toast("Session invalidated.")
            }
        }
    }


    /*
     * -------------------------------------
     * Broadcast receivers
     * -------------------------------------
     */

    /** Receives a broadcast with a success message when the profile was updated */
    inner class ProfileUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(
            ctx: Context,
            intent: Intent
        ) {
            // A broadcast without the "Success" extra counts as a failure and does not redraw.
            if (intent.getBooleanExtra("Success", false)) {
                // Update our view
                setUpView()
            }
        }
    }
}
