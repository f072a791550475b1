/*
 * Shows a login screen where the user types a six-digit access code, and offers logging in by
 * emailed link or by password, plus a privacy policy link. onCreate reads the event, organisation
 * and relogin flags from the launching intent, then composes AccessCodeScreen with colours and
 * icons chosen through ProductBranding. The typed code is Compose state shared by the text field,
 * the submit button's enabled check and doSubmit. Every submit path (button, keyboard Done,
 * hardware Enter) clears focus and then calls doSubmit, which checks the code and passes it to the
 * inherited doLogin; the header's close action goes through closeWindow.
 */
package com.telrerix.eventsential.activity.account

import android.os.Bundle
import androidx.activity.compose.setContent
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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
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
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.telrerix.eventsential.R
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.ui.compose.button.WideButton
import com.telrerix.eventsential.ui.compose.header.BrandedHeader
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.ProductBranding

class AccountLoginAccessCodeActivity: AccountLoginCodeBaseActivity() {

    /**
     * Event and organisation ids from the intent extras, defaulting to 0 when absent; both are
     * passed as they are to doLoginLink and doPassword.
     */
    private var eventId: Long = 0L
    private var orgId: Long = 0L
    /**
     * Read from the "IsAuthenticatingForRestricted" extra, false when the extra is missing.
     */
    private var isAuthenticatingForRestrictedEvent: Boolean = false
    /**
     * Compose state, so every write recomposes the text field and re-evaluates the submit button's
     * enabled flag; doSubmit also reads it outside composition.
     */
    private var accessCodeInput by mutableStateOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tints the status bar with the same background colour the screen uses.
        setUpStatusBar(ContextCompat.getColor(this, R.color.MaterialBackgroundColor))

        eventId = intent.getLongExtra("EventID", 0)
        orgId = intent.getLongExtra("TenantID", 0)
        // isReloginPrompt is inherited, and closeWindow reads it later to pick between a logout
        // prompt and finishing.
        isReloginPrompt = intent.getBooleanExtra("IsReloginPrompt", false)
        isAuthenticatingForRestrictedEvent = intent.getBooleanExtra("IsAuthenticatingForRestricted", false)

