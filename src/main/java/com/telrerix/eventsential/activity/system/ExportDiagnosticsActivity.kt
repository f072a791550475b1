/*
 * Builds a plain-text diagnostic report, writes it to a new file under the app's private files
 * directory and offers it to other apps through the system share chooser. onCreate only wires the
 * branded export button, and each tap runs doExport. doExport collects app, account, selection and
 * device details, appends the pending barcode scans from the local database when the switch is on,
 * then saves and shares the text. Every tap creates a new file instead of overwriting the previous
 * one.
 */
package com.telrerix.eventsential.activity.system

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import com.telrerix.eventsential.BuildConfig
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.ActivityExportDiagnosticsBinding
import com.telrerix.eventsential.greendao.dao.ContactlessInteractionDao
import com.telrerix.eventsential.util.Extensions.toast
import timber.log.Timber
import java.io.File
import java.io.FileWriter

class ExportDiagnosticsActivity : BaseActivity() {

    private lateinit var binding: ActivityExportDiagnosticsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityExportDiagnosticsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpActionBar(findViewById<Toolbar>(R.id.toolbar), brandingColor, true)

        // Tints the export button with the same brandingColor passed to the toolbar.
        ViewCompat.setBackgroundTintList(binding.export, ColorStateList.valueOf(brandingColor))
        binding.export.setOnClickListener {
            doExport()
        }
    }

    /**
     * Build the diagnostic report, save it and share it
     */
    private fun doExport() {
        var buffy: StringBuilder = StringBuilder()
        buffy.append("App: ").append(getString(R.string.app_name)).
                append("\nIdentifier: ").append(BuildConfig.APPLICATION_ID).
                append("\nVersion: ").append(BuildConfig.VERSION_NAME).
                append(" (").append(BuildConfig.VERSION_CODE).append(")\n")

        // A missing profile still produces these lines, because appending a null reference writes
        // the text "null", for example "UserID: null".
        var myProfile = EFAccountManager.getMyProfile(this)
        buffy.append("\nUserID: ").append(myProfile?.id).
                append("\nEmail Address: ").append(myProfile?.emailAddress).
                append("\nGiven Name: ").append(myProfile?.givenName).
                append("\nFamily Name: ").append(myProfile?.familyName).
                append("\n")

        buffy.append("\nSelected Event: ").append(EFApp.instance.selectedEvent?.id).
                append(" - ").append(EFApp.instance.selectedEvent?.name).
                append("\nSelected Organization: ").append(EFApp.instance.selectedOrg?.id).
                append(" - ").append(EFApp.instance.selectedOrg?.name).
                append("\n")

        // Screen size is in dp, so 411 and 891 give "Main Screen: 411w 891h". The OS line uses
        // RELEASE_OR_PREVIEW_DISPLAY on API 33 and later and RELEASE before that, giving for
        // example "Android 14 (SDK 34)".
        buffy.append("\nDevice Brand: ").append(Build.BRAND).
                append("\nDevice Manufacturer: ").append(Build.MANUFACTURER).
                append("\nDevice Model: ").append(Build.MODEL).
                append("\nMain Screen: ").append(resources.configuration.screenWidthDp.toString()).
                append("w ").
                append(resources.configuration.screenHeightDp.toString()).append("h").
                append("\nOS: ").
                append("Android " + ((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                            Build.VERSION.RELEASE_OR_PREVIEW_DISPLAY else Build.VERSION.RELEASE)) +
                        " (SDK ").append(Build.VERSION.SDK_INT).
                append(")")
        buffy.append("\n\n")

        // Scans are queried only when the switch is checked. The query returns rows with status
        // "unsent" and medium "BarcodeScan", newest OccurredOn first, with no further filter.
        if (binding.pendingScansSwitch.isChecked) {
            val interactionDao = EFApp.instance.daoSession.getContactlessInteractionDao()
            val queryBuilder = interactionDao.queryBuilder()
            queryBuilder.where(
                ContactlessInteractionDao.Properties.Status.eq("unsent"),
                ContactlessInteractionDao.Properties.Medium.eq("BarcodeScan")
            ).orderDesc(ContactlessInteractionDao.Properties.OccurredOn)
            val pendingScansForThisTenant = queryBuilder.list()
            buffy.append("--------------- Pending Scans ---------------\n")
            // An empty result still writes the section header followed by "(none)", so the section
            // visibly appears as requested.
            if (pendingScansForThisTenant.isEmpty()) { buffy.append("(none)\n") }
            else {
                for (interaction in pendingScansForThisTenant) {
                    // Each scan becomes a brace-delimited block with one indented "name: value"
                    // line per field, and absent nullable IDs print as "null".
                    buffy.append("{\n").
                        append("  id: ").append(interaction.id).append("\n").
                        append("  type: ").append(interaction.type).append("\n").
                        append("  medium: ").append(interaction.medium).append("\n").
                        append("  eventID: ").append(interaction.eventId?.toString()).append("\n").
                        append("  label: ").append(interaction.label).append("\n").
                        append("  activeItemID: ").append(interaction.activeItemId?.toString()).append("\n").
                        append("  otherItemID: ").append(interaction.otherItemId?.toString()).append("\n").
                        append("  otherUserID: ").append(interaction.otherUserId).append("\n").
                        append("  otherEmailHash: ").append(interaction.otherEmailHash).append("\n").
                        append("  occurredOn: ").append(interaction.occurredOn).append("\n").
                        append("  notes: ").append(interaction.notes).append("\n").
                        append("}\n")
                }
            }
        }

        // File(parent, child) joins the child under filesDir even with its leading slash, giving
        // filesDir/share. mkdirs creates the directory on the first export.
        val appCacheDir = File(filesDir, "/share")
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs()
        }

        // createTempFile inserts a unique part between the prefix and ".txt", so repeated exports
        // never overwrite each other.
        val f = File.createTempFile("eforce_diagnostics_", ".txt", appCacheDir)
        FileWriter(f).apply {
            write(buffy.toString())
            close()
        }

        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        // The authority is the package name plus ".fileprovider". It must match a FileProvider
        // declared in the manifest that shares this directory, or getUriForFile throws
        // IllegalArgumentException.
        val androidFileUri = FileProvider.getUriForFile(this,
            EFApp.instance.packageName + ".fileprovider", f)
        shareIntent.putExtra(Intent.EXTRA_STREAM, androidFileUri)
        // Grants the app picked in the chooser read access to the content URI of this private
        // file.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Only launching the chooser is guarded here. A failure there is logged and shown to the
        // user with the ErrorExportTooLarge message.
        try {
            startActivity(Intent.createChooser(shareIntent,
                getString(R.string.MenuItemExportDiagnosticInfo)))
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to export diagnostic info")
            toast(R.string.ErrorExportTooLarge)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
