/*
 * Logs a user in with an emailed link code or an access code, then sends them to an event, an
 * organization or back to the app loader. doLogin runs the login call on the IO dispatcher, reads
 * an optional destination from the response, starts fetching organization and event details, and
 * then hands off to doPostLogin on the main thread. doPostLogin closes the loading dialog,
 * refreshes profile and catalog, and opens the destination if it is stored locally; otherwise it
 * restarts the app through AppLoaderActivity. A 400 reply carrying an email address shows a
 * three-button dialog instead, and its add choice calls doLogin again with adoptNewEmail set.
 */
package com.telrerix.eventsential.activity.account

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventLoaderActivity
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.activity.events.EventSelectionActivity
import com.telrerix.eventsential.activity.events.EventsActivity
import com.telrerix.eventsential.activity.organizations.OrgLoaderActivity
import com.telrerix.eventsential.activity.system.AppLoaderActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.greendao.dao.NavMenuItemDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import timber.log.Timber

open class AccountLoginCodeBaseActivity : AccountLoginBaseActivity() {

    /**
     * Only picks which failure toast the user sees; the login call itself is the same for both
     * types.
     */
    protected enum class LoginType {
        EMAIL_LINK, ACCESS_CODE
    }

    /**
     * Runs the network work on a background thread; callers are expected to have shown the dialog
     * tagged "LoadingDialogFragment", which doPostLogin dismisses.
     */
    protected fun doLogin(linkCode: String, loginType: LoginType, adoptNewEmail: Boolean = false) {
        CoroutineScope(Dispatchers.IO).launch {

            // Zero means no destination; both values stay zero when login fails or the destination
            // cannot be parsed.
            var orgId = 0L
            var eventId = 0L

            val response = EFAccountManager.login(this@AccountLoginCodeBaseActivity, null, null, linkCode, adoptNewEmail, isReloginPrompt())

            if (response.success) {
                try {
                    // For example, {"destination":{"organizationID":12}} gives orgId 12 and
                    // eventId 0, because optLong falls back to 0 for a missing key.
                    JSONObject(response.data as String).optJSONObject("destination")?.let {
                        orgId = it.optLong("organizationID", 0)
                        eventId = it.optLong("eventID", 0)
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Failed to parse destination object in JSON response")
                }

                // With no destination organization, the currently selected one, if its id is
                // positive, is refreshed instead.
                if(orgId > 0L) {
                    EFApp.getInstance().fetchOrganizationDetails(orgId, null)
                } else EFApp.getInstance().selectedOrg?.id?.let{
                    if(it > 0L) EFApp.getInstance().fetchOrganizationDetails(it, null)
                }

                // Reads the destination event from the local database; if that row is not stored,
                // e is null and no event details are fetched.
                val e = if(eventId > 0L) EFApp.getInstance().daoSession.eventDao.load(eventId)
                        else EFApp.getInstance().selectedEvent
                e?.let{EFApp.getInstance().fetchEventDetails(null, it.id, it.isPreview, it.previewCode, it.lastVersion, false, it.catchUpFrom, it.caughtUpThrough)}
            }

            // UI work such as toasts, dialogs and starting activities has to happen on the main
            // thread.
            withContext(Dispatchers.Main) {
                doPostLogin(linkCode, response, loginType, orgId, eventId)
            }
        }
    }

    /**
     * orgId and eventId are declared nullable, but the only caller passes non-null longs, and zero
     * or less means no destination.
     */
    private fun doPostLogin(linkCode: String, resp: NetworkResponse<String?>, loginType: LoginType, orgId: Long?, eventId: Long?) {
        //Close the loading
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?)?.dismissAllowingStateLoss()

        if (resp.success) {
            Timber.d("Login successful")

            // Runs only on success, before any routing, so profile data and the organization
            // catalog are refreshed whichever screen opens next.
            EFAccountManager.updateProfile(this, null)

            if(isReloginPrompt()) EFAccountManager.logSuccessfulRelogin(this)

            EFApp.getInstance().fetchOrganizationCatalog(this, null)
            EFAccountManager.getMyProfile(this)?.let {
                toast(getString(R.string.MagicLinkVerifySuccessToast).replace("[name]", it.givenName))
            }

            // An event destination takes priority over an organization; if the stored row is
            // missing, control falls through to restartAppState.
            if((eventId ?: 0L) > 0L) {
                EFApp.getInstance().daoSession.eventDao.load(eventId)?.let { e ->
                    openEvent(e)
                    // Returning skips restartAppState, which would otherwise launch the app loader
                    // on top of the opened screen.
                    return
                }
            }
            else if((orgId ?: 0L) > 0L) {
                EFApp.getInstance().daoSession.tenantDao.load(orgId)?.let { o ->
                    openOrg(o)
                    return
                }
            }
        } else {
            Timber.e("Login link verification failed: " + resp.statusCode)

            // A 400 body may explain that the code belongs to a different email; a parse failure
            // falls through to the generic status toasts.
            if (resp.statusCode == 400) {
                //Check the reason provided
                try {
                    val data = JSONObject(resp.data as String)
                    val message = Tools.optString(data, "message")

                    val emailAddress = Tools.optString(data, "emailAddress")
                    val existingUser = data.optBoolean("existingUser")

                    if (!emailAddress.isNullOrBlank()) {
                        //We have an email address to offer:
                        showEmailMismatchDialog(linkCode, emailAddress, !existingUser)
                        return
                    }

                    Timber.e("Login API returned the following error, but no email address information: '$message'")

                } catch (e: Exception) {
                    Timber.e(e, "Login API returned a 400 response, but failed to parse the response body as JSON")
                }
            }

            // A 400 without an email address lands in the else branch and shows the same generic
            // message as 401 to 403.
            when (resp.statusCode) {
                in 401..403 -> {
                    if (loginType == LoginType.EMAIL_LINK) toast(R.string.MagicLinkVerifyFailureGeneric, Toast.LENGTH_LONG)
                    else toast(R.string.ErrorInvalidAccessCode, Toast.LENGTH_LONG)
                }
                404 -> {
                    if (loginType == LoginType.EMAIL_LINK) toast(R.string.MagicLinkVerifyFailureNoneFound, Toast.LENGTH_LONG)
                    else toast(R.string.ErrorInvalidAccessCode, Toast.LENGTH_LONG)
                }
                // No connection
                Constants.SC_OFFLINE -> toast(getString(R.string.ErrorNoConnection), Toast.LENGTH_LONG)
                // Internet permission denied
                Constants.SC_OS_PERMISSION_BLOCKED -> toast(getString(R.string.ErrorPermissionDeniedInternet), Toast.LENGTH_LONG)
                else -> {
                    if (loginType == LoginType.EMAIL_LINK) toast(R.string.MagicLinkVerifyFailureGeneric, Toast.LENGTH_LONG)
                    else toast(R.string.ErrorInvalidAccessCode, Toast.LENGTH_LONG)
                }
            }

        }

        // Reached after every failure except the email-mismatch dialog, and after a success whose
        // destination is not stored locally.
        restartAppState()
    }

