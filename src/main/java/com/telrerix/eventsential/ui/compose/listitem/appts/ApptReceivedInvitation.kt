package com.telrerix.eventsential.ui.compose.listitem.appts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.telrerix.eventsential.R
import com.telrerix.eventsential.data.fake.FakeDataFactory
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayPerson
import com.telrerix.eventsential.ui.compose.custom.UserPhoto
import com.telrerix.eventsential.ui.compose.placeholders.placeholderPainter
import com.telrerix.eventsential.ui.compose.theme.ApptColors

@Composable
fun ApptReceivedInvitation(
    host: DisplayPerson,
    message: String?,
    isUnread: Boolean,
    onClicked: () -> Unit,
    @Suppress("UNUSED_PARAMETER") terminology: ApptTerminology,
    brandingColor: Color
) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 16.dp)
        .clickable { onClicked() }
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Row(modifier = Modifier.fillMaxWidth()) {
                UserPhoto(
                    person = host,
                    size = 56.dp,
                    initialsTextSize = 24.sp
                )

                Column(modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                ) {
                    Text(
                        text = host.uiName,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        color = ApptColors.primary,
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    if (host.uiTitleAndCompany.isNullOrBlank()) {
                        //Nothing to show
                    } else {
                        Text(
                            text = host.uiTitleAndCompany.toString(),
                            fontSize = 13.sp,
                            color = ApptColors.secondary,
                        )
                    }
                }

                //Company logo of the host.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(host.companyLogoUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = host.uiName,
                    placeholder = placeholderPainter(),
                    modifier = Modifier.size(96.dp, 48.dp).padding(end = 16.dp),
                    contentScale = ContentScale.Fit,
                )
            }
            if (message.isNullOrBlank()) {
                //Nothing to show
            } else {
                Spacer(modifier = Modifier.height(8.dp))
                val hostName = host.givenName ?: stringResource(R.string.ApptDefaultHostName)
                Text(
                    text = stringResource(R.string.ApptInvitationMessageHeader, hostName),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    color = ApptColors.secondary,
                    modifier = Modifier.padding(start = 72.dp, end = 16.dp)
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = message,
                    fontSize = 16.sp,
                    color = ApptColors.secondary,
                    modifier = Modifier.padding(start = 72.dp, end = 16.dp)
                )
            }
        }
        if (isUnread) {
            Icon(
                painter = painterResource(R.drawable.circle_white),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(9.dp),
                tint = brandingColor,
            )
        } else {
            Spacer(modifier = Modifier.size(9.dp))
        }
    }
}

//region PREVIEW

@Composable
@Preview
private fun Preview() {
    val host = FakeDataFactory.fakeDisplayPerson()
    ApptReceivedInvitation(
        host = host,
        message = "Hey there! I'm Adeline with ABC Heavy Industries, and I see you're interested in mobile outreach. I think ABC Heavy Industries has a lot to offer in that space, and I'd love to meet with you!",
        isUnread = true,
        onClicked = {},
        terminology = ApptTerminology.defaults(LocalContext.current),
        brandingColor = ApptColors.fakeBrandingColor
    )
}
//endregion
