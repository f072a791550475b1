/*
 * Shows one email address of the logged-in profile, passed in through intent extras, and offers
 * only the actions its verified and primary state allows: make primary, delete, or resend
 * confirmation. onCreate reads the extras and chooses which button groups appear. onResume checks
 * the login, loads the stored UserProfile that matches the account email, and fills in the status
 * text. Each action runs its network call in an IO coroutine, then switches to the main thread to
 * show a toast; deleting and changing the primary address also set a result code and finish on
 * success.
 */
package com.telrerix.eventsential.activity.account

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.FailureNetworkResponse
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.api.ef.ProfileManagementApi
import com.telrerix.eventsential.databinding.ActivityProfileManageEmailBinding
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.greendao.UserProfile
import com.telrerix.eventsential.greendao.dao.UserProfileDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.ProductBranding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Lets a logged-in user manage one of the email addresses of their profile.
 */
class ProfileManageEmailActivity : BaseActivity() {
	/**
	 * Stays empty until onCreate reads the "EmailAddress" extra; a blank value finishes the
	 * activity before any button gets a listener.
	 */
	private var intentEmailAddress: String = ""
	/**
	 * Both flags default to false when the extra is missing, so a bare intent is treated as a
	 * pending, non-primary address.
	 */
	private var isVerified = false
	private var isPrimary = false
	/** The stored profile of the logged-in account.  */
	var profile: UserProfile? = null

	private lateinit var binding: ActivityProfileManageEmailBinding

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityProfileManageEmailBinding.inflate(layoutInflater)
		setContentView(binding.root)

		val verifiedEmailOptionsContainer: LinearLayout = findViewById(R.id.verifiedEmailOptionsContainer)
		val pendingEmailOptionsContainer: LinearLayout = findViewById(R.id.pendingEmailOptionsContainer)
		val verifiedMakePrimaryButton: Button = findViewById(R.id.verifiedMakePrimaryButton)
		val verifiedDeleteButton: Button = findViewById(R.id.verifiedDeleteButton)
		val pendingResendConfirmationButton: Button = findViewById(R.id.pendingResendConfirmationButton)
		val pendingDeleteButton: Button = findViewById(R.id.pendingDeleteButton)

		val toolbar: Toolbar = findViewById(R.id.toolbar)
		setUpActionBar(toolbar, ProductBranding.getProductBrandingColor(this), false)

		val intentExtras = intent
		// orEmpty turns a missing extra into "", so the isBlank check below catches both a missing
		// and a blank address.
		intentEmailAddress = intentExtras.getStringExtra("EmailAddress").orEmpty()
		isVerified = intentExtras.getBooleanExtra("IsVerified", false)
		isPrimary = intentExtras.getBooleanExtra("IsPrimary", false)
		if (intentEmailAddress.isBlank()) {
			toast(this@ProfileManageEmailActivity, R.string.ErrorUnableToLoadProfileEmails)
			finish()
			return
		}

		// Verified and primary shows no options. Verified and not primary shows make primary and
		// delete. Unverified shows resend, with delete only when not primary. For example,
		// IsVerified=false with IsPrimary=true leaves only the resend button.
		if (isVerified) {
			binding.instructions.hide()
			pendingEmailOptionsContainer.hide()
			if (isPrimary) {
				verifiedEmailOptionsContainer.hide()
			} else {
				verifiedEmailOptionsContainer.show()
				verifiedMakePrimaryButton.setOnClickListener { changePrimaryEmail(intentEmailAddress) }
				verifiedDeleteButton.setOnClickListener { displayDeletePrompt(intentEmailAddress) }
			}
		} else {
			// Not verified
			binding.instructions.show()
			verifiedEmailOptionsContainer.hide()
			pendingEmailOptionsContainer.show()
			pendingResendConfirmationButton.setOnClickListener { resendConfirmation(intentEmailAddress) }
			if (isPrimary) {
				pendingDeleteButton.hide()
			} else {
				pendingDeleteButton.show()
				pendingDeleteButton.setOnClickListener { displayDeletePrompt(intentEmailAddress) }
			}
		}

