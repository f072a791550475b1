/*
 * Shows a Compose screen that takes an email address, checks it locally and asks AuthenticationApi
 * to email a login link, passing the organization and event ids and, on a relogin, the profile's
 * names. onCreate reads the intent extras into fields and sets the content. MagicLinkScreen reads
 * the Compose state fields, so changing them recomposes it. doSubmit validates the address,
 * disables the button and shows a loading dialog, then runs the request on an IO coroutine. Back
 * on Main it dismisses the dialog and either starts the success screen or shows a toast. Both the
 * back key and the header close go through closeWindow.
 */
package com.telrerix.eventsential.activity.account

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.AuthenticationApi
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.ui.compose.button.WideButton
import com.telrerix.eventsential.ui.compose.header.BrandedHeader
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.ProductBranding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Asks for an email address and has a login link emailed to it, then hands over to
 * AccountLoginMagicLinkSuccessActivity ("check your inbox"). The link itself is opened by
 * AccountLoginMagicLinkVerifyActivity.
 *
 * Extras: "IsReloginPrompt", "IsAuthenticatingForRestricted", "EventID", "TenantID" (0 = none),
 * all passed on to the next screen.
 */
class AccountLoginMagicLinkActivity : AccountLoginBaseActivity() {

    /**
     * 0 means no event, and doSubmit then sends null.
     */
    private var eventId: Long = 0
    /**
     * 0 means no organization, and doSubmit then sends null.
     */
    private var orgId: Long = 0
    private var isAuthenticatingForRestrictedEvent = false
    /**
     * Set only on a relogin from the stored profile; otherwise null is sent to the API and to the
     * next screen.
     */
    private var givenName: String? = null
    private var familyName: String? = null

    /**
     * Held in Compose state so that setting it recomposes the screen.
     */
    private var emailInput by mutableStateOf("")
    /**
     * Set only by doSubmit; typing does not clear it, so the error stays until the next submit.
     */
    private var invalidEmailError by mutableStateOf(false)
    /**
     * False while a request is in flight, so a second tap cannot send a duplicate.
     */
    private var isSubmitButtonEnabled by mutableStateOf(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpStatusBar(ContextCompat.getColor(this, R.color.MaterialBackgroundColor))

        isReloginPrompt = intent.getBooleanExtra("IsReloginPrompt", false)
        isAuthenticatingForRestrictedEvent = intent.getBooleanExtra("IsAuthenticatingForRestricted", false)
        eventId = intent.getLongExtra("EventID", 0)
        orgId = intent.getLongExtra("TenantID", 0)

        // A relogin must come back as the same account, so the link goes to the address on file.
        if (isReloginPrompt) {
            // Without a stored profile the field stays empty and the names stay null.
            EFAccountManager.getMyProfile(this)?.let {
                emailInput = it.emailAddress ?: ""
                givenName = it.givenName
                familyName = it.familyName
            }
        }

        setContent {
            MagicLinkScreen(
                headerLogo = painterResource(ProductBranding.getProductLogoResId()),
                brandingColor = Color(ProductBranding.getProductBrandingColor(this)),
                brandingColorDark = Color(ProductBranding.getProductBrandingColorDark(this)),
                passwordIcon = painterResource(if (ProductBranding.isEngagefully())
                    R.drawable.login_flow_password_solid_ef else R.drawable.login_flow_password_solid_es),
                accessCodeIcon = painterResource(if (ProductBranding.isEngagefully())
                    R.drawable.login_flow_code_solid_ef else R.drawable.login_flow_code_solid_es),
            )
        }
    }

    @Composable
    private fun MagicLinkScreen(
        headerLogo: Painter,
        brandingColor: Color,
        brandingColorDark: Color,
        passwordIcon: Painter,
        accessCodeIcon: Painter,
    ) {
        val focusManager = LocalFocusManager.current
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()).fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header's close action goes through closeWindow, so during a relogin it opens the
            // logout prompt instead of closing.
            BrandedHeader(headerLogo, brandingColor, { closeWindow() })

