/*
 * Shows the signed-in user's account page for the selected organization: a login prompt when
 * signed out, or the profile details plus one "account link" card per identity source of that
 * organization. Each onResume runs loadData, which starts an identity fetch and renders at once
 * from local data. When the fetch finishes on the main thread, it sets the two fetch flags and
 * renders again. setUpView rebuilds every card from the local identity tables and the flags. Card
 * buttons lead to other screens, an unlink confirmation dialog, or a background unlink call that
 * re-renders once it succeeds.
 */
package com.telrerix.eventsential.fragment.organizations.engagefullynext

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.AccountLoginChooserActivity
import com.telrerix.eventsential.activity.account.AccountLogoutActivity
import com.telrerix.eventsential.activity.account.ProfileChangePasswordActivity
import com.telrerix.eventsential.activity.account.ProfileEditActivity
import com.telrerix.eventsential.activity.account.ProfilePreferencesActivity
import com.telrerix.eventsential.activity.organizations.OrgIdentitiesUnlinkActivity
import com.telrerix.eventsential.activity.organizations.OrgIdentityAuthActivity
import com.telrerix.eventsential.activity.organizations.OrgIdentityRelinkEmailActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.FragmentEngagefullynextMyaccountBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.IdentitySource
import com.telrerix.eventsential.greendao.OrgExternalIdentity
import com.telrerix.eventsential.greendao.dao.IdentitySourceDao
import com.telrerix.eventsential.greendao.dao.OrgExternalIdentityDao
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.SettingsManager
import com.telrerix.eventsential.util.Tools

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Holds the view binding, the fetch-state flags and the identity list that card click handlers
 * read when they are tapped.
 */
class EngagefullyNextMyAccountFragment : BaseFragment() {

	private var _binding: FragmentEngagefullynextMyaccountBinding? = null
	/**
	 * Only valid between onCreateView and onDestroyView. Outside that window it throws, because
	 * _binding is null.
	 */
	private val binding get() = _binding!!

	/**
	 * The two flags form a three-state machine. Both false means a fetch is pending and cards show
	 * a spinner. Failed true means cards show a retry button. Fetched true means cards show link
	 * status. fetchIdentities always sets them to opposite values.
	 */
	var hasFailedToFetchIdentities = false
	var hasFetchedIdentities = false
	/**
	 * Replaced in each setUpView with the identities whose sources belong to the selected
	 * organization. It is read later by card click handlers, so those see the most recent rebuild.
	 */
	private var userIdentities: ArrayList<OrgExternalIdentity> = ArrayList()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The fragment adds no items to the options menu.
		setHasOptionsMenu(false)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {

		// Inflate the layout for this fragment
		_binding = FragmentEngagefullynextMyaccountBinding.inflate(
			inflater, container, false
		)

		binding.logIn.setOnClickListener {
			// If the fragment is detached there is no activity to start from, so the tap is
			// ignored. The other row listeners follow the same rule.
			val activity = this.activity ?: return@setOnClickListener
            val intent= Intent(activity, AccountLoginChooserActivity::class.java)
            startActivity(intent)
		}

		binding.logOut.setOnClickListener {
			val activity = this.activity ?: return@setOnClickListener
		    val intent = Intent(activity, AccountLogoutActivity::class.java)
		    startActivity(intent)
		}

		binding.editProfileRow.setOnClickListener {
			val activity = this.activity ?: return@setOnClickListener
		    val intent = Intent(activity, ProfileEditActivity::class.java)
		    startActivity(intent)
		}

		binding.changePasswordRow.setOnClickListener {
			val activity = this.activity ?: return@setOnClickListener
		    val intent = Intent(activity, ProfileChangePasswordActivity::class.java)
		    startActivity(intent)
		}

		binding.preferencesRow.setOnClickListener {
			val activity = this.activity ?: return@setOnClickListener
		    val intent = Intent(activity, ProfilePreferencesActivity::class.java)
		    startActivity(intent)
		}


		// Branding
		ViewCompat.setBackgroundTintList(binding.logIn, brandingCsl)
		binding.logInIcon.setColorFilter(brandingColor)

		return binding.root
	}

