/*
 * Shows a login form for one external community, picked by the "Provider" extra. onResume fetches
 * the community's details once into mCommunity, and setUpView keeps the form hidden until they
 * arrive, then styles it. Submitting runs attemptLogin: it gets a token and the user's profile on
 * an IO coroutine, then on the main thread it reads DisplayName and ContactKey. From there it
 * either links the identity through updateExternalIdentity, finishes because a local link already
 * exists, or asks the user with displayLinkPrompt. One loading dialog, tagged
 * "LoadingDialogFragment", is shared across these steps, and whichever branch ends the flow
 * removes it.
 */
package com.telrerix.eventsential.activity.hl

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.telrerix.eventsential.R
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.ExternalIdentitiesApi
import com.telrerix.eventsential.api.ef.FailureNetworkResponse
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.api.hl.HLApiCore
import com.telrerix.eventsential.api.hl.HLAuthenticationManager
import com.telrerix.eventsential.api.hl.HLUserDataManager
import com.telrerix.eventsential.databinding.ActivityHlLoginBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.greendao.dao.UserExternalIdentityDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.HLAccountInfo
import com.telrerix.eventsential.model.HLCommunity
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.ProductBranding
import com.telrerix.eventsential.util.Tools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

/**
 * Each network call runs in its own CoroutineScope on Dispatchers.IO, and every UI change is made
 * after switching back to Dispatchers.Main.
 */
class HLLoginActivity : BaseActivity() {

    /**
     * Set in onCreate, so setUpView, onConfigurationChanged and every callback must run after
     * onCreate.
     */
    private lateinit var binding: ActivityHlLoginBinding

    /**
     * Read once in onCreate. If it is null, no community is fetched, the form stays hidden and
     * attemptLogin returns without doing anything.
     */
    private var intentProvider: String? = null
    /**
     * Used only by closeActivity to open the profile page after a successful link; it is not the
     * contact key returned with the login profile.
     */
    private var intentContactKey: String? = null

    /**
     * Stays null until fetchCommunityDetails parses a response. While it is null, setUpView hides
     * the form and onResume fetches again.
     */
    var mCommunity: HLCommunity? = null

    /**
     * Defaults to true when the launching intent has no "AutoLinkProfile" extra, so by default a
     * good login links the identity without asking.
     */
    var autoLinkProfile: Boolean = false

    /**
     * Any loading dialog restored with the saved state is dismissed right after super.onCreate,
     * which is where the fragment manager restores fragments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)
            ?.dismissAllowingStateLoss()
        binding = ActivityHlLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intentProvider = intent.getStringExtra("Provider")
        intentContactKey = intent.getStringExtra("ContactKey")
        autoLinkProfile = intent.getBooleanExtra("AutoLinkProfile", true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Hide logo and rider in landscape, show them otherwise
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.logo.hide()
            binding.rider.hide()
        } else {
            binding.logo.show()
            binding.rider.show()
        }
    }

    /**
     * setUpView runs on every resume, even while the fetch is still pending. In that case it only
     * hides the container, and the fetch calls setUpView again once mCommunity is set.
     */
    override fun onResume() {
        super.onResume()
        intentProvider?.let {
            if (mCommunity == null) {
                fetchCommunityDetails(it)
            }
        }
        setUpView()
    }

