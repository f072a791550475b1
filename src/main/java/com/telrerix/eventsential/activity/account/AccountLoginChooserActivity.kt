/*
 * Reads the launching intent's event, tenant, relogin and message extras, then shows a scrolling
 * Compose screen whose logo, colors and icons come from ProductBranding. onCreate resolves every
 * branded resource and the message text inside setContent and passes them as plain parameters to
 * LoginChooserScreen. LoginChooserScreen only lays them out and wires the three login tiles to the
 * inherited doLoginLink, doAccessCode and doPassword, each given the stored eventId and orgId. The
 * inherited isReloginPrompt flag is set in onCreate before composition, and it decides the title,
 * the message and what closeWindow does.
 */
package com.telrerix.eventsential.activity.account

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.telrerix.eventsential.R
import com.telrerix.eventsential.ui.compose.button.WideButton
import com.telrerix.eventsential.ui.compose.header.BrandedHeader
import com.telrerix.eventsential.util.ProductBranding

/**
 * Login chooser screen. Displays the Engagefully or EventSential branded header, a title, a
 * customizable message block, and several options for logging in on tiles. Also displays a
 * privacy policy button at the bottom.
 */
class AccountLoginChooserActivity : AccountLoginBaseActivity() {

    /**
     * Set from the EventID extra in onCreate and stays 0 when the extra is absent; the tile click
     * lambdas read it, so it is assigned before the content is set.
     */
    private var eventId: Long = 0L
    /**
     * Filled from the TenantID extra and defaults to 0; it is passed as the second argument to
     * each login action.
     */
    private var orgId: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the resolved ARGB int of MaterialBackgroundColor to the inherited setUpStatusBar.
        setUpStatusBar(ContextCompat.getColor(this, R.color.MaterialBackgroundColor))

        eventId = intent.getLongExtra("EventID", 0)
        orgId = intent.getLongExtra("TenantID", 0)
        // Assigned before setContent so the first composition and closeWindow both see the
        // intent's value; it defaults to false when the extra is missing.
        isReloginPrompt = intent.getBooleanExtra("IsReloginPrompt", false)
        // Null when the extra is missing, which the mapping below treats as no message.
        val loginMessage: String? = intent.getStringExtra("LoginMessage")

