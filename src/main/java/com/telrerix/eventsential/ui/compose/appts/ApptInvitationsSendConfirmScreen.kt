/*
 * Shows a confirmation screen for sending invitations to a list of registrants, with an optional
 * personal message. The upper column scrolls and holds a title, a short summary of names,
 * overlapping photos, instructions worded from the terminology, and a message field with a
 * 200-character counter. The lower column stays pinned beneath it and shows the
 * remaining-invitation count and the send control. The typed text lives only in local remembered
 * state and reaches the caller through onSendButtonClicked when the button is pressed. While
 * isCommunicating is true, a spinner takes the button's place.
 */
package com.telrerix.eventsential.ui.compose.appts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.telrerix.eventsential.R
import com.telrerix.eventsential.data.fake.FakeDataFactory
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayRegistrant
import com.telrerix.eventsential.ui.compose.custom.FullWidthSpinner
import com.telrerix.eventsential.ui.compose.custom.RegistrantPhoto
import com.telrerix.eventsential.ui.compose.theme.ApptColors

/**
 * Stateless apart from the draft message: recipients, quota, busy flag and colors all come from
 * the caller, who must flip isCommunicating to show progress after the send callback.
 */
@Composable
fun ApptInvitationsSendConfirmScreen(
    recipients: List<DisplayRegistrant>,
    invitationsRemaining: Int,
    onSendButtonClicked: (message: String) -> Unit,
    isCommunicating: Boolean,
    terminology: ApptTerminology,
    brandingColor: Color,
    modifier: Modifier = Modifier
) {
    // remember keeps the draft across recompositions; it is not saved through configuration
    // changes, so a rotation starts the message empty again.
    var userMessage by remember { mutableStateOf("") }

    Column(modifier = modifier.fillMaxSize()) {
        // weight(1f) gives this column all height left over after the bottom panel, which keeps
        // the panel at the bottom; padding comes after verticalScroll, so the padding scrolls
        // along with the content.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 24.dp)
                .weight(1f),
        ) {
            Text(
                text = pluralStringResource(R.plurals.ApptSendInvitationsTitle, recipients.size, recipients.size),
                color = ApptColors.primary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
            )
            // At most two names are spelled out; with four recipients the text is the first name,
            // a comma, the second name, a comma, then the long-list string formatted with 2 for
            // the others.
            val nameList: String? = when (recipients.size) {
                0 -> null
                1 -> recipients[0].givenName
                2 -> recipients[0].givenName +
                    stringResource(R.string.ApptSendInvitationsNameListTwo) +
                    recipients[1].givenName
                else -> recipients[0].givenName + ", " +
                    recipients[1].givenName + ", " +
                    stringResource(R.string.ApptSendInvitationsNameListLong, recipients.size - 2)
            }
            // Zero recipients yield null, and a single recipient with a blank given name yields
            // blank text; in both cases the line is skipped entirely.
            if (!nameList.isNullOrBlank()) {
                Text(
                    text = nameList,
                    modifier = Modifier.padding(top = 4.dp),
                    color = ApptColors.secondary,
                    fontSize = 16.sp,
                )
            }
            Spacer(Modifier.height(16.dp))
            // Offset moves drawing only, not measurement, so the Row still reserves the full 48dp
            // for each photo even though the third one is shifted 32dp left.
            Row(modifier = Modifier.fillMaxWidth()) {
                // Photos overlap, each one drawn beneath the one before it
                recipients.forEachIndexed { index, registrant ->
                    RegistrantPhoto(
                        person = registrant,
                        modifier = Modifier
                            .offset(x = (-16 * index).dp)
                            .zIndex(-index.toFloat()),
                        size = 48.dp,
                        initialsTextSize = 22.sp,
                    )
                }
            }
            Spacer(Modifier.height(24.dp))
            // The lowercased noun fills two slots in the format, and the article is chosen by
            // useArticleAn rather than by spelling, so each terminology must set that flag for its
            // noun.
            Text(
                text = stringResource(
                    R.string.ApptSendInvitationsInstructions,
                    terminology.nounTermSingular.lowercase(),
                    terminology.verbTermPresent.lowercase(),
                    if (terminology.useArticleAn) "an" else "a",
                    terminology.nounTermSingular.lowercase(),
                ),
                color = ApptColors.secondary,
                fontSize = 16.sp,
            )
            Spacer(Modifier.height(32.dp))
            Text(
                text = stringResource(R.string.ApptSendInvitationsAddAMessageHeader),
                modifier = Modifier.padding(bottom = 8.dp),
                color = ApptColors.secondary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            )
            // The field does not cap input, so text longer than 200 characters can be typed and is
            // handled by the counter and the button instead.
            TextField(
                value = userMessage,
                onValueChange = { userMessage = it },
                modifier = Modifier
                    .height(132.dp)
                    .fillMaxWidth(),
                textStyle = LocalTextStyle.current.copy(fontSize = 14.sp),
                placeholder = { Text(stringResource(R.string.ApptSendInvitationsMessagePlaceholder)) },
            )
            // The remaining count goes negative when the draft is too long: 205 characters show -5
            // in red, while exactly 200 shows 0 in the normal color.
            Text(
                text = stringResource(R.string.TextFieldCharacterLimit, 200 - userMessage.length),
                modifier = Modifier.padding(top = 8.dp),
                color = if (userMessage.length > 200) ApptColors.red else ApptColors.tertiary,
                fontSize = 13.sp,
            )
        }
        // Drawn after the weighted column, so it keeps its natural height and never scrolls.
        Column(
            modifier = Modifier
                .background(ApptColors.gray_150)
                .padding(horizontal = 16.dp, vertical = 24.dp)
                .fillMaxWidth(),
        ) {
            // Built in three parts so only the number gets the branding color and bold weight; the
            // plural resource supplies just the trailing words, chosen by the count (46 in the
            // preview).
            Text(
                text = buildAnnotatedString {
                    append(stringResource(R.string.ApptSendInvitationsNumberRemaining))
                    withStyle(SpanStyle(color = brandingColor, fontWeight = FontWeight.Bold)) {
                        append(invitationsRemaining.toString())
                    }
                    append(
                        pluralStringResource(
                            R.plurals.ApptInvitationsRemaining,
                            invitationsRemaining,
                        ),
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                color = ApptColors.secondary,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(16.dp))
            // Swapping the button for the spinner removes any way to send again while a request is
            // running.
            if (isCommunicating) {
                FullWidthSpinner(brandingColor)
            } else {
                // Uses the same 200 limit as the counter, so the button turns off exactly when the
                // counter turns red; an empty message is still allowed.
                val canSend = userMessage.length <= 200
                Button(
                    onClick = { onSendButtonClicked(userMessage) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = canSend,
                    colors = ButtonDefaults.buttonColors(containerColor = brandingColor),
                ) {
                    // The recipient count is passed as a format argument to a plain string, not a
                    // plural, so the wording does not change for one recipient.
                    Text(stringResource(R.string.ApptSendInvitationsButtonLabel, recipients.size))
                }
            }
        }
    }
}

// region Previews

@Preview(showBackground = true)
@Composable
private fun Preview() {
    // Uses fake registrants and default terminology read from the preview context, so the layout
    // can be checked without real data.
    ApptInvitationsSendConfirmScreen(
        recipients = FakeDataFactory.fakeDisplayRegistrants(),
        invitationsRemaining = 46,
        onSendButtonClicked = {},
        isCommunicating = false,
        terminology = ApptTerminology.defaults(LocalContext.current),
        brandingColor = ApptColors.fakeBrandingColor,
    )
}

// endregion
