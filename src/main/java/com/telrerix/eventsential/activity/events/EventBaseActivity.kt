/*
 * An activity base class that, on devices that support beacons, runs two recurring timers. The
 * first checks whether the selected event has beacons, venue coordinates and dates near now, then
 * connects to Google location services; the user's last location then decides whether the
 * AltBeacon manager is bound within 3000 m of the venue. Once bound, onBeaconServiceConnect
 * registers one monitored region per stored beacon, and region entries record detections and fetch
 * messages. The second timer re-processes regions still entered and turns stored beacon messages
 * into dialogs and system notifications. Timer work is posted through one Handler, and the
 * scanning flag, manager and active-region table are shared across these steps.
 */
package com.telrerix.eventsential.activity.events

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.ErrorDialogFragment
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.activity.system.AppLoaderActivity
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.greendao.dao.BeaconDao
import com.telrerix.eventsential.greendao.dao.BeaconMessageDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.Tools
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.Hashtable
import java.util.Timer
import java.util.TimerTask
import org.altbeacon.beacon.BeaconConsumer
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.MonitorNotifier
import org.altbeacon.beacon.Region
import timber.log.Timber

/**
 * Subclasses inherit the whole beacon pipeline, which starts in onCreate and is torn down in
 * onDestroy.
 */
