/*
 * Provides a signed-in account screen where the user either changes their password by entering the
 * old password and a confirmed new one, or asks the server to reset it by email. Both buttons are
 * wired in onCreate: the change button runs validateFormInput, which always calls resetValidation
 * first, and then changePassword; the reset button takes the email from the stored account info
 * and calls resetPassword. Each request runs on an IO coroutine and switches to the main thread to
 * touch views and show toasts or dialogs. The validation flags and error texts are shared state,
 * rebuilt on every validation pass, and a loading dialog tagged "LoadingDialogFragment" links
 * changePassword to its dismissal.
 */
package com.telrerix.eventsential.activity.account

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem

import androidx.core.view.ViewCompat

import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.AuthenticationApi
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.ActivityProfileChangePasswordBinding
import com.telrerix.eventsential.dialog.AlertDialogFragment
import com.telrerix.eventsential.dialog.LoadingDialogFragment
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

class ProfileChangePasswordActivity : BaseActivity() {
    // <editor-fold defaultstate="collapsed" desc="Class Instance Variables">
    private var isChangingPassword = false
    private var isResettingPassword = false

    /**
     * Per-field error flags and messages; validateFormInput fills these and resetValidation clears
     * them, so they only describe the most recent validation pass.
     */
    private var hasErrors = false
    private var oldPassError = false
    private var newPassError = false
    private var newPassConfirmError = false
    private var oldPassErrorText: String? = null
    private var newPassErrorText: String? = null
    private var newPassConfirmErrorText: String? = null