		// All four buttons get the dark branding tint, including hidden ones, so changing which
		// ones are visible needs no extra tinting.
		val buttonColor: ColorStateList = ColorStateList.valueOf(ProductBranding.getProductBrandingColorDark(this))
		ViewCompat.setBackgroundTintList(verifiedMakePrimaryButton, buttonColor)
		ViewCompat.setBackgroundTintList(verifiedDeleteButton, buttonColor)
		ViewCompat.setBackgroundTintList(pendingResendConfirmationButton, buttonColor)
		ViewCompat.setBackgroundTintList(pendingDeleteButton, buttonColor)
	}

	/**
	 * Runs on every return to the activity, so the login and profile are checked again each time;
	 * any failure finishes without setting a result.
	 */
	override fun onResume() {
		super.onResume()
		if (!EFAccountManager.isLoggedIn) {
			Timber.e("Not logged in; finishing activity")
			finish()
			return
		}

		val accountInfo = EFAccountManager.getAccountInfo(this)
		if (accountInfo == null || accountInfo.email.isNullOrBlank()) {
			Timber.e("Account info not found; finishing activity")
			finish()
			return
		}

		// uniqueOrThrow throws when no row matches and when more than one row matches; both cases
		// are caught below and end the activity.
		try {
			profile = EFApp.instance.daoSession.userProfileDao
					.queryBuilder()
					.where(
							UserProfileDao.Properties.EmailAddress.isNotNull(),
							UserProfileDao.Properties.EmailAddress.eq(accountInfo.email)
					)
					.uniqueOrThrow()
		} catch (e: Exception) {
			Timber.e(e, "Person record not found")
			finish()
			return
		}

		binding.email.text = intentEmailAddress

		// The primary label comes from comparing the shown address with the stored profile email,
		// not from the IsPrimary extra; an unverified primary address is shown in red.
		if (intentEmailAddress == profile?.emailAddress) {
			if (isVerified) {
				binding.status.setText(R.string.ProfileEmailPrimary)
				binding.status.setTextColor(ContextCompat.getColor(this, R.color.MaterialSecondaryTextColor))
			} else {
				binding.status.setText(R.string.ProfileEmailUnverifiedPrimary)
				binding.status.setTextColor(ContextCompat.getColor(this, R.color.SystemRed))
			}
		} else {
			// Non-primary statuses keep the text color set by the layout.
			if (isVerified) {
				binding.status.setText(R.string.ProfileEmailVerified)
			} else {
				binding.status.setText(R.string.ProfileEmailPending)
			}
		}
	}

	private fun displayDeletePrompt(email: String) {
		val f = MultiButtonDialogFragment.newInstance()
		val args = Bundle()
		args.putInt("iconId", 0)
		args.putString("title", getString(R.string.ProfileDeleteEmailDialogTitle))
		// The "[email]" placeholder in the dialog message is replaced with the address being
		// deleted.
		args.putString("message", getString(R.string.ProfileDeleteEmailDialogMessage).replace("[email]", email))
		args.putString("yesButtonText", getString(R.string.ProfileDeleteEmailOKButton))
		args.putString("noButtonText", getString(android.R.string.cancel))
		f.arguments = args
		// Only the positive button starts the deletion; the negative and neutral buttons just let
		// the dialog close.
		f.setListener(object : MultiButtonDialogFragmentListener {
			override fun onPositiveActionSelected() {
				deleteEmail(email)
			}

			override fun onNegativeActionSelected() {}
			override fun onNeutralActionSelected() {}
		})
		f.show(supportFragmentManager, "YesNoDialogFragment")
	}

	private fun deleteEmail(email: String) {
		CoroutineScope(Dispatchers.IO).launch {
			val encodedEmail = try {
				java.net.URLEncoder.encode(email, "UTF-8")
			} catch (e: java.io.UnsupportedEncodingException) {
				Timber.e(e, "Encoding unsupported")
				email
			}
			val response = EFAccountManager.deleteEmail(this@ProfileManageEmailActivity, encodedEmail)
			withContext(Dispatchers.Main) {
				if (response.success) {
					toast(this@ProfileManageEmailActivity, R.string.ProfileDeleteEmailSuccessful)
					// Local removal uses the unencoded address and happens only after the server
					// reports success.
					EFAccountManager.removeEmailAddress(email)
					// The caller receives RESULT_CODE_DELETED with no data.
					setResult(Constants.RESULT_CODE_DELETED)
					finish()
				} else {
					toast(this@ProfileManageEmailActivity, R.string.ErrorFailedToDelete)
					Timber.e("DeleteEmailTask failed: ${response.statusCode}")
				}
			}
		}
	}

	private fun changePrimaryEmail(email: String) {
		CoroutineScope(Dispatchers.IO).launch {
			// profile is normally already set by onResume. The fallback looks up a row by the
			// address being made primary; if that fails, profile stays null and the code below
			// produces FailureNetworkResponse(-1).
			if (profile == null) {
				try {
					profile = EFApp.instance.daoSession.userProfileDao
							.queryBuilder()
							.where(
									UserProfileDao.Properties.EmailAddress.isNotNull(),
									UserProfileDao.Properties.EmailAddress.eq(email)
							)
							.uniqueOrThrow()
				} catch (e: Exception) {
					Timber.e(e, "Person record not found")
				}
			}
			
			val response: NetworkResponse<String> = if (profile != null) {
				// The new primary address is set on the in-memory profile, and the whole profile
				// is then pushed; the database row is written only after a successful response.
				profile!!.emailAddress = email
				EFAccountManager.pushProfileToAPI(this@ProfileManageEmailActivity, profile!!)
			} else {
				FailureNetworkResponse(-1)
			}
			
			withContext(Dispatchers.Main) {
				if (response.success) {
					Timber.v("ChangePrimaryEmailTask was successful!")
					toast(this@ProfileManageEmailActivity, getString(R.string.ProfileEmailPrimaryChangeSuccessful))
					// The local update runs on the main thread, after the push has succeeded.
					EFApp.instance.daoSession.userProfileDao.update(profile)
					
					val data = Intent()
					data.putExtra("EmailAddress", email)
					// The caller receives the new primary address under "EmailAddress" along with
					// RESULT_CODE_CHANGED_TO_PRIMARY.
					setResult(Constants.RESULT_CODE_CHANGED_TO_PRIMARY, data)
					finish()
				} else {
					Timber.e("ChangePrimaryEmailTask failed: ${response.statusCode}")
					toast(this@ProfileManageEmailActivity, R.string.ErrorChangePrimaryEmailFailed)
				}
			}
		}
	}

	/**
	 * Asks the EF API to send the confirmation email for the given address again.
	 */
	private fun resendConfirmation(email: String) {
		CoroutineScope(Dispatchers.IO).launch {
			// A null or blank token skips the request and yields a failure response, so the error
			// toast is shown.
			val token = EFAccountManager.getToken(this@ProfileManageEmailActivity, false)?.authToken
			val response: NetworkResponse<String> = if (!token.isNullOrBlank()) {
				// Resending works by calling addEmailAddress again with the same address.
				ProfileManagementApi.addEmailAddress(this@ProfileManageEmailActivity, token, email)
			} else {
				Timber.e("Failed to acquire auth token")
				FailureNetworkResponse()
			}
			
			withContext(Dispatchers.Main) {
				if (response.success) {
					// The success toast puts the address into the "[email]" placeholder.
					toast(this@ProfileManageEmailActivity, getString(R.string.EventAuthAddEmailSentToast).replace("[email]", email))
				} else {
					toast(this@ProfileManageEmailActivity, R.string.ErrorResendConfirmationFailed)
					Timber.e("ResendConfirmationTask failed: ${response.statusCode}")
				}
			}
		}
	}

	/**
	 * Up/Home finishes without setting a result; other menu items go to the superclass.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return if (item.itemId == android.R.id.home) {
			// Respond to the action bar's Up/Home button
			finish()
			true
		} else {
			super.onOptionsItemSelected(item)
		}
	}
}