            Text(
                text = stringResource(R.string.LoginFlowEmailLink),
                modifier = Modifier.padding(16.dp).fillMaxWidth(),
                fontSize = 26.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Medium,
                color = colorResource(R.color.MaterialPrimaryTextColor),
            )
            Text(
                text = stringResource(R.string.MagicLinkInstructions),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp).fillMaxWidth(),
                fontSize = 16.sp,
                color = colorResource(R.color.MaterialPrimaryTextColor),
            )

            // The field is bound to emailInput, so each keystroke updates the state read by the
            // submit button's enabled check.
            OutlinedTextField(
                value = emailInput,
                onValueChange = { emailInput = it },
                modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                label = { Text(stringResource(R.string.LoginFormEmail)) },
                isError = invalidEmailError,
                supportingText = {
                    if (invalidEmailError) {
                        Text(stringResource(R.string.SignupEmailRequiredErrorLabel))
                    }
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                    doSubmit()
                }),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    cursorColor = brandingColorDark,
                    focusedBorderColor = brandingColorDark,
                    focusedLabelColor = brandingColorDark,
                    errorBorderColor = colorResource(R.color.SystemRed),
                    errorSupportingTextColor = colorResource(R.color.SystemRed),
                ),
            )

            Button(
                onClick = {
                    focusManager.clearFocus()
                    doSubmit()
                },
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 32.dp),
                enabled = isSubmitButtonEnabled && emailInput.isNotBlank(),
                colors = ButtonDefaults.buttonColors(containerColor = brandingColorDark),
            ) {
                Text(stringResource(R.string.MagicLinkSubmit))
            }

            // The logout choice appears only on a relogin, where closing alone is not allowed.
            if (isReloginPrompt) {
                Button(
                    onClick = { displayLogoutPrompt() },
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 24.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.SystemRed)),
                ) {
                    Text(stringResource(R.string.LoginFormLogout))
                }
            }

            // The other ways in keep the same event or organization context.
            Spacer(Modifier.height(48.dp))
            // Switches to password login, keeping the event and organization ids.
            WideButton(
                stringResource(R.string.LoginFlowPassword), passwordIcon, false, brandingColorDark, null,
                { doPassword(eventId, orgId) },
                Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            )
            // Switches to access-code login, keeping the event and organization ids.
            WideButton(
                stringResource(R.string.LoginFlowAccessCode), accessCodeIcon, false, brandingColorDark, null,
                { doAccessCode(eventId, orgId) },
                Modifier.padding(start = 16.dp, end = 16.dp)
            )

            TextButton(
                onClick = { openPrivacyPolicy() },
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            ) {
                Text(stringResource(R.string.LoginFormPrivacyPolicy), color = brandingColorDark, fontSize = 16.sp)
            }
        }
    }

    internal fun doSubmit() {
        val email = emailInput.trim()
        invalidEmailError = email.isBlank() || !email.contains("@") || !email.contains(".")
        if (invalidEmailError) return

        isSubmitButtonEnabled = false
        // The dialog is shown under a fixed tag so that the result handler can find and dismiss
        // it.
        LoadingDialogFragment.newInstance(getString(R.string.DialogMessageSending))
            .show(supportFragmentManager, "LoadingDialogFragment")

        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed. Zero ids are
        // sent as null.
        lifecycleScope.launch(Dispatchers.IO) {
            val result = AuthenticationApi.generateMagicLink(
                this@AccountLoginMagicLinkActivity, email,
                orgId.takeIf { it > 0 }, eventId.takeIf { it > 0 }, givenName, familyName)

            // Dialog, state and navigation changes must run on the main thread.
            withContext(Dispatchers.Main) {
                (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)
                    ?.dismissAllowingStateLoss()
                // Re-enabled on both success and failure.
                isSubmitButtonEnabled = true

                if (result.success) {
                    // Passes the address, the names and the full login context on to the success
                    // screen.
                    val intent = Intent(this@AccountLoginMagicLinkActivity, AccountLoginMagicLinkSuccessActivity::class.java)
                    intent.putExtra("EmailAddress", email)
                    intent.putExtra("GivenName", givenName)
                    intent.putExtra("FamilyName", familyName)
                    intent.putExtra("IsReloginPrompt", isReloginPrompt)
                    intent.putExtra("IsAuthenticatingForRestricted", isAuthenticatingForRestrictedEvent)
                    intent.putExtra("EventID", eventId)
                    intent.putExtra("TenantID", orgId)
                    startActivity(intent)
                    // Finishing this screen means going back from the success screen does not
                    // return here.
                    finish()
                } else {
                    // Offline and blocked-permission results get their own messages; every other
                    // failure gets the generic one.
                    val message = when (result.statusCode) {
                        Constants.SC_OFFLINE -> getString(R.string.ErrorNoConnection)
                        Constants.SC_OS_PERMISSION_BLOCKED -> getString(R.string.ErrorPermissionDeniedInternet)
                        else -> getString(R.string.ErrorFailedToSendMagicLink)
                    }
                    Extensions.toast(this@AccountLoginMagicLinkActivity, message, Toast.LENGTH_LONG)
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The system back key follows the same rule as the header's close button.
        closeWindow()
    }

    // A relogin cannot simply be closed: the user either logs in again or logs out.
    private fun closeWindow() {
        // During a relogin, closing only opens the logout prompt and the activity stays open.
        if (isReloginPrompt) {
            displayLogoutPrompt()
            return
        }
        finish()
    }
}
