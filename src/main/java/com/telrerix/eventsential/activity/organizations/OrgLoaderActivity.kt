package com.telrerix.eventsential.activity.organizations

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventsActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextMainActivity
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.databinding.ActivityOnboardingLoaderBinding
import com.telrerix.eventsential.greendao.SelectedTenant
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.greendao.dao.TenantDao
import com.telrerix.eventsential.greendao.dao.TenantNavMenuItemDao
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.ProductBranding
import com.telrerix.eventsential.util.Tools

import java.util.Date

import timber.log.Timber

class OrgLoaderActivity : BaseActivity() {

  private lateinit var org: Tenant
  private lateinit var binding: ActivityOnboardingLoaderBinding
  /**
   * Starts true so an org that needs no content download is not held back. loadOrg overwrites it
   * on every resume.
   */
  private var hasFinishedLoadingOrgContent = true
  private var hasFinishedLoadingOrgDetails = false
  private var isSchemaChanged = false

  private var hasStartedLoading = false
  private var hasStartedOpeningOrg = false

  private var orgDetailsLoadedReceiver: OrgDetailsLoadCompletedReceiver? = null
  private var orgContentLoadedReceiver: OrgContentLoadCompletedReceiver? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityOnboardingLoaderBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setUpStatusBar(ContextCompat.getColor(this, R.color.MaterialBackgroundColor))

    //
    // Retrieve the organization (tenant) data
    //

    val orgID = intent.getLongExtra("TenantID", 0)
    val org = EFApp.instance.daoSession
      .tenantDao
      .load(orgID)

    if (org == null) {
      Timber.e("Org data not found for org ID $orgID")
      Extensions.toast(this, R.string.ErrorUnableToLoadOrg)
      // Returning here keeps the rest of onCreate from reading the uninitialised `org`. finish()
      // called from onCreate skips onResume, so the receivers are never registered.
      finish()
      return
    }

    this.org = org
    isSchemaChanged = intent.getBooleanExtra("SchemaChangeForceUpdate", false)

    //
    // Setup event handlers & broadcast receivers
    //

    orgDetailsLoadedReceiver = OrgDetailsLoadCompletedReceiver()
    orgContentLoadedReceiver = OrgContentLoadCompletedReceiver()

    //
    // If the organization was already downloaded, skip the download step
    //

    if (!isSchemaChanged) {
      // A tenant with at least one nav menu item row counts as downloaded. Without a schema
      // change, no spinner is shown and no network call is made.
      val hasOrgBeenDownloaded = (EFApp.instance.daoSession
        .tenantNavMenuItemDao
        .queryBuilder()
        .where(TenantNavMenuItemDao.Properties.TenantId.eq(org.id))
        .count() > 0)

      if (hasOrgBeenDownloaded) {
        Timber.d("Organization is already downloaded; proceeding.")
        hasFinishedLoadingOrgDetails = true
        hasFinishedLoadingOrgContent = true
        // openOrg runs here before onResume. onResume still calls loadOrg, but the
        // hasStartedOpeningOrg guard in openOrg blocks a second launch.
        openOrg()
        return
      }
    }

    //
    // Animate the views
    //

    val message1Animation = ObjectAnimator.ofFloat(binding.message,
      View.ALPHA, 0.0f, 1.0f)
    message1Animation.interpolator = FastOutSlowInInterpolator()
    message1Animation.duration = 500

    val spinnerAnimation = ObjectAnimator.ofFloat(binding.spinner,
      View.ALPHA, 0.0f, 1.0f)
    spinnerAnimation.interpolator = FastOutSlowInInterpolator()
    spinnerAnimation.duration = 500

    val animations = AnimatorSet()
    animations.play(message1Animation)
    // The spinner fades in only after the 500 ms message fade has finished, so the two appear in
    // sequence.
    animations.play(spinnerAnimation).after(500)
    animations.start()

    //
    // Set spinner color to match the product branding
    //

    binding.spinner.indeterminateTintList = ColorStateList.valueOf(
      ProductBranding.getProductBrandingColor(this))