	override fun onResume() {
		super.onResume()
		loadData()
	}

	/**
	 * Runs on every resume, so profile and identities are refreshed each time the page comes back
	 * into view.
	 */
	override fun loadData() {
		super.loadData()
		val activity = this.activity ?: return
		// With no selected organization nothing is fetched or rendered, and whatever is already
		// shown stays on screen.
		val selectedOrg = EFApp.getInstance().selectedOrg ?: return

		// Refresh the user's profile
		EFAccountManager.updateProfile(activity, null)

		// Fetch the user's accounts and setup the view
		fetchIdentities(selectedOrg.id)
		// Renders right away, without waiting for the fetch started above. On the first load both
		// flags are false, so every card shows a spinner until fetchIdentities calls setUpView
		// again.
		setUpView()
	}

	// *********************************************************************************************
	// Data manipulation
	// *********************************************************************************************

	private fun setUpView() {
		// setUpView is also called from coroutine callbacks, which can arrive after onDestroyView
		// has cleared the binding. In that case it does nothing.
		if (_binding == null) return
		val activity = this.activity ?: return
		val selectedOrg = EFApp.getInstance().selectedOrg ?: return

		// Case - The user is not logged in
		if (!EFAccountManager.isLoggedIn()) {
			binding.fixedTitle.show()
			binding.loginContainer.show()
			binding.logInIcon.show()
			binding.logOut.hide()
			binding.scrollView.hide()
			binding.apply {
				avatar.avatarLayout.hide()
				name.hide()
				email.hide()
				editProfileRow.hide()
				changePasswordRow.hide()
				preferencesRow.hide()
				accountLinkCardsContainer.hide()
				bioHeader.hide()
				bio.hide()
				contactInfoHeader.hide()
				websiteRow.hide()
				phoneRow.hide()
				emailRow.hide()
			}
			return
		}

		// Get user's profile
		val profile = EFAccountManager.getMyProfile(activity) ?: run {
			Timber.e("Failed to load user's profile")
			activity.toast(R.string.ErrorUnableToLoadOwnProfile)
			return
		}

		// Show the profile
		binding.fixedTitle.hide()
		binding.loginContainer.hide()
		binding.logInIcon.hide()
		binding.logOut.show()
		binding.scrollView.show()
		binding.apply {
			avatar.avatarLayout.show()
			name.show()
			email.show()
			editProfileRow.show()
			changePasswordRow.show()
			preferencesRow.show()
			accountLinkCardsContainer.show()
			bioHeader.show()
			bio.show()
			contactInfoHeader.show()
			websiteRow.show()
			phoneRow.show()
			emailRow.show()
		}

		// Populate auth cards
		userIdentities.clear()
		binding.accountLinkCardsContainer.removeAllViews()
		// Sources are restricted to the selected organization's tenant. Identities are then
		// restricted to those sources, so identities from other organizations never affect the
		// cards.
		val authenticationSources = EFApp.getInstance().daoSession.identitySourceDao.queryBuilder()
			.where(IdentitySourceDao.Properties.TenantId.eq(selectedOrg.id))
			.list()
		userIdentities = ArrayList(EFApp.getInstance().daoSession.orgExternalIdentityDao.queryBuilder()
			.where(OrgExternalIdentityDao.Properties.SourceId.`in`(authenticationSources.map { it.sourceId }))
			.list())
		Timber.v("Found ${userIdentities.size} identities")

		// One card per source, in query order. For example, two sources give two cards.
		for (source in authenticationSources) {
			showAccountLinkCard(source)
		}

		// Bind the data
		binding.avatar.avatarLayout.setAvatar(
			profile.displayPictureUrl,
			profile.givenName,
			profile.familyName,
			this.brandingColor,
			false
		)

		binding.name.text = getString(
			R.string.FirstNameLastNameFormat,
			profile.givenName,
			profile.familyName
		)

		binding.email.text = profile.emailAddress

		// Each optional field falls back to the shared "not set" label when it is null or blank.
		// The same applies to website, phone and email below.
		if (profile.bio.isNullOrBlank()) {
			binding.bio.setText(R.string.ProfileNotSetLabel)
		} else {
			binding.bio.text = profile.bio
		}

		if (profile.websiteUrl.isNullOrBlank()) {
			binding.websiteLabel.setText(R.string.ProfileNotSetLabel)
		} else {
			binding.websiteLabel.text = profile.websiteUrl
		}

		if (profile.phoneNumber.isNullOrBlank()) {
			binding.phoneLabel.setText(R.string.ProfileNotSetLabel)
		} else {
			binding.phoneLabel.text = profile.phoneNumber
		}

		if (profile.emailAddress.isNullOrBlank()) {
			binding.emailLabel.setText(R.string.ProfileNotSetLabel)
		} else {
			binding.emailLabel.text = profile.emailAddress
		}

		// Without an abbreviation, the preferences label keeps the text set in the layout.
		if (!selectedOrg.abbreviation.isNullOrBlank()) {
			binding.preferencesLabel.text = getString(
				R.string.EngagefullyNextMyAccountPreferencesAbbr,
				selectedOrg.abbreviation
			)
		}

		binding.editProfileIcon.imageTintList = brandingCsl
		binding.changePasswordIcon.imageTintList = brandingCsl
		binding.preferencesIcon.imageTintList = brandingCsl
		binding.websiteIcon.imageTintList = brandingCsl
		binding.phoneIcon.imageTintList = brandingCsl
		binding.emailIcon.imageTintList = brandingCsl

	}