    /**
     * Chooses among the event loader, the event main screen and event selection, using the event's
     * two selection flags and whether its menu items are stored.
     */
    private fun openEvent(e: Event){
        val contextTagId = e.id
        val needsLoad = e.isSelected
        val eventId = e.id
        val drillDown = e.isSelectedInApi

        // Compared with true, so a null flag is handled like false.
        if (needsLoad == true) {
            //If we don't have any items, we need to do a full load of the event before we can drill down
            if (EFApp.getInstance().daoSession.navMenuItemDao.queryBuilder().where(NavMenuItemDao.Properties.EventId.eq(contextTagId)).count() == 0L) {
                Intent(this, EventLoaderActivity::class.java).apply {
                    putExtra("EventID", eventId)
                    putExtra("ContextEventID", contextTagId)
                    // Only an explicit false adds the forced update flag; null leaves the extra
                    // unset.
                    if (drillDown != null && !drillDown) putExtra("SchemaChangeForceUpdate", true)
                }.also { startActivity(it) }
            } else {
                // The event is set as selected here because EventMainActivity opens straight away
                // without a loader.
                EFApp.getInstance().selectedEvent = e
                Analytics.logEvent_event_entered(e)
                Intent(this, EventMainActivity::class.java).apply {
                    putExtra("EventID", eventId)
                    putExtra("ContextEventID", contextTagId)
                    putExtra("OverrideTransition", "Slide")
                }.also { startActivity(it) }
            }
        }
        else if (drillDown != null && drillDown){
            Intent(this, EventLoaderActivity::class.java).apply {
                putExtra("EventID", eventId)
                putExtra("ContextEventID", contextTagId)
                putExtra("OverrideTransition", "Slide")
            }.also { startActivity(it) }
        }
        else {
            Intent(this, EventSelectionActivity::class.java).apply {
                putExtra("EventID", eventId)
                putExtra("OverrideTransition", "Slide")
            }.also { startActivity(it) }
        }

        // Finishes this activity and the ones below it in the task, so Back does not return to the
        // login screens.
        finishAffinity()
    }

