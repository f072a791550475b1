/*
 * Asks the user to add an email address for an event, has the server send a verification email,
 * then checks whether the address has been verified before returning to event selection. onCreate
 * loads the event by id, tints the controls and wires the buttons. sendVerificationEmail checks
 * the input and calls the profile API on an IO coroutine, and on success slides the input form out
 * and the verify form in. confirmEmail pulls the profile and checks verification. The isInputForm
 * flag, shared by both paths, decides which spinner and button pair is toggled and which message
 * is shown; every exit goes through returnToEventDetails.
 */
package com.telrerix.eventsential.activity.events

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.FailureNetworkResponse
import com.telrerix.eventsential.api.ef.ProfileManagementApi
import com.telrerix.eventsential.databinding.ActivityEventauthAddemailBinding
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.dao.EventDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.makeInvisible
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class EventAuthAddEmailActivity : EventBaseActivity() {

    /**
     * Read from the "EventID" extra, with 0 as default, and passed back unchanged in
     * returnToEventDetails.
     */
    private var eventId: Long? = 0L
    private var event: Event? = null
    /**
     * True while the input form is showing. It becomes false after the first successful add, and
     * from then on sendVerificationEmail acts as a resend: it toggles the resend spinner, shows a
     * toast instead of animating, and uses the resend error text.
     */
    var isInputForm = true

    lateinit var binding: ActivityEventauthAddemailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventauthAddemailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Leaves before reading extras or the database when the base activity reports
        // contextInvalid.
        if (contextInvalid) {
            finish()
            return
        }

        eventId = intent.getLongExtra("EventID", 0)

        val emailAddress = intent.getStringExtra("EmailAddress")

        // uniqueOrThrow throws unless exactly one row matches, so an unknown id ends in a toast
        // and finish instead of leaving event null.
        try {
            event = EFApp.getInstance().daoSession.eventDao.queryBuilder()
                    .where(EventDao.Properties.Id.eq(eventId))
                    .uniqueOrThrow()
        } catch (e: Exception) {
            Timber.e(e, "Unable to load event")
            toast(this, R.string.ErrorUnableToLoadEvent)
            finish()
            return
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val themeColor = brandingColor
        val actionBar = setUpActionBar(toolbar, themeColor, true)
        actionBar?.setTitle(R.string.EventDownloadEmailPromptTitle)

        // Spinners take the same branding color as the buttons.
        binding.addEmailSpinner.indeterminateDrawable?.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP)
        binding.verifySpinner.indeterminateDrawable?.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP)

        // The instructions may be stored as the literal text "null"
        val instructions = event?.authInstructions
        if (instructions != null && instructions != "null") {
            binding.instructionsText.text = instructions
            show(binding.instructionsText)
            show(binding.instructionsHeader)
        } else {
            hide(binding.instructionsText)
            hide(binding.instructionsHeader)
        }

        binding.addEmailButton.apply {
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(themeColor))
            setOnClickListener { sendVerificationEmail() }
        }

        binding.verifyButton.apply {
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(themeColor))
            setOnClickListener { confirmEmail() }
        }
        binding.resendButton.apply {
            setTextColor(themeColor)
            setOnClickListener { sendVerificationEmail() }
        }

        // Fires for IME Done, for any action that arrives with no key event, or for the Enter key.
        // Each of these goes through addEmailButton's click, so keyboard submission gets the same
        // checks as tapping.
        binding.emailInput.setOnEditorActionListener { _, actionId, event ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_DONE || event == null || event.keyCode == KeyEvent.KEYCODE_ENTER) {
                binding.addEmailButton.performClick()
                handled = true
            }

            handled
        }

        // An address passed in the intent is filled in and sent at once, skipping the manual tap.
        if (!emailAddress.isNullOrBlank()) {
            binding.emailInput.setText(emailAddress)
            sendVerificationEmail()
        }
    }

    override fun onResume() {
        super.onResume()
        if (contextInvalid) {
            finish()
        }
    }

    private fun sendVerificationEmail() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.emailInput.windowToken, 0)

        val email = binding.emailInput.text.toString()

        // Only a rough shape check. "a@b" fails because it has no ".", while "x.y@z" passes
        // because both characters just need to appear somewhere.
        if (email.isBlank() || !email.contains("@") || !email.contains(".")) {
            toast(this, R.string.ErrorEnterYourEmail)
            return
        }

        // The profile's own address must exist. A missing one is treated as an expired session,
        // and the entered address is never compared with it.
        val profile = EFAccountManager.getMyProfile(this)
        val emailFromProfile = profile?.emailAddress

        if (emailFromProfile.isNullOrBlank()) {
            toast(this, R.string.ErrorInvalidSession)
            return
        }

        // An already verified address goes straight back to the event without sending a request.
        if (EFAccountManager.hasEmailAddress(email) && EFAccountManager.isEmailAddressVerified(email)) {
            returnToEventDetails()
            return
        }

        // The input form also disables the field so the address can't change while the request
        // runs. On resend, only the resend button is swapped for its spinner.
        if (isInputForm) {
            show(binding.addEmailSpinner)
            makeInvisible(binding.addEmailButton)
            binding.emailInput.isEnabled = false
        } else {
            makeInvisible(binding.resendButton)
            show(binding.resendSpinner)
        }

        // Network work runs on IO. A missing token becomes a FailureNetworkResponse, so it goes
        // through the same failure branch and error mapping as a failed request.
        CoroutineScope(Dispatchers.IO).launch {
            val authToken = EFAccountManager.getToken(this@EventAuthAddEmailActivity, false)?.authToken

            val response =  if (!authToken.isNullOrBlank()) {
                ProfileManagementApi.addEmailAddress(this@EventAuthAddEmailActivity, authToken, email)
            } else {
                Timber.e("Failed to acquire auth token")
                FailureNetworkResponse<String>()
            }

            // Views are touched only after switching back to the main thread.
            withContext(Dispatchers.Main) {
                if (isInputForm) {
                    makeInvisible(binding.addEmailSpinner)
                    show(binding.addEmailButton)
                } else {
                    makeInvisible(binding.resendSpinner)
                    show(binding.resendButton)
                }
                if (response.success) {
                    if (isInputForm) {
                        // Records the address locally as unverified, then flips the mode so later
                        // sends count as resends.
                        EFAccountManager.addEmailAddress(email, false)
                        isInputForm = false

                        show(binding.verifyForm)
                        // Alpha is set to 0 right after showing so the verify form doesn't flash
                        // at full opacity before the fade starts.
                        binding.verifyForm.alpha = 0f

                        val fadeInVerifyForm = ObjectAnimator.ofFloat(binding.verifyForm, View.ALPHA, 0f, 1f)
                        val translateInVerifyForm = ObjectAnimator.ofFloat(binding.verifyForm, View.TRANSLATION_X, 100f, 0f)
                        val fadeOutInputForm = ObjectAnimator.ofFloat(binding.inputForm, View.ALPHA, 1f, 0f)
                        val translateOutInputForm = ObjectAnimator.ofFloat(binding.inputForm, View.TRANSLATION_X, 0f, -100f)

                        // The input form is hidden only when its fade-out ends, so it stays
                        // visible during the transition.
                        fadeOutInputForm.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}

                            override fun onAnimationEnd(animation: Animator) {
                                hide(binding.inputForm)
                            }

                            override fun onAnimationCancel(animation: Animator) {}

                            override fun onAnimationRepeat(animation: Animator) {}
                        })

                        // The 500 ms duration applies to all four animations. The verify form
                        // moves from +100 to 0 on X while the input form moves from 0 to -100,
                        // giving one sideways slide.
                        val animatorSet = AnimatorSet()
                        animatorSet.duration = 500
                        animatorSet.playTogether(fadeInVerifyForm, translateInVerifyForm, fadeOutInputForm, translateOutInputForm)
                        animatorSet.start()
                    } else {
                        toast(this@EventAuthAddEmailActivity, getString(R.string.EventAuthAddEmailSentToast).replace("[email]", email))
                    }
                } else {
                    // Only the input form disabled the field, so only it is re-enabled here.
                    if (isInputForm) {
                        binding.emailInput.isEnabled = true
                    }

                    Timber.e("AddEmailTask failed: " + response.statusCode)

                    // 409 names the address that is already in use. Unmapped codes fall back to an
                    // add or resend message depending on the mode.
                    val errorMessage = when(response.statusCode) {
                        409 -> getString(R.string.ErrorEmailInUse).replace("[email]", email)
                        401 -> getString(R.string.ErrorInvalidSession)
                        Constants.SC_OFFLINE -> getString(R.string.ErrorNoConnection)
                        Constants.SC_OS_PERMISSION_BLOCKED -> getString(R.string.ErrorPermissionDeniedInternet)
                        else -> if (isInputForm) getString(R.string.ErrorFailedToAdd) else getString(R.string.ErrorFailedToResendVerificationEmail)
                    }

                    toast(this@EventAuthAddEmailActivity, errorMessage)
                }
            }
        }

        // Runs synchronously right after the coroutine is launched, so the header already names
        // the address before the response arrives.
        binding.verifyHeader.text = getString(R.string.EventAuthAddEmailSentText).replace("[email]", email)
    }

    private fun confirmEmail() {
        val profile = EFAccountManager.getMyProfile(this)
        val emailAddress = profile?.emailAddress

        if (emailAddress.isNullOrBlank()) {
            toast(this, R.string.ErrorInvalidSession)
            return
        }

        // The address is read from emailInput, which still holds the sent value because the input
        // form is only hidden, never cleared.
        val addedEmail = binding.emailInput.text.toString()

        // As in sendVerificationEmail, an already verified address returns to the event without
        // pulling the profile.
        if (EFAccountManager.hasEmailAddress(addedEmail) && EFAccountManager.isEmailAddressVerified(addedEmail)) {
            returnToEventDetails()
            return
        }

        makeInvisible(binding.verifyButton)
        show(binding.verifySpinner)

        CoroutineScope(Dispatchers.IO).launch {
            // Refreshes the stored profile so the verification check below sees the server's
            // current state.
            val response = EFAccountManager.pullProfileFromAPI(this@EventAuthAddEmailActivity)

            withContext(Dispatchers.Main) {
                show(binding.verifyButton)
                makeInvisible(binding.verifySpinner)

                if (response.success) {
                    // A successful pull can still leave the address unverified, for example when
                    // the user has not yet clicked the link; that case only shows a toast and
                    // stays on this screen.
                    if (EFAccountManager.isEmailAddressVerified(addedEmail)) {
                        toast(this@EventAuthAddEmailActivity, R.string.EventAuthAddEmailVerified)
                        returnToEventDetails()
                    } else {
                        toast(this@EventAuthAddEmailActivity, R.string.ErrorEmailNotConfirmed)
                    }
                } else {
                    Timber.e("ConfirmEmailTask failed: " + response.statusCode)

                    // Same mapping as the add path but with no 409 case. Unknown codes report the
                    // address as not confirmed.
                    val errorMessage = when(response.statusCode) {
                        401 -> getString(R.string.ErrorInvalidSession)
                        Constants.SC_OFFLINE -> getString(R.string.ErrorNoConnection)
                        Constants.SC_OS_PERMISSION_BLOCKED -> getString(R.string.ErrorPermissionDeniedInternet)
                        else -> getString(R.string.ErrorEmailNotConfirmed)
                    }

                    toast(this@EventAuthAddEmailActivity, errorMessage)
                }
            }
        }
    }

    /**
     * Every way out of this screen ends here. It opens EventSelectionActivity with the same event
     * id and finishes this activity, so back navigation doesn't return to it.
     */
    fun returnToEventDetails() {
        val intent = Intent(this, EventSelectionActivity::class.java)
        intent.putExtra("EventID", eventId)
        startActivity(intent)
        finish()
    }

    /**
     * Back is redirected to event selection instead of the default behavior.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        returnToEventDetails()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        //respond to menu item selection
        if (id == android.R.id.home) {
            returnToEventDetails()
        }
        // The super result is still returned, even after handling home.
        return super.onOptionsItemSelected(item)
    }
}