	/**
	 * Inflates one card for a source and configures it for exactly one of five states: fetch
	 * failed, fetch pending, linked, previously linked, or never linked. Every branch adds the
	 * card to the container exactly once.
	 */
	private fun showAccountLinkCard(source: IdentitySource) {

		val activity = this.activity ?: return
		val sourceId = source.sourceId
		val supportsAuthentication = source.supportsAuthentication
		val supportsEmailLookup = source.supportsEmailLookup
		Timber.v("Showing card for identity source $sourceId (auth: $supportsAuthentication, email: $supportsEmailLookup)")

		val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

		// Inflated without attaching, so the parent is only used for layout parameters. The card
		// is added explicitly at the end of whichever branch runs.
		val card = inflater.inflate(
			R.layout.engagefullynext_profile_account_link_card,
			binding.accountLinkCardsContainer,
			false
		) as CardView

		val title = card.findViewById<TextView>(R.id.accountLinkTitle)
		val bar = card.findViewById<ProgressBar>(R.id.accountLinkSpinner)
		val body = card.findViewById<TextView>(R.id.accountLinkBody)
		val profiles = card.findViewById<TextView>(R.id.accountLinkProfiles)
		val dismissButton = card.findViewById<Button>(R.id.accountLinkDismiss)
		val setUpButton = card.findViewById<Button>(R.id.accountLinkSetUp)
		val unlinkButton = card.findViewById<Button>(R.id.accountLinkUnlink)
		val warning = card.findViewById<ImageView>(R.id.accountLinkWarning)

		card.setCardBackgroundColor(Tools.generateColorShade(this.brandingColor))
		title.setTextColor(brandingColor)
		dismissButton.setTextColor(brandingColor)
		unlinkButton.setTextColor(brandingColor)
		ViewCompat.setBackgroundTintList(setUpButton, brandingCsl)

		// Failure is checked before the pending state, so a failed fetch always shows the retry
		// option rather than a spinner.
		if (hasFailedToFetchIdentities) {
			body.showText(getString(R.string.ProfileEditAccountLinkFailedToFetchMessage))
			setUpButton.apply {
				show()
				text = getString(R.string.ProfileEditAccountLinkFailedToFetchButton)
				// Retry shows this card's spinner and starts a new fetch. Its completion calls
				// setUpView, which rebuilds all cards.
				setOnClickListener {
					bar.show()
					body.hide()
					setUpButton.hide()
					fetchIdentities(source.tenantId)
				}
			}
			bar.hide()
			profiles.hide()
			dismissButton.hide()
			unlinkButton.hide()
			warning.hide()
			binding.accountLinkCardsContainer.addView(card)
			return
		}

		if (!hasFetchedIdentities) {
			bar.show()
			body.hide()
			profiles.hide()
			dismissButton.hide()
			setUpButton.hide()
			unlinkButton.hide()
			warning.hide()
			binding.accountLinkCardsContainer.addView(card)
			return
		}

		// Linked state: this source has at least one identity marked active. A null isActive
		// counts as neither active nor inactive.
		if (userIdentities.any { it.sourceId == source.sourceId && it.isActive == true}) {
			// Active card
			title.showText(
				source.profileCardTitle ?: getString(R.string.ProfileEditAccountLinkTitle)
			)
			body.showText(
				source.cardDescriptionLinked ?: getString(R.string.ProfileEditAccountLinkBodyActive)
			)
			var text = ""
			val matches = userIdentities.filter { it.isActive == true }
			for (match in matches) {
				if (match.linkMethod == "EmailLookup") {
					val email = match.emailAddress
					text += "${email}\n"
				} else if (match.linkMethod == "Authentication") {
					val authIdentifier = match.authIdentifier
					text += "${authIdentifier}\n"
				}
			}
			// Drops the trailing newline after the last entry. For example, "a@x\nb@y\n" becomes
			// "a@x\nb@y".
			text = text.removeSuffix("\n")
			profiles.showText(text)
			unlinkButton.apply {
				show()
				setOnClickListener {
					val identities = userIdentities.filter {
						it.isActive == true
					}

					// Case - only one identity connected to profile
					if (identities.size == 1) {
						displayUnlinkPrompt(identities.single())
						return@setOnClickListener
					}

					// Case - multiple identities connected to profile
					val intent = Intent(activity, OrgIdentitiesUnlinkActivity::class.java)
					intent.putExtra("SourceID", source.sourceId)
					startActivity(intent)
				}
			}
			setUpButton.hide()
			warning.hide()
			dismissButton.hide()
			// Turns off the tenant's account-link alert. Cards are built in source order, so a
			// linked card earlier in the list hides the warning on any never-linked card after it.
			// For example, source A is linked and source B is not: B reads false and shows no
			// warning.
			SettingsManager.setOrgAccountLinkAlertStatus(activity, source.tenantId, false)

		} else if (userIdentities.any {
				it.sourceId == source.sourceId
						&& it.isActive == false
			} ) {
			// Inactive card - Previously linked, then unlinked
			title.showText(
				source.profileCardTitle ?: getString(R.string.ProfileEditAccountLinkTitle)
			)
			body.showText(
				source.cardDescriptionUnlinked ?: getString(R.string.ProfileEditAccountLinkBodyInactiveUnlinked)
			)
			profiles.hide()
			unlinkButton.hide()
			setUpButton.apply {
				show()
				text = getString(R.string.ProfileEditAccountLinkLinkButton)
				setOnClickListener {
					val intent = Intent(activity, OrgIdentityRelinkEmailActivity::class.java)
					intent.putExtra("SourceID", source.sourceId)
					startActivity(intent)
				}
			}
			warning.hide()
			dismissButton.hide()
			SettingsManager.setOrgAccountLinkAlertStatus(activity, source.tenantId, false)
		} else {
			// Inactive card - Never linked
			title.showText(
				source.profileCardTitle ?: getString(R.string.ProfileEditAccountLinkTitle)
			)
			// Uses the source's own unlinked description when it has one. Otherwise the default
			// text depends on whether the source supports authentication.
			val body_text = if (source.supportsAuthentication) {
				source.cardDescriptionUnlinked
					?: getString(R.string.ProfileEditAccountLinkBodyInactiveAuth)
			} else {
				source.cardDescriptionUnlinked
					?: getString(R.string.ProfileEditAccountLinkBodyInactiveEmail)
			}
			body.showText(body_text)
			// The warning icon and its dismiss button appear only while the tenant's alert status
			// is on.
			val showWarnings = SettingsManager.getOrgAccountLinkAlertStatus(
				activity, source.tenantId)
			warning.showIf(showWarnings)
			dismissButton.showIf(showWarnings)
			if (showWarnings) {
				dismissButton.setOnClickListener {
					dismissAccountLinkWarnings()
				}
			}
			setUpButton.apply {
				show()
				text = getString(R.string.ProfileEditAccountLinkSetUp)
				setOnClickListener {
					setUpIdentity(source)
				}
			}
			profiles.hide()
			unlinkButton.hide()
		}

		bar.hide()
		binding.accountLinkCardsContainer.addView(card)

	}

