/*
 * Shows a sign-in form for an organization identity source, builds it from a configuration the
 * server returns, and submits what the user enters. onCreate reads the source and tenant IDs from
 * the intent and loads the source record from the local DAO. It styles the screen and then starts
 * getFormConfig, which fetches the form description on an IO coroutine. Back on the main thread,
 * configureFormField shows or hides each of the four fields and records its label and required
 * flag by index in fieldLabels and requiredFields. tryAuthenticate reads those arrays to validate
 * the input before doAuthenticate sends it. The "LoadingDialogFragment" tag ties the dialog that
 * doAuthenticate shows to the lookups in onCreate and after the request that dismiss it.
 */
package com.telrerix.eventsential.activity.organizations

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import androidx.core.view.ViewCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.ActivityOrgIdentityAuthBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.ProductBranding
import com.telrerix.eventsential.util.Tools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

/*
 * Activity that lets the user authenticate against an organization identity
 * source, using a form whose fields are configured by the server.
 */

class OrgIdentityAuthActivity : BaseActivity() {
    /**
     * Assigned first thing in onCreate; it is lateinit, so touching it before inflation would
     * throw.
     */
    private lateinit var binding: ActivityOrgIdentityAuthBinding
    /**
     * Tenant ID from the "TenantID" extra, 0 when absent; only the authenticate request uses it.
     */
    private var orgId = 0L
    /**
     * Source ID from the "id" extra, 0 when absent; it keys the DAO lookup and both server
     * requests.
     */
    private var sourceId = 0L
    /**
     * Index 0..3 is USERNAME, PASSWORD, GENERIC1, GENERIC2, as mapped in configureFormField. An
     * empty string means the server gave no label, so tryAuthenticate falls back to the numbered
     * generic message.
     */
    private val fieldLabels = arrayOf("", "", "", "")
    /**
     * Uses the same indexing as fieldLabels. Entries are only ever set to true, never cleared, for
     * the life of this instance.
     */
    private val requiredFields = booleanArrayOf(false, false, false, false)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrgIdentityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A loading dialog restored after recreation belongs to a request whose result goes to the
        // previous instance, so it is closed here to leave the form usable.
        if (savedInstanceState != null) {
            (supportFragmentManager.findFragmentByTag("LoadingDialogFragment")
                as LoadingDialogFragment?)?.dismissAllowingStateLoss()
        }
        setUpActionBar(
            binding.toolbar.toolbar,
            ProductBranding.getProductBrandingColor(this),
            false
        )

        // Get the intent data
        sourceId = intent.getLongExtra("id", 0L)
        orgId = intent.getLongExtra("TenantID", 0L)

        // Look up the identity source
        val source = EFApp.getInstance().daoSession.identitySourceDao.load(sourceId) ?: run {
            // With no stored source there is nothing to configure, so the early return skips all
            // styling and the form fetch.
            Timber.e("Failed to locate source ID $sourceId!")
            Extensions.toast(this, R.string.ProfileEditAccountLinkInvalidConfig)
            finish()
            return
        }

        // Apply UI styling
        binding.title.text =
            source.profileCardTitle ?: getString(R.string.ProfileEditAccountLinkTitle)
        // The "[appName]" placeholder in the disclaimer text is replaced with the app_name string.
        Extensions.showText(
            binding.disclaimer,
            getString(R.string.ProfileEditAccountLinkAuthDisclaimer)
                .replace("[appName]", getString(R.string.app_name))
        )
        ViewCompat.setBackgroundTintList(
            binding.submitButton,
            ColorStateList.valueOf(ProductBranding.getProductBrandingColorDark(this))
        )
        // The keyboard is hidden before validation, so any toast that follows is not covered by
        // it.
        binding.submitButton.setOnClickListener { view ->
            Extensions.hideKeyboard(view)
            tryAuthenticate()
        }

