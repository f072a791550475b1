/*
 * Lets the signed-in user edit their own stored UserProfile (names, title, organization, phone,
 * website, bio, photo and linked email addresses) and push it to the server. onCreate loads the
 * one profile row that matches the account email and wires each row to a dialog or sub-activity
 * that changes that object in place and marks dataHasChanged; onResume redraws the views from the
 * same object. Picking a photo from the camera or gallery at once starts an async request for an
 * upload URL. Saving then chains photo upload, an optional profile pull and pushProfileToAPI, with
 * isRequestingImageUploadUrl, userHasRequestedSave and updateVersionCodeBeforeSaving deciding
 * which step runs next. Every progress dialog uses the tag "LoadingDialogFragment", so any step
 * can find and dismiss the one showing.
 */
package com.telrerix.eventsential.activity.account

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.telephony.PhoneNumberUtils
import android.text.InputType
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.FailureNetworkResponse
import com.telrerix.eventsential.api.ef.ImageUploadApi
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.api.ef.ProfileManagementApi
import com.telrerix.eventsential.api.ef.SuccessNetworkResponse
import com.telrerix.eventsential.databinding.ActivityProfileEditBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.greendao.UserProfile
import com.telrerix.eventsential.greendao.dao.IdentitySourceDao
import com.telrerix.eventsential.greendao.dao.UserProfileDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.ESEmailAddress
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.ProductBranding
import com.telrerix.eventsential.util.Tools

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Activity for modifying the user's own profile
 */
class ProfileEditActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any early return, so later view code can use it once creation
     * has passed that point.
     */
    internal lateinit var binding: ActivityProfileEditBinding

    /**
     * The single row found by email in onCreate. Every editor below mutates this same instance,
     * and updateProfile pushes it as it stands.
     */
    internal lateinit var profile: UserProfile
    /**
     * True when the device reports any camera feature. It decides whether the camera button is
     * shown, both at creation and when an upload finishes.
     */
    internal var hasCamera = false
    /**
     * Set by each accepted field, bio or photo edit. It decides whether Save really saves and
     * whether leaving asks for confirmation. Email actions never set it.
     */
    private var dataHasChanged = false
    /**
     * True while the upload-URL coroutine is in flight. saveProfileChanges defers instead of
     * saving while it holds.
     */
    var isRequestingImageUploadUrl = false
    /**
     * Records a save tapped during the URL request, so the request's callback can rerun
     * saveProfileChanges once the URL is known.
     */
    var userHasRequestedSave = false
    /**
     * Set whenever the email management screen is opened, because that screen can change the
     * profile on the server. A later save then pulls the profile before pushing it.
     */
    var updateVersionCodeBeforeSaving = false
    /**
     * Set after an email is added. onResume refetches while it stays true, and it is cleared only
     * after a fetch that did not fail.
     */
    var emailsHaveChanged = false
    /**
     * Upload target returned by the server for the chosen photo. It is cleared after each upload
     * attempt so the save chain moves on.
     */
    var imageUploadUrl: String? = null
    /**
     * The camera path sets imageFilePath and clears imageUri, and the gallery path does the
     * reverse. Upload and preview logic pick whichever one is non-null.
     */
    var imageFilePath: String? = null
    var imageMimeType: String? = null
    private var imageUri: Uri? = null
    /**
     * Path of the temp file handed to the camera app, read back when the camera returns RESULT_OK.
     */
    private var pendingCameraFilePath: String? = null
    /**
     * Remembers which button started a storage permission request, since both use the same request
     * code.
     */
    private var galleryAwaitingPermission = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate restores saved fragments first, so a loading dialog left over from an
        // earlier instance of this screen can be found and dismissed before the new UI is built.
        super.onCreate(savedInstanceState)
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)
            ?.dismissAllowingStateLoss()
        binding = ActivityProfileEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpActionBar(binding.toolbar.toolbar, ProductBranding.getProductBrandingColor(this), false)

        // The profile lookup below keys on this email, so without an account or with a blank email
        // there is nothing to edit and the screen closes.
        val accountInfo = EFAccountManager.getAccountInfo(this)
        if (accountInfo == null || accountInfo.email.isNullOrBlank()) {
            Timber.e("Account info not found; finishing activity")
            finish()
            return
        }

        // uniqueOrThrow throws when no row matches and also when more than one does. Both cases
        // land in the catch, show an error toast and close the screen.
        try {
            profile = EFApp.getInstance().daoSession.userProfileDao.queryBuilder()
                .where(UserProfileDao.Properties.EmailAddress.isNotNull(),
                    UserProfileDao.Properties.EmailAddress.eq(accountInfo.email))
                .uniqueOrThrow()
        } catch (e: Exception) {
            Timber.e(e, "Person record not found")
            toast(R.string.ErrorUnableToLoadOwnProfile)
            finish()
            return
        }

        // Checks FEATURE_CAMERA_ANY first and falls back to the older rear and front camera flags.
        // Any one of them being present is enough to show the camera button.
        val packageManager: PackageManager = this.packageManager
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            hasCamera = true
        }
        if (!hasCamera) {
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) ||
                packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                hasCamera = true
            }
        }
        binding.camera.showIf(hasCamera)

        // The camera path needs both the camera and the storage permissions. Because &&
        // short-circuits, storage is checked only once camera is granted. If either request goes
        // out, onRequestPermissionsResult resumes the chain, and clearing the flag makes a storage
        // grant continue toward the camera.
        binding.camera.setOnClickListener {
            galleryAwaitingPermission = false
            if (verifyPermissionsForCamera() && verifyPermissionsForFiles()) {
                dispatchCamera()
            }
        }
        binding.camera.setColorFilter(ProductBranding.getProductBrandingColorDark(this), PorterDuff.Mode.SRC_ATOP)

        // The gallery needs only the storage permission. The flag tells onRequestPermissionsResult
        // to open the gallery once that permission is granted.
        binding.gallery.setOnClickListener {
            galleryAwaitingPermission = true
            if (verifyPermissionsForFiles()) {
                dispatchGallery()
            }
        }
        binding.gallery.setColorFilter(ProductBranding.getProductBrandingColorDark(this), PorterDuff.Mode.SRC_ATOP)

        // Trimming with it <= ' ' removes spaces and control characters at both ends, so "  Ann "
        // becomes "Ann". Blank input is ignored, so the first name can be changed but never
        // cleared. Only this text view is updated, not the whole layout.
        binding.firstNameContainer.setOnClickListener {
            val inflater = LayoutInflater.from(this)
            val dialogView = inflater.inflate(R.layout.dialog_edittext, null)
            val editText = dialogView.findViewById<EditText>(R.id.editText)
            editText.inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            if (!profile.givenName.isNullOrBlank()) {
                editText.append(profile.givenName)
            }
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.ProfileEditFirstNameLabel))
                .setView(dialogView)
                .setPositiveButton(
                    getString(R.string.Save)
                ) { _, _ ->
                    val s = editText.text.toString().trim { it <= ' ' }
                    if (s.isNotBlank()) {
                        profile.givenName = s
                        binding.firstNameValue.setText(s)
                        dataHasChanged = true
                    }
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> }
                .show()
        }

        // Same rules as the first name: input is trimmed, blank input is ignored, and only the
        // last-name view is refreshed.
        binding.lastNameContainer.setOnClickListener {
            val inflater = LayoutInflater.from(this)
            val dialogView = inflater.inflate(R.layout.dialog_edittext, null)
            val editText = dialogView.findViewById<EditText>(R.id.editText)
            editText.inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            if (!profile.familyName.isNullOrBlank()) {
                editText.append(profile.familyName)
            }
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.ProfileEditLastNameLabel))
                .setView(dialogView)
                .setPositiveButton(
                    getString(R.string.Save)
                ) { _, _ ->
                    val s = editText.text.toString().trim { it <= ' ' }
                    if (s.isNotBlank()) {
                        profile.familyName = s
                        binding.lastNameValue.setText(s)
                        dataHasChanged = true
                    }
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> }
                .show()
        }

        // The bio is edited on its own screen. Its result comes back through onActivityResult
        // under REQUEST_CODE_BIO.
        binding.bioContainer.setOnClickListener {
            val intent = Intent(this, ProfileEditBioActivity::class.java)
            startActivityForResult(intent, Constants.REQUEST_CODE_BIO)
        }

        // Unlike the names, a blank title is accepted and stored as an empty string rather than
        // null. It is then shown as the "not set" label in italics, while a real title is shown in
        // the normal typeface.
        binding.titleContainer.setOnClickListener {
            val inflater = LayoutInflater.from(this)
            val dialogView = inflater.inflate(R.layout.dialog_edittext, null)
            val editText = dialogView.findViewById<EditText>(R.id.editText)
            editText.inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            if (!profile.title.isNullOrBlank()) {
                editText.append(profile.title)
            }
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.ProfileEditTitleLabel))
                .setView(dialogView)
                .setPositiveButton(
                    getString(R.string.Save)
                ) { _, _ ->
                    val s = editText.text.toString().trim { it <= ' ' }
                    profile.title = s
                    if (s.isBlank()) {
                        binding.titleValue.setText(getString(R.string.ProfileNotSetLabel))
                        binding.titleValue.setTypeface(null, Typeface.ITALIC)
                    }
                    else {
                        binding.titleValue.setText(s)
                        binding.titleValue.setTypeface(null, Typeface.NORMAL)
                    }
                    dataHasChanged = true
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> }
                .show()
        }

        // A blank organization is stored as null. The whole layout is then redrawn, which shows
        // the "not set" label for null.
        binding.organizationContainer.setOnClickListener {
            val inflater = LayoutInflater.from(this)
            val dialogView = inflater.inflate(R.layout.dialog_edittext, null)
            val editText = dialogView.findViewById<EditText>(R.id.editText)
            editText.inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            if (!profile.company.isNullOrBlank()) {
                editText.append(profile.company)
            }
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.ProfileEditOrganizationLabel))
                .setView(dialogView)
                .setPositiveButton(
                    getString(R.string.Save)
                ) { _, _ ->
                    val s = editText.text.toString().trim { it <= ' ' }
                    if (s.isNotBlank()) {
                        profile.company = s
                    }
                    else {
                        profile.company = null
                    }
                    dataHasChanged = true
                    setUpProfileViews()
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> }
                .show()
        }

        // The title and button text depend on whether a number already exists. An existing number
        // is prefilled formatted by PhoneNumberUtils with US conventions, falling back to the raw
        // value when formatting returns null. The saved value is the trimmed text as typed, or
        // null when blank.
        binding.phoneContainer.setOnClickListener {
            val inflater = LayoutInflater.from(this)
            val dialogView = inflater.inflate(R.layout.dialog_edittext, null)
            val editText = dialogView.findViewById<EditText>(R.id.editText)
            editText.inputType = InputType.TYPE_CLASS_PHONE
            var title = ""
            var positiveText = ""
            if (profile.phoneNumber.isNullOrBlank()) {
                title = getString(R.string.ProfileAddPhoneDialogTitle)
                positiveText = getString(R.string.Add)
            }
            else {
                title = getString(R.string.ProfileModifyPhoneDialogTitle)
                positiveText = getString(R.string.Save)
                val formatted = PhoneNumberUtils.formatNumber(profile.phoneNumber, "US")
                editText.append(formatted ?: profile.phoneNumber)
            }
            AlertDialog.Builder(this).setTitle(title)
                .setView(dialogView)
                .setPositiveButton(
                    positiveText
                ) { _, _ ->
                    val s = editText.text.toString().trim { it <= ' ' }
                    if (s.isNotBlank()) {
                        profile.phoneNumber = s
                    }
                    else {
                        profile.phoneNumber = null
                    }
                    dataHasChanged = true
                    setUpProfileViews()
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> }
                .show()
        }

        binding.websiteContainer.setOnClickListener {
            val inflater = LayoutInflater.from(this)
            val dialogView = inflater.inflate(R.layout.dialog_edittext, null)
            val editText = dialogView.findViewById<EditText>(R.id.editText)
            editText.inputType = InputType.TYPE_TEXT_VARIATION_URI
            var title = ""
            var positiveText = ""
            if (profile.websiteUrl.isNullOrBlank()) {
                title = getString(R.string.ProfileAddWebsiteDialogTitle)
                positiveText = getString(R.string.Add)
                editText.append("http://")
            }
            else {
                title = getString(R.string.ProfileModifyWebsiteDialogTitle)
                positiveText = getString(R.string.Save)
                editText.append(profile.websiteUrl)
            }
            AlertDialog.Builder(this).setTitle(title)
                .setView(dialogView)
                .setPositiveButton(
                    positiveText
                ) { _, _ ->
                    var s = editText.text.toString().trim { it <= ' ' }
                    if (s.isNotBlank()) {
                        if (!s.contains("://") || s.startsWith("http://") || s.startsWith("https://")) {
                            if (s.startsWith("//")) {
                                s = "http:$s"
                            }
                            else if (!s.startsWith("http://") && !s.startsWith("https://")) {
                                s = "http://$s"
                            }
                            profile.websiteUrl = s
                        }
                        else { //Invalid URL scheme
                            toast(R.string.ErrorInvalidProfileWebsite)
                            return@setPositiveButton
                        }
                    }
                    else {
                        profile.websiteUrl = null
                    }
                    dataHasChanged = true
                    setUpProfileViews()
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> }
                .show()
        }

        // The email section depends on a tenant, taken from the selected org or else the selected
        // event. With no tenant, onCreate ends here: the field listeners above stay active, but
        // the help text and autoscroll are skipped.
        var tenantId = EFApp.getInstance().selectedOrg?.id
        if (tenantId == null) {
            tenantId = EFApp.getInstance().selectedEvent?.tenantId
        }
        if (tenantId == null) {
            return
        }
        val identitySources = EFApp.getInstance().daoSession.identitySourceDao.queryBuilder()
            .where(IdentitySourceDao.Properties.TenantId.eq(tenantId))
            .list()
        // The help text is shown only if at least one identity source of the tenant has email
        // lookup switched on.
        if (identitySources.none { it.supportsEmailLookup == true }) {
            return
        }
        // Uses the first source of the tenant that has non-empty instructions, whether or not that
        // source supports lookup. If none has any, it falls back to the default help string.
        var emailInstructions: String? =
            identitySources.firstOrNull { !it.emailInstructions.isNullOrEmpty() }?.emailInstructions
        if (emailInstructions.isNullOrEmpty()) {
            emailInstructions = getString(R.string.ProfileEditAccountLinkEmailHelp)
        }
        binding.emailHelpText.showText(emailInstructions)
        // The scroll is posted so it runs after layout, when emailsHeader.top holds its real
        // offset. API 29 and later use scrollToDescendant, and older versions scroll to that
        // offset.
        if (intent.hasExtra("Autoscroll") && intent.getStringExtra("Autoscroll") == "AutoscrollToEmails") {
            binding.scrollView.post {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    binding.scrollView.scrollToDescendant(binding.emailsHeader)
                }
                else {
                    binding.scrollView.smoothScrollTo(0, binding.emailsHeader.top)
                }
            }
        }
    }

    /**
     * Runs on every return to the screen, including after the bio, email, camera and gallery
     * screens. It rechecks the login, redraws everything from profile and retries the email fetch
     * while an add is pending.
     */
    override fun onResume() {
        super.onResume()
        if (!EFAccountManager.isLoggedIn()) {
            Timber.e("Not logged in; finishing activity")
            finish()
            return
        }
        setUpProfileViews()
        setUpEmailList()
        if (emailsHaveChanged) {
            fetchEmailAddresses()
        }
    }

    /**
     * Assigns the profile data to the views.
     */
    private fun setUpProfileViews() {
        // The avatar is redrawn from profile only while no new photo is pending. Otherwise a
        // resume after the camera or gallery would replace the preview set by setImagePreview with
        // the old picture.
        if ((imageFilePath.isNullOrBlank()) && imageUri == null) {
            binding.avatar.avatarLayout.setAvatar(
                profile.displayPictureUrl,
                profile.givenName,
                profile.familyName,
                brandingColor
            )
            if (profile.displayPictureUrl.isNullOrBlank()) {
                binding.avatarTextValue.setText(R.string.ProfileEditPhotoSubtitleAdd)
            }
            else {
                binding.avatarTextValue.setText(R.string.ProfileEditPhotoSubtitleChange)
            }
        }
        if (profile.givenName.isNullOrBlank()) {
            binding.firstNameValue.setText(R.string.ProfileNotSetLabel)
        }
        else {
            binding.firstNameValue.setText(profile.givenName)
        }
        if (profile.familyName.isNullOrBlank()) {
            binding.lastNameValue.setText(R.string.ProfileNotSetLabel)
        }
        else {
            binding.lastNameValue.setText(profile.familyName)
        }
        if (profile.bio.isNullOrBlank()) {
            binding.bioValue.setText(R.string.ProfileNotSetLabel)
        }
        else {
            binding.bioValue.setText(profile.bio)
        }
        if (profile.title.isNullOrBlank()) {
            binding.titleValue.setText(R.string.ProfileNotSetLabel)
        }
        else {
            binding.titleValue.setText(profile.title)
        }
        if (profile.company.isNullOrBlank()) {
            binding.organizationValue.setText(R.string.ProfileNotSetLabel)
        }
        else {
            binding.organizationValue.setText(profile.company)
        }
        if (profile.phoneNumber.isNullOrBlank()) {
            binding.phoneValue.setText(R.string.ProfileNotSetLabel)
        }
        else {
            // Same US formatting as the edit dialog, falling back to the stored text when
            // formatNumber returns null.
            val formatted = PhoneNumberUtils.formatNumber(profile.phoneNumber, "US")
            binding.phoneValue.text = formatted ?: profile.phoneNumber
        }
        if (profile.websiteUrl.isNullOrBlank()) {
            binding.websiteValue.setText(R.string.ProfileNotSetLabel)
        }
        else {
            binding.websiteValue.text = profile.websiteUrl
        }
    }

    /**
     * Fetches all email addresses from the server, refreshing the list of any pending changes
     */
    private fun fetchEmailAddresses() {
        // Reloads the profile from the server on IO, then switches to the main thread to touch the
        // dialog and views.
        LoadingDialogFragment.newInstance(getString(R.string.DialogMessageLoading))
            .show(supportFragmentManager, "LoadingDialogFragment")
        CoroutineScope(Dispatchers.IO).launch {
            val response = EFAccountManager.pullProfileFromAPI(this@ProfileEditActivity)
            withContext(Dispatchers.Main) {
                (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)?.dismiss()
                // On failure emailsHaveChanged stays true, so the next onResume tries again. The
                // list is rebuilt either way from whatever EFAccountManager.emailAddresses holds.
                if (response !is FailureNetworkResponse<*>) {
                    emailsHaveChanged = false
                }
                setUpEmailList()
            }
        }
    }

    /**
     * Updates the list of email addresses attached to the profile.
     */
    internal fun setUpEmailList() {
        // Sort order: the profile's primary address first, then verified before unverified, then
        // by case-sensitive String.compareTo, with blank addresses last. For example, a primary
        // "z@x", a verified "b@x" and a pending "a@x" sort as z@x, b@x, a@x. The !! assumes the
        // list holds no null entries.
        val emails = EFAccountManager.emailAddresses.sortedWith(Comparator<ESEmailAddress?> { a, b ->
            val a1 = a!!.emailAddress
            val b1 = b!!.emailAddress
            if (profile.emailAddress != a1) {
                if (profile.emailAddress != b1) {
                    if (a.isVerified && !b.isVerified) {
                        return@Comparator -1
                    }
                    else if (b.isVerified && !a.isVerified) {
                        return@Comparator 1
                    }
                    if ((!a1.isNullOrBlank()) &&
                        (!b1.isNullOrBlank())) {
                        return@Comparator a1.compareTo(b1)
                    }
                    if ((!a1.isNullOrBlank()) &&
                        b1.isNullOrBlank()) {
                        return@Comparator -1
                    }
                    if ((!b1.isNullOrBlank()) &&
                        a1.isNullOrBlank()) {
                        return@Comparator 1
                    }
                    return@Comparator 0
                }
                else {
                    return@Comparator 1
                }
            }
            else {
                return@Comparator -1
            }
        })
        // The section is rebuilt from scratch on each call: one row and a 1dp divider per email,
        // then the add-email row last.
        binding.emailsContainer.removeAllViews()
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // 16dp padding goes around the add-email row. Resolving selectableItemBackground gives
        // that row the theme's touch feedback.
        val horizontalPadding = Tools.convertDipsIntoPx(this, 16)
        val dividerLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            Tools.convertDipsIntoPx(this, 1)
        )
        val typedValue = TypedValue()
        theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (emailObj in emails) {
            val emailItem = inflater.inflate(
                R.layout.listitem_profile_contact_email,
                binding.emailsContainer,
                false
            ) as LinearLayout
            val emailTextView = emailItem.findViewById<TextView>(R.id.email)
            val statusTextView = emailItem.findViewById<TextView>(R.id.status)
            emailTextView.text = emailObj.emailAddress
            val emailAddress = emailObj.emailAddress
            // A verified primary row gets no click listener. An unverified primary row is shown in
            // red and opens the management screen with IsPrimary set.
            if (emailAddress == profile.emailAddress) {
                if (!emailObj.isVerified) {
                    statusTextView.setText(R.string.ProfileEmailUnverifiedPrimary)
                    statusTextView.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.SystemRed
                        )
                    )
                    // Opening the management screen marks the profile as possibly changed on the
                    // server, so the next save first pulls it through getLatestVersionCode.
                    emailItem.setOnClickListener {
                        updateVersionCodeBeforeSaving = true
                        val intent = Intent(this, ProfileManageEmailActivity::class.java)
                        intent.putExtra("IsVerified", false)
                        intent.putExtra("IsPrimary", true)
                        intent.putExtra("EmailAddress", emailObj.emailAddress)
                        startActivityForResult(intent, Constants.REQUEST_CODE_EMAIL)
                    }
                }
                else {
                    statusTextView.setText(R.string.ProfileEmailPrimary)
                    statusTextView.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.MaterialSecondaryTextColor
                        )
                    )
                }
            }
            else if (emailObj.isVerified) {
                // Verified secondary addresses open the management screen with IsVerified true.
                statusTextView.setText(R.string.ProfileEmailVerified)
                emailItem.setOnClickListener {
                    updateVersionCodeBeforeSaving = true
                    val intent = Intent(this, ProfileManageEmailActivity::class.java)
                    intent.putExtra("IsVerified", true)
                    intent.putExtra("EmailAddress", emailObj.emailAddress)
                    startActivityForResult(intent, Constants.REQUEST_CODE_EMAIL)
                }
            }
            else {
                // Unverified secondary addresses are labelled pending and open the management
                // screen with IsVerified false.
                statusTextView.setText(R.string.ProfileEmailPending)
                emailItem.setOnClickListener {
                    updateVersionCodeBeforeSaving = true
                    val intent = Intent(this, ProfileManageEmailActivity::class.java)
                    intent.putExtra("IsVerified", false)
                    intent.putExtra("EmailAddress", emailObj.emailAddress)
                    startActivityForResult(intent, Constants.REQUEST_CODE_EMAIL)
                }
            }
            binding.emailsContainer.addView(emailItem)
            val divider = View(this)
            divider.layoutParams = dividerLayoutParams
            divider.setBackgroundColor(ContextCompat.getColor(this, R.color.MaterialDividerColor))
            binding.emailsContainer.addView(divider)
        }
        // The add-email row is built in code rather than inflated, and it reuses the padding and
        // background resolved above.
        val addEmailTextView = TextView(this)
        addEmailTextView.layoutParams = layoutParams
        addEmailTextView.setPadding(
            horizontalPadding,
            horizontalPadding,
            horizontalPadding,
            horizontalPadding
        )
        addEmailTextView.textSize = 16f
        addEmailTextView.setTextColor(ProductBranding.getProductBrandingColorDark(this))
        addEmailTextView.setText(R.string.ProfileEditAddEmail)
        addEmailTextView.setBackgroundResource(typedValue.resourceId)
        // The entered address is trimmed and blank input is ignored. No format check happens here,
        // so the address goes to addEmail, and on to the server, as typed.
        addEmailTextView.setOnClickListener {
            val dialogView = inflater.inflate(R.layout.dialog_edittext, null)
            val editText = dialogView.findViewById<EditText>(R.id.editText)
            editText.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.ProfileAddEmailDialogTitle))
                .setView(dialogView)
                .setPositiveButton(
                    getString(R.string.Add)
                ) { _, _ ->
                    val emailAddress = editText.text.toString().trim { it <= ' ' }
                    if (emailAddress.isNotBlank()) {
                        addEmail(emailAddress)
                    }
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> }
                .show()
        }
        binding.emailsContainer.addView(addEmailTextView)
    }

    /**
     * Kicks off the camera intent that allows the user to take a new photo
     */
    private fun dispatchCamera() {
        // Runs only when some app can handle ACTION_IMAGE_CAPTURE. The temp file is shared through
        // a FileProvider under the authority packageName + ".fileprovider", so the camera app can
        // write the full-size photo to EXTRA_OUTPUT. If the file cannot be created, the error is
        // logged and nothing opens.
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        if (cameraIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            }
            catch (ex: IOException) {
                Timber.e(ex, "Failed to create photo file on disk.")
            }
            if (photoFile != null) {
                val photoURI: Uri = FileProvider.getUriForFile(
                    this,
                    EFApp.getInstance().packageName + ".fileprovider",
                    photoFile
                )
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(cameraIntent, Constants.REQUEST_CODE_CAMERA)
            }
        }
    }

    /**
     * Launches an intent to ask the user to select a photo
     */
    private fun dispatchGallery() {
        val getIntent = Intent()
        getIntent.type = "image/*"
        getIntent.action = Intent.ACTION_GET_CONTENT
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        pickIntent.type = "image/*"
        val chooserIntent = Intent.createChooser(getIntent, getString(R.string.PhotoGalleryChooserTitle))
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(pickIntent))
        try {
            startActivityForResult(chooserIntent, Constants.REQUEST_CODE_GALLERY)
        }
        catch (e: Exception) {
            Timber.e(e, "Failed to open gallery chooser activity")
            toast(R.string.ErrorUnableToOpenChooser)
        }
    }

    /**
     * Creates a temporary file to store a photo taken with the camera
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The pattern gives a prefix like "JPEG_<date>_<time>_". createTempFile then appends a
        // unique number and ".jpg", so two photos taken in the same second still get distinct
        // files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        // Photos go under the app-private filesDir/images. The mkdirs result is not checked, so a
        // missing directory shows up as an IOException from createTempFile.
        val dir = File(filesDir, "/images")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val path = File.createTempFile(
            imageFileName,
            ".jpg",
            dir
        )
        // The path is held aside before the camera runs, and onActivityResult adopts it with the
        // JPEG MIME type when the photo returns.
        pendingCameraFilePath = path.absolutePath
        return path
    }

    /**
     * Handles the results returned by the camera, the gallery, the bio editor and the email management screen.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // The returned Intent is ignored because the photo was written to the EXTRA_OUTPUT file.
        // The MIME type is fixed to JPEG, and imageUri is cleared so the upload reads the file
        // path. The upload URL is requested right away, so it is often ready before the user taps
        // Save.
        if (requestCode == Constants.REQUEST_CODE_CAMERA) { //Camera
            if (resultCode == RESULT_OK) {
                try {
                    val path = pendingCameraFilePath
                    if (!path.isNullOrBlank()) {
                        imageFilePath = path
                        imageMimeType = "image/jpeg"
                        imageUri = null
                        setImagePreview(path)
                        dataHasChanged = true
                        getImageUploadUrl()
                    }
                }
                catch (e: Exception) {
                    imageFilePath = null
                    imageUri = null
                    imageMimeType = null
                    Timber.e(e, "Unable to retrieve photo data returned from camera intent")
                }
            }
        }
        else if (requestCode == Constants.REQUEST_CODE_GALLERY) { //Image gallery
            // The MIME type comes from the content resolver. If it is null or not JPEG, PNG or
            // GIF, getImageUploadUrl gives up, so the preview shows but the photo is never
            // uploaded.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        val fileUri: Uri? = data.data
                        imageUri = fileUri
                        imageFilePath = null
                        if (fileUri != null) {
                            imageMimeType = contentResolver.getType(fileUri)
                        }
                        setImagePreview(fileUri)
                        dataHasChanged = true
                        getImageUploadUrl()
                    }
                    catch (e: Exception) {
                        imageFilePath = null
                        imageUri = null
                        imageMimeType = null
                        Timber.e(e, "Unable to retrieve photo data returned from gallery intent")
                    }
                }
            }
        }
        else if (requestCode == Constants.REQUEST_CODE_BIO) { //Edit bio
            // The bio screen's "Bio" extra replaces the stored bio, and the view is updated
            // directly.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    val bio = data.getStringExtra("Bio")
                    profile.bio = bio
                    binding.bioValue.setText(bio)
                    dataHasChanged = true
                }
            }
        }
        else if (requestCode == Constants.REQUEST_CODE_EMAIL) { //Manage email
            // When an address is made primary, only the local profile.emailAddress changes here,
            // and the list re-sorts with it on top. A deletion just redraws from
            // EFAccountManager.emailAddresses.
            if (resultCode == Constants.RESULT_CODE_CHANGED_TO_PRIMARY) {
                if (data != null) {
                    val email = data.getStringExtra("EmailAddress")
                    profile.emailAddress = email
                    setUpEmailList()
                }
            }
            else if (resultCode == Constants.RESULT_CODE_DELETED) {
                setUpEmailList()
            }
        }
    }

    /**
     * Populates the UI with a preview of the profile photo
     */
    private fun setImagePreview(filePath: String) {
        // Rejects blank input and the literal text "null". A bare absolute path gets the "file:"
        // prefix so Picasso loads it as a file URI: "/a/b.jpg" becomes "file:/a/b.jpg".
        if (filePath.isBlank() || filePath == "null") {
            Timber.e("path is invalid, unable to set image preview")
            return
        }
        try {
            var filePath1 = filePath
            if (!filePath.startsWith("file:")) {
                filePath1 = "file:$filePath"
            }
            PicassoHttp.getInstance(applicationContext)?.load(filePath1)
                ?.into(binding.avatar.avatarLayout.getImageViewReference())
        }
        catch (e: Exception) {
            Timber.e(e, "Failed to load image preview")
        }
    }

    /**
     * Populates the UI with a preview of the profile photo
     */
    private fun setImagePreview(fileUri: Uri?) {
        // Gallery overload: Picasso loads the content Uri directly into the avatar image view.
        if (fileUri == null) {
            Timber.e("FileUri is invalid, unable to set image preview")
            return
        }
        try {
            PicassoHttp.getInstance(this)?.load(fileUri)?.into(binding.avatar.avatarLayout.getImageViewReference())
        }
        catch (e: Exception) {
            Timber.e(e, "Failed to load image preview")
        }
    }

    /**
     * Requests camera permission from the user if it has not already been granted.
     */
    private fun verifyPermissionsForCamera(): Boolean {
        // Returns true only when the permission is already granted. False means a request has gone
        // out and the flow continues in onRequestPermissionsResult.
        var success = true
        val permissionForCamera = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        )
        if (permissionForCamera != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                Constants.REQUEST_CODE_PERMISSION_CAMERA
            )
            success = false
        }
        return success
    }

    /**
     * Requests permissions from the user to access the photo files
     * if permissions have not already been granted.
     */
    private fun verifyPermissionsForFiles(): Boolean {
        var success = true
        val writePermission: Int
        // On API 33 and later the check is READ_MEDIA_IMAGES; on older versions it is
        // WRITE_EXTERNAL_STORAGE, requested together with READ. Both branches share one request
        // code, and only the first permission in each array decides the result below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            writePermission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_IMAGES
            )
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                val permissions = arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                ActivityCompat.requestPermissions(
                    this,
                    permissions,
                    Constants.REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE
                )
                success = false
            }
        }
        else {
            writePermission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                val permissions = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                ActivityCompat.requestPermissions(
                    this,
                    permissions,
                    Constants.REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE
                )
                success = false
            }
        }
        return success
    }

    /**
     * Responds to result of the permission request. If permissions are granted, the camera intent is dispatched; otherwise, a toast appears to let the user know that a permission could not be granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Both buttons share request code 202, so a storage grant opens the gallery when the
        // request started from the gallery button and otherwise continues toward the camera.
        if (requestCode == Constants.REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE) { //File permissions
            // After a storage grant, the gallery opens if the gallery button started the request.
            // Otherwise the camera permission is checked again, which may send a new camera
            // request before the camera opens.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Timber.d("External storage permissions granted.")
                if (galleryAwaitingPermission) {
                    galleryAwaitingPermission = false
                    dispatchGallery()
                }
                else if (verifyPermissionsForCamera()) {
                    dispatchCamera()
                }
            }
            else {
                Timber.w("Unable to obtain external storage permissions.")
                toast(R.string.ErrorPermissionDeniedStorage)
            }
            // The storage branch returns early, so only other request codes reach
            // super.onRequestPermissionsResult.
            return
        }
        else if (requestCode == Constants.REQUEST_CODE_PERMISSION_CAMERA) { //Camera permission
            // After a camera grant, storage still has to be granted before the camera opens. A
            // storage request sent here comes back through the branch above.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Timber.d("Camera permissions granted.")
                if (verifyPermissionsForFiles()) {
                    dispatchCamera()
                }
            }
            else {
                Timber.w("Unable to obtain camera permissions.")
                toast(R.string.ErrorPermissionDeniedCamera)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Saves changes to the API and finishes the activity if appropriate.
     */
    internal fun saveProfileChanges() {
        // Each pass takes the first step that applies: wait for the upload URL, upload the photo,
        // pull the profile, then push it. uploadImage clears the URL and image and calls back in,
        // so the next pass moves on. For example, a gallery pick followed by Save before the URL
        // arrives runs: flag set, URL arrives, this method, upload, this method, updateProfile.
        if (isRequestingImageUploadUrl) {
            userHasRequestedSave = true
            //Display a loading dialog until the image upload URL has been obtained:
            LoadingDialogFragment.newInstance(getString(R.string.DialogMessageSaving))
                .show(supportFragmentManager, "LoadingDialogFragment")
            return
        }
        if (!imageUploadUrl.isNullOrBlank() && (!imageFilePath.isNullOrBlank() || (imageUri != null))) {
            uploadImage()
            return
        }
        when (updateVersionCodeBeforeSaving) {
            true -> getLatestVersionCode()
            false -> updateProfile(profile)
        }
    }

    /**
     * Adds a new email address to the profile
     */
    private fun addEmail(email: String) {
        // Gets an auth token and adds the address on IO. A missing token is turned into a failure
        // response, so both paths share the same main-thread handling.
        LoadingDialogFragment.newInstance(getString(R.string.DialogMessageAdding))
            .show(supportFragmentManager, "LoadingDialogFragment")
        CoroutineScope(Dispatchers.IO).launch {
            val token = EFAccountManager.getToken(this@ProfileEditActivity, false)?.authToken
            val response: NetworkResponse<String> = if (token.isNullOrBlank()) {
                Timber.e("Failed to acquire auth token")
                FailureNetworkResponse()
            }
            else {
                ProfileManagementApi.addEmailAddress(this@ProfileEditActivity, token, email)
            }
            withContext(Dispatchers.Main) {
                (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)?.dismiss()
                // A failure is only logged once the dialog closes. A success marks the emails as
                // changed and refetches them, which clears the mark once the fetch succeeds.
                if (response is FailureNetworkResponse<*>) {
                    Timber.e("Failed to add email address")
                }
                else {
                    emailsHaveChanged = true
                    fetchEmailAddresses()
                }
            }
        }
    }

    /**
     * Queries the server for the latest version code of the profile.
     */
    private fun getLatestVersionCode() {
        // A dialog is shown only if one is not already visible, for example after an upload
        // earlier in the same save.
        val loadingDialog =
            supportFragmentManager.findFragmentByTag("LoadingDialogFragment")
        if (loadingDialog == null || !loadingDialog.isVisible) {
            LoadingDialogFragment.newInstance(getString(R.string.DialogMessageSaving)).show(
                supportFragmentManager,
                "LoadingDialogFragment"
            )
        }
        CoroutineScope(Dispatchers.IO).launch {
            val response = EFAccountManager.pullProfileFromAPI(
                this@ProfileEditActivity
            )
            withContext(Dispatchers.Main) {
                // On failure the flag stays set, so the next save tries the pull again. On success
                // the same in-memory profile, with the user's edits, is pushed.
                if (response is FailureNetworkResponse<*>) {
                    (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)?.dismiss()
                    Timber.e("Failed to retrieve the latest profile version")
                }
                else {
                    updateVersionCodeBeforeSaving = false
                    updateProfile(profile)
                }
            }
        }
    }

    /**
     * Saves the profile data to the server.
     */
    private fun updateProfile(p: UserProfile) {
        // show is wrapped because showing a DialogFragment after the activity has saved its state
        // throws IllegalStateException. The save goes ahead even without the dialog.
        val loadingDialog =
            supportFragmentManager.findFragmentByTag("LoadingDialogFragment")
        if (loadingDialog == null || !loadingDialog.isVisible) {
            try {
                LoadingDialogFragment.newInstance(getString(R.string.DialogMessageSaving)).show(
                    supportFragmentManager,
                    "LoadingDialogFragment"
                )
            }
            catch (e: Exception) {
                Timber.e(e, "Failed to show dialog")
            }
        }
        CoroutineScope(Dispatchers.IO).launch {
            val response = EFAccountManager.pushProfileToAPI(
                this@ProfileEditActivity,
                p
            )
            withContext(Dispatchers.Main) {
                (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)?.dismiss()
                // Any failure from the push is shown as the version-conflict dialog, whose only
                // button closes the screen. A success closes it at once.
                if (response is FailureNetworkResponse<*>) {
                    displayConflictDialog()
                }
                else {
                    finish()
                }
            }
        }
    }

    /**
     * Determines the file extension from the MIME type and requests an upload URL for the profile photo
     */
    private fun getImageUploadUrl() {
        // The extension comes from the MIME type: image/jpeg gives "jpg", image/png "png",
        // image/gif "gif", compared without regard to case. Any other type, such as "image/webp",
        // returns before the request, leaving isRequestingImageUploadUrl false, so a save goes
        // straight to the profile push without the photo.
        val mimeType = imageMimeType
        if (mimeType.isNullOrBlank()) {
            Timber.e("MIME type was invalid; cannot obtain image upload URL")
            return
        }
        val extension: String
        if (mimeType.equals("image/jpeg", ignoreCase = true)) {
            extension = "jpg"
        }
        else if (mimeType.equals("image/png", ignoreCase = true)) {
            extension = "png"
        }
        else if (mimeType.equals("image/gif", ignoreCase = true)) {
            extension = "gif"
        }
        else {
            Timber.e("Unrecognized MIME type; cannot obtain image upload URL: $mimeType")
            return
        }
        isRequestingImageUploadUrl = true
        //Get the upload URL asynchronously
        CoroutineScope(Dispatchers.IO).launch {
            // When no token is available the response is null and is handled as a failure in the
            // main-thread block.
            val token = EFAccountManager.getToken(this@ProfileEditActivity, false)
            val response = token?.let { ImageUploadApi.getProfileImageUploadUrl(this@ProfileEditActivity, it.authToken, extension, mimeType) }
            withContext(Dispatchers.Main) {
                // The flag is cleared before the deferred save runs. Otherwise saveProfileChanges
                // would see a request still in flight and defer again. After a failure
                // imageUploadUrl stays null, so that save skips the upload.
                isRequestingImageUploadUrl = false
                if (response is SuccessNetworkResponse<*>) {
                    imageUploadUrl = response.data as? String
                }
                else {
                    Timber.e("Failed to obtain image upload URL")
                }
                if (userHasRequestedSave) {
                    userHasRequestedSave = false
                    saveProfileChanges()
                }
            }
        }
    }

    /**
     * Uploads the photo file to the server.
     */
    internal fun uploadImage() {
        // Each guard returns without calling saveProfileChanges again, so after a failed guard a
        // save ends here with its dialog still showing.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.INTERNET
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Timber.e("uploadImage() failed. The app has not been granted permission to access the internet.")
            toast(R.string.ErrorPermissionDeniedInternet)
            return
        }
        val url = imageUploadUrl
        if (url.isNullOrBlank()) {
            Timber.e("uploadImage() failed. imageUploadUrl is invalid.")
            return
        }
        val mimeType = imageMimeType
        if (mimeType.isNullOrBlank()) {
            Timber.e("uploadImage() failed. mimeType is invalid.")
            return
        }
        // The avatar subtitle is swapped for a progress bar and the camera and gallery buttons are
        // hidden, so no new photo can be picked mid-upload. The bar is set to a 0 to 100 range for
        // a file path and to indeterminate for a content Uri.
        binding.avatarTextContainer.hide()
        binding.avatarUploadProgressContainer.show()
        binding.camera.hide()
        binding.gallery.hide()
        val filePath = imageFilePath
        val fileUri = imageUri
        if (filePath != null) {
            binding.avatarUploadProgressBar.isIndeterminate = false
            binding.avatarUploadProgressBar.progress = 0
            binding.avatarUploadProgressBar.max = 100
        }
        else if (fileUri != null) {
            binding.avatarUploadProgressBar.isIndeterminate = true
        }
        CoroutineScope(Dispatchers.IO).launch {
            val response = ImageUploadApi.uploadProfileImage(
                this@ProfileEditActivity,
                url,
                mimeType,
                filePath,
                fileUri
            )
            withContext(Dispatchers.Main) {
                binding.avatarUploadProgressContainer.hide()
                binding.avatarTextContainer.show()
                binding.camera.showIf(hasCamera)
                binding.gallery.show()
                // An upload failure is only logged. The image state is cleared either way and the
                // save continues, so text edits are still pushed and the next pass does not try
                // the upload again.
                if (response is FailureNetworkResponse<*>) {
                    Timber.e("Failed to upload profile image")
                }
                imageUploadUrl = null
                imageFilePath = null
                imageUri = null
                saveProfileChanges()
            }
        }
    }

    /**
     * Asks the user to confirm changes before exiting the activity
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back goes through the same unsaved-changes prompt as the toolbar home button.
        displayCancelPrompt()
    }

    /**
     * Asks the user to confirm changes before exiting the activity
     */
    private fun displayCancelPrompt() {
        // Asks for confirmation only when dataHasChanged is set, so address-only changes exit at
        // once. The dialog uses the tag "YesNoDialogFragment", which closeDialog looks up to
        // dismiss it.
        if (dataHasChanged) {
            val multiButtonDialogFragment = MultiButtonDialogFragment.newInstance()
            val bundle = Bundle()
            bundle.putInt("iconId", 0)
            bundle.putString("title", getString(android.R.string.cancel))
            bundle.putString("message", getString(R.string.DialogMessageConfirmCancelUnsavedChanges))
            bundle.putString("yesButtonText", getString(R.string.Yes))
            bundle.putString("noButtonText", getString(R.string.No))
            multiButtonDialogFragment.arguments = bundle
            multiButtonDialogFragment.setListener(object :
                MultiButtonDialogFragmentListener {
                override fun onPositiveActionSelected() {
                    closeDialog()
                    finish()
                }

                override fun onNegativeActionSelected() {
                    closeDialog()
                }

                override fun onNeutralActionSelected() {}
            })
            multiButtonDialogFragment.show(supportFragmentManager, "YesNoDialogFragment")
        }
        else {
            finish() //No changes have been made to the profile data
        }
    }

    /**
     * Lets the user know that their profile needs to be refreshed.
     * This is displayed when the API call fails because the original profile is no longer up to date.
     */
    internal fun displayConflictDialog() {
        // The only button closes the screen, and edits not yet pushed are dropped.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.ErrorProfileVersionConflictTitle))
            .setMessage(R.string.ErrorProfileVersionConflict)
            .setPositiveButton(getString(android.R.string.ok))
            { _, _ -> finish() }
            .show()
    }

    /**
     * Finds the yes/no dialog by its tag and dismisses it. A lookup or dismiss error is logged and
     * does not stop the caller from continuing.
     */
    private fun closeDialog() {
        try {
            val multiButtonDialogFragment =
                supportFragmentManager.findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?
            multiButtonDialogFragment?.dismiss()
        }
        catch (e: Exception) {
            Timber.w("Could not close dialog fragment")
        }
    }

    /**
     * Adds the profile_edit menu, which holds the Save action handled below.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.profile_edit, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Home shares the back-press prompt. Save runs the save chain only after a profile edit;
        // otherwise it just finishes, as there is nothing to push.
        if (id == android.R.id.home) {
            displayCancelPrompt()
            return true
        }
        else if (id == R.id.save) {
            if (dataHasChanged) {
                saveProfileChanges()
            }
            else {  //No changes have been made to the profile
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