	/**
	 * Authentication is checked first, so a source supporting both methods goes to the
	 * authentication screen. A source supporting neither only logs and shows a toast.
	 */
	private fun setUpIdentity(source: IdentitySource) {
		val activity = this.activity ?: return
		if (source.supportsAuthentication) {
			val intent = Intent(activity, OrgIdentityAuthActivity::class.java)
			intent.putExtra("id", source.sourceId)
			intent.putExtra("TenantID", source.tenantId)
			startActivity(intent)
		} else if (source.supportsEmailLookup) {
			// Open profile editing scrolled to the email addresses
			val intent = Intent(activity, ProfileEditActivity::class.java)
			// Opens profile editing with an extra asking it to scroll to the email addresses.
			intent.putExtra("Autoscroll", "AutoscrollToEmails")
			startActivity(intent)
		} else {
			Timber.e("Source ${source.sourceId} does not support either authentication or email lookup!")
			activity.toast(R.string.ProfileEditAccountLinkInvalidConfig)
		}
	}

	/**
	 * Turns the alert status off and then fades out the warning icon and dismiss button on every
	 * card. They become transparent but keep their layout space.
	 */
	private fun dismissAccountLinkWarnings() {
		val activity = this.activity ?: return
		val selectedOrg = EFApp.getInstance().selectedOrg ?: return

		try {
			SettingsManager.setOrgAccountLinkAlertStatus(activity, selectedOrg.id, false)
			// With no cards there is nothing to animate, but the status has already been turned
			// off.
			if (binding.accountLinkCardsContainer.childCount == 0)
				return

			val set = AnimatorSet()
			val list = mutableListOf<Animator>()

			for (i in 0 until binding.accountLinkCardsContainer.childCount) {
				val container = binding.accountLinkCardsContainer.getChildAt(i)
				val warning = container.findViewById<ImageView>(R.id.accountLinkWarning)
				val dismissButton = container.findViewById<Button>(R.id.accountLinkDismiss)
				// Disabling each dismiss button before its fade stops it from being tapped again
				// while the animation runs.
				dismissButton.isEnabled = false
				list.add(ObjectAnimator.ofFloat(warning, View.ALPHA, 1f, 0f))
				list.add(ObjectAnimator.ofFloat(dismissButton, View.ALPHA, 1f, 0f))
			}

			set.playTogether(list)
			set.start()
			set.duration = 500
		} catch (ex: Exception) {
			Timber.e(ex, "Failed to dismiss account link warnings")
		}
	}

