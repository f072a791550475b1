package com.telrerix.eventsential.fragment.organizations.engagefullynext

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.databinding.FragmentEngagefullynextAlertdetailBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.TenantAlert
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools

import java.text.DateFormat
import java.util.TimeZone

import timber.log.Timber

class EngagefullyNextAlertDetailFragment : BaseFragment() {
    private var _binding: FragmentEngagefullynextAlertdetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    //Holds the alert we are displaying
    private var _alert: TenantAlert? = null
    private var alertId: Long = 0L
    private var dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
    private var timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    private lateinit var receiver: AlertsUpdateReceiver

    private fun getAlert(): TenantAlert? {
        if (_alert == null) {
            // Loaded from the database on first use and then cached, so later calls return the
            // same object without reading the database again.
            _alert = EFApp.instance.daoSession.tenantAlertDao.load(alertId)
        }
        return _alert
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //This fragment has no options menu.
        setHasOptionsMenu(false)

        val args = arguments
        if (args != null) {
            // A missing "AlertID" argument leaves the id at 0, which the rest of this class treats
            // as "no alert to show".
            alertId = args.getLong("AlertID")
        }

        //Creates the receiver that handles tenant alert updates.
        receiver = AlertsUpdateReceiver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is not attached here because the fragment manager adds it to the container
        // itself.
        _binding = FragmentEngagefullynextAlertdetailBinding.inflate(inflater, container, false)

        //turn off Android zoom support
        binding.webView.run {
            settings.setSupportZoom(false)
            setBackgroundColor(Color.WHITE)
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        //Register the tenant alerts update receiver.
        activity?.registerReceiver(
            receiver, IntentFilter("RD_Palermo_TenantAlertsUpdated"),
            Tools.generateReceiverFlags()
        )

        // With no alert id, nothing is loaded on resume, so the error toast from loadData is not
        // shown at this point.
        if (alertId != 0L) {
            loadData()
        }
    }

    override fun onPause() {
        //Unregister the tenant alerts update receiver.
        try {
            // Unregistering a receiver that is not registered throws, so the error is logged and
            // onPause still reaches super.onPause.
            activity?.unregisterReceiver(receiver)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to unregister receiver")
        }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Loads the data for the Alert.
     */
    override fun loadData() {
        val activity = this.activity ?: return

        with(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)) {
            this.timeZone = TimeZone.getDefault()
        }
        if (alertId != 0L) {
            val alert = getAlert()
            if (alert == null) {
                //Shows a message to the user
                Timber.e("Failed to load alert")
                // The error toast is shown only outside tablet mode.
                if (!EFApp.instance.isTabletMode) {
                    Extensions.toast(activity, R.string.ErrorUnableToLoadItem)
                }
            } else {
                Extensions.show(binding.container)

                //Sets the title background to the branding color.
                binding.title.setBackgroundColor(brandingColor)
                binding.title.text = alert.title
                binding.date.text = dateFormat.format(alert.datestamp)
                binding.timestamp.text = timeFormat.format(alert.datestamp)
                // The alert body is HTML with no base URL, and its images are width-limited before
                // it is loaded into the WebView.
                binding.webView.loadDataWithBaseURL(
                    null,
                    Tools.limitHtmlImageWidth(alert.text),
                    "text/html", "UTF-8", null
                )

                //Sets the Alert as seen.
                if (alert.seen == null || !alert.seen) {
                    // A null seen flag counts as unseen, so the flag is written only for alerts
                    // that are not yet marked seen.
                    updateAlertReadStatus(alertId, true)
                }
            }
        } else {
            Extensions.hide(binding.container)

            //Shows a message to the user
            if (!EFApp.instance.isTabletMode) {
                Extensions.toast(activity, R.string.ErrorUnableToLoadItem)
            }
        }
    }

    /**
     * Updates the seen flag for the tenant alert
     * @param alertId
     * @param hasSeen
     */
    private fun updateAlertReadStatus(alertId: Long?, hasSeen: Boolean?) {
        //Updates the hasSeen on the client.
        EFApp.instance.updateTenantAlertFlag(alertId, hasSeen)
    }

    /**
     * Receiver to handle all TenantAlerts updates
     */
    inner class AlertsUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            //Doesn't handle this if we're no longer attached to the Activity.
            if (activity == null) {
                return
            }

            //Only handles this if it's for the current Event.
            if (EFApp.instance.selectedEvent != null) {
                // selectedEvent is read again into a local because it is a property that can
                // change after the null check, so it cannot be smart-cast.
                val event = EFApp.instance.selectedEvent ?: return
                val eventId = event.id
                // The alert is reloaded only for a successful update of the selected event. A
                // broadcast without an "EventID" extra defaults to 0 and so does not match a real
                // event id.
                if (eventId != null && intent.getLongExtra("EventID", 0L) == eventId
                    && activity != null
                    && intent.getBooleanExtra("Success", false) && alertId != 0L
                ) {
                    _alert = null
                    loadData()
                }
            }
        }
    }
}
