/*
 * Runs an exhibitor's lead-scanning screen: it works out which exhibitor the user represents,
 * starts and stops a QR scanner on demand, and records each scanned participant or registrant as a
 * contactless interaction. Each interaction is saved locally as "unsent", posted to the API on an
 * IO coroutine, and then re-read on the main thread to log the outcome. updateRecentLeads merges
 * pending interactions with synced exhibitor leads into at most three summary rows. It runs on
 * resume, after each send, and when a matching leads-updated broadcast arrives. Scanner state is
 * shared through isScannerActive and a main-looper handler that unbinds the camera a while after
 * scanning stops.
 */
package com.telrerix.eventsential.activity.events.exhibitormode

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.qrscanning.BarcodeScannerActivity
import com.telrerix.eventsential.activity.events.qrscanning.QRScanConfirmActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.ActivityExhibitorModeQrScanBinding
import com.telrerix.eventsential.greendao.ContactlessInteraction
import com.telrerix.eventsential.greendao.dao.ContactlessInteractionDao
import com.telrerix.eventsential.greendao.dao.ExhibitorLeadDao
import com.telrerix.eventsential.model.ExhibitorLeadScanListItem
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.makeInvisible
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Extensions.toggleVisibility
import com.telrerix.eventsential.util.Tools
import com.telrerix.eventsential.util.Tools.configureContactlessInteractionStatusIcon
import com.telrerix.eventsential.util.Tools.generateQRCodeBitmap
import com.telrerix.eventsential.util.Tools.generateReceiverFlags
import com.telrerix.eventsential.util.Tools.getEventDisplayTimezone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber
import java.text.DateFormat
import java.util.Date
import java.util.UUID

/**
 * Extends the barcode scanner base activity and overrides disableScanner and finishProcessing to
 * add lead capture on top of the inherited camera handling.
 */
class ExhibitorModeQRScanActivity : BarcodeScannerActivity() {

    private lateinit var binding: ActivityExhibitorModeQrScanBinding
    /**
     * Registered in onResume and unregistered in onPause, so broadcasts only refresh the lead rows
     * while the screen is in the foreground.
     */
    private val receiver = LeadsReceiver()
    /**
     * Carries the delayed camera unbind posted by disableScanner; enableScanner clears it so a
     * quick restart does not lose the camera.
     */
    private var timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Stays 0 until resolved in onCreate; 0 means no exhibitor was found, and onCreate then closes
     * the screen.
     */
    private var exhibitorId: Long = 0L
    private var exhibitorName: String = ""
    /**
     * Decides what the toggle button does next; set true only after enableScanner succeeds, and
     * set false by disableScanner and showError.
     */
    private var isScannerActive = false
    /**
     * Tint values passed to the status-icon helper for pending, successful and failed uploads; the
     * error colour is replaced with the SystemRed resource in onCreate.
     */
    private var pendingIconColor: Int = Color.LTGRAY
    private var successIconColor: Int = Color.BLACK
    private var errorIconColor: Int = Color.RED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityExhibitorModeQrScanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Fills the inherited view fields with this layout's views so the base scanner class has
        // the permission, error and viewfinder views to work with.
        noPermissions = binding.noPermissions
        noPermissionsButton = binding.noPermissionsButton
        cameraError = binding.cameraError
        cameraErrorButton = binding.cameraErrorButton
        viewFinder = binding.viewFinder
        viewFinderFrame = binding.viewFinderFrame
        toastMessage = binding.message
        ViewCompat.setBackgroundTintList(
            binding.noPermissionsButton,
            ColorStateList.valueOf(brandingColor)
        )
        ViewCompat.setBackgroundTintList(
            binding.scanToggle,
            ColorStateList.valueOf(brandingColor)
        )

        errorIconColor = ContextCompat.getColor(this, R.color.SystemRed)

        findViewById<Toolbar>(R.id.toolbar)?.apply {
            setUpActionBar(this, brandingColor, false)
        }

        // Leaves early when no event is selected; the later non-null assertions on selectedEvent
        // depend on this check.
        EFApp.instance.selectedEvent
            ?: run {
                toast(this, R.string.ExhibitorRepresentativeStatusRequired, Toast.LENGTH_LONG)
                finish()
                return
            }

        // Intent extras take priority; a missing ExhibitorID reads as 0 and a missing Name as an
        // empty string.
        exhibitorId = intent.getLongExtra("ExhibitorID", 0L)
        exhibitorName = intent.getStringExtra("Name").orEmpty()

