/*
 * Shows the details of one alert or one beacon message for the currently selected event. The item
 * IDs come from the fragment arguments in onCreate, or from the setters. The alert or message is
 * loaded lazily from the DAO session. loadDetails renders its title, timestamp and HTML body, then
 * marks it read and asks EventMainActivity to recount unread items. An inner broadcast receiver is
 * live only between onResume and onPause, and it reloads an alert when a successful update arrives
 * for the selected event.
 */
package com.telrerix.eventsential.fragment.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.databinding.FragmentAlertdetailBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.Alert
import com.telrerix.eventsential.greendao.BeaconMessage
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools

import java.text.DateFormat

import timber.log.Timber

class EventAlertDetailFragment : BaseFragment() {
    private var _binding: FragmentAlertdetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding
        get() = _binding!!

    private var receiver: AlertsUpdateReceiver? = null
    /**
     * Zero means no alert is selected, and the code compares it to 0L to choose what to show.
     */
    private var alertId: Long? = 0
    private var _alert: Alert? = null
    private val alert: Alert?
        get() {
            // The loaded alert is cached until setAlertId clears it; if the load returns null,
            // nothing is cached and the next access queries again.
            if (_alert == null) {
                _alert = EFApp.instance.daoSession.getAlertDao().load(alertId)
            }
            return _alert
        }
    /**
     * Zero means no beacon message is selected, in the same way as alertId.
     */
    private var beaconMessageId: Long? = 0
    private var _beaconMessage: BeaconMessage? = null
    private val beaconMessage: BeaconMessage?
        get() {
            // Cached like the alert; setBeaconMessageId clears the cache.
            if (_beaconMessage == null) {
                _beaconMessage = EFApp.instance.daoSession.getBeaconMessageDao().load(beaconMessageId)
            }
            return _beaconMessage
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)

        val args = arguments
        if (args != null) {
            // Bundle.getLong returns 0 for a missing key, so an absent argument reads as nothing
            // selected.
            alertId = args.getLong("AlertID")
            beaconMessageId = args.getLong("BeaconMessageID")
        }

        receiver = AlertsUpdateReceiver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAlertdetailBinding.inflate(inflater, container, false)

        binding.webView.settings.setSupportZoom(false) //Prohibit user from zoom in or out
        binding.webView.setBackgroundColor(0) //set webview background transparent

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so updates are handled only while the fragment is
        // resumed.
        activity?.registerReceiver(
            receiver,
            IntentFilter("RD_Palermo_AlertsUpdated"),
            Tools.generateReceiverFlags()
        )

        // Nothing to show when neither an alert nor a beacon message was selected
        if (alertId == 0L && beaconMessageId == 0L) {
            return
        }

