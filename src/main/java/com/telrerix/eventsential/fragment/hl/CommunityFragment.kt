/*
 * Shows a promo screen for a companion app configured on the selected event or, failing that, the
 * selected organization, and lets the user launch it or open its Play Store page. Each time the
 * fragment resumes, setUpView reads the app name, package id and icon URL from the global app
 * state, fills in the promo text and icon, and checks the installed packages to choose between a
 * launch button and a store badge. packageId, appName and marketUrl are kept in fields, so click
 * listeners read the values from the most recent setup. launchMemberCentric logs an analytics
 * event and then starts the package's launcher activity.
 */
package com.telrerix.eventsential.fragment.hl

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.databinding.FragmentCommunityBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.Tools
import timber.log.Timber

class CommunityFragment : BaseFragment() {

    private var _binding: FragmentCommunityBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    private var packageId: String? = null
    private var appName: String? = null
    private var marketUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentCommunityBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onStart() {
        super.onStart()
        Analytics.logView_community(EFApp.getInstance().selectedOrg, EFApp.getInstance().selectedEvent)
    }

    override fun onResume() {
        super.onResume()
        // Setup runs on every resume, so the screen picks up a changed selection or an install
        // made while the fragment was in the background.
        setUpView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setUpView() {

        // Without an activity there is no package manager or image loader, so setup is skipped.
        val activity = this.activity ?: return

        val event = EFApp.getInstance().selectedEvent
        val org = EFApp.getInstance().selectedOrg
        val promoTemplate = getString(R.string.MemberCentricPromoText)

        // An event's configuration wins over the organization's. If neither is selected, setup
        // stops and the views are left untouched.
        appName = if (event != null) {
            event.memberCentricAppName
        } else if (org != null) {
            org.memberCentricAppName
        } else {
            Timber.e("No suitable context was found")
            return
        }
        packageId = if (event != null) {
            event.memberCentricPackageId
        } else if (org != null) {
            org.memberCentricPackageId
        } else {
            Timber.e("No suitable context was found")
            return
        }
        val iconUrl = if (event != null) {
            event.memberCentricIconUrl
        } else if (org != null) {
            org.memberCentricIconUrl
        } else {
            Timber.e("No suitable context was found")
            return
        }

        // A selected event with empty fields does not fall back to the organization. Setup stops
        // here instead, before any click listener is attached in this pass.
        if (appName.isNullOrEmpty() || packageId.isNullOrEmpty() || iconUrl.isNullOrEmpty()) {
            Timber.e("The MemberCentric configuration information was incomplete or missing. Unable to proceed.")
            return
        }

        marketUrl = "market://details?id=$packageId"
        // Every "[AppName]" placeholder in the template is replaced with the app name.
        val promoText = promoTemplate.replace("[AppName]", appName ?: "")
        binding.promoText.text = promoText
        // The text "null" also counts as no icon. The image is requested at no more than 320 dp
        // wide, converted to pixels for this screen.
        if (iconUrl != null && iconUrl.isNotEmpty() && iconUrl != "null") {
            val picasso = PicassoHttp.getInstance(activity)
            val creator = picasso?.load(iconUrl.withMaxSize(Tools.convertDipsIntoPx(activity, 320)))
            creator?.into(binding.memberCentricLogo)
        }

        binding.googlePlayBadge.setOnClickListener {
            try {
                // If no installed app handles market: URIs, the exception is caught and logged,
                // and the tap does nothing.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)))
            } catch (ex: Exception) {
                Timber.e(ex, "Unable to open Play Store page")
            }
        }

        binding.launchIt.setOnClickListener { launchMemberCentric() }

        //noinspection deprecation,RedundantSuppression
        val installed = try {
            val pm = activity.packageManager
            // Looks for an exact package-name match in the full list of installed packages. Any
            // failure during the search counts as not installed.
            val installedApps = pm.getInstalledPackages(0)
            installedApps.any { it.packageName == packageId }
        } catch (ex: Exception) {
            Timber.e(ex, "Exception caught while attempting to search for MemberCentric on the device")
            false
        }

        // When the app is installed, the launch button and the logo both launch it. Otherwise the
        // store badge is shown and the logo opens the store page.
        if (installed) {
            Extensions.show(binding.launchIt)
            Extensions.hide(binding.googlePlayBadge)
            binding.memberCentricLogo.setOnClickListener { launchMemberCentric() }
        } else {
            Extensions.hide(binding.launchIt)
            Extensions.show(binding.googlePlayBadge)
            binding.memberCentricLogo.setOnClickListener {
                try {
                    startActivity(Intent((Intent.ACTION_VIEW), Uri.parse(marketUrl)))
                } catch (ex: Exception) {
                    Timber.e(ex, "Unable to open Play Store page")
                }
            }
        }
    }

    /**
     * Credits the analytics event to the event if its app name is non-blank, otherwise to the
     * organization. It then starts the package's launcher activity. If the package has no launch
     * intent, the intent is null and nothing happens.
     */
    private fun launchMemberCentric() {

        val selectedEvent = EFApp.getInstance().selectedEvent
        val selectedOrganization = EFApp.getInstance().selectedOrg

        if (selectedEvent != null && selectedEvent.memberCentricAppName != null && !selectedEvent.memberCentricAppName.isBlank())
            Analytics.logEvent_memberCentric_launched(null, selectedEvent, selectedEvent.memberCentricAppName)
        else if (selectedOrganization != null && selectedOrganization.memberCentricAppName != null && !selectedOrganization.memberCentricAppName.isBlank())
            Analytics.logEvent_memberCentric_launched(selectedOrganization, null, selectedOrganization.memberCentricAppName)

        try {
            val intent = activity?.packageManager?.getLaunchIntentForPackage(packageId ?: "")
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                startActivity(intent)
            }
        } catch (e: Exception) {
            Timber.e(e, "Unable to launch MemberCentric")
            // The error toast substitutes the app name into the "[AppName]" placeholder.
            activity?.let { it.toast(resources.getString(R.string.ErrorUnableToLaunchMemberCentric).replace("[AppName]", appName.toString())) }
        }
    }

}
