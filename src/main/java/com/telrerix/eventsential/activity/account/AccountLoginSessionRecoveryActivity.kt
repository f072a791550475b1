/*
 * Tries to restore a lost EF session from a stored recovery token as soon as the screen is
 * created, and then closes itself. With a non-blank token, the API call runs in an IO coroutine
 * and the result is handled on the main thread. On success it only logs and finishes, which
 * reveals whatever screen lies beneath. When recovery fails, or no token exists, it opens the
 * chooser in re-login mode before finishing.
 */
package com.telrerix.eventsential.activity.account

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.ActivityAccountLoginSessionRecoveryBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Handles background token recovery when the EF session is lost.
 */
class AccountLoginSessionRecoveryActivity : BaseActivity() {

    private lateinit var binding: ActivityAccountLoginSessionRecoveryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountLoginSessionRecoveryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpStatusBar(ContextCompat.getColor(this, R.color.MaterialBackgroundColor))

        // Recovery starts only after setContentView, so the layout is on screen while the request
        // runs.
        doRecovery()
    }

    private fun doRecovery() {
        val securityToken = EFAccountManager.getEFSessionRecoveryToken(this)
        // A null, empty or whitespace-only token all count as missing and go to the else branch.
        if (!securityToken.isNullOrBlank()) {
            CoroutineScope(Dispatchers.IO).launch {
                // The recovery request runs on the IO dispatcher, off the main thread.
                val response = EFAccountManager.recoverSessionFromAPI(this@AccountLoginSessionRecoveryActivity, securityToken)

                // The code switches back to Main because startActivity and finish act on the
                // activity's UI.
                withContext(Dispatchers.Main) {
                    if (response.success) {
                        Timber.d("Session recovered successfully!")
                    } else {
                        Timber.e("Failed to recover session automatically. Showing re-login prompt.")
                        val intent = Intent(this@AccountLoginSessionRecoveryActivity, AccountLoginChooserActivity::class.java)
                        // Unlike the magic-link screens, the chooser is started here without an
                        // EventID or TenantID, so it receives only the re-login flag.
                        intent.putExtra("IsReloginPrompt", true)
                        startActivity(intent)
                    }
                    // Finishes on both success and failure.
                    finish()
                }
            }
        } else {
            // Without a token the re-login prompt is shown and this screen finishes.
            Timber.e("No session recovery token found")
            val intent = Intent(this@AccountLoginSessionRecoveryActivity, AccountLoginChooserActivity::class.java)
            intent.putExtra("IsReloginPrompt", true)
            startActivity(intent)
            finish()
        }
    }
}
