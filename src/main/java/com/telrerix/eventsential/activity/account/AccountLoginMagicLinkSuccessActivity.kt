/*
 * Shows the screen after a magic-link email is sent and lets the user open an email app, get help,
 * switch to an access code or close. onCreate reads the intent extras once, applies product
 * branding colors and wires each button. The help and access-code buttons pass the re-login flag,
 * event ID and tenant ID on to the next screen, so the flow keeps its context, and this screen
 * stays on the back stack beneath it. The close button either finishes or, during a re-login,
 * hands control to returnToReloginPrompt.
 */
package com.telrerix.eventsential.activity.account

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.ActivityAccountLoginMagiclinkSuccessBinding
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.ProductBranding
import timber.log.Timber

/**
 * Prompts the user to check their email inbox and click the magic link sent during
 * the previous activity.
 */
class AccountLoginMagicLinkSuccessActivity : BaseActivity() {

    private lateinit var binding: ActivityAccountLoginMagiclinkSuccessBinding

    // IntentExtras
    private var emailAddress: String? = null
    private var givenName: String? = null
    private var familyName: String? = null
    /**
     * Chooses what the close button does and is passed on unchanged to every screen started from
     * here.
     */
    private var isReloginPrompt = false
    private var isAuthenticatingForRestrictedEvent = false
    /**
     * Both IDs stay 0 when the launching intent omits "EventID" or "TenantID", and 0 is forwarded
     * as is.
     */
    private var eventId: Long = 0
    private var orgId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountLoginMagiclinkSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpStatusBar(ContextCompat.getColor(this@AccountLoginMagicLinkSuccessActivity,
                R.color.MaterialBackgroundColor))

        // Extract data
        emailAddress = intent.getStringExtra("EmailAddress")
        givenName = intent.getStringExtra("GivenName")
        familyName = intent.getStringExtra("FamilyName")
        isReloginPrompt = intent.getBooleanExtra("IsReloginPrompt", false)
        isAuthenticatingForRestrictedEvent = intent.getBooleanExtra("IsAuthenticatingForRestricted", false)
        eventId = intent.getLongExtra("EventID", 0)
        // The tenant ID is stored as orgId but always read and written under the "TenantID" key.
        orgId = intent.getLongExtra("TenantID", 0)

        // Support the product header and branding
        val header = binding.header.header
        ProductBranding.setUpProductHeader(this@AccountLoginMagicLinkSuccessActivity, header)
        binding.header.close.setOnClickListener {
            // A re-login cannot simply finish, because whatever lies beneath may need a signed-in
            // user, so the user is sent back to the chooser instead.
            if (isReloginPrompt) {
                returnToReloginPrompt()
            } else {
                finish()
            }
        }

        // Give branding colors to text, icons, etc.
        val productBrandingColor: Int = ProductBranding.getProductBrandingColor(this@AccountLoginMagicLinkSuccessActivity)
        val productBrandingColorDark: Int = ProductBranding.getProductBrandingColorDark(this@AccountLoginMagicLinkSuccessActivity)
        ViewCompat.setBackgroundTintList(binding.openEmailApp, ColorStateList.valueOf(productBrandingColorDark))
        binding.openEmailApp.setOnClickListener {
            val intent: Intent
            try {
                // makeMainSelectorActivity targets whatever app handles CATEGORY_APP_EMAIL, and
                // FLAG_ACTIVITY_NEW_TASK opens it in its own task rather than on top of this
                // screen. If no app matches, startActivity throws, and the catch turns that into a
                // log entry and a toast instead of a crash.
                intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } catch (ex: Exception) {
                Timber.e(ex, "No email app found")
                Extensions.toast(this@AccountLoginMagicLinkSuccessActivity, R.string.ErrorMissingFeature)
            }
        }
        ViewCompat.setBackgroundTintList(binding.openEmailApp, ColorStateList.valueOf(productBrandingColorDark))
        // SRC_ATOP paints the branding color only over the image's non-transparent pixels, so the
        // icon keeps its shape but takes on the brand color.
        binding.emailImage.colorFilter = PorterDuffColorFilter(productBrandingColor, PorterDuff.Mode.SRC_ATOP)
        binding.helpLabel.setTextColor(productBrandingColorDark)
        binding.help.setOnClickListener {
            // The troubleshooting screen receives the same three extras it reads back in its own
            // onCreate.
            val intent = Intent(this@AccountLoginMagicLinkSuccessActivity, AccountLoginTroubleshootingActivity::class.java)
            intent.putExtra("IsReloginPrompt", isReloginPrompt)
            intent.putExtra("EventID", eventId)
            intent.putExtra("TenantID", orgId)
            startActivity(intent)
        }
        binding.accessCodeLabel.setTextColor(productBrandingColorDark)
        binding.accessCode.setOnClickListener {
            val intent = Intent(this@AccountLoginMagicLinkSuccessActivity, AccountLoginAccessCodeActivity::class.java)
            intent.putExtra("IsReloginPrompt", isReloginPrompt)
            intent.putExtra("EventID", eventId)
            intent.putExtra("TenantID", orgId)
            startActivity(intent)
        }
    }

    /**
     * Sends the user back to the re-login prompt and closes this screen.
     */
    private fun returnToReloginPrompt() {
        // Return directly to the re-login prompt.
        EFAccountManager.setShouldShowReloginPrompt(false, "AccountLoginMagicLinkSuccessActivity.returnToReloginPrompt()")
        // The chooser always opens in re-login mode here, whatever the flag says, with the event
        // and tenant IDs carried over. finish() removes this screen so that Back from the chooser
        // does not return here.
        val intent = Intent(this@AccountLoginMagicLinkSuccessActivity, AccountLoginChooserActivity::class.java)
        intent.putExtra("IsReloginPrompt", true)
        intent.putExtra("EventID", eventId)
        intent.putExtra("TenantID", orgId)
        startActivity(intent)
        finish()
    }
}