        setContent {
            val headerLogo = painterResource(ProductBranding.productLogoResId)
            val brandingColor = Color(ProductBranding.getProductBrandingColor(this))
            val brandingColorDark = Color(ProductBranding.getProductBrandingColorDark(this))
            // Picks the icon set for the current product flag; passwordLogo below follows the same
            // rule.
            val magicLinkLogo = if (ProductBranding.isEngagefully) {painterResource(R.drawable.login_flow_email_solid_ef)} else {painterResource(R.drawable.login_flow_email_solid_es)}
            val passwordLogo = if (ProductBranding.isEngagefully) {painterResource(R.drawable.login_flow_password_solid_ef)} else {painterResource(R.drawable.login_flow_password_solid_es)}

            AccessCodeScreen(headerLogo, brandingColor, brandingColorDark, magicLinkLogo, passwordLogo) { closeWindow() }
        }
    }


    @Composable
    private fun AccessCodeScreen(
        headerLogo: Painter,
        brandingColor: Color,
        brandingColorDark: Color,
        magicLinkIcon: Painter,
        passwordIcon: Painter,
        onCloseClick: () -> Unit
    ) {
        // The column scrolls so the lower buttons stay reachable on short screens or while the
        // keyboard is open; focusManager lets each submit path drop focus from the code field
        // first.
        val scrollState = rememberScrollState()
        val focusManager = LocalFocusManager.current

        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxSize()
        ) {
            BrandedHeader(
                logo = headerLogo,
                brandingColor = brandingColor,
                onCloseClick = onCloseClick
            )

            // Navigation heading
            Text(
                text = stringResource(R.string.AccessCodeNavigationHeading),
                color = colorResource(R.color.MaterialPrimaryTextColor),
                fontSize = 26.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
            )

            Text(
                text = stringResource(R.string.LoginAccessCodePrompt),
                color = colorResource(R.color.MaterialPrimaryTextColor),
                fontSize = 16.sp,
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    .fillMaxWidth()
            )

            OutlinedTextField(
                value = accessCodeInput,
                onValueChange = {
                    // Limit input to six characters
                    var onChangeAccessCodeInput = it;
                    if (onChangeAccessCodeInput.length > 6) {
                        // Longer input is cut rather than rejected, so pasting "1234567" leaves
                        // "123456".
                        onChangeAccessCodeInput = onChangeAccessCodeInput.substring(0, 6);
                    }
                    accessCodeInput = onChangeAccessCodeInput
                },
                textStyle = TextStyle(fontSize = 28.sp),
                label = { Text(text = stringResource(R.string.AccessCodeNavigationHeading)) },
                colors = OutlinedTextFieldDefaults.colors(
                    cursorColor = brandingColorDark,
                    focusedBorderColor = brandingColorDark,
                    focusedLabelColor = brandingColorDark
                ),

                // Key press listener
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .onKeyEvent {
                        // Both the key-down and key-up events for Enter are consumed, but only
                        // key-up submits, so one press triggers one doSubmit.
                        if (it.key == Key.Enter) {
                            if (it.type == KeyEventType.KeyUp) {
                                focusManager.clearFocus()
                                doSubmit()
                            }
                            // Returning true stops the field from also handling Enter; any other
                            // key returns false and reaches the field as normal.
                            return@onKeyEvent true
                        }
                        return@onKeyEvent false
                    },
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        doSubmit()
                    }
                )
            )



            // Enabled only for six characters that parse as an Int; this means a leading sign such
            // as "-12345" also enables it, while "12a456" does not.
            Button(
                onClick = {
                    focusManager.clearFocus()
                    doSubmit()
                },
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 32.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = brandingColorDark,
                    contentColor = Color.White,
                    disabledContainerColor = Color.LightGray,
                    disabledContentColor = Color.White
                ),
                enabled = (accessCodeInput.length == 6 && accessCodeInput.toIntOrNull() != null)
            ) { Text(stringResource(R.string.LoginFormSubmit)) }


            // Gap that separates the main submit action from the other login options.
            Spacer(Modifier.height(48.dp))


            // Switches to the emailed-link login, handled by the inherited doLoginLink, with the
            // ids read in onCreate.
            WideButton(
                text = stringResource(R.string.LoginFlowEmailLink),
                icon = magicLinkIcon,
                showIconBackdrop = false,
                textColor = brandingColorDark,
                null,
                onClick = {
                    doLoginLink(eventId, orgId)
                },
                modifier = Modifier.padding(start = 16.dp, end = 16.dp)
            )
            // Switches to password login through the inherited doPassword, with the same ids.
            WideButton(
                text = stringResource(R.string.LoginFlowPassword),
                icon = passwordIcon,
                showIconBackdrop = false,
                textColor = brandingColorDark,
                null,
                onClick = {
                    doPassword(eventId, orgId)
                },
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
            )

            // A transparent container makes the privacy policy action look like a plain link in
            // the branding colour.
            val buttonColors =  ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
            )
            TextButton(
                onClick = {
                    openPrivacyPolicy()
                },
                colors = buttonColors,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 16.dp),
            ) {
                Text(
                    text = stringResource(R.string.LoginFormPrivacyPolicy),
                    color = brandingColorDark,
                    fontSize = 16.sp
                )
            }
        }
    }


    /**
     * Preview with fixed resources from one brand set instead of the ProductBranding lookups used
     * in onCreate.
     */
    @Composable
    @Preview
    private fun AccessCodeScreenPreview() {
        AccessCodeScreen(
            headerLogo = painterResource(R.drawable.ic_engagefully_e),
            brandingColor = colorResource(R.color.EFTeal),
            brandingColorDark = colorResource(R.color.EFDarkTeal),
            magicLinkIcon = painterResource(R.drawable.login_flow_email_solid_ef),
            passwordIcon = painterResource(R.drawable.login_flow_password_solid_ef)
        ) { closeWindow() }
    }



    /**
     * Runs the same check as the button's enabled flag again, because keyboard Done and hardware
     * Enter can call this while the button is disabled; for example "12345" shows the error toast
     * and sends nothing.
     */
    fun doSubmit() {
        if (accessCodeInput.length != 6 || accessCodeInput.toIntOrNull() == null) {
            toast(R.string.LoginAccessCodeError)
        } else {
            // The please-wait dialog is shown before doLogin so it is visible while the login
            // request runs.
            val message = getString(R.string.DialogMessagePleaseWait)
            LoadingDialogFragment.newInstance(message)
                .show(supportFragmentManager, "LoadingDialogFragment")
            // Passes the code with the ACCESS_CODE login type to the base class's doLogin.
            doLogin(accessCodeInput, LoginType.ACCESS_CODE)
        }
    }


    /**
     * Called from the header's close action: a relogin prompt asks about logging out through
     * displayLogoutPrompt, while a normal login just finishes the activity.
     */
    fun closeWindow() {
        if (isReloginPrompt) {
            displayLogoutPrompt()
        } else {
            finish()
        }
    }



}