        // Start fetching form configuration
        getFormConfig()
    }

    private fun getFormConfig() {
        // The request runs on an IO coroutine; every view change happens inside
        // withContext(Dispatchers.Main) below.
        CoroutineScope(Dispatchers.IO).launch {
            Timber.d("Fetching auth form configuration...")
            val response = EFAccountManager.getOrganizationIdentityAuthForm(
                this@OrgIdentityAuthActivity,
                sourceId
            )
            withContext(Dispatchers.Main) {

                // Configure for success
                if (response.success) {
                    try {

                        // Configure fields for display
                        val json = JSONObject(response.data as String)
                        // Null is passed as the fallback, so the Elvis supplies the local default
                        // instructions when the key gives nothing.
                        binding.instructions.text =
                            Tools.optString(json, "authenticationInstructions", null)
                                ?: getString(R.string.ProfileEditAccountLinkAuthInstructions)
                        // A key missing from the response makes optJSONObject return null, and
                        // configureFormField then hides that field.
                        configureFormField(
                            json.optJSONObject("username"),
                            binding.usernameInput,
                            binding.usernameLayout,
                            Field.USERNAME
                        )
                        configureFormField(
                            json.optJSONObject("password"),
                            binding.passwordInput,
                            binding.passwordLayout,
                            Field.PASSWORD
                        )
                        configureFormField(
                            json.optJSONObject("generic1"),
                            binding.generic1Input,
                            binding.generic1Layout,
                            Field.GENERIC1
                        )
                        configureFormField(
                            json.optJSONObject("generic2"),
                            binding.generic2Input,
                            binding.generic2Layout,
                            Field.GENERIC2
                        )
                        // The form is revealed only after all four fields are configured; any
                        // exception skips this and finishes instead.
                        Extensions.hide(binding.loadingContainer)
                        Extensions.show(binding.scrollView)
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to parse auth form API response")
                        Extensions.toast(
                            this@OrgIdentityAuthActivity,
                            getString(R.string.ErrorServiceUnavailable)
                        )
                        finish()
                    }

                    // Configure for failure
                } else {
                    Timber.e("Failed to retrieve auth form configuration: ${response.statusCode}")
                    Extensions.toast(
                        this@OrgIdentityAuthActivity,
                        getString(R.string.ErrorServiceUnavailable)
                    )
                    finish()
                }
            }
        }
    }

    /**
     * A field is shown only when its config exists and isVisible is true; optBoolean yields false
     * for a missing key, so that hides it. For example, {"isVisible":true,"label":"Employee
     * ID","isRequired":true,"keyboard":"Numeric"} passed for GENERIC1 sets fieldLabels[2] to
     * "Employee ID" and requiredFields[2] to true, and gives a number keyboard.
     */
    private fun configureFormField(
        config: JSONObject?,
        input: TextInputEditText,
        layout: TextInputLayout,
        field: Field
    ) {
        if (config != null && config.optBoolean("isVisible")) {

            // Configure variables and content
            val index = when (field) {
                Field.USERNAME -> 0
                Field.PASSWORD -> 1
                Field.GENERIC1 -> 2
                Field.GENERIC2 -> 3
            }
            val label = Tools.optString(config, "label")
            fieldLabels[index] = label ?: ""
            // Required flags are set only for visible fields, so a hidden field can never block
            // submission.
            if (config.optBoolean("isRequired")) {
                requiredFields[index] = true
            }
            Extensions.show(layout)
            // The hint takes the raw label, which may be null, while fieldLabels stores "" in that
            // case.
            layout.hint = label

            // Configure keyboard formatting
            when (val keyboard = Tools.optString(config, "keyboard")) {
                "Ascii", "Default", null -> {
                    input.inputType = if (field == Field.PASSWORD)
                        InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_VARIATION_PASSWORD
                    else
                        InputType.TYPE_CLASS_TEXT
                }

                "Email" -> {
                    input.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }

                "Numeric" -> {
                    input.inputType = if (field == Field.PASSWORD)
                        InputType.TYPE_CLASS_NUMBER or
                            InputType.TYPE_NUMBER_VARIATION_PASSWORD
                    else
                        InputType.TYPE_CLASS_NUMBER
                }

                else -> {
                    // Unknown keyboard values fall back to the text layout, with masking for
                    // PASSWORD, and log a warning instead of failing.
                    input.inputType = if (field == Field.PASSWORD)
                        InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_VARIATION_PASSWORD
                    else
                        InputType.TYPE_CLASS_TEXT
                    Timber.w("Unrecognized keyboard type for form field: $keyboard")
                }
            }

            // Field isn't visible, so hide it
        } else {
            // A hidden layout makes tryAuthenticate send null for this field.
            Extensions.hide(layout)
        }
    }

    /**
     * Values are read only from visible layouts; hidden ones stay null. Required checks run in
     * order from index 0 to 3 and return at the first missing value, so only one toast appears.
     * The number put into the generic message is the index plus one. For example, a required
     * username with no label left empty shows ProfileEditAccountLinkFieldGeneric with "[n]"
     * replaced by "1".
     */
    private fun tryAuthenticate() {

        // Try to grab relevant form fields
        var username: String? = null
        if (Extensions.isVisible(binding.usernameLayout)) {
            username = binding.usernameInput.text.toString()
        }
        var password: String? = null
        if (Extensions.isVisible(binding.passwordLayout)) {
            password = binding.passwordInput.text.toString()
        }
        var generic1: String? = null
        if (Extensions.isVisible(binding.generic1Layout)) {
            generic1 = binding.generic1Input.text.toString()
        }
        var generic2: String? = null
        if (Extensions.isVisible(binding.generic2Layout)) {
            generic2 = binding.generic2Input.text.toString()
        }

        // If a required form field is missing, notify the user and abort
        if (requiredFields[0]) {
            if (username.isNullOrEmpty()) {
                if (fieldLabels[0].isEmpty()) {
                    Extensions.toast(
                        this,
                        getString(R.string.ProfileEditAccountLinkFieldGeneric)
                            .replace("[n]", "1")
                    )
                } else {
                    Extensions.toast(
                        this,
                        getString(R.string.ProfileEditAccountLinkRequiredField)
                            .replace("[field]", fieldLabels[0])
                    )
                }
                return
            }
        }
        // Same check for the password at index 1, reported as field 2 when it has no label.
        if (requiredFields[1]) {
            if (password.isNullOrEmpty()) {
                if (fieldLabels[1].isEmpty()) {
                    Extensions.toast(
                        this,
                        getString(R.string.ProfileEditAccountLinkFieldGeneric)
                            .replace("[n]", "2")
                    )
                } else {
                    Extensions.toast(
                        this,
                        getString(R.string.ProfileEditAccountLinkRequiredField)
                            .replace("[field]", fieldLabels[1])
                    )
                }
                return
            }
        }
        if (requiredFields[2]) {
            if (generic1.isNullOrEmpty()) {
                if (fieldLabels[2].isEmpty()) {
                    Extensions.toast(
                        this,
                        getString(R.string.ProfileEditAccountLinkFieldGeneric)
                            .replace("[n]", "3")
                    )
                } else {
                    Extensions.toast(
                        this,
                        getString(R.string.ProfileEditAccountLinkRequiredField)
                            .replace("[field]", fieldLabels[2])
                    )
                }
                return
            }
        }
        // The last check, for index 3, is reported as field 4; passing it leads to doAuthenticate.
        if (requiredFields[3]) {
            if (generic2.isNullOrEmpty()) {
                if (fieldLabels[3].isEmpty()) {
                    Extensions.toast(
                        this,
                        getString(R.string.ProfileEditAccountLinkFieldGeneric)
                            .replace("[n]", "4")
                    )
                } else {
                    Extensions.toast(
                        this,
                        getString(R.string.ProfileEditAccountLinkRequiredField)
                            .replace("[field]", fieldLabels[3])
                    )
                }
                return
            }
        }

        // Otherwise, attempt to authenticate with the provided credentials
        doAuthenticate(username, password, generic1, generic2)
    }

    /**
     * Shows a loading dialog, sends the request on an IO coroutine, and on the main thread
     * dismisses the dialog by its tag. On success it finishes with a toast. On failure the entered
     * values stay in the form, so the user can correct them and submit again.
     */
    private fun doAuthenticate(
        username: String?,
        password: String?,
        generic1: String?,
        generic2: String?
    ) {

        // Present a loading dialog
        val authenticatingDialog = LoadingDialogFragment.newInstance(
            getString(R.string.DialogMessageAuthenticating)
        )
        // This tag must match the lookups in onCreate and in the result handler, or the dialog
        // would never be dismissed.
        authenticatingDialog.show(supportFragmentManager, "LoadingDialogFragment")

        // Authenticate in the background
        CoroutineScope(Dispatchers.IO).launch {
            Timber.d("Attempting to authenticate...")
            val result = EFAccountManager.authenticateOrganizationIdentity(
                this@OrgIdentityAuthActivity,
                sourceId,
                orgId,
                username,
                password,
                generic1,
                generic2
            )
            withContext(Dispatchers.Main) {
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
                // activity's state has been saved.
                val loadingDialog = supportFragmentManager.findFragmentByTag(
                    "LoadingDialogFragment"
                ) as LoadingDialogFragment?
                loadingDialog?.dismissAllowingStateLoss()

                // Authentication successful, so close the screen
                if (result.success) {
                    Timber.v("Authentication successful")
                    Extensions.toast(this@OrgIdentityAuthActivity, R.string.ProfileEditAccountLinkSuccessful)
                    finish()

                // Failed to authenticate, so notify user and let them try again
                } else {
                    // Only the status code is logged; the credentials are not written to the log.
                    Timber.e("Failed to authenticate: ${result.statusCode}")
                    Extensions.toast(
                        this@OrgIdentityAuthActivity,
                        getString(R.string.ProfileEditAccountLinkAuthFailed)
                    )
                }
            }
        }
    }

    /**
     * These values map to the fieldLabels and requiredFields indexes through an explicit when, not
     * through ordinal.
     */
    internal enum class Field {
        USERNAME, PASSWORD, GENERIC1, GENERIC2
    }

    /**
     * The toolbar's home/up button closes the screen without submitting; other items go to the
     * base class.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Handle item selection
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
