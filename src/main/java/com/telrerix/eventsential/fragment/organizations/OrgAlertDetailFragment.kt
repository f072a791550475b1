/*
 * Shows one tenant alert loaded by id from the local database: its title, a local date and time,
 * and its HTML body. Showing an alert that is not yet seen marks it as seen. The id comes from the
 * "AlertID" argument or from setAlertId, and the loaded record is cached in _alert until the id
 * changes. While the fragment is resumed, a broadcast receiver reloads the details when a
 * successful alert update arrives for the currently selected event. The receiver is registered in
 * onResume and unregistered in onPause.
 */
package com.telrerix.eventsential.fragment.organizations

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
import com.telrerix.eventsential.databinding.FragmentAlertdetailBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.TenantAlert
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools
import java.text.DateFormat
import java.util.TimeZone
import timber.log.Timber

class OrgAlertDetailFragment : BaseFragment() {

    /**
     * Created once in onCreate and reused across every resume and pause cycle.
     */
    private lateinit var receiver: AlertsUpdateReceiver

    private var _alert: TenantAlert? = null
    private var _binding: FragmentAlertdetailBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * 0 means no alert is chosen. In that case loadDetails hides the content and shows an error on
     * phones.
     */
    private var alertId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        arguments?.let { argBundle ->
            alertId = argBundle.getLong("AlertID")
        }
        receiver = AlertsUpdateReceiver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAlertdetailBinding.inflate(inflater, container, false)

        binding.webView.settings.setSupportZoom(false)
        // A transparent background lets the fragment's own background show behind the HTML.
        binding.webView.setBackgroundColor(Color.TRANSPARENT)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        activity?.registerReceiver(receiver, IntentFilter("RD_Palermo_TenantAlertsUpdated"), Tools.generateReceiverFlags())
        // With no id, resuming loads nothing and leaves the views as inflated.
        if (alertId != 0.toLong()) {
            loadDetails()
        }
    }

    override fun onPause() {
        // Unregistering a receiver that is not registered throws an exception, which is caught and
        // logged here.
        try {
            activity?.unregisterReceiver(receiver)
        } catch (ex: Exception) {
            Timber.e(ex, "Exception caught while attempting to unregister receiver")
        }

        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Reacts only when "EventID" equals the selected event's id and "Success" is true. A missing
     * EventID reads as 0.
     */
    inner class AlertsUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            activity ?: return
            if (EFApp.getInstance().selectedEvent != null) {
                val selectedEvent = EFApp.getInstance().selectedEvent
                if (selectedEvent != null) {
                    val eventId = intent.getLongExtra("EventID", 0)
                    if ((eventId == selectedEvent.id) && activity != null) {
                        if (intent.getBooleanExtra("Success", false) && alertId != 0.toLong()) {
                            // The alert getter returns the cached _alert, so a reload shows the
                            // record already in memory unless setAlertId cleared it.
                            loadDetails()
                        }
                    }
                }
            }
        }
    }

    /**
     * Must run only between onCreateView and onDestroyView, because binding throws once _binding
     * is null.
     */
    fun loadDetails() {

        val activity = this.activity ?: return

        // Formats the date as medium and the time as short in the device's default time zone,
        // followed by that zone's label.
        val sdf = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        sdf.timeZone = TimeZone.getDefault()

        if (alertId != 0.toLong()) {

            val alert = this.alert

            if (alert == null) {
                Timber.e("Failed to load alert")
                // The error toast appears only in phone mode.
                if (!EFApp.getInstance().isTabletMode)
                    activity.toast(R.string.ErrorUnableToLoadItem)
                return
            }

            Extensions.show(binding.container)
            binding.title.text = alert.title
            binding.datestamp.text = "${sdf.format(alert.datestamp)} ${Tools.getTimeZoneLabel(sdf.timeZone, alert.datestamp)}"
            // The HTML is loaded with no base URL as UTF-8, after Tools limits the width of its
            // images.
            binding.webView.loadDataWithBaseURL(null, Tools.limitHtmlImageWidth(alert.text), "text/html", "UTF-8", null)
            // A null seen flag counts as unseen.
            if ((alert.seen == null) || (alert.seen == false)) {
                updateAlertReadStatus(alertId, true)
            }

        } else {
            Extensions.hide(binding.container)
            if (!EFApp.getInstance().isTabletMode)
                activity.toast(R.string.ErrorUnableToLoadItem)
        }
    }

    /**
     * Loads lazily by alertId. If the database returns null, the query runs again on the next
     * access.
     */
    private val alert: TenantAlert?
        private get() {
            if (_alert == null) {
                _alert = EFApp.getInstance().daoSession.tenantAlertDao.load(alertId)
            }
            return _alert
        }

    /**
     * Clearing the cache makes the next access read the new id. This method does not refresh the
     * views itself.
     */
    fun setAlertId(alertId: Long) {
        this.alertId = alertId
        this._alert = null
    }

    private fun updateAlertReadStatus(alertId: Long?, hasSeen: Boolean?) {
        EFApp.getInstance().updateTenantAlertFlag(alertId, hasSeen)
    }

}
