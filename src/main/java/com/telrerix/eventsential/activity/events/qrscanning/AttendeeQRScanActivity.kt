/*
 * Scans barcodes through the BarcodeScannerActivity base while showing the user's own event QR
 * code and help text for the scanning features that the selected event enables. onCreate inflates
 * the layout and registers its permission, error, viewfinder and message views through the set*
 * calls. It then reads EFApp.instance.selectedEvent to build the help text and the QR bitmap, and
 * calls prepareScanner last. The full-screen QR container is shared by the click listeners and
 * onBackPressed. onDestroy shuts down the base class's cameraExecutor.
 */
package com.telrerix.eventsential.activity.events.qrscanning

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.databinding.ActivityAttendeeQrScanBinding
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.isVisible
import com.telrerix.eventsential.util.Extensions.makeInvisible
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Tools

import timber.log.Timber

class AttendeeQRScanActivity : BarcodeScannerActivity() {

    private lateinit var binding: ActivityAttendeeQrScanBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAttendeeQrScanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These views are registered before prepareScanner is called at the end of onCreate.
        setNoPermissions(binding.noPermissions)
        setNoPermissionsButton(binding.noPermissionsButton)
        setCameraError(binding.cameraError)
        setCameraErrorButton(binding.cameraErrorButton)
        setViewFinder(binding.viewFinder)
        setViewFinderFrame(binding.viewFinderFrame)
        setToastMessage(binding.message)

        // set the button color
        ViewCompat.setBackgroundTintList(binding.noPermissionsButton, ColorStateList.valueOf(brandingColor))

        // set the action bar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // findViewById returns null when the layout has no toolbar, and then action bar setup is
        // skipped.
        if (toolbar != null) {
            setUpActionBar(toolbar, brandingColor, false)
        }

        // first, help text
        var helpText = ""
        // The help text is built only when an event is selected; otherwise binding.help keeps the
        // text from the layout.
        val selectedEvent = EFApp.instance.selectedEvent
        if (selectedEvent != null) {
            // business cards
            if (selectedEvent.hasBusinessCards == true) {
                helpText += getString(R.string.QRScanFeatureBusinessCards)
            }

            // sessions
            if (selectedEvent.hasSessionCheckin != null && !selectedEvent.hasSessionCheckin.equals(
                    "None",
                    ignoreCase = true
                )
            ) {
                // A separator is added only after an earlier line, so the text never starts with a
                // blank line. For example, with business cards off and session check-in on, the
                // text is just the session line.
                if (helpText.isNotBlank()) {
                    helpText += "\n"
                }
                // The "[Session]" placeholder becomes the event's singular session term.
                helpText += getString(R.string.QRScanFeatureSessionCheckins).replace(
                    "[Session]",
                    EventTerminologyHelper.getSessionName(
                        this,
                        EventTerminologyHelper.TerminologyStyle.SINGULAR
                    )
                )
            }

            // exhibitors
            if (selectedEvent.hasLeadGeneration != null && !selectedEvent.hasLeadGeneration.equals(
                    "None",
                    ignoreCase = true
                )
            ) {
                if (helpText.isNotBlank()) {
                    helpText += "\n"
                }
                // The "[Exhibitor]" placeholder becomes the event's singular exhibitor term.
                helpText += getString(R.string.QRScanFeatureExhibitorCheckins).replace(
                    "[Exhibitor]",
                    EventTerminologyHelper.getExhibitorName(
                        this,
                        EventTerminologyHelper.TerminologyStyle.SINGULAR
                    )
                )
            }

            // When none of the three features applies, help is set to an empty string.
            binding.help.text = helpText
        }

        // manage the QR code

        // generate the bitmap if a payload exists
        val qrCodePayload = EFApp.instance.selectedEvent?.userBarcodePayload
        // The safe call makes a missing event and a missing payload both count as null, so either
        // case takes the else branch.
        if (!qrCodePayload.isNullOrBlank()) {
            // create the code and wire up the two display modes (ordinary & full-screen)
            val qrCodeBitmap = Tools.generateQRCodeBitmap(qrCodePayload)

            // assign to the display bitmaps
            binding.qrCode.setImageBitmap(qrCodeBitmap)
            // The same bitmap instance backs both the inline image and the full-screen image.
            binding.fullscreenQrCode.setImageBitmap(qrCodeBitmap)

            // wire up the display click events
            binding.qrCodeContainer.setOnClickListener {
                // show the full-screen container
                binding.fullscreenQrCodeContainer.show()
            }
            // The small container opens the full-screen view, and tapping the enlarged image
            // closes it.
            binding.fullscreenQrCode.setOnClickListener {
                // hide the full-screen container
                binding.fullscreenQrCodeContainer.hide()
            }
        } else {
            // show nothing (make the code image invisible)
            binding.qrCode.makeInvisible()
        }

        // finally, prepare the barcode scanner
        prepareScanner(256)
    }

    override fun onDestroy() {
        super.onDestroy()

        // release the camera resources
        try {
            // Shutdown is wrapped so that a failure is only logged and does not stop the activity
            // from being destroyed.
            cameraExecutor.shutdown()
        } catch (ex: Exception) {
            Timber.e(ex, "Exception caught when attempting to shut down the camera executor")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button finishes this activity directly.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While the full-screen QR code is showing, the first back press only closes it, and the
        // next back press leaves the activity.
        if (binding.fullscreenQrCodeContainer.isVisible()) {
            // don't leave: just hide the full-screen QR code
            binding.fullscreenQrCodeContainer.hide()
        } else {
            super.onBackPressed()
        }
    }
}