        // The event stores its exhibitor representation as a JSON string; a parse failure is only
        // logged and leaves this null, which rules out the fallback below.
        var exhibitorRepresentation: JSONObject? = null
        if (EFApp.instance.selectedEvent!!.exhibitorRepresentation != null)
            try {
                exhibitorRepresentation = JSONObject(EFApp.instance.selectedEvent!!.exhibitorRepresentation)
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to parse exhibitor representation object")
            }
        // Falls back to the event's representation when the extras lack an id or a name, and only
        // if lead generation is "All", or "Selected" with the JSON flag true (&& binds tighter
        // than ||). When it applies it replaces both id and name, even if the id came from the
        // extras.
        if (exhibitorId == 0L || exhibitorName.isBlank()) {
            if (exhibitorRepresentation != null &&
                (EFApp.instance.selectedEvent!!.hasLeadGeneration == "All" ||
                EFApp.instance.selectedEvent!!.hasLeadGeneration == "Selected" &&
                    exhibitorRepresentation.optBoolean("hasLeadGeneration"))
            ) {
                // optLong returns 0 and optString returns an empty string when the key is absent,
                // so a JSON object without exhibitorID leads to the finish() below.
                exhibitorId = exhibitorRepresentation.optLong("exhibitorID")
                exhibitorName = exhibitorRepresentation.optString("exhibitorName")
            }
        }
        // For example, extras without ExhibitorID on an event whose lead generation is neither
        // "All" nor "Selected" leave the id at 0, so the screen shows a toast and closes.
        if (exhibitorId == 0L) {
            Timber.e("Failed to locate exhibitor representation information for this user")
            toast(this, R.string.ExhibitorRepresentativeStatusRequired, Toast.LENGTH_LONG)
            finish()
            return
        }

        // Sets inherited fields from the stored profile; either may be null when no profile is
        // available.
        val myProfile = EFAccountManager.getMyProfile(this)
        myUserId = myProfile?.id
        myEmailHash = myProfile?.emailHash

        // Uses the exhibitor's name when known, otherwise the generic text with the event's
        // singular exhibitor term put in for "[exhibitor]".
        val exhibitorHintText =
            if (exhibitorName.isNotBlank())
                getString(R.string.ExhibitorRepresentative)
                    .replace("[name]", exhibitorName)
            else
                getString(R.string.ExhibitorRepresentativeDefault)
                    .replace(
                        "[exhibitor]",
                        EventTerminologyHelper.getExhibitorName(
                            this,
                            EventTerminologyHelper.TerminologyStyle.SINGULAR,
                        )
                    )
        Extensions.showText(
            binding.exhibitorName,
            exhibitorHintText,
        )
        binding.exhibitorName.setTextColor(brandingColor)
        binding.exhibitorIcon.setImageTintList(
            ColorStateList.valueOf(brandingColor)
        )
        binding.recentLead1.disclosure.setColorFilter(brandingColor)
        binding.recentLead2.disclosure.setColorFilter(brandingColor)
        binding.recentLead3.disclosure.setColorFilter(brandingColor)

        // One listener serves all three rows and reads what to open from view tags set by
        // updateRecentLeads: "Pending" rows carry the interaction's String id, "Lead" rows a Long
        // lead id. Untagged rows do nothing.
        val leadContainerClickListener = View.OnClickListener {
            val clickType = it.getTag(R.id.itemType) as? String
            when (clickType) {
                "Pending" -> openLeadDetail(clickType, null, it.getTag(R.id.itemId) as? String)
                "Lead" -> openLeadDetail(clickType, it.getTag(R.id.itemId) as? Long, null)
            }
        }
        binding.recentLead1.container.setOnClickListener(leadContainerClickListener)
        binding.recentLead2.container.setOnClickListener(leadContainerClickListener)
        binding.recentLead3.container.setOnClickListener(leadContainerClickListener)

        binding.viewAllLeads.container.setOnClickListener {
            openLeadList()
        }

        binding.scanToggle.setOnClickListener {
            if (isScannerActive)
                disableScanner()
            else
                enableScanner()
        }