open class EventBaseActivity:
	BaseActivity(),
	BeaconConsumer,
	GoogleApiClient.ConnectionCallbacks,
	GoogleApiClient.OnConnectionFailedListener {
	
	/**
	 * Built only in onCreate when beacons are supported, so every later safe call on it does
	 * nothing on other devices.
	 */
	private var mGoogleApiClient:GoogleApiClient? = null
	
	/*
		Beacon Management and Detection
	*/
	
	private val beaconEventWindow:Long = 10 * 24 * 60 * 60 * 1000 // Time interval before/after an event for beacon scans
	/**
	 * The first run is at delay 0, so the check happens as soon as the activity is created and
	 * then every 300,000 ms.
	 */
	private val enableBeaconScanningTaskInterval:Long = 5 * 60 * 1000 // Interval between tasks that try to enable beacon scanning in case it wasn't caught the first time
	private val periodicBeaconScanTaskInterval:Long = 60 * 1000 // Interval between background beacon scan tasks
	/**
	 * Reset to false at the start of every tryEnableBeaconScanning call and set true only after
	 * the event window check passes, so userLocationChanged ignores locations that arrive when
	 * conditions no longer hold.
	 */
	private var shouldEnableBeaconScanning:Boolean = false				// When conditions are right, we can actually start looking for beacons
	/**
	 * Stays null until userLocationChanged first runs, so the unregister loops and guards that
	 * read it see nothing before a location has been received.
	 */
	private var mBeaconManager:BeaconManager? = null					// A manager that helps with scanning for beacons
	/**
	 * A Handler with no looper argument posts to the thread that created the activity, so both
	 * timer tasks hand their work to that thread instead of running it on the timer threads.
	 */
	private val handler = Handler()
	
	private var enableBeaconScanningTask:EnableBeaconScanningTask? = null
	private var enableBeaconScanningTimer:Timer? = null
	
	private var periodicBeaconScanTask:PeriodicBeaconScanTask? = null
	private var periodicBeaconScanTimer:Timer? = null
	/**
	 * Keyed by region uniqueId, for example "ESBeacon42"; entries are added on region entry and
	 * removed on exit, and processNearbyBeacons reads whatever remains.
	 */
	private val activeRegions = Hashtable<String, Region>()
	/**
	 * Held so the same notifier object can be removed before a new one is added and again in
	 * onDestroy.
	 */
	private var monitorNotifier:MonitorNotifier? = null
	
	// Returns true if the device has Google Play Services, or displays a popup to download them and returns false
	private fun isGooglePlayServicesConnected():Boolean {
		val googleApiAvailability = GoogleApiAvailability.getInstance()
		val connectionStatusCode = googleApiAvailability.isGooglePlayServicesAvailable(this)
		if (connectionStatusCode == ConnectionResult.SUCCESS) {
			Timber.d("Google Play services is available.")
			return true
		} else {
			// Google Play services was not available or needs to be updated
			val errorDialog = googleApiAvailability.getErrorDialog(this, connectionStatusCode, CONNECTION_FAILURE_RESOLUTION_REQUEST)
			// getErrorDialog can return null for a status with no dialog; the method then returns
			// false without showing anything.
			if (errorDialog != null) {
				val errorFragment = ErrorDialogFragment.newInstance(errorDialog)
				// ErrorDialogFragment from Play Services is a framework dialog fragment, so it is
				// shown with the framework fragmentManager, not supportFragmentManager.
				errorFragment.show(this.fragmentManager, "Location Updates")
			}
			return false
		}
	}
	
	override fun onCreate(savedInstanceState:Bundle?) {
		super.onCreate(savedInstanceState)
		
		// A missing extra is only logged; the activity carries on and the beacon logic reads
		// EFApp.instance.selectedEvent instead.
		if (!intent.hasExtra("ContextEventID")) {
			Timber.e("This is an event-context activity, but no context event ID was supplied.")
		}
		
		// Beacon detection
		if (EFApp.instance.deviceSupportsBeacons()) {
			mGoogleApiClient = GoogleApiClient.Builder(this)
				.addApi(LocationServices.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build()
			
			enableBeaconScanningTask = EnableBeaconScanningTask() // Recurring task that tries to enable beacon scanning
			enableBeaconScanningTimer = Timer("enableBeaconScanningTimer", true)
			// Both timers are daemon timers, and each run only posts work to the handler.
			enableBeaconScanningTimer!!.scheduleAtFixedRate(enableBeaconScanningTask, 0, enableBeaconScanningTaskInterval)
			
			periodicBeaconScanTask = PeriodicBeaconScanTask()
			periodicBeaconScanTimer = Timer("periodicBeaconScanTimer", true)
			// The first periodic run waits 5000 ms, then repeats every 60,000 ms.
			periodicBeaconScanTimer!!.scheduleAtFixedRate(periodicBeaconScanTask, 5000, periodicBeaconScanTaskInterval)
		}
	}
	
	override fun onDestroy() {
		
		if (EFApp.instance.deviceSupportsBeacons()) {
			// The notifier is removed before unbinding so region callbacks stop reaching this
			// activity.
			monitorNotifier?.let { mBeaconManager?.removeMonitorNotifier(it) }
			monitorNotifier = null
			
			// Stop scanning for beacons if needed
			if (mBeaconManager != null && mBeaconManager!!.isBound(this))
				mBeaconManager!!.unbind(this)
			
			// Cancel pending beacon-scanning tasks
			enableBeaconScanningTimer?.cancel()
			periodicBeaconScanTimer?.cancel()
		}
		
		super.onDestroy()
	}
	
	/**
	 * Synchronized on the activity together with processNearbyBeacons and
	 * processBeaconMessageNotifications, so none of these three overlap.
	 */
	@Synchronized private fun tryEnableBeaconScanning() {
		// Clearing the flag first means every early return below leaves location results ignored.
		shouldEnableBeaconScanning = false
		
		if (!EFApp.instance.deviceSupportsBeacons())
			return
		
		if (!isGooglePlayServicesConnected()) {
			Timber.e("Unable to connect to Google Play Services")
			return
		}
		
		val event = EFApp.instance.selectedEvent
		if (event != null)
			Timber.d("Event has beacons: " + event.hasBeacons + "; Coords: " + event.venueLatitude + ", " + event.venueLongitude)
		
		if (event != null &&
			event.hasBeacons == true &&
			event.venueLatitude != null &&
			event.venueLongitude != null &&
			event.startDate != null &&
			event.endDate != null) {
			
			val now = Date().time
			// Scanning is allowed from 10 days before the start to 10 days after the end. Example:
			// a start time of 1,000,000,000,000 ms opens the window at 999,136,000,000 ms.
			if (event.startDate!!.time - beaconEventWindow < now && event.endDate!!.time + beaconEventWindow > now) {
				// Check the location permission and connect to location services
				try {
					// Set before connect() because the connection callback leads to
					// userLocationChanged, which checks this flag.
					shouldEnableBeaconScanning = true
					// Without the permission no connection is made; onRequestPermissionsResult
					// reconnects once the user grants it.
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						Timber.d("Connecting to Google API client to get the user's location")
						mGoogleApiClient?.connect(); // Will ultimately end up calling userLocationChanged(), which will tell us if we're close enough to the venue
					} else {
						requestLocationPermissionIfAble()
					}
					// Returning here skips the unregister loop, so regions stay monitored while
					// the event is eligible.
					return
				} catch (se:Exception) {
					Timber.w(se, "Exception caught while attempting to connect to Location Services")
				}
			}
		}
		
		// We are unable to monitor for beacons, so we need to verify that we have unregistered from any regions we had previously registered for
		for (region in mBeaconManager?.monitoredRegions ?: emptyList()) {
			try {
				Timber.d("Un-registering obsolete beacon region: " + region)
				mBeaconManager?.stopMonitoringBeaconsInRegion(region)
			} catch (ex:Exception) {
				Timber.e(ex, "Exception caught while attempting to unregister from region " + region)
			}
		}
	}
	
	/**
	 * Receives the last known location from onConnected and decides whether to bind or unbind the
	 * beacon manager.
	 */
	private fun userLocationChanged(location:Location?) {
		if (!shouldEnableBeaconScanning || location == null)
			return
		
		val event = EFApp.instance.selectedEvent ?: return
		
		val proximityLimit = 3000f // in meters
		// A missing or unusable venue coordinate throws inside this try and ends the method
		// without touching the beacon manager.
		val distance = try {
			val venueLocation = Location("Eventsential")
			venueLocation.latitude = event.venueLatitude!!.toDouble()
			venueLocation.longitude = event.venueLongitude!!.toDouble()
			
			val venueDistance = location.distanceTo(venueLocation)
			Timber.d("User's distance to event venue: $venueDistance meters")
			venueDistance
		} catch (se:Exception) {
			return
		}
		
		// The manager is one instance per application, and it is stored so the other methods and
		// onDestroy can reach it.
		val beaconManager = BeaconManager.getInstanceForApplication(this)
		mBeaconManager = beaconManager
		
		// Example: 2,500 m binds the manager, while 3,200 m unbinds it if it is bound. A location
		// equal to the venue gives 0, which still counts as nearby.
		if (distance < proximityLimit && distance >= 0) {
			// App is in nearby-monitoring mode
			if (beaconManager != null) {
				// The three "i:" fields in the layout become a region's id1, id2 and id3, which
				// updateBeaconRegistrations and processBeacon treat as uuid, major and minor.
				beaconManager.beaconParsers.add(BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"))
				// Waits 60 s between scans in the background and 15 s in the foreground.
				beaconManager.setBackgroundBetweenScanPeriod(60 * 1000)
				beaconManager.setForegroundBetweenScanPeriod(15 * 1000)
				// bind completes asynchronously by calling onBeaconServiceConnect.
				beaconManager.bind(this)
			}
		} else {
			// The device is too far from the venue; stop scanning
			if (beaconManager != null && beaconManager.isBound(this)) {
				Timber.d("Unbinding beacon manager since the device is no longer within 3000 meters of the event venue")
				mBeaconManager?.unbind(this)
			}
		}
	}
	
	/**
	 * Makes the monitored set match the selected event's beacons: it registers the complete ones,
	 * then stops every other region.
	 */
	private fun updateBeaconRegistrations() {
		val event = EFApp.instance.selectedEvent ?: return
		
		val beaconIds = ArrayList<String>()
		event.resetBeacons()
		for (beacon in event.beacons ?: emptyList()) {
			// Beacons missing any of uuid, major or minor cannot form a region and are skipped.
			// Because they are also left out of beaconIds, the cleanup below stops monitoring
			// them.
			if (beacon.uuid == null || beacon.major == null || beacon.minor == null)
				continue
			
			try {
				Timber.d("Registering for beacon monitoring: [" + beacon.uuid + "] [" + beacon.major + "] [" + beacon.minor + "]")
				// The region id is "ESBeacon" plus the beacon id, so beacon 42 becomes
				// "ESBeacon42". That same string is what the cleanup loop and activeRegions
				// compare against.
				mBeaconManager?.startMonitoringBeaconsInRegion(
					Region(
						"ESBeacon" + beacon.id,
						Identifier.parse(beacon.uuid),
						Identifier.fromInt(beacon.major!!),
						Identifier.fromInt(beacon.minor!!)
					)
				)
				// Recorded only after monitoring started without a RemoteException, so a failed
				// registration is also removed by the cleanup below.
				beaconIds.add("ESBeacon" + beacon.id)
			} catch (ex:RemoteException) {
				Timber.e(ex, "Exception caught while attempting to register beacon monitoring for [" + beacon.uuid + "] [" + beacon.major + "] [" + beacon.minor + "]")
			}
			
		}
		
		// We should now unregister for all other beacons that are no longer valid
		for (region in mBeaconManager?.monitoredRegions ?: emptyList()) {
			// Regions with a null uniqueId are left alone; any other id not registered in this
			// pass is stopped.
			if (region.uniqueId != null && !beaconIds.contains(region.uniqueId)) {
				try {
					Timber.d("Un-registering obsolete beacon region: " + region)
					mBeaconManager?.stopMonitoringBeaconsInRegion(region)
				} catch (ex:Exception) {
					Timber.e(ex, "Exception caught while attempting to unregister from region " + region)
				}
			}
		}
	}
	
	@Synchronized private fun processNearbyBeacons() {
		// When the manager exists but is unbound, nothing runs. When it is null, the loop runs
		// over activeRegions, which fills only through a notifier.
		if (!EFApp.instance.deviceSupportsBeacons() || (mBeaconManager != null && !mBeaconManager!!.isBound(this)))
			return
		
		// Process the beacons that are currently in range
		val regions = activeRegions.values
		for (activeRegion in regions)
			// Running this every minute refreshes lastDetected and re-fetches messages for beacons
			// the device is still inside.
			processBeacon(activeRegion.id1.toString(), activeRegion.id2.toInt(), activeRegion.id3.toInt())
	}
	
	/**
	 * Runs after bind succeeds. Registrations are refreshed before the notifier is attached.
	 */
	override fun onBeaconServiceConnect() {
		if (mBeaconManager == null || !mBeaconManager!!.isBound(this))
			return
		
		updateBeaconRegistrations()
		
		// Removing the previous notifier keeps repeated binds from stacking duplicate callbacks.
		monitorNotifier?.let { mBeaconManager?.removeMonitorNotifier(it) }
		val notifier = object:MonitorNotifier {
			override fun didEnterRegion(region:Region) {
				Timber.v("ENTERED beacon region: " + region)
				// The region is stored before the null checks, so even incomplete regions count as
				// active.
				activeRegions.put(region.uniqueId, region)
				
				if (EFApp.instance.selectedEvent == null || region.id1 == null || region.id2 == null || region.id3 == null)
					return
				
				val uuid = region.id1.toString()
				val major = region.id2.toInt()
				val minor = region.id3.toInt()
				
				processBeacon(uuid, major, minor)
			}
			
			override fun didExitRegion(region:Region) {
				Timber.v("EXITED beacon region: " + region)
				activeRegions.remove(region.uniqueId)
			}
			
			// State changes other than enter and exit are not used.
			override fun didDetermineStateForRegion(state:Int, region:Region) {}
		}
		monitorNotifier = notifier
		mBeaconManager?.addMonitorNotifier(notifier)
	}
	
	/**
	 * Looks up the stored beacon matching the selected event and the uuid, major and minor. It
	 * then stamps the detection time and asks the app to fetch that beacon's message.
	 */
	private fun processBeacon(uuid:String, major:Int?, minor:Int?) {
		if (EFApp.instance.selectedEvent == null)
			return
		
		Timber.v("Attempting to process beacon: [" + uuid + "] [" + major + "] [" + minor + "]")
		
		// Record the last-detected timestamp
		val beaconDao = EFApp.instance.daoSession.beaconDao
		// greenDAO's unique() returns null when nothing matches and throws when more than one row
		// matches.
		val beacon = beaconDao.queryBuilder().where(
			BeaconDao.Properties.EventId.eq(EFApp.instance.selectedEvent?.id),
			BeaconDao.Properties.Uuid.eq(uuid),
			BeaconDao.Properties.Major.eq(major),
			BeaconDao.Properties.Minor.eq(minor)
		).unique()
		
		if (beacon == null) {
			Timber.w("Unknown beacon detected: [" + uuid + "] [" + major + "] [" + minor + "]")
			return
		}
		
		// The timestamp is saved before the message fetch, so a detection is recorded even if no
		// message follows.
		beacon.lastDetected = Date()
		beaconDao.update(beacon)
		Timber.v("Updated beacon last-detected timestamp")
		
		// Process the beacon message, if any
		EFApp.instance.fetchBeaconMessage(beacon.eventId!!.toLong(), beacon.uuid!!, beacon.major, beacon.minor)
	}
	
	/**
	 * Shows each of the selected event's messages at most once, as an in-app dialog plus a system
	 * notification, then saves it as shown.
	 */
	@Synchronized private fun processBeaconMessageNotifications() {
		// Leave early unless background beacon scanning is enabled, and this app is set up to monitor beacons for a specific event
		if (!EFApp.instance.deviceSupportsBeacons() || EFApp.instance.selectedEvent == null || mBeaconManager == null)
			return
		
		val beaconMessageDao = EFApp.instance.daoSession.beaconMessageDao
		// All messages for the selected event are loaded, and the shown ones are filtered out in
		// the loop.
		val messages = beaconMessageDao.queryBuilder().where(BeaconMessageDao.Properties.EventId.eq(EFApp.instance.selectedEvent?.id)).list()
		for (message in messages) {
			
			// Don't notify if we have already shown this message notification before
			if (message.hasShownNotification == true)
				continue
			
			// Attempt to display dialog and system notification
			try {
				Timber.d("Building beacon message notification dialog")
				
				// Every unshown message gets its own dialog, and all of them share one tag. The
				// button handlers therefore dismiss whichever dialog findFragmentByTag returns.
				val dialog = MultiButtonDialogFragment.newInstance()
				val bundle = Bundle()
				bundle.putInt("iconId", 0)
				bundle.putString("title", message.title)
				bundle.putString("message", Tools.fromHtml(message.content).toString())
				bundle.putString("yesButtonText", this.getString(R.string.BeaconNotificationDialogYesButton))
				bundle.putString("noButtonText", this.getString(R.string.BeaconNotificationDialogNoButton))
				dialog.arguments = bundle
				dialog.setListener(object:MultiButtonDialogFragmentListener {
					override fun onPositiveActionSelected() {
						try {
							// Close dialog fragment
							(supportFragmentManager.findFragmentByTag("YesNoDialogFragment") as? MultiButtonDialogFragment)?.dismissAllowingStateLoss()
							
							// Open the announcements fragment
							openAlerts()
							
							// Cancel the system notification
							val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
							// This cancels only the notification whose id is currently stored,
							// which is the one posted most recently.
							notificationManager?.cancel(EFApp.instance.beaconNotificationId)
						} catch (ignore:Exception) {
							Timber.w("Could not close dialog fragment")
						}
					}
					
					override fun onNegativeActionSelected() {
						try {
							// Close dialog fragment
							(supportFragmentManager.findFragmentByTag("YesNoDialogFragment") as? MultiButtonDialogFragment)?.dismissAllowingStateLoss()
							
							// Cancel the system notification
							val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
							notificationManager?.cancel(EFApp.instance.beaconNotificationId)
						} catch (ignore:Exception) {
							Timber.w("Could not close dialog fragment")
						}
					}
					
					override fun onNeutralActionSelected() {}
				})
				
				Timber.d("Attempting to display beacon message notification dialog")
				val ft = supportFragmentManager.beginTransaction()
				ft.add(dialog, "YesNoDialogFragment")
				// commitAllowingStateLoss avoids an exception when this runs after the activity's
				// state has been saved.
				ft.commitAllowingStateLoss()
			} catch (ex:Exception) {
				Timber.e(ex, "Exception caught while attempting to create beacon message dialog")
			}
			
			try {
				Timber.v("Generating beacon system notification")
				// Posted on the "announcement" channel. Auto-cancel removes it once it is tapped.
				val builder = NotificationCompat.Builder(this, "announcement")
					.setPriority(NotificationCompat.PRIORITY_HIGH)
					.setDefaults(Notification.DEFAULT_ALL)
					.setSmallIcon(R.drawable.ic_stat_notification)
					.setContentTitle(message.title)
					.setContentText(Tools.fromHtml(message.content).toString())
					.setStyle(NotificationCompat.BigTextStyle().bigText(Tools.fromHtml(message.content).toString()))
					.setAutoCancel(true)
				
				// Creates an Intent for the Activity
				val notifyIntent = Intent(Intent.ACTION_MAIN)
				// Tapping opens the announcements screen of the selected event through
				// AppLoaderActivity, with a forced update.
				notifyIntent.setClass(applicationContext, AppLoaderActivity::class.java)
				notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER)
				notifyIntent.putExtra("EventID", EFApp.instance.selectedEvent?.id)
				notifyIntent.putExtra("SelectedItemHref", "screen://announcements")
				notifyIntent.putExtra("ForceUpdate", true)
				
				// Sets the Activity to start
				val resultPendingIntent = TaskStackBuilder.create(this)
					.addNextIntent(notifyIntent)
					.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
				
				builder.setContentIntent(resultPendingIntent)
				
				val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
				// Each notification gets the next id. Example: a stored id of 5 posts id 6 and
				// saves 6, so earlier notifications stay visible.
				val newNotificationId = EFApp.instance.beaconNotificationId + 1
				
				notificationManager.notify(newNotificationId, builder.build())
				EFApp.instance.beaconNotificationId = newNotificationId
			} catch (ex:Exception) {
				Timber.e(ex, "Exception caught while attempting to create beacon message system notification")
			}
			
			// Marked shown even when the dialog or notification failed, because both blocks catch
			// their exceptions; the message is never retried.
			message.hasShownNotification = true
			beaconMessageDao.update(message)
		}
	}
	
	/**
	 * Restarts the app on the announcements screen. It does nothing when no event is selected.
	 */
	private fun openAlerts() {
		if (EFApp.instance.selectedEvent != null) {
			// Creates an Intent for the Activity
			val notifyIntent = Intent(Intent.ACTION_MAIN)
			notifyIntent.setClass(applicationContext, AppLoaderActivity::class.java)
			notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER)
			notifyIntent.putExtra("EventID", EFApp.instance.selectedEvent?.id)
			notifyIntent.putExtra("SelectedItemHref", "screen://announcements")
			notifyIntent.putExtra("ForceUpdate", true)
			// NEW_TASK with CLEAR_TASK replaces the current task, so this activity is not left on
			// the back stack.
			notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
			
			startActivity(notifyIntent)
		}
	}
	
	private fun requestLocationPermissionIfAble() {
		// Captured so the dialog's click lambda can pass the activity to requestPermissions.
		val thisActivity = this
		
		// Checks whether we should show a message; if we should, we display a friendlier dialog before asking
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
			// With a rationale, the system request is made only when the user presses OK.
			// Dismissing the dialog requests nothing.
			androidx.appcompat.app.AlertDialog.Builder(this)
				.setTitle(getString(R.string.BeaconPermissionDialogTitle))
				.setMessage(getString(R.string.BeaconPermissionDialogMessage))
				.setPositiveButton(android.R.string.ok) { _, _ -> ActivityCompat.requestPermissions(thisActivity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), Constants.REQUEST_CODE_PERMISSION_LOCATION)}
				.show()
		} else {
			// No rationale needed, so just request the permission normally
			ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), Constants.REQUEST_CODE_PERMISSION_LOCATION)
		}
	}
	
	@Deprecated("Deprecated in Java")
	override fun onActivityResult(requestCode:Int, resultCode:Int, data:Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		
		// Decide what to do based on the original request code
		when (requestCode) {
			// Only a successful resolution of the Play Services error leads to a reconnect; every
			// other result is ignored.
			CONNECTION_FAILURE_RESOLUTION_REQUEST -> when (resultCode) {
				Activity.RESULT_OK -> {
					try {
						mGoogleApiClient?.connect();
					} catch (ex:Exception) {
						Timber.e(ex, "Failed to handle Google Play Services connection failure resolution")
					}
				}
				else -> return
			}
			else -> return
		}
	}
	
	override fun onConnected(dataBundle: Bundle?) {
		try {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				// The last location can be null, for example with no recent fix;
				// userLocationChanged then returns without acting.
				val mGetLastLocationTask = LocationServices.getFusedLocationProviderClient(this)
					.lastLocation
				
				mGetLastLocationTask.addOnSuccessListener {
					val location = it
					userLocationChanged(location)
				}
				
				mGetLastLocationTask.addOnFailureListener {
					Timber.e("Failed to get user's location; unable to proceed with beacon scanning.")
					return@addOnFailureListener
				}
				
			} else {
				// Without permission the location flow stops until onRequestPermissionsResult
				// reconnects.
				requestLocationPermissionIfAble()
			}
		} catch (ex:Exception) {
			Timber.e(ex, "Exception caught in Location Services onConnected()")
		}
	}
	
	override fun onConnectionFailed(connectionResult:ConnectionResult) {
		Timber.w("Connection to Location Services failed")
		
		// If the GoogleApiClient reported that it could not successfully connect, try resolving the error
		if (connectionResult.hasResolution()) {
			try {
				//If there is a resolution available, try to start the problem resolution flow
				connectionResult.startResolutionForResult(this, CONNECTION_FAILURE_RESOLUTION_REQUEST)
			} catch (ex:Exception) {
				Timber.e(ex, "Failed to resolve Google Play Services error using specified resolution")
			}
		} else {
			// If no resolution is available, display a dialog to the user with the error.
			try {
				// Used only when the failure has no resolution. A null dialog means nothing is
				// shown.
				val dialog = GooglePlayServicesUtil.getErrorDialog(connectionResult.errorCode, this, CONNECTION_FAILURE_RESOLUTION_REQUEST)
				if (dialog != null) {
					val errorFragment = ErrorDialogFragment.newInstance(dialog)
					errorFragment.show(this.fragmentManager, "Location Updates")
				}
			} catch (ex:Exception) {
				Timber.e(ex, "Failed to open Google Play Services error dialog")
			}
		}
	}
	
	override fun onConnectionSuspended(cause:Int) {}
	
	/**
	 * Any request code is accepted, and only the first grant result is checked.
	 */
	override fun onRequestPermissionsResult(requestCode:Int, permissions:Array<String>, grantResults:IntArray) {
		val permissionsStr = Arrays.toString(permissions)
		val resultsStr = Arrays.toString(grantResults)
		Timber.d("onRequestPermissionsResult: $requestCode, $permissionsStr, $resultsStr")
		
		if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Timber.d("Permission granted!")
			// Reconnecting leads back to onConnected, which now has the permission to read the
			// location.
			mGoogleApiClient?.connect();
		}
	}
	
	private inner class EnableBeaconScanningTask:TimerTask() {
		override fun run() {
			// An exception is logged and does not escape into the handler's thread.
			handler.post {
				try {
					tryEnableBeaconScanning()
				} catch (ex:Exception) {
					Timber.w(ex, "Error in tryEnableBeaconScanning()")
				}
			}
		}
	}
	
	private inner class PeriodicBeaconScanTask:TimerTask() {
		override fun run() {
			handler.post {
				// Each step has its own try, so a failure in processNearbyBeacons still lets the
				// notifications run.
				try {
					processNearbyBeacons()
				} catch (ex:Exception) {
					Timber.w(ex, "Error in processNearbyBeacons()")
				}
				try {
					processBeaconMessageNotifications()
				} catch (ex:Exception) {
					Timber.w(ex, "Error in processBeaconMessageNotifications()")
				}
			}
		}
	}
	
	companion object {
		
		/**
		 * Passed as the request code to the error dialogs and the resolution flow, and matched
		 * again in onActivityResult.
		 */
		private val CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000
	}
}
