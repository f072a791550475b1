/*
 * Shows a form where a logged-in user writes a message to one exhibitor and sends it in the
 * background. onCreate fills the exhibitor id from the intent and reads the record through the
 * caching exhibitor getter. It then closes the screen if that record is missing or nobody is
 * logged in, and otherwise wires Send to send() and Cancel to displayCancelPrompt(). send() shows
 * a loading dialog tagged "LoadingDialogFragment", gets an auth token and calls ExhibitorsApi on
 * the IO dispatcher. It then switches to the main thread to dismiss that dialog and report the
 * outcome. Cancel, back and the home button all share the same confirm-before-discard prompt.
 */
package com.telrerix.eventsential.activity.events

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.ExhibitorsApi
import com.telrerix.eventsential.databinding.ActivityExhibitorContactBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.greendao.Exhibitor
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Locale

/**
 * An activity for displaying the exhibitor contact form.  To start this activity,
 * you must provide an intent with an extra with the key 'ExhibitorID' to identify
 * the exhibitor to display.
 */
class ExhibitorContactActivity : BaseActivity() {

    lateinit var binding: ActivityExhibitorContactBinding
    /**
     * Stays 0 until onCreate copies the "ExhibitorID" extra, and 0 is also what a missing extra
     * gives, so the getter must not be read before that assignment.
     */
    private var exhibitorId: Long = 0
    private var _exhibitor: Exhibitor? = null

    /**
     * Loads from the DAO on first access and caches the result; a null result is not cached, so
     * every later access while it stays null repeats the load.
     */
    val exhibitor: Exhibitor?
        get() {
            if (_exhibitor == null) {
                _exhibitor = EFApp.instance.daoSession.exhibitorDao.load(exhibitorId)
            }

            return _exhibitor
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Super runs first so saved fragments are restored; a loading dialog left over from a send
        // before recreation is then dismissed, because nothing in this new instance would close
        // it.
        super.onCreate(savedInstanceState)
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?)
            ?.dismissAllowingStateLoss()

        // Setup UI
        binding = ActivityExhibitorContactBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Retrieve exhibitor record
        exhibitorId = intent.getLongExtra("ExhibitorID", 0)
        // The record check comes before the login check, so a bad id shows the load error even for
        // a signed-out user.
        if (exhibitor == null) {
            Timber.e("Failed to locate exhibitor record")
            Extensions.toast(this, R.string.ErrorFailedToLoadExhibitorContactForm)
            finish()
            return
        }
        if (!EFAccountManager.isLoggedIn()) {
            Timber.e("User is not logged in")
            Extensions.toast(this, R.string.ErrorLoginRequired)
            finish()
            return
        }

        // Setup action bar
        setUpActionBar(findViewById<Toolbar>(R.id.toolbar), brandingColor, true)

        // Setup instructions
        binding.instructions.text = getString(R.string
                .ExhibitorContactFormInstructions)
                .replace("[exhibitor]", EventTerminologyHelper.getExhibitorName(this, EventTerminologyHelper.TerminologyStyle.SINGULAR).lowercase(Locale.getDefault()))

        // Cancel does not always prompt: with an empty or blank message it closes at once.
        binding.send.setOnClickListener { send() }
        binding.cancel.setOnClickListener { displayCancelPrompt() }

