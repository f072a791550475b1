/*
 * Routes a tap on a hosted-appointment notification to the right detail screen. onCreate reads the
 * appointment and event ids from the intent, then loadAppointment looks up the matching active
 * hosted appointment in the local database. If the logged-in profile is the appointment's host, it
 * opens the host slot screen; otherwise it opens the attendee slot screen, then finishes. If no
 * appointment matches, the Compose retry screen stays up, and its button runs the same lookup
 * again.
 */
package com.telrerix.eventsential.activity.events.appts

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.activity.events.EventBaseActivity
import com.telrerix.eventsential.activity.events.appts.attendeeview.HostedAppointmentsAttendeeSlotDetailActivity
import com.telrerix.eventsential.activity.events.appts.hostview.HostedAppointmentsHostSlotDetailActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.dao.AppointmentDao
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.R
import timber.log.Timber

class HostedAppointmentNotificationHandlerActivity : EventBaseActivity() {

    /**
     * Defaults to 0 when the extra is missing. It is set once in onCreate and read by every
     * loadAppointment call, including retries.
     */
    private var intentAppointmentId: Long = 0

    private var intentEventId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpStatusBar(brandingColor)

        // Both ids must be read before loadAppointment runs, because the query filters on them. A
        // missing extra gives 0, which goes into the query as is.
        intentAppointmentId = intent.getLongExtra("AppointmentID", 0)
        intentEventId = intent.getLongExtra("EventID", 0)

        // When no appointment is found, this returns without finishing, so the content set below
        // becomes the visible retry screen.
        loadAppointment()

        setContent {
            RetryScreen()
        }
    }

    private fun loadAppointment() {
        //The logged-in user's profile ID decides whether they are the host of the appointment.
        val myProfileId = EFAccountManager.getMyProfile(this)?.id
        // Without a profile there is no way to choose host or attendee, so the activity shows a
        // toast and closes instead of offering a retry.
        if (myProfileId == null) {
            Timber.e("User is not logged in!")
            with(Extensions) { toast(R.string.ErrorLoginRequired) }
            finish()
            return
        }

        // unique() returns null when no row matches all four conditions. It throws if more than
        // one row matches, so the query relies on ApiId being unique among active hosted
        // appointments of the event.
        val appointment: Appointment? = EFApp.getInstance().daoSession.appointmentDao.queryBuilder().where(
            AppointmentDao.Properties.AppointmentType.eq("HostedAppointment"),
            AppointmentDao.Properties.EventId.eq(intentEventId),
            AppointmentDao.Properties.IsActive.eq(true),
            AppointmentDao.Properties.ApiId.eq(intentAppointmentId)
        ).unique()

        //Give user the proper view for the host slot or attendee slot, depending on who the user is.
        if (appointment != null) {
            // The only difference between the two branches is the target screen: the host view
            // when the stored host id equals the current profile id, the attendee view otherwise.
            val intent = if (appointment.hostUserId == myProfileId) {
                //Present the host slot details screen.
                Intent(this, HostedAppointmentsHostSlotDetailActivity::class.java).apply {
                    // EventID and ContextEventID both take the appointment's stored eventId, not
                    // the intent's value. FromNotification tells the detail screen how it was
                    // opened.
                    putExtra("AppointmentID", appointment.apiId)
                    putExtra("EventID", appointment.eventId)
                    putExtra("ContextEventID", appointment.eventId)
                    putExtra("FromNotification", true)
                }
            } else {
                //Present the attendee appointment details screen.
                Intent(this, HostedAppointmentsAttendeeSlotDetailActivity::class.java).apply {
                    putExtra("AppointmentID", appointment.apiId)
                    putExtra("EventID", appointment.eventId)
                    putExtra("ContextEventID", appointment.eventId)
                    putExtra("FromNotification", true)
                }
            }

            // Finishing right after the launch keeps this handler off the back stack, so Back from
            // the detail screen skips it.
            startActivity(intent)
            finish()
        }
    }

    /**
     * Header bar uses the branding color, and back finishes the activity.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun RetryScreen() {
        val backgroundColor = Color(brandingColor)
        Scaffold(topBar = {
            TopAppBar(
                title = { Text(getString(R.string.ActivityTitleNotificationHandler)) },
                navigationIcon = {
                    IconButton(onClick = { finish() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = backgroundColor,
                    scrolledContainerColor = backgroundColor,
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White,
                    actionIconContentColor = Color.White,
                )
            )
        }) { innerPadding ->
            Column(modifier = Modifier.padding(innerPadding), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = stringResource(id = R.string.ApptNotificationHandlerMessage),
                    modifier = Modifier.padding(32.dp),
                    fontSize = 18.sp
                )

                // Retry repeats the full lookup with the same ids. It navigates only if a matching
                // row exists by then; otherwise the screen stays unchanged.
                Button(onClick = {
                    loadAppointment()
                }, modifier = Modifier.align(Alignment.CenterHorizontally)) {
                    Text("Retry")
                }
            }
        }
    }

    /**
     * Design-time preview of the retry screen.
     */
    @Composable
    @Preview
    private fun Preview(){
        RetryScreen()
    }
}