    private fun openOrg(t: Tenant){
        //If the org supports bologna, open it through the org loader
        t.hasBologna?.let {
            if (it) {
                //Launch org loader
                Intent(this, OrgLoaderActivity::class.java).apply {
                    putExtra("TenantID", t.id)
                }.also { startActivity(it) }
                finishAffinity()

                return
            }
        }

        // The events list depends on the selected organization, so it is set before launching.
        EFApp.getInstance().selectedOrg = t
        Intent(this, EventsActivity::class.java).apply {
            putExtra("TenantID", t.id)
            putExtra("ContextTenantID", t.id)
        }.also { startActivity(it) }
        finishAffinity()
    }

    private fun restartAppState(){
        // New-task plus clear-task starts the loader with an empty back stack.
        Intent(this, AppLoaderActivity::class.java).apply{flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }.also{ startActivity(it) }
        finishAffinity()
    }

    /**
     * allowAdd only changes the message text; all three buttons are always offered.
     */
    private fun showEmailMismatchDialog(linkCode: String, emailAddress: String, allowAdd: Boolean){
        val dialogFragment  = MultiButtonDialogFragment.newInstance()
        val argBundle = Bundle()
        argBundle.putInt("iconId", 0)
        argBundle.putString("title", getString(R.string.LoginCodeEmailMismatchTitle))

        if(allowAdd){
            argBundle.putString("message", getString(R.string.LoginCodeEmailMismatchMessageNoExistingUser).replace("[email]", emailAddress))
        } else {
            argBundle.putString("message", getString(R.string.LoginCodeEmailMismatchMessageExistingUser).replace("[email]", emailAddress))
        }

        argBundle.putString("yesButtonText", getString(R.string.LoginCodeEmailMismatchAddAddress))
        argBundle.putString("noButtonText", getString(R.string.LogOut))
        argBundle.putString("neutralButtonText", getString(R.string.Cancel))
        dialogFragment.arguments = argBundle

        dialogFragment.listener = object : MultiButtonDialogFragmentListener {
            // Each handler finds the dialog by the tag used in show, and a failed dismiss is only
            // logged so the action below still runs.
            override fun onPositiveActionSelected() { try { (supportFragmentManager.findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?)?.dismiss() } catch(ex: Exception) { Timber.w("Could not close dialog fragment") }; addEmailToAccount(linkCode) }
            override fun onNegativeActionSelected() { try { (supportFragmentManager.findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?)?.dismiss() } catch(ex: Exception) { Timber.w("Could not close dialog fragment") }; logOut() }
            override fun onNeutralActionSelected() { try { (supportFragmentManager.findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?)?.dismiss() } catch(ex: Exception) { Timber.w("Could not close dialog fragment") }; restartAppState() }
        }

        dialogFragment.show(supportFragmentManager, "YesNoDialogFragment")
    }

    private fun addEmailToAccount(linkCode: String){
        // Repeats the login as an email link with adoptNewEmail true, reusing the same linkCode.
        doLogin(linkCode,LoginType.EMAIL_LINK, true)
    }

}