        setContent {
            // painterResource can only be called from a composable context, which is why the
            // branded resources are resolved inside setContent and not earlier in onCreate.
            val brandingProductLogo = painterResource(id = ProductBranding.getProductLogoResId())
            // ProductBranding returns color ints that need the activity as context; they are
            // wrapped in Compose Color for the layout.
            val brandingColor = Color(ProductBranding.getProductBrandingColor(this@AccountLoginChooserActivity))
            val brandingColorDark = Color(ProductBranding.getProductBrandingColorDark(this@AccountLoginChooserActivity))
            // Each of the three icons picks its _ef drawable when ProductBranding.isEngagefully is
            // true and its _es drawable otherwise.
            val brandingLoginFlowEmailIcon = if (ProductBranding.isEngagefully) {
                painterResource(id = R.drawable.login_flow_email_white_ef)
            } else {
                painterResource(id = R.drawable.login_flow_email_white_es)
            }
            val brandingLoginFlowAccessCodeIcon = if (ProductBranding.isEngagefully) {
                painterResource(id = R.drawable.login_flow_code_solid_ef)
            } else {
                painterResource(id = R.drawable.login_flow_code_solid_es)
            }
            val brandingLoginFlowPasswordIcon = if (ProductBranding.isEngagefully) {
                painterResource(id = R.drawable.login_flow_password_solid_ef)
            } else {
                painterResource(id = R.drawable.login_flow_password_solid_es)
            }

            // A relogin prompt always shows its instructions and ignores LoginMessage. Otherwise
            // the key maps to a sales-pitch string: "Messaging" gives SalesPitchRiderMessaging,
            // while null, "none" or any unlisted key gives null.
            val messageContent: String? = if (isReloginPrompt) {
                getString(R.string.ReloginPromptChooserInstructions)
            } else {
                when (loginMessage) {
                    null, "none" -> null
                    "RestrictedEvent" -> getString(R.string.SalesPitchRiderRestrictedEvent)
                    "Messaging" -> getString(R.string.SalesPitchRiderMessaging)
                    "LikeOrComment" -> getString(R.string.SalesPitchRiderLikeOrComment)
                    "ReportContent" -> getString(R.string.SalesPitchRiderReport)
                    "TimelinePost" -> getString(R.string.SalesPitchRiderTimelineCompose)
                    else -> null
                }
            }

            // Only the close action is built here; the tile actions are created inside
            // LoginChooserScreen, where they capture the activity's eventId and orgId.
            LoginChooserScreen(
                headerLogo = brandingProductLogo,
                brandingColor = brandingColor,
                brandingColorDark = brandingColorDark,
                emailIcon = brandingLoginFlowEmailIcon,
                accessCodeIcon = brandingLoginFlowAccessCodeIcon,
                passwordIcon = brandingLoginFlowPasswordIcon,
                messageContent = messageContent,
                onCloseClick = { closeWindow() },
                isReloginPrompt = isReloginPrompt
            )
        }
    }

    /**
     * Takes every branded value as a parameter, so the preview can render it with fixed
     * Engagefully resources. It stacks header, title, optional message, the email tile, a divider,
     * the access code and password tiles, and the privacy policy link in one column.
     */
    @Composable
    private fun LoginChooserScreen(
        headerLogo: Painter,
        brandingColor: Color,
        brandingColorDark: Color,
        emailIcon: Painter,
        accessCodeIcon: Painter,
        passwordIcon: Painter,
        messageContent: String?,
        onCloseClick: () -> Unit,
        isReloginPrompt: Boolean
    ){
        // verticalScroll lets the content scroll when the header, message and tiles are taller
        // than the screen.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BrandedHeader(
                headerLogo,
                brandingColor,
                onCloseClick
            )

            // The title follows the same relogin flag that selected the message text in onCreate.
            val titleContent = if (isReloginPrompt) {
                stringResource(id = R.string.ReloginPromptChooserTitle)
            } else {
                stringResource(id = R.string.LoginChooserTitle)
            }
            Text(
                text = titleContent,
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                color = colorResource(id = R.color.MaterialPrimaryTextColor),
                fontSize = 26.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )

            // A blank string counts as absent. Without a message the 16dp spacer here plus the one
            // below leave 32dp under the title. With a message, the text is followed only by the
            // 16dp spacer below.
            if (messageContent != null && messageContent.isNotBlank()) {
                Text(
                    text = messageContent,
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    color = colorResource(id = R.color.MaterialPrimaryTextColor),
                    fontSize = 16.sp
                )
            } else {
                Spacer(modifier = Modifier.height(16.dp))
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Only this tile sets backgroundColor to brandingColorDark, with white text to match
            // the white email icon. The other two tiles keep WideButton's default background and
            // use brandingColorDark for their text.
            WideButton(
                text = stringResource(id = R.string.LoginFlowEmailLink),
                icon = emailIcon,
                showIconBackdrop = false,
                textColor = Color.White,
                iconColorFilter = null,
                onClick = { doLoginLink(eventId, orgId) },
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp),
                backgroundColor = brandingColorDark
            )

            // The 96dp horizontal padding keeps the divider short and centered, and the 48dp
            // vertical padding separates the email tile from the other two options.
            Divider(
                modifier = Modifier
                    .padding(horizontal = 96.dp, vertical = 48.dp)
                    .fillMaxWidth(),
            )

            WideButton(
                text = stringResource(id = R.string.LoginFlowAccessCode),
                icon = accessCodeIcon,
                showIconBackdrop = false,
                textColor = brandingColorDark,
                iconColorFilter = null,
                onClick = { doAccessCode(eventId, orgId) },
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                    )
            )

            // The 16dp top padding spaces this tile from the access code tile above it, which has
            // no bottom padding.
            WideButton(
                text = stringResource(id = R.string.LoginFlowPassword),
                icon = passwordIcon,
                showIconBackdrop = false,
                textColor = brandingColorDark,
                iconColorFilter = null,
                onClick = { doPassword(eventId, orgId) },
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                    )
            )

            Spacer(modifier = Modifier.height(48.dp))

            // buttonColors with a transparent container keeps the text button from drawing a
            // filled background, so only the brandingColorDark label shows.
            TextButton(
                onClick = { openPrivacyPolicy() },
                modifier = Modifier.align(Alignment.CenterHorizontally),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent
                )
            ) {
                Text(
                    text = stringResource(id = R.string.LoginFormPrivacyPolicy),
                    color = brandingColorDark,
                    fontSize = 16.sp
                )
            }
        }
    }

    /**
     * Renders the relogin variant with fixed Engagefully resources, bypassing ProductBranding and
     * the intent extras.
     */
    @Preview(showBackground = true)
    @Composable
    private fun LoginChooserScreenPreview() {
        LoginChooserScreen(
            headerLogo = painterResource(id = R.drawable.ic_engagefully_e),
            brandingColor = colorResource(id = R.color.EFTeal),
            brandingColorDark = colorResource(id = R.color.EFDarkTeal),
            emailIcon = painterResource(id = R.drawable.login_flow_email_white_ef),
            accessCodeIcon = painterResource(id = R.drawable.login_flow_code_solid_ef),
            passwordIcon = painterResource(id = R.drawable.login_flow_password_solid_ef),
            messageContent = getString(R.string.ReloginPromptChooserInstructions),
            onCloseClick = { closeWindow() },
            isReloginPrompt = true
        )
    }

    /**
     * Bound to the header's close action. On a relogin prompt it calls the inherited
     * displayLogoutPrompt instead of finishing; otherwise it finishes the activity.
     */
    fun closeWindow() {
        if (isReloginPrompt) {
            displayLogoutPrompt()
        } else {
            finish()
        }
    }
}
