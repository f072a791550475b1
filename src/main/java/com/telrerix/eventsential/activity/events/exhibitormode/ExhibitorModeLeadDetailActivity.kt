/*
 * Shows the detail screen for either a stored exhibitor lead or a pending contactless interaction,
 * depending on the "ContentType" extra. onCreate records which kind of record it is and its id in
 * fields. onResume then calls loadDetails on every resume, which loads the record through the
 * greenDAO session and fills the shared views through showLead or showInteraction. Tapping notes
 * opens the note entry screen with the same type and id, except for interactions whose recording
 * started within the last 15 minutes. The options menu offers CSV export only for leads; export
 * writes a one-record CSV under files/share and hands it to a share chooser through FileProvider.
 */
package com.telrerix.eventsential.activity.events.exhibitormode

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.opencsv.bean.StatefulBeanToCsv
import com.opencsv.bean.StatefulBeanToCsvBuilder
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.databinding.ActivityExhibitorModeLeadDetailBinding
import com.telrerix.eventsential.greendao.ContactlessInteraction
import com.telrerix.eventsential.greendao.ExhibitorLead
import com.telrerix.eventsential.model.ExhibitorLeadMapping
import com.telrerix.eventsential.model.ExhibitorLeadMappingStrategy
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools
import java.io.File
import java.io.FileWriter
import java.io.Serializable
import java.text.DateFormat
import java.util.Calendar
import timber.log.Timber

class ExhibitorModeLeadDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityExhibitorModeLeadDetailBinding

    /**
     * onCreate sets at most one of the two ids below; the other stays null. loadDetails,
     * exportAsCsv and the options menu use that to tell leads from interactions.
     */
    private var intentType: String? = null
    private var intentLeadId: Long? = null
    private var intentInteractionId: String? = null

    /**
     * Medium date with short time, used for both lead and interaction timestamps.
     */
    private var df: DateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
    /**
     * These defaults feed the interaction status icon; the error colour is replaced in onCreate,
     * because resource colours need a Context.
     */
    private var pendingIconColor: Int = Color.LTGRAY
    private var successIconColor: Int = Color.BLACK
    private var errorIconColor: Int = Color.RED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout
        binding = ActivityExhibitorModeLeadDetailBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        findViewById<Toolbar>(R.id.toolbar)?.let {
            setUpActionBar(
                it,
                brandingColor,
                false
            )
        }

        // Determine which kind of record this is for
        intentType = intent.getStringExtra("ContentType")
        if (intentType == "Pending") {
            // A missing extra becomes "invalid-id", which is non-blank. loadDetails then tries to
            // load it, and when no record is found it shows the toast and finishes.
            intentInteractionId = intent.getStringExtra("id") ?: "invalid-id"
        } else if (intentType == "Lead") {
            // A missing extra yields 0, and loadDetails only loads ids above 0, so nothing is
            // shown in that case.
            intentLeadId = intent.getLongExtra("id", 0);
        } else {
            Timber.e("Unrecognized lead type from intent: " + intentType)
            Extensions.toast(this, R.string.ErrorFailedToLoadExhibitorLead)
            // finish() does not return from onCreate; the colour and listener setup below still
            // runs.
            finish()
        }

        errorIconColor = ContextCompat.getColor(this, R.color.SystemRed)
        binding.notesDisclosure.setColorFilter(brandingColor)
        binding.emailDisclosure.setColorFilter(brandingColor)
        binding.phoneDisclosure.setColorFilter(brandingColor)
        binding.websiteDisclosure.setColorFilter(brandingColor)

        binding.notesContainer.setOnClickListener {
            // The listener reads the fields at click time, so it uses whatever type and id
            // onCreate stored.
            openNotes(intentType, intentLeadId, intentInteractionId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume lets notes saved in the note entry screen appear when the user
        // comes back here.
        loadDetails()
    }

    private fun loadDetails() {
        // Try to load the lead
        if (null != intentLeadId && intentLeadId!! > 0) {
            val lead = EFApp.instance.daoSession.exhibitorLeadDao.load(intentLeadId)
            if (null == lead) {
                Timber.e("Failed to locate exhibitor lead record " + intentLeadId)
                Extensions.toast(this, R.string.ErrorFailedToLoadExhibitorLead)
                finish()
                return
            }
            showLead(lead)
        }

        // Or try to load the interaction
        if (null != intentInteractionId && !intentInteractionId!!.isBlank()) {
            val interaction =
                EFApp.instance.daoSession.contactlessInteractionDao.load(intentInteractionId)
            if (null == interaction) {
                Timber.e("Failed to locate contactless interaction record $intentInteractionId")
                Extensions.toast(this, R.string.ErrorFailedToLoadExhibitorLead)
                finish()
                return
            }
            showInteraction(interaction)
        }
    }

    private fun showLead(l: ExhibitorLead) {
        // Without a selected event the method returns and leaves the views untouched; the event
        // supplies the custom field labels below.
        val selectedEvent = EFApp.instance.selectedEvent ?: return

        // Set title
        title = l.givenName + " " + l.familyName

        // Set the upload status icon
        binding.uploadStatus.setImageResource(R.drawable.cloud_done)
        // Stored leads always get the fixed done icon in black, unlike interactions, whose icon
        // depends on their status.
        binding.uploadStatus.setColorFilter(Color.BLACK)

        // Set name, title, company and timestamp
        Extensions.showText(binding.name, l.givenName + " " + l.familyName)
        Extensions.showText(binding.title, l.title)
        Extensions.showText(binding.company, l.organization)
        Extensions.hide(binding.pendingLabel)
        Extensions.showText(binding.timestamp, df.format(l.originatedOn))

        // Configure notes link text
        if (l.notes.isNullOrBlank()) {
            binding.notesLink.text = getString(R.string.NotesLinkEmpty)
            binding.notesLink.setTextColor(Color.GRAY)
        } else {
            binding.notesLink.text = l.notes
            binding.notesLink.setTextColor(Color.BLACK)
        }

        // Pending Text
        Extensions.hide(binding.pendingText)

        // Show contact info
        Extensions.show(binding.leadInfoContainer)

        // Each row is hidden when its value is blank, but its text is assigned either way.
        Extensions.showIfNot(binding.emailRow, l.emailAddress.isNullOrBlank())
        binding.email.text = l.emailAddress

        Extensions.showIfNot(binding.phoneRow, l.phoneNumber.isNullOrBlank())
        binding.phone.text = l.phoneNumber

        Extensions.showIfNot(binding.websiteRow, l.websiteUrl.isNullOrBlank())
        binding.website.text = l.websiteUrl

        Extensions.showIfNot(binding.custom1Row, l.custom1.isNullOrBlank())
        binding.custom1.text = l.custom1
        Extensions.showText(binding.custom1Label, selectedEvent.getSocialDirectoryCustom1Label());

        Extensions.showIfNot(binding.custom2Row, l.custom2.isNullOrBlank())
        binding.custom2.text = l.custom2
        Extensions.showText(binding.custom2Label, selectedEvent.getSocialDirectoryCustom2Label());

        // Show dividers
        Extensions.configureDividers(binding.contactInfoContainer)

        // Create Mailing address
        var mailingAddress = ""
        if (!l.address1.isNullOrBlank()) {
            mailingAddress += l.address1 + "\n"
        }
        if (!l.address2.isNullOrBlank()) {
            mailingAddress += l.address2 + "\n"
        }
        if (!l.city.isNullOrBlank()) {
            mailingAddress += l.city + ", "
        }
        if (!l.region.isNullOrBlank()) {
            mailingAddress += l.region + " "
        }
        if (!l.country.isNullOrBlank()) {
            mailingAddress += l.country + " "
        }
        if (!l.postalCode.isNullOrBlank()) {
            mailingAddress += l.postalCode
        }
        mailingAddress = mailingAddress.trim()
        // An address made only of whitespace counts as empty, so both the header and the text are
        // hidden.
        if (mailingAddress.isBlank()) {
            Extensions.hide(binding.addressHeader)
            Extensions.hide(binding.address)
        } else {
            Extensions.show(binding.addressHeader)
            Extensions.showText(binding.address, mailingAddress)
        }
    }

    private fun showInteraction(i: ContactlessInteraction) {
        val selectedEvent = EFApp.instance.selectedEvent ?: return

        // Set title
        title = if (i.label.isNullOrBlank()) getString(R.string.ActivityTitleExhibitorModeLeadDetail) else i.label

        // Set the upload status icon
        Tools.configureContactlessInteractionStatusIcon(
            i,
            binding.uploadStatus,
            pendingIconColor,
            successIconColor,
            errorIconColor
        )

        // Set name and timestamp
        Extensions.showText(binding.name, i.label)
        Extensions.hide(binding.title)
        Extensions.hide(binding.company)
        // Interactions show the pending label and hide title and company, the reverse of showLead.
        Extensions.show(binding.pendingLabel)
        Extensions.showText(binding.timestamp, df.format(i.occurredOn))

        // Configure notes link text
        if (i.notes.isNullOrBlank()) {
            binding.notesLink.text = getString(R.string.NotesLinkEmpty)
            binding.notesLink.setTextColor(Color.GRAY)
        } else {
            binding.notesLink.text = i.notes
            binding.notesLink.setTextColor(Color.BLACK)
        }

        // Pending Text
        Extensions.showIf(binding.pendingText, i.status == "unsent")

        // Hide contact info
        Extensions.hide(binding.leadInfoContainer)
    }

    private fun openNotes(type: String?, leadId: Long?, interactionId: String?) {
        val selectedEventId = EFApp.instance.selectedEvent?.id ?: return

        // Don't allow editing the notes of an interaction whose recording start is past the cutoff
        if (null != interactionId) {
            val interaction =
                EFApp.instance.daoSession.contactlessInteractionDao.load(interactionId)
            if (null == interaction) {
                Extensions.toast(this, R.string.ErrorFailedToLoadExhibitorLead)
                return
            }

            val startedRecordingOn = interaction.startedRecordingOn
            if (null != startedRecordingOn) {
                // Example: at 10:00 the cutoff is 9:45. A recording started at 9:50 is after it
                // and blocks editing, while one started at 9:40 is allowed. A null start time
                // never blocks.
                val cutoff = Calendar.getInstance()
                // The cutoff is 15 minutes before now. Editing is blocked only when the recording
                // start is later than that.
                cutoff.add(Calendar.MINUTE, -15)
                val cutoffDate = cutoff.time
                if (startedRecordingOn.after(cutoffDate)) {
                    Timber.w("This interaction's startedRecordingOn time is $startedRecordingOn, which is after the cutoff window of $cutoffDate. Preventing the user from editing the notes.")
                    Extensions.toast(this, R.string.ExhibitorModeCantEditNotesForUploadingRecord)
                    return
                }
            }
        }

        val intent = Intent(this, ExhibitorModeLeadNoteEntryActivity::class.java)
        if (type == "Lead") {
            // The cast selects the Serializable overload of putExtra, since a nullable Long cannot
            // go to the primitive long overload.
            intent.putExtra("id", leadId as Serializable?)
        } else if (type == "Pending") {
            intent.putExtra("id", interactionId)
        }
        intent.putExtra("ContentType", type)
        // The selected event id is passed along so the note entry screen knows its event.
        intent.putExtra("ContextEventID", selectedEventId)
        startActivity(intent)
    }

    private fun exportAsCsv() {
        val selectedEvent = EFApp.instance.selectedEvent ?: return

        // Can't export pending things for now
        if (null == intentLeadId || intentLeadId!! <= 0) {
            Timber.w("Can't export pending interactions")
            Extensions.toast(this, R.string.ExhibitorModeCantExportPending)
            return
        }

        // Reload the lead
        val lead = EFApp.instance.daoSession.exhibitorLeadDao.load(intentLeadId)
        if (null == lead) {
            Timber.e("Failed to locate exhibitor lead record " + intentLeadId)
            Extensions.toast(this, R.string.ErrorFailedToLoadExhibitorLead)
            finish()
            return
        }

        Analytics.logEvent_shared_content(null, selectedEvent, "Exhibitor Leads", "csv");

        // Create the file to share in the app's shared files folder
        val sharedFilesFolder = File(filesDir, "/share")
        if (!sharedFilesFolder.exists()) {
            sharedFilesFolder.mkdirs()
        }
        // createTempFile adds a generated middle part to the name, so repeated exports don't
        // overwrite each other. The file is not deleted in this method.
        val csvFile = File.createTempFile("exhibitor_lead_", ".csv", sharedFilesFolder)
        val csvFileWriter = FileWriter(csvFile)

        // Write it as a CSV
        val mappingStrategy = ExhibitorLeadMappingStrategy()
        mappingStrategy.setType(ExhibitorLeadMapping::class.java)
        val beanToCsv: StatefulBeanToCsv<ExhibitorLeadMapping> =
            StatefulBeanToCsvBuilder<ExhibitorLeadMapping>(csvFileWriter)
                .withMappingStrategy(mappingStrategy)
                .build()
        // One lead becomes a single record, mapped to columns by ExhibitorLeadMappingStrategy.
        beanToCsv.write(ExhibitorLeadMapping.fromLead(lead))
        // Closing flushes the writer, so the file is complete before the share intent points at
        // it.
        csvFileWriter.close()

        // set up the share action
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        val csvFileUri = FileProvider.getUriForFile(
            this,
            EFApp.instance.packageName.toString() + ".fileprovider",
            csvFile
        )
        // The content URI, not a file path, is what the receiving app reads.
        shareIntent.putExtra(Intent.EXTRA_STREAM, csvFileUri)

        // Grant temporary read permission to the content URI
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Show a UI for selection...
        try {
            startActivity(
                Intent.createChooser(
                    shareIntent,
                    getString(R.string.MenuItemShareAsCSV)
                )
            )
        } catch (ex: Exception) {
            // Any exception from launching the chooser is logged and reported with the
            // export-too-large message.
            Timber.e(ex, "Failed to export exhibitor leads as CSV")
            Extensions.toast(this, R.string.ErrorExportTooLarge)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        menuInflater.inflate(R.menu.exhibitor_mode_lead_detail, menu)

        // Can't export pending things for now
        // Flip the visibility of the Export As CSV option.
        val isLead = null != intentLeadId && intentLeadId!! > 0
        val exportAsCsvMenuItem = menu.findItem(R.id.exportAsCsv)
        exportAsCsvMenuItem.isVisible = isLead
        exportAsCsvMenuItem.isEnabled = isLead

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home (up) button simply closes this screen.
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.exportAsCsv -> {
                exportAsCsv()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
