/*
 * Lets the user write a timeline post for the selected event, optionally attaching one photo from
 * the camera or gallery and tagging one session. onCreate sets up the rows, and each photo action
 * passes through the permission checks to dispatchCamera or dispatchGallery. onActivityResult then
 * stores the image as either a camera file path or a gallery content Uri, together with its MIME
 * type, shows a preview and starts an upload-URL request on an IO coroutine. The Publish menu item
 * opens a confirmation prompt that calls postToTimeline. That method either waits for the pending
 * URL request, starts the image upload, or sends the text post with a new UUID. Network results
 * come back on the Main dispatcher because their handlers touch views and fields shared with the
 * UI.
 */
package com.telrerix.eventsential.activity.events

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.ImageUploadApi
import com.telrerix.eventsential.databinding.ActivityTimelinePostComposeBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.PicassoHttp

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class TimelinePostComposeActivity : EventBaseActivity() {
    /**
     * Set once in onCreate from the package's camera features; it decides whether the camera row
     * is shown at first and again after the photo is deleted.
     */
    private var hasCamera: Boolean = false

    /**
     * Id of the tagged session, where 0 means untagged. It comes from the launching intent or the
     * session picker, is reset to 0 by the untag prompt, and is sent with the post.
     */
    private var taggedEventItemId: Long = 0
    /**
     * May be null even when an id is set; onCreate then falls back to loading the session's name
     * by id.
     */
    private var taggedEventItemName: String? = null

    /**
     * Content Uri of a gallery image. Every successful camera or gallery result clears whichever
     * of this and imageFilePath it did not set.
     */
    var imageUri: Uri? = null
    /**
     * Assigned by createImageFile before the camera app is launched, so it is already non-null
     * while the camera runs; it is cleared again if the camera returns without RESULT_OK.
     */
    var imageFilePath: String? = null
    /**
     * Camera photos are always image/jpeg; gallery images take whatever the content resolver
     * reports. Both getImageUploadUrl and uploadImage stop if this is blank.
     */
    var imageMimeType: String? = null
    /**
     * While this holds a non-blank value, getImageUploadUrl makes no new request and
     * postToTimeline goes straight to uploadImage.
     */
    var imageUploadUrl: String? = null
    /**
     * True from the moment a URL request starts until releasePendingSave or the response path
     * clears it. It blocks duplicate requests and makes postToTimeline defer instead of posting.
     */
    var isRequestingImageUploadUrl: Boolean = false
    /**
     * Passed to EFAccountManager.postToTimeline as the post's image asset id; it stays null when
     * nothing has been uploaded.
     */
    var uploadedImageAssetId: Long? = null
    /**
     * Records that the user asked to publish before an upload URL was available;
     * releasePendingSave resets it.
     */
    var userHasRequestedSave: Boolean = false
    /**
     * Tells onRequestPermissionsResult where to go after a storage grant: true when the gallery
     * row started the request, false when the camera row did.
     */
    private var galleryPermissionPending: Boolean = false

    /**
     * Null until onCreateOptionsMenu runs, which is why every enable call on it uses ?.
     */
    internal var publish: MenuItem? = null

    /**
     * Inflated in onCreate before any listener or callback can reach it.
     */
    lateinit var binding: ActivityTimelinePostComposeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)
            ?.dismissAllowingStateLoss()
        binding = ActivityTimelinePostComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Stops right after the layout is set if the base class reports an invalid context, so no
        // extras, DAO or profile lookups run.
        if (contextInvalid) {
            finish()
            return
        }
        super.setUpActionBar(findViewById(R.id.toolbar), brandingColor, true)

        // A missing id extra reads as 0, which the rest of the class treats as no tagged session.
        taggedEventItemId = intent.getLongExtra("EventItemID", 0)
        taggedEventItemName = intent.getStringExtra("SessionName")


        val packageManager = packageManager
        // FEATURE_CAMERA_ANY is checked first, then the deprecated rear and front camera features
        // as a fallback. Any one of them being present makes hasCamera true.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            hasCamera = true
        }
        if (!hasCamera) {
            @Suppress("DEPRECATION")
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
            ) {
                hasCamera = true
            }
        }

        if (hasCamera) {
            Extensions.show(binding.cameraRow)
        } else {
            Extensions.hide(binding.cameraRow)
        }

        // There are three label cases. Tagged with a name shows the name. Tagged without a name
        // loads the session by id and shows its name, or, if none is found, a template with the
        // lowercased singular term (for example "Session" becomes "session") put in for
        // "[session]". Untagged shows the tag-a-session template.
        if (taggedEventItemId > 0) {
            if (taggedEventItemName.isNullOrBlank()) {
                val session = EFApp.instance.daoSession.sessionDao.load(taggedEventItemId)
                if (session != null) {
                    binding.sessionLabel.text = session.name
                } else {
                    binding.sessionLabel.text =
                        getString(R.string.TimelinePostComposeTagSessionNoName).replace(
                            "[session]",
                            EventTerminologyHelper.getSessionName(
                                EFApp.instance,
                                EventTerminologyHelper.TerminologyStyle.SINGULAR
                            )
                                .lowercase(Locale.getDefault())
                        )
                }
            } else {
                binding.sessionLabel.text = taggedEventItemName
            }
            binding.sessionLabel.setTextColor(brandingColor)
        } else {
            binding.sessionLabel.text =
                getString(R.string.TimelinePostComposeTagSession).replace(
                    "[session]",
                    EventTerminologyHelper.getSessionName(
                        EFApp.instance,
                        EventTerminologyHelper.TerminologyStyle.SINGULAR
                    )
                        .lowercase(Locale.getDefault())
                )

            // The picker is only attached when the activity was opened without a tagged item; its
            // result arrives in onActivityResult under REQUEST_CODE_SESSION_PICKER.
            binding.sessionRow.setOnClickListener {
                val intent = Intent(
                    this, SessionPickerActivity::class.java
                )
                startActivityForResult(intent, REQUEST_CODE_SESSION_PICKER)
            }
        }

        // The avatar needs the user's profile, so the screen closes without one.
        val userProfile = EFAccountManager.getMyProfile(this)
        if (userProfile == null) {
            Timber.e("Unable to load user's profile; aborting")
            finish()
            return
        }

        binding.avatar.avatarLayout.setAvatar(
            userProfile.displayPictureUrl,
            userProfile.givenName,
            userProfile.familyName,
            brandingColor
        )

        Extensions.show(binding.avatar.avatarLayout)

        binding.sessionClear.setOnClickListener {
            displayUntagSessionPrompt()
        }

        binding.cameraRow.setOnClickListener {
            // The camera needs both camera and storage permission. Because && short-circuits, only
            // the camera request goes out first. Worked trace with both missing: the camera
            // request is granted, so the camera branch calls verifyPermissionsForFiles, which
            // requests storage. That grant arrives with galleryPermissionPending false, so
            // verifyPermissionsForCamera now returns true and dispatchCamera runs.
            galleryPermissionPending = false
            if (verifyPermissionsForCamera() && verifyPermissionsForFiles()) {
                dispatchCamera()
            }
        }

        binding.galleryRow.setOnClickListener {
            // The gallery needs only storage permission; setting the flag sends a later storage
            // grant to dispatchGallery rather than to the camera.
            galleryPermissionPending = true
            if (verifyPermissionsForFiles()) {
                dispatchGallery()
            }
        }

        binding.photoDelete.setOnClickListener {
            displayPhotoDeletePrompt()
        }
    }

    override fun onStart() {
        super.onStart()
        // Logs a posting-screen view every time the activity starts, but only while an event is
        // selected.
        val selectedEvent = EFApp.instance.selectedEvent
        if (selectedEvent != null) {
            Analytics.logView_timeline_posting(selectedEvent)
        }
    }

    override fun onResume() {
        super.onResume()

        // Checks the context again on every resume, since the base-class state may have changed
        // while the screen was in the background.
        if (contextInvalid) {
            finish()
        }
    }

    private fun dispatchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Nothing happens, and no message is shown, if no app handles ACTION_IMAGE_CAPTURE or if
        // the output file cannot be created.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            val photoFile: File? = try {
                createImageFile()
            } catch (ex: IOException) {
                Timber.e(ex, "Failed to create photo file on disk.")
                null
            }
            if (photoFile != null) {
                // The FileProvider authority is the package name plus ".fileprovider", which gives
                // the camera app a content Uri it can write to inside this app's private files
                // directory.
                val photoURI = FileProvider.getUriForFile(
                    this,
                    EFApp.instance.packageName + ".fileprovider",
                    photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                // The camera's returned data is ignored on success; the photo is read back from
                // imageFilePath, which createImageFile set.
                startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO)
            }
        }
    }

    private fun dispatchGallery() {
        val galleryIntent = Intent()
        galleryIntent.type = "image/*"
        galleryIntent.action = Intent.ACTION_GET_CONTENT

        val pickIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        pickIntent.type = "image/*"

        val chooserIntent = Intent.createChooser(
            galleryIntent,
            getString(R.string.PhotoGalleryChooserTitle)
        )

        chooserIntent.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            arrayOf(pickIntent)
        )

        // Any failure to start the chooser is caught and shown as a toast instead of crashing the
        // screen.
        try {
            startActivityForResult(chooserIntent, REQUEST_CODE_CHOOSE_PHOTO)
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to open gallery chooser activity")
            Extensions.toast(this, R.string.ErrorUnableToOpenChooser)
        }
    }

    private fun createImageFile(): File {
        // Locale.US keeps the timestamp digits ASCII whatever the device language is.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        // File(parent, child) resolves "/images" relative to filesDir, not to the root of the file
        // system.
        val directory = File(filesDir, "/images")
        if (!directory.exists()) {
            directory.mkdirs()
        }

        // createTempFile adds a random part between the "JPEG_<timestamp>_" prefix and ".jpg", so
        // two photos taken in the same second do not collide. An IOException from here is caught
        // in dispatchCamera.
        val image = File.createTempFile(imageFileName, ".jpg", directory)
        // Sets both the path and the jpeg MIME type as a side effect before the camera launches;
        // onActivityResult relies on them being in place.
        imageFilePath = image.absolutePath

        imageMimeType = "image/jpeg"

        return image
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.v("onActivityResult($requestCode, $resultCode, $data)")

        // The camera branch clears imageUri so that only the file path describes the image, then
        // fetches the upload URL at once so it may be ready before the user publishes.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    val filePath = imageFilePath
                    if (!filePath.isNullOrBlank()) {
                        imageUri = null
                        setImagePreview(filePath)
                        getImageUploadUrl()
                    }
                } catch (ex: Exception) {
                    imageFilePath = null
                    imageUri = null
                    imageMimeType = null
                    Timber.e(ex, "Unable to retrieve photo data returned from camera intent")
                }
            } else {
                imageFilePath = null
                imageMimeType = null
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            // The gallery branch keeps the Uri instead of a path. A null or unsupported MIME type
            // still shows a preview, but getImageUploadUrl then logs and returns without starting
            // a request.
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    val fileUri = data.data
                    if (fileUri != null) {
                        imageUri = fileUri

                        imageFilePath = null

                        imageMimeType = contentResolver.getType(fileUri)
                        Timber.v("Image URI: $fileUri / MIME type: $imageMimeType")

                        setImagePreview(imageUri)
                        getImageUploadUrl()
                    }
                } catch (ex: Exception) {
                    imageFilePath = null
                    imageUri = null
                    imageMimeType = null
                    Timber.e(ex, "Unable to retrieve photo data returned from gallery intent")
                }
            }
        } else if (requestCode == REQUEST_CODE_SESSION_PICKER) {
            // The picker returns "SessionID" and "SessionName". The clear button is shown so the
            // new tag can be removed through displayUntagSessionPrompt.
            if (resultCode == Activity.RESULT_OK && data != null) {
                taggedEventItemId = data.getLongExtra("SessionID", 0)
                taggedEventItemName = data.getStringExtra("SessionName")
                binding.sessionLabel.text = taggedEventItemName
                binding.sessionLabel.setTextColor(brandingColor)
                Extensions.show(binding.sessionClear)
            }
        }
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it starts an asynchronous
     * request and returns false, and onRequestPermissionsResult continues the flow.
     */
    private fun verifyPermissionsForCamera(): Boolean {
        var permissionOK = true
        val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                PERMISSION_REQUEST_CAMERA
            )
            permissionOK = false
        }
        return permissionOK
    }

    private fun verifyPermissionsForFiles(): Boolean {
        var permissionOK = true
        // From API 33 the check uses READ_MEDIA_IMAGES; below that it checks
        // WRITE_EXTERNAL_STORAGE but requests read and write together. Either way the first
        // requested entry is the one onRequestPermissionsResult examines.
        if (Build.VERSION.SDK_INT >= 33) {
            val permission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    PERMISSION_REQUEST_EXTERNAL_STORAGE
                )
                permissionOK = false
            }
        } else {
            val permission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    PERMISSION_REQUEST_EXTERNAL_STORAGE
                )
                permissionOK = false
            }
        }
        return permissionOK
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // A storage grant continues to the gallery when the request came from the gallery
            // row, otherwise to the camera. Only the first result entry is checked.
            PERMISSION_REQUEST_EXTERNAL_STORAGE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.d("External storage permissions granted.")
                    if (galleryPermissionPending) {
                        dispatchGallery()
                    } else if (verifyPermissionsForCamera()) {
                        dispatchCamera()
                    }
                } else {
                    Timber.w("Unable to obtain external storage permissions.")
                    Extensions.toast(this, R.string.ErrorPermissionDeniedStorage)
                }
                return
            }

            // After a camera grant the storage check runs next. If storage is missing, its own
            // request goes out and the storage branch, with galleryPermissionPending false,
            // finishes the route to the camera.
            PERMISSION_REQUEST_CAMERA -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.d("Camera permissions granted.")
                    if (verifyPermissionsForFiles()) {
                        dispatchCamera()
                    }
                } else {
                    Timber.w("Unable to obtain camera permissions.")
                    Extensions.toast(this, R.string.ErrorPermissionDeniedCamera)
                }
            }
        }
        // Only reached for the camera code and unknown codes, because the storage branch returns
        // early.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Overload for camera file paths. It rejects the literal text "null" as well as blank input,
     * and prefixes the "file:" scheme for Picasso, so "/a/b.jpg" becomes "file:/a/b.jpg".
     */
    private fun setImagePreview(filePath: String?) {
        if (filePath.isNullOrBlank() || filePath == "null") {
            Timber.e("FilePath is invalid, unable to set image preview")
            return
        }

        try {
            var s = filePath
            if (!s.startsWith("file:")) {
                s = "file:$s"
            }
            PicassoHttp.getInstance(applicationContext)
                ?.load(s)
                ?.into(binding.photo)
            // Swaps the camera and gallery rows and their separators for the preview; the delete
            // prompt's Yes handler undoes these calls.
            Extensions.show(binding.photoContainer)
            Extensions.hide(binding.sessionSeparator)
            Extensions.hide(binding.cameraSeparator)
            Extensions.hide(binding.cameraRow)
            Extensions.hide(binding.galleryRow)
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to load image preview")
        }
    }

    /**
     * Overload for gallery content Uris, which Picasso loads directly. If getInstance returns null
     * the image is skipped, but the rows are still swapped.
     */
    private fun setImagePreview(fileUri: Uri?) {
        if (fileUri == null) {
            Timber.e("FileUri is invalid, unable to set image preview")
            return
        }

        try {
            PicassoHttp.getInstance(applicationContext)
                ?.load(fileUri)
                ?.into(binding.photo)
            Extensions.show(binding.photoContainer)
            Extensions.hide(binding.sessionSeparator)
            Extensions.hide(binding.cameraSeparator)
            Extensions.hide(binding.cameraRow)
            Extensions.hide(binding.galleryRow)
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to load image preview")
        }
    }

    /**
     * Maps the MIME type to an extension, ignoring case: "IMAGE/PNG" becomes "png", while
     * "image/webp" matches nothing and returns without setting isRequestingImageUploadUrl.
     */
    private fun getImageUploadUrl() {
        if (imageUploadUrl.isNullOrBlank()) {
            if (!isRequestingImageUploadUrl) {
                val mimeType = imageMimeType
                if (mimeType.isNullOrBlank()) {
                    Timber.e("MIME type was invalid; cannot obtain image upload URL")
                    return
                }
                val contentType = when {
                    mimeType.equals("image/jpeg", ignoreCase = true) -> {
                        "jpg"
                    }
                    mimeType.equals("image/png", ignoreCase = true) -> {
                        "png"
                    }
                    mimeType.equals("image/gif", ignoreCase = true) -> {
                        "gif"
                    }
                    else -> {
                        Timber.e("Unrecognized MIME type; cannot obtain image upload URL: $imageMimeType")
                        return
                    }
                }

                // Set on the main thread before launching, so a postToTimeline call that checks
                // the flag right after this returns already sees it.
                isRequestingImageUploadUrl = true

                // The upload-URL request runs off the main thread and hands its result back on
                // Main, because handleImageUploadUrlResponse touches views and activity state. The
                // flag set just above stays true until that handler runs; an early return here
                // (null token or no selected event) clears it and re-enables the controls, so a
                // later call can request again.
                CoroutineScope(Dispatchers.IO).launch {
                    val token = EFAccountManager.getToken(
                        this@TimelinePostComposeActivity, false
                    )
                    if (token == null) {
                        Timber.e("Can't request image upload URL: token is null")
                        withContext(Dispatchers.Main) { releasePendingSave() }
                        return@launch
                    }

                    val selectedEvent: Event = EFApp.instance.selectedEvent
                        ?: run {
                            Timber.e("Can't request image upload URL: selected event is null")
                            withContext(Dispatchers.Main) { releasePendingSave() }
                            return@launch
                        }

                    // The request carries the selected event's id, the extension and the original
                    // MIME type. Its response is handled on Main by handleImageUploadUrlResponse.
                    val networkResponse = ImageUploadApi.getTimelineImageUploadUrl(
                        this@TimelinePostComposeActivity,
                        token.authToken,
                        selectedEvent.id,
                        contentType,
                        mimeType
                    )

                    withContext(Dispatchers.Main) {
                        handleImageUploadUrlResponse(networkResponse)
                    }
                }
            } else {
                Timber.d("Already requesting an image upload URL, so not requesting another one.")
            }
        } else {
            Timber.d("We already have an image upload URL, so not requesting another one.")
        }
    }

    /**
     * Undoes what postToTimeline disabled and clears both the request flag and the pending save.
     * Its callers run it on the main thread because it touches views.
     */
    private fun releasePendingSave() {
        isRequestingImageUploadUrl = false
        userHasRequestedSave = false
        binding.photoDelete.setEnabled(true)
        publish?.setEnabled(true)
    }

    /**
     * Returns with a toast if the INTERNET permission check fails, and returns silently if the
     * upload URL or MIME type is blank.
     */
    fun uploadImage() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.INTERNET
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Timber.e("uploadImage() failed. The app has not been granted permission to access the internet.")
            Extensions.toast(this, R.string.ErrorPermissionDeniedInternet)
            return
        }

        // Copies the fields into locals before switching to IO, so a later change on the main
        // thread does not alter the upload that is already running.
        val localImageUploadUrl = imageUploadUrl
        val localImageMimeType = imageMimeType
        if (localImageUploadUrl.isNullOrBlank() || localImageMimeType.isNullOrBlank()) {
            Timber.e("uploadImage() failed. Upload URL or MIME type are invalid.")
            return
        }

        val localImageFilePath = imageFilePath
        val localImageUri = imageUri

        Extensions.show(binding.photoUploadProgressContainer)

        // A file path gets a determinate bar from 0 to 100, while a content Uri gets an
        // indeterminate one. The visible progress container also stops the delete prompt from
        // opening.
        if (localImageFilePath != null) {
            binding.photoUploadProgressBar.isIndeterminate = false
            binding.photoUploadProgressBar.progress = 0
            binding.photoUploadProgressBar.max = 100
        } else if (localImageUri != null) {
            binding.photoUploadProgressBar.isIndeterminate = true
        }

        CoroutineScope(Dispatchers.IO).launch {
            uploadImageToUrl(
                localImageUploadUrl,
                localImageMimeType,
                localImageFilePath,
                localImageUri
            )
        }
    }

    /**
     * Does nothing if no event is selected, and shows a toast for a blank message. Otherwise it
     * disables delete and publish before choosing a path, so the controls stay disabled while an
     * upload or post is running.
     */
    fun postToTimeline() {
        val selectedEvent = EFApp.instance.selectedEvent
        val eventId: Long = selectedEvent?.id ?: return

        if (binding.content.text.toString().isBlank()) {
            Extensions.toast(this, R.string.ErrorEnterAMessage)
            return
        }

        binding.photoDelete.setEnabled(false)
        publish?.setEnabled(false)

        // A URL request is already in flight, so it only marks the save as pending and leaves the
        // controls disabled.
        if (isRequestingImageUploadUrl) {
            userHasRequestedSave = true
            return
        }

        // Example of the image path: a gallery image reported as image/webp makes
        // getImageUploadUrl return without setting the flag, so releasePendingSave re-enables the
        // controls and nothing is posted.
        if (!imageFilePath.isNullOrBlank() || imageUri != null) {
            if (!imageUploadUrl.isNullOrBlank()) {
                uploadImage()
            } else {
                Timber.v("No image upload URL ready; requesting one...")
                userHasRequestedSave = true
                getImageUploadUrl()
                if (!isRequestingImageUploadUrl) {
                    releasePendingSave()
                }
            }
        } else {
            val fragment = supportFragmentManager.findFragmentByTag("LoadingDialogFragment")
            // Shows the sending dialog unless a visible one with the same tag already exists.
            if (!(fragment != null && fragment.isVisible)) {
                LoadingDialogFragment.newInstance(
                    getString(R.string.DialogMessageSendingTimelinePost),
                ).show(supportFragmentManager, "LoadingDialogFragment")
            }

            // A new UUID is made for each attempt and passed both to the request and to the
            // response handler.
            val uuid = UUID.randomUUID().toString()

            CoroutineScope(Dispatchers.IO).launch {
                // Sends the message text, uploadedImageAssetId and taggedEventItemId, where 0
                // means untagged. The response is handled on Main.
                val networkResponse = EFAccountManager.postToTimeline(
                    this@TimelinePostComposeActivity,
                    eventId,
                    uuid,
                    binding.content.text.toString(),
                    uploadedImageAssetId,
                    taggedEventItemId
                )

                withContext(Dispatchers.Main) {
                    handlePostToTimelineResponse(networkResponse, eventId, uuid)
                }
            }
        }
    }

    /**
     * All the prompts share the tag "YesNoDialogFragment". Each button handler finds the dialog by
     * that tag and dismisses it, logging any failure. Here Yes ends the activity with
     * RESULT_CANCELED, and No only closes the dialog.
     */
    private fun displayCancelPrompt() {
        val fragment = MultiButtonDialogFragment.newInstance()

        val bundle = Bundle()
        bundle.putInt("iconId", 0)
        bundle.putString("title", getString(android.R.string.cancel))
        bundle.putString("message", getString(R.string.DialogMessageConfirmCancelTimelinePost))
        bundle.putString("yesButtonText", getString(R.string.Yes))
        bundle.putString("noButtonText", getString(R.string.No))
        fragment.arguments = bundle
        fragment.setListener(object : MultiButtonDialogFragmentListener {
            override fun onPositiveActionSelected() {
                try {
                    val dialogFragment = supportFragmentManager
                        .findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?
                    dialogFragment?.dismiss()
                } catch (_: Exception) {
                    Timber.w("Could not close dialog fragment")
                }

                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            override fun onNegativeActionSelected() {
                try {
                    val dialogFragment = supportFragmentManager
                        .findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?
                    dialogFragment?.dismiss()
                } catch (_: Exception) {
                    Timber.w("Could not close dialog fragment")
                }
            }

            override fun onNeutralActionSelected() {
            }
        })
        fragment.show(supportFragmentManager, "YesNoDialogFragment")
    }

    /**
     * The title replaces "[Session]" with the singular term as given, while the message replaces
     * "[session]" with its lowercased form.
     */
    private fun displayUntagSessionPrompt() {
        val fragment = MultiButtonDialogFragment.newInstance()

        val bundle = Bundle()
        bundle.putInt("iconId", 0)
        bundle.putString(
            "title", getString(R.string.DialogTitleConfirmUntagSession)
                .replace(
                    "[Session]",
                    EventTerminologyHelper.getSessionName(
                        this,
                        EventTerminologyHelper.TerminologyStyle.SINGULAR
                    )
                )
        )
        bundle.putString(
            "message",
            getString(R.string.DialogMessageConfirmUntagSession)
                .replace(
                    "[session]",
                    EventTerminologyHelper.getSessionName(
                        this,
                        EventTerminologyHelper.TerminologyStyle.SINGULAR
                    )
                        .lowercase(Locale.getDefault())
                )
        )
        bundle.putString("yesButtonText", getString(R.string.Yes))
        bundle.putString("noButtonText", getString(R.string.No))
        fragment.arguments = bundle
        fragment.setListener(object : MultiButtonDialogFragmentListener {
            override fun onPositiveActionSelected() {
                try {
                    val dialogFragment = supportFragmentManager
                        .findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?
                    dialogFragment?.dismiss()
                } catch (_: Exception) {
                    Timber.w("Could not close dialog fragment")
                }

                // Untagging resets the id to 0 and the name to null, restores the prompt text and
                // the primary text color, and hides the clear button, matching the untagged state
                // of onCreate.
                taggedEventItemId = 0
                taggedEventItemName = null

                binding.sessionLabel.text =
                    getString(R.string.TimelinePostComposeTagSession).replace(
                        "[session]",
                        EventTerminologyHelper.getSessionName(
                            EFApp.instance,
                            EventTerminologyHelper.TerminologyStyle.SINGULAR
                        )
                            .lowercase(Locale.getDefault())
                    )
                binding.sessionLabel.setTextColor(
                    ContextCompat.getColor(
                        this@TimelinePostComposeActivity,
                        R.color.MaterialPrimaryTextColor
                    )
                )
                Extensions.hide(binding.sessionClear)
            }

            override fun onNegativeActionSelected() {
                try {
                    val dialogFragment = supportFragmentManager
                        .findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?
                    dialogFragment?.dismiss()
                } catch (_: Exception) {
                    Timber.w("Could not close dialog fragment")
                }
            }

            override fun onNeutralActionSelected() {
            }
        })
        fragment.show(supportFragmentManager, "YesNoDialogFragment")
    }

    private fun displayPhotoDeletePrompt() {
        if (Extensions.isVisible(binding.photoUploadProgressContainer)) {
            // Don't present this prompt if the user is in the middle of trying to upload an image.
            return
        }

        val fragment = MultiButtonDialogFragment.newInstance()

        val bundle = Bundle()
        bundle.putInt("iconId", 0)
        bundle.putString("title", getString(R.string.DialogTitleConfirmDeleteTimelinePhoto))
        bundle.putString("message", getString(R.string.DialogMessageConfirmDeleteTimelinePhoto))
        bundle.putString("yesButtonText", getString(R.string.Yes))
        bundle.putString("noButtonText", getString(R.string.No))
        fragment.arguments = bundle
        fragment.setListener(object : MultiButtonDialogFragmentListener {
            override fun onPositiveActionSelected() {
                try {
                    val dialogFragment = supportFragmentManager
                        .findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?
                    dialogFragment?.dismiss()
                } catch (_: Exception) {
                    Timber.w("Could not close dialog fragment")
                }

                // Clears all three image fields so the next camera or gallery result starts fresh.
                // The camera row and its separator come back only when the device has a camera.
                imageFilePath = null
                imageUri = null
                imageMimeType = null
                binding.photo.setImageDrawable(null)
                Extensions.hide(binding.photoContainer)
                Extensions.show(binding.sessionSeparator)
                if (hasCamera) {
                    Extensions.show(binding.cameraRow)
                    Extensions.show(binding.cameraSeparator)
                }
                Extensions.show(binding.galleryRow)
            }

            override fun onNegativeActionSelected() {
                try {
                    val dialogFragment = supportFragmentManager
                        .findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?
                    dialogFragment?.dismiss()
                } catch (_: Exception) {
                    Timber.w("Could not close dialog fragment")
                }
            }

            override fun onNeutralActionSelected() {
            }
        })
        fragment.show(supportFragmentManager, "YesNoDialogFragment")
    }

    private fun displayPostPrompt() {
        val fragment = MultiButtonDialogFragment.newInstance()

        val bundle = Bundle()
        bundle.putInt("iconId", 0)
        bundle.putString("title", getString(R.string.DialogTitleConfirmSubmitTimelinePost))
        bundle.putString("message", getString(R.string.DialogMessageConfirmSubmitTimelinePost))
        bundle.putString("yesButtonText", getString(R.string.DialogSubmitTimelinePostOKButton))
        bundle.putString("noButtonText", getString(android.R.string.cancel))
        fragment.arguments = bundle
        fragment.setListener(object : MultiButtonDialogFragmentListener {
            override fun onPositiveActionSelected() {
                try {
                    val dialogFragment = supportFragmentManager
                        .findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?
                    dialogFragment?.dismiss()
                } catch (_: Exception) {
                    Timber.w("Could not close dialog fragment")
                }

                // Confirming the prompt is the only way the Publish menu item reaches
                // postToTimeline.
                postToTimeline()
            }

            override fun onNegativeActionSelected() {
                try {
                    val dialogFragment = supportFragmentManager
                        .findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?
                    dialogFragment?.dismiss()
                } catch (_: Exception) {
                    Timber.w("Could not close dialog fragment")
                }
            }

            override fun onNeutralActionSelected() {
            }
        })
        fragment.show(supportFragmentManager, "YesNoDialogFragment")
    }

    /**
     * super is not called, so Back never closes the screen directly; it always goes through the
     * cancel prompt.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Prompt the user to confirm cancellation
        displayCancelPrompt()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.timeline_post, menu)
        // Keeps the Publish item so releasePendingSave and postToTimeline can enable and disable
        // it.
        publish = menu.findItem(R.id.post)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow uses the same cancel prompt as Back instead of the default up
        // navigation.
        if (item.itemId == android.R.id.home) {
            displayCancelPrompt()
            return true
        } else if (item.itemId == R.id.post) {
            displayPostPrompt()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Activity request codes and permission request codes are matched in separate callbacks, but
     * within each group the values must differ so results are routed to the right branch.
     */
    private companion object {
        const val REQUEST_CODE_TAKE_PHOTO = 1002
        const val REQUEST_CODE_CHOOSE_PHOTO = 1003
        const val REQUEST_CODE_SESSION_PICKER = 1006
        const val PERMISSION_REQUEST_EXTERNAL_STORAGE = 202
        const val PERMISSION_REQUEST_CAMERA = 203
    }
}
