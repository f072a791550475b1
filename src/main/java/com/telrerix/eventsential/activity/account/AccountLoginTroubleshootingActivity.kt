/*
 * Explains what to do when the magic-link email does not arrive, offering a new email or an access
 * code instead. onCreate reads the event ID, tenant ID and re-login flag, and the two buttons pass
 * on only the re-login flag. The instruction text starts as a generic string. When the event ID is
 * positive and the locally stored event has non-blank authInstructions, it becomes a custom intro
 * followed by those instructions.
 */
package com.telrerix.eventsential.activity.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.databinding.ActivityAccountLoginTroubleshootingBinding
import com.telrerix.eventsential.util.ProductBranding

/**
 * Informative content for users experiencing problems with the magic link email step.
 */
class AccountLoginTroubleshootingActivity : BaseActivity() {
    private lateinit var binding: ActivityAccountLoginTroubleshootingBinding
    private var isReloginPrompt = false
    private var eventId: Long = 0
    private var orgId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountLoginTroubleshootingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val context: Context = this@AccountLoginTroubleshootingActivity
        setUpStatusBar(ContextCompat.getColor(context, R.color.MaterialBackgroundColor))

        // Extract parameters
        eventId = intent.getLongExtra("EventID", 0)
        orgId = intent.getLongExtra("TenantID", 0)
        isReloginPrompt = intent.getBooleanExtra("IsReloginPrompt", false)

        // Support the product header and branding
        val header = binding.header.header
        ProductBranding.setUpProductHeader(context, header)
        // Closing only finishes this screen and returns to whichever screen opened it.
        binding.header.close.setOnClickListener { finish() }
        binding.emailRetry.setOnClickListener {
            // Both buttons push a new screen on top of this one, so Back returns to this help
            // page.
            val intent = Intent(context, AccountLoginMagicLinkActivity::class.java)
            intent.putExtra("IsReloginPrompt", isReloginPrompt)
            startActivity(intent)
        }
        binding.accessCode.setOnClickListener {
            val intent = Intent(context, AccountLoginAccessCodeActivity::class.java)
            intent.putExtra("IsReloginPrompt", isReloginPrompt)
            startActivity(intent)
        }
        var accessCodeInstructions = getString(R.string.LoginTroubleshootingAccessCodeInstructionsDefault)
        // An event ID of 0, the default when "EventID" is missing, skips the database lookup
        // entirely and keeps the default text.
        if (eventId > 0) {
            val daoSession = EFApp.getInstance().daoSession
            // load looks up the event by its primary key and returns null for an unknown ID, which
            // also keeps the default text.
            val clientEvent = daoSession.eventDao.load(eventId)
            if (clientEvent != null) {
                if (!clientEvent.authInstructions.isNullOrBlank()) {
                    // Example: if authInstructions is "Use your badge number", the label shows the
                    // custom intro, a blank line, and then "Use your badge number".
                    accessCodeInstructions = getString(R.string.LoginTroubleshootingAccessCodeInstructionsCustom) + "\n\n" + clientEvent.authInstructions
                }
            }
        }
        binding.accessCodeInstructions.text = accessCodeInstructions
    }
}