    //
    // If the activity is restarting, check to see if we had already started loading
    // the org. If so, resume the spinner; if loading had finished, open the org.
    //

    if (savedInstanceState != null) {
      // These keys are written by onSaveInstanceState. "Loading" means the details fetch was
      // already running, so the spinner resumes and no second fetch is marked as started.
      // "LoadingFinished" means details had arrived, so the org opens at once.
      if (savedInstanceState.getBoolean("Loading", false)) {
        hasStartedLoading = true
        binding.spinner.isIndeterminate = true
      } else if (savedInstanceState.getBoolean("LoadingFinished", false)) {
        openOrg()
      }
    }
  }

  override fun onResume() {
    super.onResume()

    registerReceiver(orgDetailsLoadedReceiver, IntentFilter("RD_Palermo_OrgLoaded"),
      Tools.generateReceiverFlags())
    registerReceiver(orgContentLoadedReceiver, IntentFilter("RD_Palermo_UpdateStreamUpdated"),
      Tools.generateReceiverFlags())

    // Runs on every resume, including returns from the background, so the loading state is
    // re-evaluated each time. If no nav menu items exist yet, the details fetch is triggered
    // again.
    loadOrg()
  }

  override fun onPause() {
    // unregisterReceiver throws if a receiver was never registered, so the failure is logged
    // instead of crashing.
    try {
      unregisterReceiver(orgDetailsLoadedReceiver)
      unregisterReceiver(orgContentLoadedReceiver)
    } catch (e: Exception) {
      Timber.e(e, "Exception caught while attempting to unregister receiver")
    }
    super.onPause()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    // "Loading" is only saved while details are still pending. Once details have finished,
    // "LoadingFinished" takes precedence even if content is still loading.
    if (hasStartedLoading && !hasFinishedLoadingOrgDetails) {
      outState.putBoolean("Loading", true)
    } else if (hasFinishedLoadingOrgDetails) {
      outState.putBoolean("LoadingFinished", true)
    }
  }

  // ------------------------------------------------------------------------
  // Org Download Handlers
  // ------------------------------------------------------------------------

  /**
   * Top-level method for preparing to open the org. This method triggers the download of the
   * organization details when needed and determines whether the org content/Update Stream
   * still has to finish downloading before the org can be opened.
   */
  private fun loadOrg() {
    //
    // If the DB schema changed, force an update of everything.
    //

    if (isSchemaChanged) {
      // A schema change always waits for the content broadcast, whatever the tenant's flags say.
      // Details are refetched even if nav menu items already exist.
      hasFinishedLoadingOrgContent = false

      EFApp.instance.fetchOrganizationDetails(org.id!!, null)

      binding.message.text = getString(R.string.EventLoaderIsForced)
      return
    }

    //
    // Otherwise download the org details (if necessary), content, etc.
    //

    hasFinishedLoadingOrgContent = org.hasBologna != true && org.previewCode.isNullOrBlank()

    // Check to see if the organization's detailed data has already been downloaded.
    // If so, proceed with opening the organization. Otherwise, trigger the download.

    val isOrgDownloaded = EFApp.instance.daoSession
      .tenantNavMenuItemDao
      .queryBuilder()
      .where(TenantNavMenuItemDao.Properties.TenantId.eq(org.id))
      .count() > 0

    // Details already stored are treated as loaded. The org only opens now if content also needs
    // no wait; otherwise the content receiver opens it.
    if (isOrgDownloaded) {
      hasFinishedLoadingOrgDetails = true

      if (hasFinishedLoadingOrgContent) {
        openOrg()
      }

    } else {
      hasStartedLoading = true
      EFApp.instance.fetchOrganizationDetails(org.id!!, null)
    }
  }

  /**
   * Once organization details and data have been loaded, this method determines which activity
   * to open and starts it.
   */
  private fun openOrg() {
    // openOrg can be reached from onCreate, loadOrg and both receivers, possibly more than once.
    // This flag makes sure only one activity is launched.
    if (hasStartedOpeningOrg) return

    //
    // Proceed with opening the org only if both org content and details have been downloaded.
    //

    if (hasFinishedLoadingOrgDetails && hasFinishedLoadingOrgContent) {
      Timber.i("Attempting to open the org")
      hasStartedOpeningOrg = true

      //
      // 1. Re-query the database to load the updated data for this tenant.
      // 2. Determine which activity to use when launching the org.
      // 3. Set the selected organization & track the organization selection and
      //    entrance in analytics.
      //

      val updatedOrg = EFApp.instance.daoSession
        .tenantDao
        .queryBuilder()
        .where(TenantDao.Properties.Id.eq(org.id))
        .unique()
      EFApp.instance.daoSession
        .selectedTenantDao
        .load(org.id) ?: EFApp.instance.daoSession.selectedTenantDao.insert(SelectedTenant(org.id, true, Date(), true, false))
      // The destination depends on the refreshed row's hasBologna, not on the value captured in
      // onCreate.
      val activityClass: Class<*> = if (updatedOrg.hasBologna == true)
        EngagefullyNextMainActivity::class.java else EventsActivity::class.java
      EFApp.instance.selectedOrg = updatedOrg

      Analytics.logEvent_organization_selected(updatedOrg)
      Analytics.logEvent_organization_entered(updatedOrg)

      //
      // Launch the proper activity.
      //

      val openOrgIntent = Intent(this, activityClass)
      openOrgIntent.putExtra("TenantID", org.id!!)
      openOrgIntent.putExtra("ContextTenantID", org.id!!)
      // "JustDownloaded" is always true, even when the org was already stored and no download
      // happened.
      openOrgIntent.putExtra("JustDownloaded", true)

      // Deep-link and transition extras are forwarded only when the caller supplied them.
      if (intent.hasExtra("SelectedItemHref")) {
        openOrgIntent.putExtra("SelectedItemHref", intent.getStringExtra("SelectedItemHref"))
      }

      if (intent.hasExtra("OverrideTransition")) {
        openOrgIntent.putExtra("OverrideTransition", intent.getStringExtra("OverrideTransition"))
      }

      startActivity(openOrgIntent)
      // finishAffinity removes this loader and the activities below it in the task, so Back from
      // the org does not return here.
      finishAffinity()
    }
  }

  // ------------------------------------------------------------------------
  // Broadcast Receivers
  // ------------------------------------------------------------------------

  inner class OrgContentLoadCompletedReceiver : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
      // Exit the handler if this is for a different org ID.
      val orgId = intent.getLongExtra("TenantID", 0)
      // Broadcasts for other tenants are ignored. A missing TenantID reads as 0.
      if (orgId != org.id) return

      // Update the loading status.
      Timber.i(
        "Org content download completed (success " +
                "= ${intent.getBooleanExtra("Success", false)})")
      // Content is marked finished whatever the "Success" extra says, so a failed content download
      // does not block opening.
      hasFinishedLoadingOrgContent = true

      // If the details have already been downloaded, begin opening the org.
      if (hasFinishedLoadingOrgDetails) {
        Timber.i("Org details are already downloaded; opening org.")
        openOrg()
      }
    }
  }

  inner class OrgDetailsLoadCompletedReceiver : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
      // Exit the handler if this is for a different org ID.
      val orgId = intent.getLongExtra("TenantID", 0)
      if (orgId != org.id) return

      // Log the loading status.
      Timber.i(
        "Org details download completed (success " +
                "= ${intent.getBooleanExtra("Success", false)})")

      // Upon success, open the org.
      if (intent.getBooleanExtra("Success", false)) {
        // Details count as finished only on success. On failure the flag stays false and the org
        // is not opened; the next loadOrg on resume triggers the fetch again.
        hasFinishedLoadingOrgDetails = true

        if (hasFinishedLoadingOrgContent) {
          Timber.i("Org content is already downloaded or doesn't need to be downloaded; opening org.")
          openOrg()
        } else {
          Timber.i("Org content has not finished downloading; waiting.")
        }

        // Otherwise show an error toast.
      } else {
        Extensions.toast(this@OrgLoaderActivity, R.string.ErrorUnableToLoadOrg,
          Toast.LENGTH_LONG)
      }
    }
  }
}
