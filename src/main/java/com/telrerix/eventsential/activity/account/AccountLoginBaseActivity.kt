/*
 * Base screen for the login flow: it shows a log-out confirmation dialog, runs the log-out on a
 * background coroutine and then restarts the app at its loader, and opens the magic-link,
 * access-code, password and privacy-policy screens. Dialogs are looked up again by tag, so each
 * tag passed to show must match the one used later to dismiss it. The relogin flag is forwarded as
 * the IsReloginPrompt extra in each of the three login intents.
 */
package com.telrerix.eventsential.activity.account

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.activity.system.AppLoaderActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

open class AccountLoginBaseActivity : BaseActivity() {

    protected var isReloginPrompt = false
    /**
     * JvmName is needed because the property's own JVM getter is already named isReloginPrompt,
     * and this function would otherwise clash with it.
     */
    @JvmName("reloginPromptFlag") protected fun isReloginPrompt() = isReloginPrompt

    override fun onCreate(savedInstanceState: Bundle?) {
        // A loading dialog can still be in the fragment manager when the screen is recreated, so
        // it is closed here; allowing state loss avoids an exception if state was already saved.
        super.onCreate(savedInstanceState)
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?)
            ?.dismissAllowingStateLoss()
    }

    protected fun displayLogoutPrompt() {

        val dialog = MultiButtonDialogFragment.newInstance()
        val bundle = Bundle()
        bundle.putInt("iconId", 0)
        bundle.putString("title",
            getString(R.string.DialogReloginCancelTitle))
        bundle.putString("message",
            getString(R.string.DialogReloginCancelMessage))
        bundle.putString("yesButtonText",
            getString(R.string.LogOut))
        bundle.putString("noButtonText",
            getString(R.string.Cancel))

        dialog.arguments = bundle
        // Both buttons find the dialog by the YesNoDialogFragment tag used in show below; a failed
        // dismiss is only logged.
        dialog.setListener(object : MultiButtonDialogFragmentListener {
            override fun onPositiveActionSelected() {

                try {
                    (supportFragmentManager
                        .findFragmentByTag("YesNoDialogFragment")
                            as MultiButtonDialogFragment?)
                        ?.dismiss()
                }
                catch (e: Exception) {
                    Timber.w("Could not close dialog fragment")
                }

                // Because the dismiss error is caught above, the log-out still starts even if the
                // dialog could not be closed.
                logOut()

            }

            override fun onNeutralActionSelected() { }

            override fun onNegativeActionSelected() {

                try {
                    (supportFragmentManager
                        .findFragmentByTag("YesNoDialogFragment")
                            as MultiButtonDialogFragment?)
                        ?.dismiss()
                }
                catch (e: Exception) {
                    Timber.w("Could not close dialog fragment")
                }

            }
        })

        dialog.show(supportFragmentManager, "YesNoDialogFragment")

    }

    protected fun logOut() {

        val waitingDialogMessage =
            getString(R.string.DialogMessageLoggingOut)
        // The LoadingDialogFragment tag must match the lookup inside the coroutine, which
        // dismisses this dialog when the session call returns.
        LoadingDialogFragment.newInstance(waitingDialogMessage)
            .show(supportFragmentManager, "LoadingDialogFragment")

        val context = this

        // The session call is kept off the main thread, and all UI work afterwards is moved back
        // to Main.
        CoroutineScope(Dispatchers.IO).launch {

            val success = EFAccountManager.terminateUserSession(
                context,
                "User explicitly logged out from login screen via a prompt",
                false)

            withContext(Dispatchers.Main) {

                (supportFragmentManager
                    .findFragmentByTag("LoadingDialogFragment")
                        as LoadingDialogFragment?)
                    ?.dismissAllowingStateLoss()

                // Success clears the selected org and event, then restarts at AppLoaderActivity.
                // NEW_TASK plus CLEAR_TASK drops the old task's activities, and finishAffinity
                // closes this one.
                if (success) {

                    EFApp.instance.selectedOrg = null
                    EFApp.instance.selectedEvent = null

                    val intent = Intent(
                        context,
                        AppLoaderActivity::class.java)
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)

                    Extensions.toast(
                        context,
                        R.string.ToastLoggedOut)
                    finishAffinity()

                } else {

                    // Fall back to wiping the app's data when the session could not be terminated
                    Timber.e("Failed to clear user data.")
                    // If the service is not an ActivityManager, the safe cast gives null and
                    // nothing happens, with no toast. Only a thrown exception shows the error
                    // toast.
                    try {
                        val systemService = getSystemService(
                            Context.ACTIVITY_SERVICE)
                        (systemService as? ActivityManager)
                            ?.clearApplicationUserData()
                    }
                    catch (e: Exception) {
                        Timber.e(
                            e,
                            "Failed to clear user data using ActivityManager")
                        Extensions.toast(
                            context,
                            R.string.ErrorFailedToLogOut)
                    }

                }

            }

        }

    }

    protected var reloginUserId: String? = null
    protected var reloginDisplayName: String? = null

    /**
     * The nullable Long ids can't go to the primitive long overload, so they are stored as
     * Serializable extras, and null is kept as null. Note that orgId travels under the TenantID
     * key.
     */
    protected fun doLoginLink(eventId: Long?, orgId: Long?) {

        val intent = Intent(
            this,
            AccountLoginMagicLinkActivity::class.java)
        intent.putExtra(
            "IsReloginPrompt",
            isReloginPrompt)
        intent.putExtra(
            "EventID",
            eventId)
        intent.putExtra(
            "TenantID",
            orgId)
        startActivity(intent)
        // Finishing here means Back from the next login screen does not return to this one.
        finish()

    }

    /**
     * This builds the same three extras as doLoginLink but targets the access-code screen.
     */
    protected fun doAccessCode(eventId: Long?, orgId: Long?) {

        val intent = Intent(
            this,
            AccountLoginAccessCodeActivity::class.java)
        intent.putExtra(
            "IsReloginPrompt",
            isReloginPrompt)
        intent.putExtra(
            "EventID",
            eventId)
        intent.putExtra(
            "TenantID",
            orgId)
        startActivity(intent)
        finish()

    }

    /**
     * This builds the same three extras as doLoginLink but targets the password screen.
     */
    protected fun doPassword(eventId: Long?, orgId: Long?) {

        val intent = Intent(
            this,
            AccountLoginPasswordActivity::class.java)
        intent.putExtra(
            "IsReloginPrompt",
            isReloginPrompt)
        intent.putExtra(
            "EventID",
            eventId)
        intent.putExtra(
            "TenantID",
            orgId)
        startActivity(intent)
        finish()

    }

    /**
     * Unlike the login methods, this does not finish the activity, so Back returns here from the
     * policy page.
     */
    protected fun openPrivacyPolicy() {

        val intent = Intent(
            this,
            WebViewActivity::class.java)
        intent.putExtra(
            "URL",
            Tools.generatePrivacyPolicyUrl(this))
        intent.putExtra(
            "Title",
            getString(R.string.LoginFormPrivacyPolicy))

        startActivity(intent)

    }

}