        ViewCompat.setBackgroundTintList(binding.send, ColorStateList.valueOf(brandingColor))
    }

    private fun send() {
        // Disabled so repeated taps cannot start parallel sends. Only the missing-token and generic
        // failure branches turn it back on. Success and not-logged-in both close the screen.
        binding.send.isEnabled = false

        // Show the progress dialog fragment
        var dialog = supportFragmentManager.findFragmentByTag("LoadingDialogFragment")
        // A new dialog is shown only when none with this tag exists or the existing one is hidden,
        // so repeated calls do not stack dialogs.
        if (dialog == null || !dialog.isVisible) {
            dialog = LoadingDialogFragment.newInstance(getString(
                    R.string.DialogMessageSending))
            dialog.show(supportFragmentManager, "LoadingDialogFragment")
        }

        // Both the token fetch and the API request run on the IO dispatcher; every view change
        // afterwards is wrapped in withContext(Dispatchers.Main).
        CoroutineScope(Dispatchers.IO).launch {
            // Retrieve a token
            val authToken: String? = EFAccountManager.getToken(this@ExhibitorContactActivity, false)?.authToken
            // Without a token no request is made; the user gets the generic send-failed toast and
            // Send is enabled again for another try.
            if (authToken == null) {
                withContext(Dispatchers.Main) {
                    (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?)?.dismissAllowingStateLoss()
                    Extensions.toast(this@ExhibitorContactActivity, R.string.ErrorExhibitorContactFormSendFailed)
                    binding.send.isEnabled = true
                }
                return@launch
            }

            // Send the contact request
            val response = ExhibitorsApi.sendExhibitorContactRequest(this@ExhibitorContactActivity, authToken, exhibitorId, binding.message.text.toString().trim())

            // Every response path dismisses the loading dialog by tag first, whatever the outcome.
            withContext(Dispatchers.Main) {
                // Remove the loading dialog fragment
                val dialogFragment = supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?
                dialogFragment?.dismissAllowingStateLoss()

                // Three outcomes: success closes the screen, the not-logged-in status code also
                // closes it, and any other status keeps the form so the user can retry.
                if (response.success) {
                    // The "[exhibitorName]" placeholder becomes the cached exhibitor's name, or an
                    // empty string if the record is null.
                    Extensions.toast(this@ExhibitorContactActivity, getString(R.string.ExhibitorContactFormSuccess)
                            .replace("[exhibitorName]", (exhibitor?.name ?: "")))
                    finish()
                } else if (response.statusCode == Constants.SC_NOT_LOGGED_IN) {
                    // The user is not logged in
                    Extensions.toast(this@ExhibitorContactActivity, R.string.ErrorLoginRequired)
                    Timber.e("Failed to send contact request because the user isn't logged in")
                    finish()
                } else {
                    Extensions.toast(this@ExhibitorContactActivity, R.string.ErrorExhibitorContactFormSendFailed)
                    Timber.e("Failed to send contact request: " + response.statusCode)
                    binding.send.isEnabled = true
                }
            }
        }
    }

    /**
     * This method will give the user a prompt to confirm if they want to exit the message if it's
     * not empty.
     */
    private fun displayCancelPrompt() {
        // The comparison is true when the text is null or blank, so a message of only spaces, such
        // as "   ", closes the screen without a prompt.
        if (binding.message.text?.isBlank() != false) {
            finish()
            return
        }
        // The dialog reads its icon, title, message and button labels from the argument bundle
        // built below.
        val dialogFragment = MultiButtonDialogFragment.newInstance()
        val prefs = Bundle()

        prefs.putInt("iconId", 0)
        prefs.putString("title", getString(android.R.string.cancel))
        prefs.putString("message", getString(R.string.DialogMessageConfirmCancelGeneric))
        prefs.putString("yesButtonText", getString(R.string.Yes))
        prefs.putString("noButtonText", getString(R.string.No))

        dialogFragment.arguments = prefs
        dialogFragment.setListener(object : MultiButtonDialogFragmentListener {
            override fun onPositiveActionSelected() {
                // Get rid of the dialog fragment
                try {
                    // The tag looked up here must match the "YesNoDialogFragment" tag used when
                    // the dialog is shown; a failed dismissal is only logged and does not stop
                    // finish().
                    val fragment = supportFragmentManager.findFragmentByTag("YesNoDialogFragment") as? MultiButtonDialogFragment
                    fragment?.dismiss()
                } catch (ex: Exception) {
                    Timber.w("Could not close dialog fragment")
                }

                finish()
            }

            // Declining just dismisses the dialog, so the form and its typed message stay open.
            override fun onNegativeActionSelected() {
                // Get rid of the dialog fragment
                try {
                    val fragment = supportFragmentManager.findFragmentByTag("YesNoDialogFragment") as? MultiButtonDialogFragment
                    fragment?.dismiss()
                } catch (ex: Exception) {
                    Timber.w("Could not close dialog fragment")
                }
            }

            override fun onNeutralActionSelected() {
                // Do nothing; implementation is not needed
            }
        })

        dialogFragment.show(supportFragmentManager, "YesNoDialogFragment")
    }

    /**
     * Back goes through the same prompt, so a non-blank message is not discarded without
     * confirmation.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        displayCancelPrompt()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow is handled like Cancel; other items fall through to the base
        // class.
        if (item.itemId == android.R.id.home) {
            displayCancelPrompt()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
