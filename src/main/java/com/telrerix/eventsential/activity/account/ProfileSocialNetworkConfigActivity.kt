/*
 * Lets the user link, edit or unlink one social network identity (LinkedIn, Facebook or Twitter)
 * on their account. The network key, a display title and a help URL arrive as intent extras.
 * onCreate looks up a locally cached identity for that key, and setUpView fills the form
 * differently depending on whether one exists. Submitting turns the entered alias into a profile
 * URL and sends it to the account API; deleting asks the API to remove the identity. Both requests
 * run on Dispatchers.IO, then switch to Dispatchers.Main to update the local greenDAO cache, show
 * a toast and usually finish.
 */
package com.telrerix.eventsential.activity.account

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.ActivitySocialnetworkConfigBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.greendao.UserExternalIdentity
import com.telrerix.eventsential.greendao.dao.UserExternalIdentityDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.ProductBranding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class ProfileSocialNetworkConfigActivity : BaseActivity() {
    /**
     * Values come straight from the "Name", "Auth" and "Help" extras. intentAuth is the network
     * key that later code matches against "LinkedIn", "Facebook" and "Twitter".
     */
    private var intentName: String? = null
    private var intentAuth: String? = null
    private var intentHelpUrl: String? = null

    lateinit var binding: ActivitySocialnetworkConfigBinding

    /**
     * Null means the network is not linked yet, so the screen is in link mode. Non-null switches
     * the screen to edit mode, prefills the form and enables the delete button.
     */
    private var existingIdentity: UserExternalIdentity? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)
            ?.dismissAllowingStateLoss()

        binding = ActivitySocialnetworkConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intentName = intent.getStringExtra("Name")
        intentAuth = intent.getStringExtra("Auth")
        intentHelpUrl = intent.getStringExtra("Help")

        // greenDAO's unique() returns null when no row matches and throws if more than one row has
        // the same Auth value.
        existingIdentity = EFApp.instance.daoSession.userExternalIdentityDao
            .queryBuilder().where(UserExternalIdentityDao.Properties.Auth.eq(intentAuth)).unique()

        // Navigation
        val actionbar = setUpActionBar(binding.toolbar.toolbar, ProductBranding.getProductBrandingColor(this), false)
        // The title prefers the Name extra and falls back to the raw Auth key. If both are blank,
        // it keeps whatever setUpActionBar set.
        if (actionbar != null) {
            if (!intentName.isNullOrBlank()) {
                actionbar.title = intentName
            } else if (!intentAuth.isNullOrBlank()) {
                actionbar.title = intentAuth
            }
            actionbar.subtitle = getString(R.string.ProfileEditSocialNetworks)
        }

        setUpView()
    }

    /**
     * Wires all form content and listeners. Any early return here leaves the submit, delete and
     * cancel buttons without click handlers.
     */
    private fun setUpView() {
        //Grab the user's profile
        val profile = EFAccountManager.getMyProfile(this)
        // Without a profile the session is treated as invalid, and the activity closes before any
        // listener is attached.
        if (profile == null) {
            Extensions.toast(this, R.string.ErrorInvalidSession)
            finish()
            return
        }

        // First name + last name
        val defaultName = profile.givenName + " " + profile.familyName
        val networkName: String

        Timber.v("Auth: $intentAuth")
        // Only these three keys are supported. For any other value the user gets a toast and the
        // method returns, so the screen stays open with no working buttons.
        when (intentAuth) {
            "LinkedIn" -> {
                networkName = getString(R.string.SocialNetworkLinkedIn)
                binding.apply {
                    logo.setImageResource(R.drawable.social_linkedin_large)
                    usernameHelp.text = getString(R.string.SocialNetworkConfigUserIdHelpLinkedIn)
                }
            }
            "Facebook" -> {
                networkName = getString(R.string.SocialNetworkFacebook)
                binding.apply {
                    logo.setImageResource(R.drawable.social_facebook_large)
                    usernameHelp.text = getString(R.string.SocialNetworkConfigUserIdHelpFacebook)
                }
            }
            "Twitter" -> {
                networkName = getString(R.string.SocialNetworkTwitter)
                binding.apply {
                    logo.setImageResource(R.drawable.social_twitter_large)
                    usernameHelp.text = getString(R.string.SocialNetworkConfigUserIdHelpTwitter)
                }
            }
            else -> {
                Extensions.toast(this, R.string.ErrorUnrecognizedSocialNetwork, Toast.LENGTH_LONG)
                return
            }
        }

        binding.apply {
            // The "[network]" placeholder in the resource string is replaced with the localized
            // network name, for example "Twitter".
            instructions.text = getString(R.string.SocialNetworkConfigInstructions).replace("[network]", networkName)
            displayNameInput.setText(defaultName)

            // The help button appears only when a non-blank Help URL was passed. It opens that URL
            // in WebViewActivity with a per-network title.
            if (!intentHelpUrl.isNullOrBlank()) {
                usernameHelpButton.setOnClickListener {
                    val nextActivity = Intent(this@ProfileSocialNetworkConfigActivity, WebViewActivity::class.java)
                    nextActivity.putExtra("URL", intentHelpUrl)
                    nextActivity.putExtra("Title", getString(R.string.SocialNetworkProfileUrlHelpTitle).replace("[network]", networkName))
                    startActivity(nextActivity)
                }
                usernameHelpButton.show()
            } else {
                usernameHelpButton.hide()
            }

            ViewCompat.setBackgroundTintList(submitButton, ColorStateList.valueOf(ProductBranding.getProductBrandingColorDark(this@ProfileSocialNetworkConfigActivity)))
            submitButton.setOnClickListener {
                save()
            }
            // A local copy lets the delete listener capture a non-null identity, even though the
            // field itself is a mutable var.
            val identity = existingIdentity
            if (identity != null) {
                // Stored values replace the defaults only when they are non-blank. A blank
                // externalName leaves the given-plus-family name from above.
                if (!identity.profileUrl.isNullOrBlank()) {
                    usernameInput.setText(identity.profileUrl)
                }
                if (!identity.externalName.isNullOrBlank()) {
                    displayNameInput.setText(identity.externalName)
                }
                // In edit mode the submit button reads as a save action rather than the layout's
                // default label.
                submitButton.text = getString(R.string.SocialNetworkConfigSave)

                ViewCompat.setBackgroundTintList(deleteButton, ColorStateList.valueOf(ContextCompat.getColor(this@ProfileSocialNetworkConfigActivity, R.color.SystemRed)))
                deleteButton.setOnClickListener {
                    deleteIdentity(identity)
                }
            }

            if (existingIdentity == null) {
                // In link mode there is nothing to unlink, so the delete button is hidden.
                deleteButton.hide()
            }

            cancelButton.setOnClickListener { finish() }
        }
    }

    private fun save() {
        val auth = intentAuth
        if (auth.isNullOrBlank()) {
            Extensions.toast(this, R.string.ErrorUnrecognizedSocialNetwork)
            return
        }

        if (!binding.usernameInput.text.isNullOrBlank()) {
            var username = binding.usernameInput.text.toString().run {
                if (auth == "Twitter") {
                    removePrefix("@")
                } else {
                    this
                }
            }
            // Input that already starts with "http" is treated as a full profile URL and sent
            // unchanged. Any other input is treated as an alias and expanded with the matching
            // template.
            if (!username.startsWith("http")) {
                // Build the profile URL from the entered alias
                when (intentAuth) {
                    "LinkedIn" -> {
                        username = getString(R.string.SocialNetworkProfileUrlLinkedIn).replace("[alias]", username)
                    }
                    "Twitter" -> {
                        username = getString(R.string.SocialNetworkProfileUrlTwitter).replace("[alias]", username)
                    }
                    "Facebook" -> {
                        username = getString(R.string.SocialNetworkProfileUrlFacebook).replace("[alias]", username)
                    }
                }
            }

            // A blank display name falls back to the profile's given and family names. If the
            // profile can no longer be read, the name stays blank.
            var displayName = binding.displayNameInput.text.toString()
            if (displayName.isBlank()) {
                val profile = EFAccountManager.getMyProfile(this)
                if (profile != null) {
                    displayName = profile.givenName + " " + profile.familyName
                }
            }
            updateExternalIdentity(auth, displayName, username)
        } else {
            // An empty username is rejected. The field's hint text is put into the "[info]"
            // placeholder to name what is missing.
            Extensions.toast(this,
                getString(R.string.ErrorSocialNetworkMissingRequiredInfo).replace("[info]", binding.usernameInput.hint.toString()),
                Toast.LENGTH_SHORT)
        }
    }

    /**
     * Disables submit so a second tap cannot send a duplicate request while this one is pending.
     * The button is re-enabled only on the failure paths, because success finishes the activity
     * first.
     */
    private fun updateExternalIdentity(auth: String, externalName: String, profileUrl: String) {
        binding.submitButton.isEnabled = false

        CoroutineScope(Dispatchers.IO).launch {
            // The two nulls are positional arguments of
            // EFAccountManager.addOrUpdateExternalIdentity and are passed as given.
            val response = EFAccountManager.addOrUpdateExternalIdentity(this@ProfileSocialNetworkConfigActivity, auth, null, externalName, null, profileUrl)

            withContext(Dispatchers.Main) {
                // Remove dialog if it hasn't dismissed on its own yet
                val loadingDialog = supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment
                // Removes a dialog registered under the shared tag, but only if it is still
                // attached to an activity.
                if (loadingDialog != null && loadingDialog.activity != null) {
                    supportFragmentManager.beginTransaction()
                        .remove(loadingDialog)
                        .commitAllowingStateLoss()
                }

                if (response.success) {
                    try {
                        // Force local cache of external identity record
                        val updatedIdentity = response.data as UserExternalIdentity
                        // insertOrReplace refreshes the cached row, so the Auth query in onCreate
                        // finds it the next time this screen opens.
                        EFApp.instance.daoSession.userExternalIdentityDao.insertOrReplace(updatedIdentity)
                        Timber.v("Updated local external identity record successfully")
                        Extensions.toast(this@ProfileSocialNetworkConfigActivity, R.string.HLProfileLinkSuccessful)
                        finish()
                        // Returning here skips re-enabling the submit button on an activity that
                        // is already finishing.
                        return@withContext
                    } catch (e: Exception) {
                        Timber.e(e, "No valid external identity found in response")
                        Extensions.toast(this@ProfileSocialNetworkConfigActivity, R.string.ErrorFailedToSave)
                    }
                } else {
                    // Offline and OS permission codes get specific messages. Every other status
                    // shows the generic save error.
                    when (response.statusCode) {
                        Constants.SC_OFFLINE -> getString(R.string.ErrorNoConnection)
                        Constants.SC_OS_PERMISSION_BLOCKED -> getString(R.string.ErrorPermissionDeniedInternet)
                        else -> getString(R.string.ErrorFailedToSave)
                    }.also { error ->
                        Extensions.toast(this@ProfileSocialNetworkConfigActivity, error)
                    }
                }

                binding.submitButton.isEnabled = true
            }
        }
    }

    /**
     * Shows a blocking loading dialog named after the identity, then deletes the identity on the
     * server by its id.
     */
    private fun deleteIdentity(externalIdentity: UserExternalIdentity) {
        LoadingDialogFragment.newInstance(getString(R.string.DialogMessageUnlinkingSocialNetwork).replace("[name]", externalIdentity.name))
            .show(supportFragmentManager, "LoadingDialogFragment")

        CoroutineScope(Dispatchers.IO).launch {
            val response = EFAccountManager.deleteExternalIdentity(this@ProfileSocialNetworkConfigActivity, externalIdentity.id)

            withContext(Dispatchers.Main) {
                // Remove dialog
                val loadingDialog = supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment
                // The dialog is dismissed before the result is handled, on both success and
                // failure.
                loadingDialog?.dismissAllowingStateLoss()

                if (response.success) {
                    // Delete local record
                    EFApp.instance.daoSession.userExternalIdentityDao.delete(externalIdentity)
                    Timber.v("External identity deleted successfully")
                    Extensions.toast(this@ProfileSocialNetworkConfigActivity, getString(R.string.DialogMessageUnlinkSocialNetworkSuccess).replace("[name]", externalIdentity.name))
                    finish()
                } else {
                    Timber.e("DeleteIdentityTask failed: " + response.statusCode)
                    Extensions.toast(this@ProfileSocialNetworkConfigActivity, getString(R.string.ErrorFailedToUnlinkSocialNetwork).replace("[name]", externalIdentity.name))
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow just closes this screen, with no confirmation for unsaved
            // input.
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
