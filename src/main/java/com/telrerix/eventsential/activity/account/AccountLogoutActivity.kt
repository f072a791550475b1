/*
 * Runs the log-out screen and the chain of AlertDialogs behind its main button. The checkbox
 * switches that button between logging out and deleting the account. Either path first checks the
 * device's session and exhibitor notes and, while any exist, routes through dialogs that offer to
 * export them, delete them, or back out. Every prompt goes through showDialog, which dismisses the
 * dialog held in the dialog field before showing the next, so only one is ever on screen. Account
 * deletion runs on an IO coroutine, then returns to the main thread to restart the app at
 * AppLoaderActivity on success.
 */
package com.telrerix.eventsential.activity.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.system.AppLoaderActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.ActivityAccountLogoutBinding
import com.telrerix.eventsential.databinding.DialogDeleteAccountBinding
import com.telrerix.eventsential.databinding.DialogDeleteAccountConfirmBinding
import com.telrerix.eventsential.databinding.DialogDeleteAccountWithNotesBinding
import com.telrerix.eventsential.databinding.DialogLogoutWithNotesBinding
import com.telrerix.eventsential.databinding.DialogLogoutWithNotesConfirmBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.greendao.Exhibitor
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.dao.ExhibitorDao
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.model.TextFormat
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.ProductBranding
import com.telrerix.eventsential.util.export.NotesExporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Log out, optionally deleting the account. Session and exhibitor notes live only on this device,
 * so while there are any the user is offered to export them before they are deleted.
 */
class AccountLogoutActivity : AccountLoginBaseActivity() {

    private lateinit var binding: ActivityAccountLogoutBinding
    /**
     * The dialog currently on screen, or null. showDialog replaces it, and onDestroy dismisses it
     * so it does not outlive the activity's window.
     */
    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountLogoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpStatusBar(ContextCompat.getColor(this, R.color.MaterialBackgroundColor))

        ProductBranding.setUpProductHeader(this, binding.header.header)
        binding.header.close.setOnClickListener { finish() }
        binding.message.setText(R.string.LogoutMessage)