    /**
     * Safe to call many times. Each call sets the drawables, colours and click listeners again,
     * replacing any listeners set before.
     */
    fun setUpView() {
        val community = mCommunity
        if (community == null) {
            binding.outerContainer.hide()
            return
        }

        binding.outerContainer.show()

        // Configure input fields

        binding.usernameInput.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.input_person,
            0,
            0,
            0
        )
        binding.passwordInput.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.input_lock,
            0,
            0,
            0
        )

        // Load logo from server

        community.logoUrl?.let { logoUrl ->
            if (logoUrl.isNotBlank()) {
                // getInstance may return null; the safe calls then skip the logo load, and the
                // logo view keeps whatever it showed before.
                PicassoHttp.getInstance(this)?.load(logoUrl.withMaxSize(Tools.getScreenWidth(this)))
                    ?.into(binding.logo)
            }
        }

        // Load rider

        if (community.name.isNotBlank()) {
            // The "[name]" placeholder in the string resource is replaced with the community name;
            // for example, a community named "Chess Club" gets "Chess Club" in place of "[name]".
            binding.rider.showText(
                getString(R.string.HLLoginFormRider).replace("[name]", community.name)
            )
        } else {
            binding.rider.hide()
        }

        // Style page with main color

        val mainColor: Int = if (community.mainColor != Color.BLACK) {
            community.mainColor
        } else {
            ProductBranding.getProductBrandingColorDark(this)
        }
        binding.rider.setBackgroundColor(mainColor)
        // The status bar uses the material background colour, not the community colour.
        setUpStatusBar(ContextCompat.getColor(this, R.color.MaterialBackgroundColor))
        ViewCompat.setBackgroundTintList(
            binding.submitButton,
            ColorStateList.valueOf(mainColor)
        )

        // On-click listeners

        // Tint the close button
        binding.close.setColorFilter(
            ContextCompat.getColor(this, R.color.MaterialPrimaryTextColor),
            PorterDuff.Mode.SRC_ATOP
        )
        // Closing here skips closeActivity, so the profile page is never opened from this button.
        binding.close.setOnClickListener { finish() }

        // Allows user to submit their credentials
        binding.submitButton.setOnClickListener { attemptLogin() }
    }

    /**
     * Returns without feedback if the community has not loaded or no provider was given. Otherwise
     * it shows the loading dialog and leaves the rest of the flow to the coroutine.
     */
    private fun attemptLogin() {
        val community = mCommunity ?: return
        val provider = intentProvider ?: return

        // Read input fields
        val username = binding.usernameInput.text.toString()
        val password = binding.passwordInput.text.toString()
        val accountInfo = HLAccountInfo(username, password)

        // Check for valid credentials
        if (!accountInfo.isValid()) {
            toast(R.string.ErrorHLInvalidLogin)
            return
        }

        // Attempt to log in with credentials
        binding.submitButton.isEnabled = false
        LoadingDialogFragment.newInstance(
            getString(R.string.DialogMessageLoggingIn)
        ).show(supportFragmentManager, "LoadingDialogFragment")
        CoroutineScope(Dispatchers.IO).launch {
            val token = HLAuthenticationManager.instance.getToken(
                this@HLLoginActivity,
                community.iamKey,
                provider,
                accountInfo
            )
            // A null token is turned into a FailureNetworkResponse, so a failed authentication
            // ends in the same error branch as a failed profile request.
            val response: NetworkResponse<String> = if (token != null) {
                HLApiCore.getMyProfile(
                    this@HLLoginActivity,
                    community.iamKey,
                    token
                )
            } else {
                FailureNetworkResponse()
            }
            withContext(Dispatchers.Main) {
                if (response.success) {
                    // Got profile successfully

                    // Parse response/profile
                    val profile: JSONObject
                    try {
                        // If the data is not a String, no further step runs, and the loading
                        // dialog opened in attemptLogin is removed on this path.
                        val data: String = response.data as? String ?: run {
                            Timber.e("Unable to parse HL profile JSON")
                            (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)?.let {
                                if (it.activity != null)
                                    supportFragmentManager.beginTransaction().remove(it)
                                        .commitAllowingStateLoss()
                            }
                            binding.submitButton.isEnabled = true
                            return@withContext
                        }
                        profile = JSONObject(data)
                    } catch (e: Exception) {
                        Timber.e(e, "Unable to parse HL profile JSON")
                        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)?.let {
                            if (it.activity != null)
                                supportFragmentManager.beginTransaction().remove(it)
                                    .commitAllowingStateLoss()
                        }
                        binding.submitButton.isEnabled = true
                        return@withContext
                    }

                    // Tools.optString may return null for a missing key; only LinkToProfile may
                    // stay null later on.
                    val externalName = Tools.optString(profile, "DisplayName")
                    val contactKey = Tools.optString(profile, "ContactKey")
                    val profileUrl = Tools.optString(profile, "LinkToProfile")

                    // A profile needs both a display name and a contact key. Without them, the
                    // login counts as invalid even though the request succeeded.
                    if (externalName.isNullOrBlank() || contactKey.isNullOrBlank()) {
                        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)?.let {
                            if (it.activity != null)
                                supportFragmentManager.beginTransaction().remove(it)
                                    .commitAllowingStateLoss()
                        }
                        toast(R.string.ErrorHLInvalidLogin)
                    } else {
                        // Still update local account info with credentials
                        HLUserDataManager.setCredentials(
                            this@HLLoginActivity,
                            provider,
                            accountInfo
                        )

                        // Ensure user profile is linked server-side
                        if (autoLinkProfile) {
                            // On this path the loading dialog stays open; updateExternalIdentity
                            // removes it once the server answers.
                            updateExternalIdentity(
                                provider,
                                externalName,
                                contactKey,
                                profileUrl
                            )
                        } else if (EFApp.getInstance().daoSession
                                .userExternalIdentityDao
                                .queryBuilder()
                                .where(
                                    UserExternalIdentityDao.Properties.Provider.eq(
                                        provider
                                    )
                                )
                                .count() > 0L
                        ) {
                            Timber.v("Community is already linked to user's profile, no action necessary")
                            (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)?.let {
                                if (it.activity != null)
                                    supportFragmentManager.beginTransaction().remove(it)
                                        .commitAllowingStateLoss()
                            }
                            mCommunity?.name?.let {
                                toast(
                                    getString(R.string.HLLoginSuccessful).replace(
                                        "[name]",
                                        it
                                    )
                                )
                            }
                            finish()
                        } else {
                            // With no local link and auto-linking off, the user chooses whether to
                            // link. The choice is handled by the listener in displayLinkPrompt.
                            displayLinkPrompt(provider, externalName, contactKey, profileUrl)
                        }
                    }
                } else {
                    (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)?.let {
                        if (it.activity != null)
                            supportFragmentManager.beginTransaction().remove(it)
                                .commitAllowingStateLoss()
                    }
                    // Only offline and blocked-permission codes get their own message; any other
                    // failure code is reported as invalid credentials.
                    toast(when (response.statusCode) {
                        Constants.SC_OFFLINE -> {
                            getString(R.string.ErrorNoConnection)
                        }
                        Constants.SC_OS_PERMISSION_BLOCKED -> {
                            getString(R.string.ErrorPermissionDeniedInternet)
                        }
                        else -> {
                            // Assume invalid credentials
                            getString(R.string.ErrorHLInvalidLogin)
                        }
                    })
                }
                // This also runs right after updateExternalIdentity or displayLinkPrompt start, so
                // the button is active again while those are pending.
                binding.submitButton.isEnabled = true
            }
        }
    }

    /**
     * Always finishes. The profile page opens only when loginSuccessful is true and the launching
     * intent carried a non-empty ContactKey; both that key and the provider are passed on.
     */
    fun closeActivity(loginSuccessful: Boolean) {
        if (loginSuccessful) {

            // Open profile page if a contact key was given
            intentContactKey.let {
                if (!it.isNullOrEmpty()) {
                    val i = Intent(this, HLProfileActivity::class.java)
                    i.putExtra("ContactKey", it)
                    i.putExtra("Provider", intentProvider)
                    startActivity(i)
                }
            }
        }
        finish()
    }

    /**
     * The positive choice runs the same server link as the auto-link path. The negative choice
     * finishes without opening the profile page, and the neutral choice does nothing. A fresh
     * dialog is built on each call.
     */
    fun displayLinkPrompt(
        provider: String,
        externalName: String,
        contactKey: String,
        profileUrl: String?
    ) {
        val dialog = MultiButtonDialogFragment.newInstance()
        val arguments = Bundle()
        // An icon id of 0 is passed with the title, message and two button labels as plain bundle
        // arguments for the dialog to read.
        arguments.putInt("iconId", 0)
        arguments.putString("title", getString(R.string.ProfileExternalIdentityLinkDialogTitle))
        arguments.putString(
            "message",
            getString(R.string.ProfileExternalIdentityLoginLinkDialogMessage)
        )
        arguments.putString(
            "yesButtonText",
            getString(R.string.ProfileExternalIdentityLoginLinkDialogOKButton)
        )
        arguments.putString(
            "noButtonText",
            getString(R.string.ProfileExternalIdentityLoginLinkDialogNoButton)
        )
        dialog.arguments = arguments
        dialog.setListener(object : MultiButtonDialogFragmentListener {
            override fun onPositiveActionSelected() {
                // Ensure user profile is linked server-side
                updateExternalIdentity(
                    provider,
                    externalName,
                    contactKey,
                    profileUrl
                )
            }

            override fun onNegativeActionSelected() {
                closeActivity(false)
            }

            override fun onNeutralActionSelected() {}
        })
        dialog.show(supportFragmentManager, "YesNoDialogFragment")
    }

    /**
     * Shows its own loading dialog and always dismisses it on the main thread before looking at
     * the result. A fixed provider type string plus the intent's provider select the details to
     * fetch.
     */
    private fun fetchCommunityDetails(provider: String) {
        LoadingDialogFragment.newInstance(
            getString(R.string.HLLoadingCommunityDetails)
        ).show(supportFragmentManager, "LoadingDialogFragment")
        CoroutineScope(Dispatchers.IO).launch {
            val response = ExternalIdentitiesApi.getExternalIdentityProviderDetails(
                this@HLLoginActivity,
                "HigherLogic",
                provider
            )
            withContext(Dispatchers.Main) {
                (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)?.dismissAllowingStateLoss()

                if (response.success) {
                    try {
                        val result = JSONObject(response.data)
                        // Starts from empty values so that a missing name, tenant code, IAM key or
                        // tenant key ends up as "", while the site and logo URLs stay null when
                        // absent.
                        val community = HLCommunity("", "", "", "")
                        community.name = Tools.optString(result, "name") ?: ""
                        community.tenantCode = Tools.optString(result, "tenantCode") ?: ""
                        community.iamKey = Tools.optString(result, "iamKey") ?: ""
                        community.tenantKey = Tools.optString(result, "tenantKey") ?: ""
                        community.siteUrl = Tools.optString(result, "siteURL")
                        community.logoUrl = Tools.optString(result, "logoURL")
                        // Color codes come without alpha, force them opaque
                        community.mainColor =
                            Color.BLACK or result.optInt("mainColorCode")
                        community.highlightColor =
                            Color.BLACK or result.optInt("highlightColorCode")
                        mCommunity = community
                        setUpView()
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to retrieve Higher Logic community details")
                        toast(R.string.ErrorFailedToLoadCommunity)
                    }
                } else {
                    // A failed request closes the activity after the toast, unlike a parse
                    // failure.
                    Timber.e("FetchHLCommunityDetailsTask failed: " + response.statusCode)
                    toast(R.string.ErrorFailedToLoadCommunity)
                    finish()
                }
            }
        }
    }

    /**
     * Called from the auto-link branch of attemptLogin or from the prompt's positive button. It
     * first removes any loading dialog, then stores the server's record locally. That row is what
     * a later login without auto-linking counts to decide the community is already linked.
     */
    fun updateExternalIdentity(
        provider: String,
        externalName: String,
        contactKey: String,
        profileUrl: String?
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = EFAccountManager.addOrUpdateExternalIdentity(
                this@HLLoginActivity,
                "HigherLogic",
                provider,
                externalName,
                contactKey,
                profileUrl
            )
            withContext(Dispatchers.Main) {
                (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)?.let {
                    if (it.activity != null)
                        supportFragmentManager.beginTransaction().remove(it)
                            .commitAllowingStateLoss()
                }

                if (response.success) {
                    try {
                        response.data?.let {
                            val daoSession = EFApp.getInstance().daoSession
                            // insertOrReplace overwrites any existing row with the same key, so
                            // linking again updates the local record instead of adding a
                            // duplicate.
                            daoSession.userExternalIdentityDao.insertOrReplace(it)
                            Timber.v("Updated local external identity record successfully")
                            toast(R.string.HLProfileLinkSuccessful)
                            // closeActivity(true) may open the profile page; the return skips
                            // re-enabling the button because the activity is finishing.
                            closeActivity(true)
                            return@withContext
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "No valid external identity found in response")
                        toast(R.string.ErrorFailedToSave)
                    }
                } else {
                    // As in attemptLogin, offline and blocked-permission codes get their own
                    // messages; any other code is reported as a failure to save.
                    toast(when (response.statusCode) {
                        Constants.SC_OFFLINE -> {
                            getString(R.string.ErrorNoConnection)
                        }
                        Constants.SC_OS_PERMISSION_BLOCKED -> {
                            getString(R.string.ErrorPermissionDeniedInternet)
                        }
                        else -> {
                            getString(R.string.ErrorFailedToSave)
                        }
                    })
                }
                binding.submitButton.isEnabled = true
            }
        }
    }
}
