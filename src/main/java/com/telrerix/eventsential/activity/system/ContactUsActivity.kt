/*
 * Collects a support request on one screen and sends it from a background coroutine. onCreate
 * pre-fills the sender from the stored profile and wires the buttons. Picked files build up in
 * attachments through onActivityResult. send checks the message, snapshots the form, shows a
 * loading dialog and calls HelpApi, then uploads the attachments before returning to the main
 * thread to close the screen or re-enable sending. The loading dialog is found by its tag
 * "LoadingDialogFragment" both there and in onCreate.
 */
package com.telrerix.eventsential.activity.system

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.MimeTypeMap
import android.widget.RadioButton
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.ApiCore
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.HelpApi
import com.telrerix.eventsential.api.ef.ImageUploadApi
import com.telrerix.eventsential.databinding.ActivityContactUsBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.FileAttachment
import com.telrerix.eventsential.model.FileAttachmentUploadUrl
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.ProductBranding
import com.telrerix.eventsential.util.Tools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

/**
 * Sends a message to support (HelpFragment's "Contact us"): a type, name, email, message and any
 * attached files. The request names the selected organization and event and the device; each
 * attachment is then put to the upload URL the API handed back and the API told of the uploads.
 */
class ContactUsActivity : BaseActivity() {

    private lateinit var binding: ActivityContactUsBinding
    private val attachments = ArrayList<FileAttachment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // After base setup, a loading dialog left from an earlier instance is dismissed. The
        // fragment manager restores such a dialog on recreation, and no send of this instance
        // would dismiss it.
        super.onCreate(savedInstanceState)
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)
            ?.dismissAllowingStateLoss()
        binding = ActivityContactUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpActionBar(binding.toolbar.toolbar, ProductBranding.getProductBrandingColor(this), true)
            ?.setTitle(R.string.LayoutContactUs)

        // Names and email are pre-filled only when an account is signed in and its profile is
        // stored locally; the user can still edit them.
        EFAccountManager.getMyProfile(this)?.let {
            binding.firstNameInput.setText(it.givenName)
            binding.lastNameInput.setText(it.familyName)
            binding.emailInput.setText(it.emailAddress)
        }
        binding.typeGroup.check(R.id.typeTechnicalSupport)
        updateAttachmentsLabel()

        binding.addAttachment.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            // Any MIME type is accepted, but only content that can be opened as a stream, since
            // the file is read later through its content URI.
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            try {
                startActivityForResult(intent, REQUEST_ATTACHMENT)
            } catch (e: Exception) {
                // Starting the picker throws when no app handles ACTION_GET_CONTENT; the user is
                // then told the feature is missing.
                Timber.e(e, "No app to pick a file with")
                Extensions.toast(this, R.string.ErrorMissingFeature)
            }
        }
        binding.cancel.setOnClickListener { finish() }
        binding.send.setOnClickListener { send() }
    }

    override fun onStart() {
        super.onStart()
        Analytics.logView_help_contactUs(EFApp.instance.selectedOrg, EFApp.instance.selectedEvent)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == REQUEST_ATTACHMENT && resultCode == RESULT_OK && uri != null) {
            // The resolver's MIME type supplies both the content type and the extension stored
            // with the URI. No file data is read until upload.
            val contentType = contentResolver.getType(uri)
            attachments.add(FileAttachment(
                MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType), contentType, uri))
            updateAttachmentsLabel()
        }
    }

    private fun updateAttachmentsLabel() {
        // The text carries a [n] placeholder replaced by the count, so two picked files put "2" in
        // its place. The label is hidden while the list is empty.
        binding.attachmentsLabel.text =
            getString(R.string.ContactUsAttachments).replace("[n]", attachments.size.toString())
        binding.attachmentsLabel.showIf(attachments.isNotEmpty())
    }

    private fun send() {
        val message = binding.message.text?.toString()
        // A blank message stops here with an inline error; nothing is sent and the button stays
        // enabled.
        if (message.isNullOrBlank()) {
            binding.messageLayout.error = getString(R.string.ContactUsMissingMessage)
            return
        }
        binding.messageLayout.error = null
        // The subject is the label of the checked type button. With none checked the id is -1,
        // findViewById finds nothing and the subject is empty.
        val subject = findViewById<RadioButton>(binding.typeGroup.checkedRadioButtonId)?.text?.toString() ?: ""
        // Blank name and email fields are sent as null rather than as empty strings.
        val givenName = binding.firstNameInput.text?.toString()?.takeIf { it.isNotBlank() }
        val familyName = binding.lastNameInput.text?.toString()?.takeIf { it.isNotBlank() }
        val email = binding.emailInput.text?.toString()?.takeIf { it.isNotBlank() }
        // A copy is taken, so files picked while the request is in flight don't change what is
        // uploaded.
        val files = ArrayList(attachments)

        // Stays disabled until a failure re-enables it, so repeated taps can't send duplicate
        // requests.
        binding.send.isEnabled = false
        LoadingDialogFragment.newInstance(getString(R.string.DialogMessageSending))
            .show(supportFragmentManager, "LoadingDialogFragment")

        // Network calls use the application context. The activity is still referenced to dismiss
        // the dialog and finish.
        val ctx = applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            val response = HelpApi.sendHelpRequest(ctx, EFApp.instance.selectedOrg, EFApp.instance.selectedEvent,
                subject, message, givenName, familyName, email, ApiCore.getUserAgent(ctx), files)
            // Attachments upload before the main-thread block runs, so the loading dialog also
            // covers the uploads. Their outcome never changes the result shown, because
            // uploadAttachments catches and logs its own errors.
            if (response.success && files.isNotEmpty()) {
                uploadAttachments(response.data, files)
            }

            withContext(Dispatchers.Main) {
                (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)
                    ?.dismissAllowingStateLoss()
                if (response.success) {
                    Extensions.toast(this@ContactUsActivity, R.string.ContactUsSent)
                    finish()
                } else {
                    binding.send.isEnabled = true
                    // Offline and blocked-permission statuses get their own messages; any other
                    // failure shows the generic one.
                    Extensions.toast(this@ContactUsActivity, when (response.statusCode) {
                        Constants.SC_OFFLINE -> R.string.ErrorNoConnection
                        Constants.SC_OS_PERMISSION_BLOCKED -> R.string.ErrorPermissionDeniedInternet
                        else -> R.string.ErrorContactUsFailed
                    })
                }
            }
        }
    }

    /** The API answers the request with one upload URL per attachment, in the order they were sent. */
    private fun uploadAttachments(data: String?, files: List<FileAttachment>) {
        try {
            // A response without data, without helpRequestId or without uploadUrls ends the upload
            // quietly.
            val json = JSONObject(data ?: return)
            val helpRequestId = Tools.optString(json, "helpRequestId") ?: return
            val urls = json.optJSONArray("uploadUrls") ?: return
            // URLs and files are paired by index up to the shorter list: three files with two URLs
            // upload only the first two.
            val uploads = (0 until minOf(urls.length(), files.size)).map {
                val o = urls.getJSONObject(it)
                FileAttachmentUploadUrl(files[it], o.getString("authorizedUploadUrl"), o.getString("fileUrl"))
            }
            // Uploads run one after another. A file without a content type is sent as
            // application/octet-stream, and only the file URLs of successful uploads are kept.
            val uploaded = uploads.filter {
                ImageUploadApi.uploadProfileImage(this, it.authorizedUploadUrl,
                    it.attachment.contentType ?: "application/octet-stream", null, it.attachment.localContentUri).success
            }.map { it.fileUrl }
            // The API is told only of files that actually uploaded, and is not called at all when
            // none did.
            if (uploaded.isNotEmpty()) {
                HelpApi.notifyAPIOfHelpRequestFileUploads(this, helpRequestId, uploaded)
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to upload help request attachments")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Request code matched in onActivityResult to recognise the file picker's result.
         */
        private const val REQUEST_ATTACHMENT = 1001
    }
}
