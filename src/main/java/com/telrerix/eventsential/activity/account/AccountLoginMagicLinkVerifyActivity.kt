package com.telrerix.eventsential.activity.account

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.ActivityAccountLoginMagiclinkVerifyBinding
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.SettingsManager
import timber.log.Timber

/**
 * Performs the LoginType.EMAIL_LINK login action on behalf of the user
 * while showing "verification activity".
 * Inheritance provides all the necessary authentication functionality, so
 * this class is made special simply for visual context while performing
 * one particular backend login workflow.
 * @see AccountLoginMagicLinkActivity
 */
class AccountLoginMagicLinkVerifyActivity : AccountLoginCodeBaseActivity() {

    private lateinit var binding: ActivityAccountLoginMagiclinkVerifyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountLoginMagiclinkVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val context: Context = this@AccountLoginMagicLinkVerifyActivity
        setUpStatusBar(ContextCompat.getColor(context, R.color.MaterialBackgroundColor))

        // Retrieve data and intercept in case the link was invalid
        val linkCode = intent.getStringExtra("LinkCode")
        // The re-login state comes from saved settings, not the intent, because the link arrives
        // from outside and carries only the code.
        isReloginPrompt = SettingsManager.getUserMustRelogin(context)
        // A missing or blank code means the link was invalid; the screen closes before any login
        // is tried.
        if (linkCode.isNullOrBlank()) {
            Extensions.toast(context, R.string.ErrorInvalidMagicLink, Toast.LENGTH_LONG)
            finish()
            return
        }

        // For a re-login, identify the existing user
        if (isReloginPrompt) {
            val userProfile = EFAccountManager.getMyProfile(context)
            // Without a stored profile, a re-login cannot be tied to the existing user, so it is
            // dropped rather than treated as a new login.
            if (userProfile == null) {
                Timber.e("Unable to locate user's existing profile data; closing relogin prompt")
                finish()
                return
            }
            reloginUserId = userProfile.id
            // Gives "given family"; a null part prints as the text "null".
            reloginDisplayName = "${userProfile.givenName} ${userProfile.familyName}"
        }

        // Perform login!!!
        doLogin(linkCode, LoginType.EMAIL_LINK)
    }
}