	/**
	 * Runs the network call on the IO dispatcher. Flags and views are only touched back on Main,
	 * where setUpView re-renders the cards in either outcome.
	 */
	private fun fetchIdentities(orgId: Long) {
		val activity = this.activity ?: return

		CoroutineScope(Dispatchers.IO).launch {
			// Get user identities
			val resp = EFAccountManager.getOrganizationIdentities(activity, orgId)
			withContext(Dispatchers.Main) {

				if (resp.success) {
					hasFetchedIdentities = true
					hasFailedToFetchIdentities = false
					Timber.v("Fetched user identities successfully")
					setUpView()
				} else {
					hasFetchedIdentities = false
					hasFailedToFetchIdentities = true
					Timber.e("Failed to fetch user identities: ${resp.statusCode}")
					setUpView()
				}
			}
		}
	}

	/**
	 * Unlinks the given identity ids behind a loading dialog. On success it re-renders from local
	 * data; on failure it only shows a toast.
	 */
	private fun unlinkIdentities(orgId: Long, identityIds: List<String>) {
		val activity = this.activity ?: return

		// Show a dialog while unlinking
		val message = getString(R.string.ProfileEditAccountUnlinking)
		val fragmentManager = parentFragmentManager
		LoadingDialogFragment.newInstance(message)
			.show(fragmentManager, "LoadingDialogFragment")

		CoroutineScope(Dispatchers.IO).launch {

			Timber.d("Attempting to unlink identity...")
			val response = EFAccountManager.removeOrganizationIdentities(
				activity,
				orgId,
				identityIds
			)

			// The loading dialog is found again by the same tag used to show it.
			// dismissAllowingStateLoss lets the dismissal go through even after the host's state
			// has been saved.
			withContext(Dispatchers.Main) {
				(fragmentManager.findFragmentByTag(
					"LoadingDialogFragment"
				) as LoadingDialogFragment?)
					?.dismissAllowingStateLoss()

				if (response.success) {
					Timber.v("Unlinked identity successfully")
					activity.toast(R.string.ProfileEditAccountUnlinkSuccessful)
					setUpView()
				} else {
					Timber.e("Failed to unlink identity: ${response.statusCode}")
					val errorMessage = activity.getString(R.string.ProfileEditAccountUnlinkFailed)
					activity.toast(errorMessage)
				}
			}

		}
	}