        // Renders the user's own barcode payload, if any, for the full-screen overlay that the
        // qrCode menu item toggles; tapping the overlay hides it.
        val qrPayload = EFApp.instance.selectedEvent?.userBarcodePayload
        if (!qrPayload.isNullOrBlank()) {
            val bitmap = generateQRCodeBitmap(qrPayload)
            binding.fullscreenQrCode.setImageBitmap(bitmap)
        }
        binding.fullscreenQrCodeContainer.setOnClickListener {
            hide(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the rows on each return to the screen, since scans sent or viewed elsewhere
        // may have changed their status.
        updateRecentLeads()
        val filter = IntentFilter()
        filter.addAction("RD_Palermo_ExhibitorLeadsUpdated")
        registerReceiver(receiver, filter, generateReceiverFlags())
    }

    override fun onPause() {
        super.onPause()
        // unregisterReceiver throws if the receiver is not registered, for example when onCreate
        // closed the screen before onResume registered it, so the failure is only logged.
        try {
            unregisterReceiver(receiver)
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to unregister leads update receiver")
        }
    }

    /**
     * Synchronized on the activity; it is called from onResume, from the coroutine's main-thread
     * block and from the broadcast receiver.
     */
    @Synchronized
    protected fun updateRecentLeads() {
        val currentEvent = EFApp.instance.selectedEvent
            ?: return

        // Timestamps are formatted in the event's display time zone rather than the device's.
        val formatter =
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        formatter.timeZone = getEventDisplayTimezone(this, currentEvent)

        // Newest three barcode-scan lead interactions for this event that are not yet
        // "successful"; this query filters by event only, not by exhibitor.
        val pendingLeads = EFApp.instance.daoSession.contactlessInteractionDao.queryBuilder()
            .where(
                ContactlessInteractionDao.Properties.EventId.eq(currentEvent.id),
                ContactlessInteractionDao.Properties.Status.notEq("successful"),
                ContactlessInteractionDao.Properties.Type.eq("ExhibitorLead"),
                ContactlessInteractionDao.Properties.Medium.eq("BarcodeScan")
            )
            .orderDesc(ContactlessInteractionDao.Properties.OccurredOn)
            .limit(3)
            .list()

        // Newest three synced leads for this event and exhibitor, ordered by when they originated.
        val leads = EFApp.instance.daoSession.exhibitorLeadDao.queryBuilder()
            .where(
                ExhibitorLeadDao.Properties.EventId.eq(currentEvent.id),
                ExhibitorLeadDao.Properties.ExhibitorId.eq(exhibitorId)
            )
            .orderDesc(ExhibitorLeadDao.Properties.OriginatedOn)
            .limit(3)
            .list()

        // Merges both lists sorted by timestamp and caps the result at three items; each item also
        // carries a type that drives the grouped row styling below.
        val combinedLeadList = ExhibitorLeadScanListItem.combine(
            pendingLeads,
            leads,
            ExhibitorLeadScanListItem.Companion.SortMode.TIMESTAMP,
            null,
            3
        )
        // Whether the block shows depends only on the synced lead query: with no synced leads it
        // is hidden even when pending scans exist.
        if (leads.isEmpty())
            hide(binding.leadsContainer)
        else {
            show(binding.leadsContainer)
            show(binding.recentLead1.container)
            Extensions.showText(
                binding.recentLead1.name,
                combinedLeadList[0].item.name
            )
            Extensions.showText(
                binding.recentLead1.title,
                combinedLeadList[0].item.title
            )
            Extensions.showText(
                binding.recentLead1.company,
                combinedLeadList[0].item.organization
            )
            Extensions.showText(
                binding.recentLead1.timestamp,
                getString(R.string.ExhibitorModeScannedOn)
                    .replace("[time]", formatter.format(combinedLeadList[0].item.timestamp))
            )
            // A pending scan gets a status icon from the shared helper and is tagged so a tap
            // opens it by interaction id; a synced lead gets the cloud_done icon and is tagged
            // with its lead id.
            if (combinedLeadList[0].item.pendingScan != null) {
                configureContactlessInteractionStatusIcon(
                    combinedLeadList[0].item.pendingScan!!,
                    binding.recentLead1.uploadStatus,
                    pendingIconColor,
                    successIconColor,
                    errorIconColor,
                )
                show(binding.recentLead1.pendingLabel)
                binding.recentLead1.container.setTag(R.id.itemType, "Pending")
                binding.recentLead1.container.setTag(R.id.itemId, combinedLeadList[0].item.pendingScan?.id)
            } else {
                binding.recentLead1.uploadStatus.setImageResource(R.drawable.cloud_done)
                binding.recentLead1.uploadStatus.setColorFilter(successIconColor)
                hide(binding.recentLead1.pendingLabel)
                binding.recentLead1.container.setTag(R.id.itemType, "Lead")
                binding.recentLead1.container.setTag(R.id.itemId, combinedLeadList[0].item.lead?.id)
            }
            // Sets the row's top and bottom backgrounds, divider and padding from its position
            // type so the rows render as one grouped list.
            Tools.setGroupedListItemViews(
                combinedLeadList[0].type,
                binding.recentLead1.backgroundTop,
                binding.recentLead1.backgroundBottom,
                binding.recentLead1.divider,
                binding.recentLead1.topPadding,
            )

            // Rows two and three are shown only when the merged list is long enough; with two
            // items, row 3 is hidden and the first two are filled.
            if (combinedLeadList.size < 2)
                hide(binding.recentLead2.container)
            else {
                show(binding.recentLead2.container)
                Extensions.showText(
                    binding.recentLead2.name,
                    combinedLeadList[1].item.name
                )
                Extensions.showText(
                    binding.recentLead2.title,
                    combinedLeadList[1].item.title
                )
                Extensions.showText(
                    binding.recentLead2.company,
                    combinedLeadList[1].item.organization
                )
                Extensions.showText(
                    binding.recentLead2.timestamp,
                    getString(R.string.ExhibitorModeScannedOn)
                        .replace("[time]", formatter.format(combinedLeadList[1].item.timestamp))
                )
                if (combinedLeadList[1].item.pendingScan != null) {
                    configureContactlessInteractionStatusIcon(
                        combinedLeadList[1].item.pendingScan!!,
                        binding.recentLead2.uploadStatus,
                        pendingIconColor,
                        successIconColor,
                        errorIconColor,
                    )
                    show(binding.recentLead2.pendingLabel)
                    binding.recentLead2.container.setTag(R.id.itemType, "Pending")
                    binding.recentLead2.container.setTag(R.id.itemId, combinedLeadList[1].item.pendingScan?.id)
                } else {
                    binding.recentLead2.uploadStatus.setImageResource(R.drawable.cloud_done)
                    binding.recentLead2.uploadStatus.setColorFilter(successIconColor)
                    hide(binding.recentLead2.pendingLabel)
                    binding.recentLead2.container.setTag(R.id.itemType, "Lead")
                    binding.recentLead2.container.setTag(R.id.itemId, combinedLeadList[1].item.lead?.id)
                }
                Tools.setGroupedListItemViews(
                    combinedLeadList[1].type,
                    binding.recentLead2.backgroundTop,
                    binding.recentLead2.backgroundBottom,
                    binding.recentLead2.divider,
                    binding.recentLead2.topPadding,
                )
            }

            // Same filling as row two, applied to the third merged item.
            if (combinedLeadList.size < 3)
                hide(binding.recentLead3.container)
            else {
                show(binding.recentLead3.container)
                Extensions.showText(
                    binding.recentLead3.name,
                    combinedLeadList[2].item.name
                )
                Extensions.showText(
                    binding.recentLead3.title,
                    combinedLeadList[2].item.title
                )
                Extensions.showText(
                    binding.recentLead3.company,
                    combinedLeadList[2].item.organization
                )
                Extensions.showText(
                    binding.recentLead3.timestamp,
                    getString(R.string.ExhibitorModeScannedOn)
                        .replace("[time]", formatter.format(combinedLeadList[2].item.timestamp))
                )
                if (combinedLeadList[2].item.pendingScan != null) {
                    configureContactlessInteractionStatusIcon(
                        combinedLeadList[2].item.pendingScan!!,
                        binding.recentLead3.uploadStatus,
                        pendingIconColor,
                        successIconColor,
                        errorIconColor,
                    )
                    show(binding.recentLead3.pendingLabel)
                    binding.recentLead3.container.setTag(R.id.itemType, "Pending")
                    binding.recentLead3.container.setTag(R.id.itemId, combinedLeadList[2].item.pendingScan?.id)
                } else {
                    binding.recentLead3.uploadStatus.setImageResource(R.drawable.cloud_done)
                    binding.recentLead3.uploadStatus.setColorFilter(successIconColor)
                    hide(binding.recentLead3.pendingLabel)
                    binding.recentLead3.container.setTag(R.id.itemType, "Lead")
                    binding.recentLead3.container.setTag(R.id.itemId, combinedLeadList[2].item.lead?.id)
                }
                Tools.setGroupedListItemViews(
                    combinedLeadList[2].type,
                    binding.recentLead3.backgroundTop,
                    binding.recentLead3.backgroundBottom,
                    binding.recentLead3.divider,
                    binding.recentLead3.topPadding,
                )
            }
        }
    }

    /**
     * Exceptions are only logged; the button and isScannerActive change only after every step has
     * succeeded.
     */
    private fun enableScanner() {
        try {
            // Cancels a pending camera unbind from disableScanner so the camera stays bound when
            // scanning restarts within that delay.
            timeoutHandler.removeCallbacksAndMessages(null)
            if (barcodeScanner == null) {
                Timber.d("Preparing barcode scanner.")
                // 256 is the QR code barcode format
                prepareScanner(256)
            } else {
                // The camera may have been unbound by the delayed timer, so the existing use cases
                // are rebound before recognition resumes.
                previewUseCase?.let {
                    if (cameraProvider?.isBound(it) != true) {
                        Timber.d("Re-binding existing camera use cases.")
                        bindUseCases()
                    }
                }
                // Recognition resumes two seconds later, not at once.
                startHandler.postDelayed(
                    {
                        recognizeBarcodes = true
                        Timber.d("Now re-detecting barcodes.")
                    },
                    2000
                )
            }

            hide(binding.viewFinderFailureIcon)
            hide(binding.viewFinderSuccessIcon)
            show(binding.viewFinder)
            show(binding.viewFinderFrame)

            // While scanning, the toggle is tinted red and labelled as a stop button;
            // disableScanner restores the branding tint.
            ViewCompat.setBackgroundTintList(
                binding.scanToggle,
                ColorStateList.valueOf(getColor(R.color.SystemRed))
            )
            binding.scanToggle.setText(R.string.ExhibitorModeStopScan)
            isScannerActive = true
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to enable barcode scanner")
        }
    }

    /**
     * Stops recognition at once but keeps the camera bound for ten more seconds, so a quick
     * restart does not need to rebind it.
     */
    override fun disableScanner() {
        Timber.d("No longer detecting barcodes.")
        recognizeBarcodes = false

        // makeInvisible keeps the viewfinder's layout space, so the screen does not shift when
        // scanning stops.
        makeInvisible(binding.viewFinder)
        makeInvisible(binding.viewFinderFrame)

        ViewCompat.setBackgroundTintList(binding.scanToggle, ColorStateList.valueOf(brandingColor))
        binding.scanToggle.setText(R.string.ExhibitorModeStartScan)

        timeoutHandler.postDelayed(
            {
                unbindCamera()
            },
            10000
        )

        isScannerActive = false
    }

    /**
     * Releases every use case bound to the camera provider; enableScanner rebinds them through
     * bindUseCases.
     */
    private fun unbindCamera() {
        Timber.d("Un-binding camera.")
        cameraProvider?.unbindAll()
    }

    /**
     * A blank type means the scan yielded no usable barcode, which is shown as an error instead of
     * being decoded.
     */
    override fun finishProcessing(code: BarcodeScannerActivity.BarcodeResult) {
        if (code.type.isBlank())
            showError(getString(R.string.QRScanFailedMessage))
        else
            decodeBarcodeData(code.type, code.id, code.label, code.eventId)
    }

    private fun decodeBarcodeData(
        type: String,
        id: String?,
        label: String?,
        eventId: String?
    ) {
        try {
            // Participant and registrant codes become leads on this screen; any other type goes to
            // the confirmation screen with all four decoded fields.
            when (type) {
                "participant", "registrant" -> {
                    showSuccess()
                    saveLeadScanInteraction(type, id, label)
                }

                else -> {
                    val intent = Intent(this, QRScanConfirmActivity::class.java)
                    intent.putExtra("type", type)
                    intent.putExtra("id", id)
                    intent.putExtra("label", label)
                    intent.putExtra("eventId", eventId)
                    startActivity(intent)
                }
            }
        } catch (ex: Exception) {
            Timber.e(ex, "Exception caught while attempting to parse barcode data")
            showError(getString(R.string.QRScanFailedMessage))
        }
    }

    private fun saveLeadScanInteraction(type: String, id: String?, label: String?) {
        // Does nothing if no event is selected; the interaction needs the event id.
        val eventId = EFApp.instance.selectedEvent?.id ?: return
        // The id goes into the participant slot or the registrant slot depending on the scanned
        // type; the record starts as "unsent" with a new UUID as its key.
        val interaction = ContactlessInteraction(
            UUID.randomUUID().toString(),
            eventId,
            exhibitorId,
            if (type == "participant") id else null,
            if (type == "registrant") id else null,
            null,
            "ExhibitorLead", "BarcodeScan",
            label,
            null,
            Date(),
            "unsent",
            null,
            null
        )

        // Saved before any network call so the scan survives a failed send; insertOrReplace keys
        // on the UUID.
        EFApp.instance.daoSession.contactlessInteractionDao.insertOrReplace(interaction)
        val coroutineContext = CoroutineScope(Dispatchers.IO)
        coroutineContext.launch {
            val response = EFAccountManager.sendContactlessInteractions(
                this@ExhibitorModeQRScanActivity,
                eventId,
                listOf(interaction)
            )
            // The row is re-read on the main thread because its stored status may have changed
            // during the send; a "failed" status is checked before the response's success flag.
            withContext(Dispatchers.Main) {
                val updatedInteraction = EFApp.instance.daoSession.contactlessInteractionDao.queryBuilder()
                    .where(ContactlessInteractionDao.Properties.Id.eq(interaction.id))
                    .unique()
                if (updatedInteraction?.status == "failed")
                    Timber.e("Contactless interaction was explicitly refused by the API.")
                else if (!response.success) {
                    Timber.w("Contactless interaction was created, but couldn't be sent. Will re-try later.")
                    // An unsuccessful send that was not marked "failed" raises a notification
                    // through the account manager.
                    EFAccountManager.createContactlessInteractionFailureNotification(
                        EFApp.instance.applicationContext,
                        interaction
                    )
                } else
                    Timber.d("Contactless interaction sent successfully.")

                // Refreshes the rows so the new scan and its status show without leaving the
                // screen.
                updateRecentLeads()
            }
        }
    }

    /**
     * Hides the viewfinder and shows the success icon; isScannerActive is left unchanged here.
     */
    private fun showSuccess() {
        makeInvisible(binding.viewFinder)
        makeInvisible(binding.viewFinderFrame)
        hide(binding.viewFinderFailureIcon)
        show(binding.viewFinderSuccessIcon)
    }

    /**
     * Unlike showSuccess, marks the scanner inactive and shows the message as a toast.
     */
    private fun showError(errorMessage: String) {
        isScannerActive = false
        makeInvisible(binding.viewFinder)
        makeInvisible(binding.viewFinderFrame)
        hide(binding.viewFinderSuccessIcon)
        show(binding.viewFinderFailureIcon)
        toast(this, errorMessage)
    }

    /**
     * The "id" extra is a Long for synced leads and the interaction's String id for pending scans;
     * ContentType tells the detail screen which one it gets.
     */
    private fun openLeadDetail(type: String?, leadId: Long?, interactionId: String?) {
        val eventId = EFApp.instance.selectedEvent?.id ?: return
        val leadDetailsIntent = Intent(this, ExhibitorModeLeadDetailActivity::class.java)
        if (type == "Lead")
            leadDetailsIntent.putExtra("id", leadId)
        else if (type == "Pending")
            leadDetailsIntent.putExtra("id", interactionId)
        leadDetailsIntent.putExtra("ContentType", type)
        leadDetailsIntent.putExtra("ContextEventID", eventId)
        startActivity(leadDetailsIntent)
    }

    private fun openLeadList() {
        val eventId = EFApp.instance.selectedEvent?.id ?: return
        val leadListIntent = Intent(this, ExhibitorModeLeadListActivity::class.java)
        leadListIntent.putExtra("ContextEventID", eventId)
        startActivity(leadListIntent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.exhibitor_mode, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }

            R.id.qrCode -> {
                // Toggles the full-screen QR overlay, then falls through to the superclass, whose
                // result is returned.
                toggleVisibility(binding.fullscreenQrCodeContainer)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Inner class so it can call updateRecentLeads on this activity.
     */
    inner class LeadsReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            if (EFApp.instance.selectedEvent == null) return
            val currentEventId = EFApp.instance.selectedEvent?.id ?: return
            // Refreshes only for broadcasts about the selected event that report success; a
            // missing EventID reads as 0 and so does not match a non-zero event id.
            if (intent.getLongExtra("EventID", 0) == currentEventId) {
                val success = intent.getBooleanExtra("Success", false)
                if (success) {
                    updateRecentLeads()
                }
            }
        }
    }

}