    /**
     * Set in onCreate before any listener can fire; every other method reads views through it.
     */
    internal lateinit var binding: ActivityProfileChangePasswordBinding
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Initialization">
    /**
     * {@inheritDoc}
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Dismisses a loading dialog left over from an earlier instance, such as one restored by
        // the fragment manager after recreation, so it cannot stay on screen with no request
        // behind it.
        super.onCreate(savedInstanceState)
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?)
            ?.dismissAllowingStateLoss()

        binding = ActivityProfileChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpActionBar(binding.toolbar.toolbar, ProductBranding.getProductBrandingColor(this), true)

        binding.oldPassInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.input_lock, 0, 0, 0)
        binding.newPassInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.input_lock, 0, 0, 0)
        binding.newPassConfirmInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.input_lock, 0, 0, 0)

        ViewCompat.setBackgroundTintList(binding.resetPasswordButton, ColorStateList.valueOf(ProductBranding.getProductBrandingColor(this)))
        binding.resetPasswordButton.setOnClickListener {
            // A null account or a null or blank email is treated as an invalid session, and no
            // reset request is sent.
            val accountInfo = EFAccountManager.getAccountInfo(this)
            val email = accountInfo?.email
            if (!email.isNullOrBlank()) {
                resetPassword(email)
            } else {
                this@ProfileChangePasswordActivity.toast(R.string.ErrorInvalidSession)
            }
        }

        ViewCompat.setBackgroundTintList(binding.changePasswordButton, ColorStateList.valueOf(ProductBranding.getProductBrandingColor(this)))
        binding.changePasswordButton.setOnClickListener {
            // Make sure there's something in all three fields before bothering to send
            // a change password API request
            if (validateFormInput()) {
                val oldPass = binding.oldPassInput.text.toString()
                val pass = binding.newPassInput.text.toString()
                changePassword(oldPass, pass)
                // The button is disabled once validation passes and is re-enabled by
                // changePassword only when the request fails; on success the screen finishes
                // instead.
                binding.changePasswordButton.isEnabled = false
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Form Validation">
    /**
     * Examines user inputs in form fields for errors
     *
     * @return True if form has no input errors
     */
    private fun validateFormInput(): Boolean {
        // Clears the previous pass's flags, icons and error texts first, so a field fixed since
        // the last attempt does not keep its old error.
        resetValidation()

        val oldPass = binding.oldPassInput.text.toString()
        val pass = binding.newPassInput.text.toString()
        val passConfirm = binding.newPassConfirmInput.text.toString()

        if (oldPass.isBlank()) {
            oldPassError = true
            hasErrors = true
        }

        if (pass.isBlank()) {
            newPassError = true
            hasErrors = true
        }

        if (passConfirm.isBlank()) {
            newPassConfirmError = true
            hasErrors = true
        }

        // A mismatch flags both new-password fields, even when neither is blank. For example, "a1"
        // and "a2" set newPassError and newPassConfirmError, while a filled old password stays
        // unflagged.
        if (pass != passConfirm) {
            newPassError = true
            newPassConfirmError = true
            hasErrors = true
        }

        // The messages are assigned on every pass, and the helper notes are hidden before the
        // early return, so they stay hidden even when the form is valid.
        oldPassErrorText = getString(R.string.ChangePassOldPassErrorLabel)
        newPassErrorText = getString(R.string.SignupPasswordErrorNoteLabel)
        newPassConfirmErrorText = getString(R.string.SignupNameErrorNoteLabel)
        binding.oldPassNote.hide()
        binding.newPassNote.hide()
        binding.newPassConfirmNote.hide()

        // If no errors, nothing more to do
        if (!hasErrors) { return true }

        Timber.d("Has errors")

        // Every field first gets the success icon on its right; the blocks below then replace it
        // with the failure icon on each flagged field. For example, a blank old password with
        // matching new ones leaves a failure icon only on the old-password field.
        binding.oldPassInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.input_lock,
                0, R.drawable.ic_validation_success, 0)
        binding.newPassInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.input_lock,
                0, R.drawable.ic_validation_success, 0)
        binding.newPassConfirmInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.input_lock,
                0, R.drawable.ic_validation_success, 0)

        // Show visual error indicator next to oldPass EditText and error message
        if (oldPassError) {
            Timber.d("oldPassError")
            binding.oldPassInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.input_lock,
                    0, R.drawable.ic_validation_failure, 0)
            binding.oldPassLayout.error = oldPassErrorText
            binding.oldPassNote.hide()
        } else {
            binding.oldPassLayout.error = null
        }

        // Show visual error indicators next to both new password fields and error messages
        if (newPassError && newPassConfirmError) {
            Timber.d("newPassError + newPassConfirmError")
            binding.newPassInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.input_lock,
                    0, R.drawable.ic_validation_failure, 0)
            binding.newPassConfirmInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.input_lock,
                    0, R.drawable.ic_validation_failure, 0)
            binding.newPassLayout.error = newPassErrorText
            binding.newPassConfirmLayout.error = newPassConfirmErrorText
            binding.newPassNote.hide()
            binding.newPassConfirmNote.hide()
        } else {
            binding.newPassLayout.error = null
            binding.newPassConfirmLayout.error = null
        }

        // Show visual error indicator next to new password field and error message
        if (newPassError) {
            Timber.d("newPassError")
            binding.newPassInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.input_lock,
                    0, R.drawable.ic_validation_failure, 0)
            binding.newPassLayout.error = newPassErrorText
            binding.newPassNote.hide()
        } else {
            binding.newPassLayout.error = null
        }

        // Show visual error indicator next to password confirmation field and error message
        if (newPassConfirmError) {
            Timber.d("newPassConfirmError")
            binding.newPassConfirmInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.input_lock,
                    0, R.drawable.ic_validation_failure, 0)
            binding.newPassConfirmLayout.error = newPassConfirmErrorText
            binding.newPassConfirmNote.hide()
        } else {
            binding.newPassConfirmLayout.error = null
        }

        // Returning false keeps the click listener from reading the fields or sending a request.
        return false
    }

    /**
     * Resets form validation state and clears error indicators
     */
    private fun resetValidation() {
        hasErrors = false
        oldPassError = false
        newPassError = false
        newPassConfirmError = false

        // Sets only the left icons, which removes any right-hand success or failure icon from an
        // earlier pass.
        binding.oldPassInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.input_mail, 0, 0, 0)
        binding.newPassInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.input_lock, 0, 0, 0)
        binding.newPassConfirmInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.input_person, 0, 0, 0)
        binding.oldPassLayout.error = null
        binding.newPassLayout.error = null
        binding.newPassConfirmLayout.error = null

        oldPassErrorText = null
        newPassErrorText = null
        newPassConfirmErrorText = null
        // The helper notes are shown again here; validateFormInput hides them after this call.
        binding.oldPassNote.show()
        binding.newPassNote.show()
        binding.newPassConfirmNote.show()
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="API Request">
    /**
     * Sends reset password request to ES API
     *
     * @param email Email address of the user's account
     */
    private fun resetPassword(email: String) {
        if (isResettingPassword) { return }
        isResettingPassword = true

        // The network call runs on the IO dispatcher, and the result is handled on Main because
        // views, toasts and fragment transactions must be used on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val response = AuthenticationApi.resetESAccountPassword(this@ProfileChangePasswordActivity, email)
            withContext(Dispatchers.Main){
                // Any exception raised while updating the UI, such as the dialog being shown after
                // the activity's state is saved, is logged and not rethrown.
                try {
                    binding.resetPasswordButton.isEnabled = true
                    if (response.success) {
                        // Show dialog instructing user to look for newly reset password in email
                        val dialog = AlertDialogFragment.newInstance()

                        // The alert dialog reads its icon, title, message and button label from
                        // these argument keys; an icon id of 0 is passed here.
                        val dialogArgs = Bundle()
                        dialogArgs.putInt("iconId", 0)
                        dialogArgs.putString("title", getString(R.string.ForgotPassDialogTitle))
                        dialogArgs.putString("message", getString(R.string.ForgotPassDialogMessage))
                        dialogArgs.putString("buttonText", getString(android.R.string.ok))
                        dialog.arguments = dialogArgs
                        dialog.show(supportFragmentManager, "AlertDialogFragment")
                    } else {
                        var msg = ""
                        // Maps the failure status to a message: no connection, internet permission
                        // blocked, 404 for an email with no matching account, and a generic
                        // service error for any other code. For example, a 404 response shows the
                        // no-match message.
                        when (response.statusCode) {
                            Constants.SC_OFFLINE -> msg = getString(R.string.ErrorNoConnection)
                            Constants.SC_OS_PERMISSION_BLOCKED -> msg = getString(R.string.ErrorPermissionDeniedInternet)
                            404           -> msg = getString(R.string.ForgotPassFailedNoMatch)
                            else          -> msg = getString(R.string.ErrorServiceUnavailable)
                        }
                        this@ProfileChangePasswordActivity.toast(msg)
                    }
                } catch (e: Exception) {
                    Timber.e( e, "Exception caught in ResetPasswordTask.onPostExecute()")
                }
            }
        }
        isResettingPassword = false
    }

    private fun changePassword(oldPass: String, newPass: String) {
        if (isChangingPassword) { return }
        isChangingPassword = true

        // Shown under the tag that onCreate and the completion block below use to find and dismiss
        // it.
        LoadingDialogFragment.newInstance( getString( R.string.DialogMessageChangingPassword ) ).show(supportFragmentManager, "LoadingDialogFragment")

        CoroutineScope(Dispatchers.IO).launch {
            // Runs on the IO dispatcher with the values read on the main thread before launch, so
            // the request does not read views itself.
            val response = EFAccountManager.changePassword(this@ProfileChangePasswordActivity, oldPass, newPass)

            withContext(Dispatchers.Main){
                // The dialog is found again by tag, not held in a variable, so a dialog restored
                // after recreation is still found; dismissAllowingStateLoss avoids an error if the
                // state has already been saved.
                val dialog = supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?
                dialog?.dismissAllowingStateLoss()

                if (response.success) {
                    // On password change success, show success toast and close this screen
                    this@ProfileChangePasswordActivity.toast(R.string.PasswordChangeSuccessful)
                    // Closes the screen after a success, which returns the user to the previous
                    // one.
                    finish()
                } else {
                    binding.changePasswordButton.isEnabled = true
                    var msg = ""
                    // Unlike the reset flow, there is no 404 case here, so any status other than
                    // offline or permission blocked shows the generic change-password failure
                    // message.
                    when (response.statusCode) {
                        Constants.SC_OFFLINE -> msg = getString(R.string.ErrorNoConnection)
                        Constants.SC_OS_PERMISSION_BLOCKED -> msg = getString(R.string.ErrorPermissionDeniedInternet)
                        else          -> msg = getString(R.string.ErrorChangePasswordFailed)
                    }
                    this@ProfileChangePasswordActivity.toast(msg)
                }
            }
        }
        isChangingPassword = false
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Misc">
    /**
     * The Toolbar back button has ItemId "home".
     * Finishing the Activity when this is selected returns the user to the previous screen
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar's home item is handled; any other item goes to the superclass.
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
    // </editor-fold>

}