	// *********************************************************************************************
	// Dialog Handling
	// *********************************************************************************************

	private fun displayUnlinkPrompt(identity: OrgExternalIdentity) {

		// Get identity name
		var identityName = identity.authIdentifier
		// Uses the auth identifier in the message and falls back to the email address when the
		// identifier is empty.
		if (identityName.isNullOrEmpty()) {
			identityName = identity.emailAddress
		}

		// Get dialog message
		var message = getString(R.string.ProfileEditAccountUnlinkDialogMessage)
		// The localized message holds a literal "[identity]" placeholder, which is replaced here
		// with the chosen name.
		message = message.replace(
			"[identity]",
			identityName
		)

		// Create a yes / no dialog
		MultiButtonDialogFragment.newInstance().apply {
			arguments = Bundle().apply {
				putString(
					"title",
					this@EngagefullyNextMyAccountFragment.getString(R.string.ProfileEditAccountUnlinkDialogTitle)
				)
				putString("message", message)
				putString(
					"yesButtonText",
					this@EngagefullyNextMyAccountFragment.getString(R.string.ProfileEditAccountUnlinkDialogYesButton)
				)
				putString(
					"noButtonText",
					this@EngagefullyNextMyAccountFragment.getString(android.R.string.cancel)
				)

			}
			listener = object : MultiButtonDialogFragmentListener {

				override fun onPositiveActionSelected() {
					// Uses the selected organization, or else the tenant of the selected event. If
					// neither exists, the tap does nothing.
					val organization =
						EFApp.getInstance().selectedOrg
							?: EFApp.getInstance().selectedEvent?.let {
								EFApp.getInstance().daoSession.tenantDao.load(it.tenantId)
							} ?: return

					unlinkIdentities(organization.id, arrayListOf(identity.id))
				}

				override fun onNegativeActionSelected() {
					closeDialog()
				}

				// Only yes and no button texts are supplied, so the neutral action is left empty.
				override fun onNeutralActionSelected() {
					return
				}

			}
		}
			.show(parentFragmentManager, "YesNoDialogFragment")
	}

	/**
	 * Finds the dialog by the same tag passed to show in displayUnlinkPrompt. Any failure is only
	 * logged.
	 */
	private fun closeDialog() {
		try {
			val fragment =
				parentFragmentManager.findFragmentByTag("YesNoDialogFragment")
			(fragment as? MultiButtonDialogFragment)?.dismiss()
		} catch (ex: Exception) {
			Timber.w("Could not close dialog fragment")
		}
	}

	// *********************************************************************************************
	// Clean up
	// *********************************************************************************************

	override fun onDestroyView() {
		super.onDestroyView()
		// Clears the binding so the view hierarchy is not held after it is destroyed. setUpView's
		// null check relies on this.
		_binding = null
	}

}