        // The checkbox only relabels the button and swaps its icon. Which flow runs is decided
        // from isChecked again on each tap of button1.
        binding.deleteAccount.setOnCheckedChangeListener { _, checked ->
            binding.button1Label.setText(if (checked) R.string.LayoutDeleteMyAccount else R.string.LogOut)
            binding.button1Icon.setImageResource(
                if (checked) R.drawable.logout_flow_deleteaccount else R.drawable.logout_flow_logout)
        }
        binding.export.setOnClickListener { exportNotes() }
        binding.button1.setOnClickListener {
            if (binding.deleteAccount.isChecked) promptDeleteAccount() else promptLogOut()
        }
        binding.cancel.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // Notes may have been exported and the screen come back; the row shows while there are any.
        binding.export.showIf(hasNotes())
    }

    override fun onDestroy() {
        // Dismissing before super keeps an open AlertDialog from being left attached to the
        // destroyed activity's window.
        dialog?.dismiss()
        super.onDestroy()
    }

    /**
     * A note counts only when it is neither null nor empty, since both conditions in one where
     * clause are ANDed. A note made only of spaces still counts.
     */
    private fun sessionsWithNotes(): List<Session> =
        EFApp.instance.daoSession.sessionDao.queryBuilder()
            .where(SessionDao.Properties.Notes.isNotNull(), SessionDao.Properties.Notes.notEq("")).list()

    private fun exhibitorsWithNotes(): List<Exhibitor> =
        EFApp.instance.daoSession.exhibitorDao.queryBuilder()
            .where(ExhibitorDao.Properties.Notes.isNotNull(), ExhibitorDao.Properties.Notes.notEq("")).list()

    /**
     * Queries the database on every call, and skips the exhibitor query once a session note is
     * found. Callers ask afresh each time, so the answer reflects notes deleted since.
     */
    private fun hasNotes() = sessionsWithNotes().isNotEmpty() || exhibitorsWithNotes().isNotEmpty()

    /**
     * Stepping from one prompt to the next replaces the old dialog instead of stacking a second
     * one over it.
     */
    private fun showDialog(title: Int, message: Int, view: View) {
        dialog?.dismiss()
        dialog = AlertDialog.Builder(this).setTitle(title).setMessage(message).setView(view).show()
    }

    /**
     * With no notes there is nothing to lose, so logging out happens at once with no dialog.
     * Otherwise the user picks export (which closes this prompt first), a further confirmation, or
     * cancel.
     */
    private fun promptLogOut() {
        if (!hasNotes()) {
            logOut()
            return
        }
        val b = DialogLogoutWithNotesBinding.inflate(layoutInflater)
        b.export.setOnClickListener { dialog?.dismiss(); exportNotes() }
        // No dismiss is needed here, because showDialog replaces this prompt with the
        // confirmation.
        b.logOutAndDelete.setOnClickListener { confirmLogOutAndDeleteNotes() }
        b.cancel.setOnClickListener { dialog?.dismiss() }
        showDialog(R.string.LogoutNotesDialogTitle, R.string.LogoutNotesDialogMessage, b.root)
    }

    private fun confirmLogOutAndDeleteNotes() {
        val b = DialogLogoutWithNotesConfirmBinding.inflate(layoutInflater)
        b.logOutAndDelete.setOnClickListener {
            dialog?.dismiss()
            // Notes are cleared before logOut runs.
            deleteNotes()
            logOut()
        }
        b.cancel.setOnClickListener { dialog?.dismiss() }
        showDialog(R.string.LogoutNotesConfirmDialogTitle, R.string.LogoutNotesConfirmDialogMessage, b.root)
    }

    /**
     * Both layouts expose the same three buttons, so the branch only picks the layout and the
     * message, and the wiring below is shared. Choosing log out instead hands over to
     * promptLogOut, which makes its own notes check.
     */
    private fun promptDeleteAccount() {
        val deleteButton: View
        val logOutButton: View
        val cancelButton: View
        val view: View
        val message: Int
        if (hasNotes()) {
            val b = DialogDeleteAccountWithNotesBinding.inflate(layoutInflater)
            deleteButton = b.deleteAccount; logOutButton = b.logOut; cancelButton = b.cancel; view = b.root
            message = R.string.DeleteAccountWithNotesDialogMessage
        } else {
            val b = DialogDeleteAccountBinding.inflate(layoutInflater)
            deleteButton = b.deleteAccount; logOutButton = b.logOut; cancelButton = b.cancel; view = b.root
            message = R.string.DeleteAccountDialogMessage
        }
        deleteButton.setOnClickListener { confirmDeleteAccount() }
        logOutButton.setOnClickListener { dialog?.dismiss(); promptLogOut() }
        cancelButton.setOnClickListener { dialog?.dismiss() }
        showDialog(R.string.DeleteAccountDialogTitle, message, view)
    }

    private fun confirmDeleteAccount() {
        val b = DialogDeleteAccountConfirmBinding.inflate(layoutInflater)
        b.deleteAccount.setOnClickListener { dialog?.dismiss(); deleteAccount() }
        b.cancel.setOnClickListener { dialog?.dismiss() }
        showDialog(R.string.DeleteAccountConfirmDialogTitle, R.string.DeleteAccountConfirmDialogMessage, b.root)
    }

    /**
     * Builds a plain-text export of every note on the device and offers it through the system
     * share chooser. A blank export, as when no notes exist, only shows a toast. Any exception
     * while starting the chooser is logged and reported with the too-large message.
     */
    private fun exportNotes() {
        val content = NotesExporter(this)
            .exportAllNotes(sessionsWithNotes(), exhibitorsWithNotes(), TextFormat.PLAINTEXT).toString()
        if (content.isBlank()) {
            Extensions.toast(this, R.string.ErrorEmptyNotebook)
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, content)
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.MenuItemShareAllNotes)))
        } catch (e: Exception) {
            Timber.e(e, "Failed to export notes")
            Extensions.toast(this, R.string.ErrorExportTooLarge)
        }
    }

    /**
     * Notes are set to null and each list is written back in one transaction per table. The
     * session and exhibitor rows themselves stay.
     */
    private fun deleteNotes() {
        val daoSession = EFApp.instance.daoSession
        daoSession.sessionDao.updateInTx(sessionsWithNotes().onEach { it.notes = null })
        daoSession.exhibitorDao.updateInTx(exhibitorsWithNotes().onEach { it.notes = null })
    }

    /** Deletes the account at the server; the local data then goes as in logOut(). */
    private fun deleteAccount() {
        // The loading dialog is found again by this same tag once the server answers.
        LoadingDialogFragment.newInstance(getString(R.string.DialogMessageDeletingAccount))
            .show(supportFragmentManager, "LoadingDialogFragment")
        val context = this
        CoroutineScope(Dispatchers.IO).launch {
            val success = EFAccountManager.terminateUserSession(
                context, "User deleted their account from the logout screen", true)
            // Notes are cleared only when the server reports success; on failure the user keeps
            // them and stays on this screen.
            if (success) deleteNotes()

            // The fragment lookup, toasts and activity starts run back on the main thread.
            // dismissAllowingStateLoss still works if the activity has saved its state while the
            // request ran.
            withContext(Dispatchers.Main) {
                (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?)
                    ?.dismissAllowingStateLoss()
                // Clearing the selected org and event, starting AppLoaderActivity with NEW_TASK
                // and CLEAR_TASK, and then calling finishAffinity leave no screen of the old
                // account on the back stack.
                if (success) {
                    EFApp.instance.selectedOrg = null
                    EFApp.instance.selectedEvent = null
                    val intent = Intent(context, AppLoaderActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    Extensions.toast(context, R.string.ToastAccountDeleted)
                    finishAffinity()
                } else {
                    Extensions.toast(context, R.string.ErrorFailedToDeleteAccount)
                }
            }
        }
    }
}