        // The view is refreshed on every resume, so an item selected while paused shows up on
        // return.
        loadDetails()
    }

    override fun onPause() {
        // unregisterReceiver throws if the receiver is not registered; the failure is only logged
        // so that onPause still completes.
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

    fun loadDetails() {
        val currentActivity = activity
        if (currentActivity == null)
            return

        val ev = EFApp.instance.selectedEvent
        if (ev == null)
            return

        // For example, the date uses medium style and the time short style, rendered in the
        // event's display time zone rather than the device's.
        val df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        df.timeZone = Tools.getEventDisplayTimezone(currentActivity, ev)

        // The alert takes precedence; a beacon message is considered only when alertId is 0.
        if (alertId != 0L) {
            val a = alert
            if (a == null) {
                Timber.e("Failed to load alert")
                // The error toast is suppressed in tablet mode; only the log entry remains.
                if (!EFApp.instance.isTabletMode && activity != null) {
                    activity?.let {
                        toast(it, getString(R.string.ErrorUnableToLoadItem))
                    }
                }
                return
            }

            binding.container.show()

            binding.title.text = a.title
            // The alert timestamp gets a zone label computed for that instant, while the beacon
            // message timestamp below gets none.
            binding.datestamp.text =
                (df.format(a.datestamp) + " " + Tools.getTimeZoneLabel(
                    df.timeZone,
                    a.datestamp
                ))
            // With a null base URL, the HTML body is loaded after its images are width-limited.
            binding.webView.loadDataWithBaseURL(
                null,
                Tools.limitHtmlImageWidth(a.text),
                "text/html",
                "UTF-8",
                null
            )

            //Update alert read status
            if (a.seen == null || a.seen == false) {
                // A null seen flag counts as unread, so the item is marked, and unread counts are
                // recomputed, only the first time it is shown.
                updateAlertReadStatus(alertId, true)
            }
        } else {
            if (beaconMessageId != 0L) {
                val b = beaconMessage
                if (b == null) {
                    Timber.e("Failed to load beacon message")
                    if (!EFApp.instance.isTabletMode && activity != null) {
                        activity?.let {
                            toast(it, getString(R.string.ErrorUnableToLoadItem))
                        }
                    }
                    return
                }

                binding.container.show()

                binding.title.text = b.title
                binding.datestamp.text = df.format(b.timestamp)
                binding.webView.loadDataWithBaseURL(
                    null,
                    Tools.limitHtmlImageWidth(b.content),
                    "text/html",
                    "UTF-8",
                    null
                )

                //Update beacon message read status
                if (b.isRead == null || b.isRead == false) {
                    // The entity's own id is passed here, not the beaconMessageId field.
                    updateBeaconMessageReadStatus(b.id, true)
                }
            } else {
                // Reached only when loadDetails is called directly with both IDs at 0, because
                // onResume returns early in that case and the receiver requires a non-zero
                // alertId.
                binding.container.hide()
                if (!EFApp.instance.isTabletMode && activity != null) {
                    activity?.let {
                        toast(it, getString(R.string.ErrorUnableToLoadItem))
                    }
                }
            }
        }
    }


    /**
     * Clears the cached alert so the next access reloads it; the view is redrawn only when
     * loadDetails runs again.
     */
    fun setAlertId(alertId: Long?) {
        this.alertId = alertId
        _alert = null
    }

    fun setBeaconMessageId(beaconMessageId: Long?) {
        this.beaconMessageId = beaconMessageId
        _beaconMessage = null
    }

    private fun updateAlertReadStatus(alertId: Long?, hasSeen: Boolean?) {
        EFApp.instance.updateAlertFlag(alertId, hasSeen)

        // Unread counts are recalculated only when the host is an EventMainActivity; any other
        // host gets just the stored flag update.
        if (activity != null && activity is EventMainActivity) {
            (activity as? EventMainActivity)?.calculateUnreadAlerts()
        }
    }

    private fun updateBeaconMessageReadStatus(beaconMessageId: Long?, isRead: Boolean?) {
        EFApp.instance.updateBeaconMessageFlag(beaconMessageId, isRead)

        if (activity != null && activity is EventMainActivity) {
            (activity as? EventMainActivity)?.calculateUnreadAlerts()
        }
    }

    /**
     * Declared inner so it can read the fragment's activity and alertId and call loadDetails.
     */
    inner class AlertsUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            if (activity == null) //EventAlertDetailFragment
                return

            //The event maybe has not been created or may have been closed if this notification is fired
            if (EFApp.instance.selectedEvent == null)
                return

            val ev = EFApp.instance.selectedEvent
            if (ev == null)
                return

            // A broadcast without EventID yields 0, which never matches the selected event unless
            // that event's id is 0.
            if (intent.getLongExtra("EventID", 0) != ev.id)
                return

            if (activity != null) {
                val success =
                    intent.getBooleanExtra("Success", false)
                // Only alert views refresh on an update, and only when the broadcast reports
                // success; a displayed beacon message is left as is.
                if (success && alertId != 0L) {
                    loadDetails()
                }
            }
        }
    }
}
