/*
 * Explains, for the currently selected organization, whether a home-screen shortcut can be made,
 * and creates one on request. When the activity is ready it picks the body text from whether the
 * launcher supports pinned shortcuts and whether the org is branded with a matching drawable,
 * storing that drawable's ID in iconResId. Tapping the button runs startShortcutSetup, which loads
 * that drawable as a circle-cropped bitmap on an IO thread and then passes it to
 * finishShortcutSetup on the main thread. There the shortcut is either requested as pinned or
 * added as dynamic, and a dynamic one replaces the text with a tutorial.
 */
package com.telrerix.eventsential.fragment.system

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.ColorStateList

import androidx.core.view.ViewCompat

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.databinding.FragmentOrgShortcutInfoBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.PicassoCircleTransform
import com.squareup.picasso.Picasso

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class OrgShortcutInfoFragment : BaseFragment() {
    private var _binding: FragmentOrgShortcutInfoBinding? = null
    /**
     * Stays false unless a ShortcutManager exists and reports pin support; it only chooses the
     * body text, since finishShortcutSetup asks the manager again.
     */
    private var isRequestPinnedShortcutSupported = false
    /**
     * Set in startShortcutSetup and read later in finishShortcutSetup; the local of the same name
     * in onActivityCreated shadows it and leaves it unset.
     */
    private var shortcutManager: ShortcutManager? = null
    /**
     * Zero means no branded drawable was found, which makes startShortcutSetup show an error toast
     * instead of loading an icon.
     */
    private var iconResId = 0
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentOrgShortcutInfoBinding.inflate(inflater, container, false)
        binding.createShortcut.setOnClickListener { startShortcutSetup() }
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    @Suppress("deprecation")
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity == null) return
        // With no selected org, neither the text nor the button visibility is set here.
        val org = EFApp.instance.selectedOrg ?: return

        val shortcutManager = EFApp.instance.getSystemService(ShortcutManager::class.java)
        shortcutManager?.let {
            isRequestPinnedShortcutSupported = shortcutManager.isRequestPinShortcutSupported
        }
        // The "[orgName]" placeholder is replaced by the org's name. This text survives only for
        // branded orgs that have an icon, because the branches below overwrite it otherwise.
        if (isRequestPinnedShortcutSupported) binding.body.text = getString(R.string.OrgShortcutInfoPinned).replace("[orgName]", org.name)
        else binding.body.text = getString(R.string.OrgShortcutInfoDynamic).replace("[orgName]", org.name)

        ViewCompat.setBackgroundTintList(binding.createShortcut, ColorStateList.valueOf(brandingColor))

        // A null isBranded counts as not branded.
        if (org.isBranded ?: false) {
            // Get icon resource ID appropriate for branded clients...
            iconResId = resources.getIdentifier("branded_" + org.appIconIdentifier.lowercase(Locale.getDefault()), "drawable", EFApp.instance.packageName)
            if (iconResId != 0) {
                binding.createShortcut.show()
            }
            else {
                binding.body.text = getString(R.string.OrgShortcutInfoNoIcon).replace("[orgName]", org.name)
                binding.createShortcut.hide()
            }
        }
        else {
            binding.body.text = getString(R.string.OrgShortcutInfoNotBranded).replace("[orgName]", org.name)
            binding.createShortcut.hide()
        }
    }

    /**
     * Used only after a dynamic shortcut was added; it shows the tutorial image and hides the
     * create button.
     */
    private fun showDynamicShortcutTutorial() {
        binding.body.text = getString(R.string.OrgShortcutInfoDynamicTutorial).replace("[appName]", getString(R.string.app_name))
        binding.image.show()
        binding.createShortcut.hide()
    }

    private fun startShortcutSetup() {
        val activity = activity ?: return
        val org = EFApp.instance.selectedOrg ?: return

        try {
            shortcutManager = activity.getSystemService(ShortcutManager::class.java)
            // If there is no manager or the identifier is null or blank, the tap does nothing.
            if (shortcutManager != null && org.appIconIdentifier?.isNotBlank() == true) {
                if (iconResId != 0) { //...get bitmap in background thread.
                    // Picasso's get() blocks while it loads, so it runs on the IO dispatcher
                    // rather than the main thread.
                    CoroutineScope(Dispatchers.IO).launch {
                        val bitmap: Bitmap?
                        try {
                            Timber.v("Attempting to convert icon res ID: $iconResId")
                            bitmap = Picasso
                                    .with(activity)
                                .load(iconResId)
                                .transform(PicassoCircleTransform())
                                .get()
                        } catch (ex: Exception) {
                            // Passing null makes finishShortcutSetup return early without telling
                            // the user.
                            Timber.e(ex, "Failed to convert icon")
                            //...switch to main thread to finish up.
                            withContext(Dispatchers.Main) { finishShortcutSetup(null) }
                            return@launch
                        }
                        //...switch to main thread to call ShortcutManager.
                        withContext(Dispatchers.Main) { finishShortcutSetup(bitmap) }
                    }
                }
                else {
                    activity.toast(R.string.ErrorFailedToCreateShortcut, Toast.LENGTH_LONG)
                }
            }
        } catch (ex: Exception) {
            // Only catches the synchronous part; launch returns at once, so errors inside the
            // coroutine land in its own try.
            Timber.e(ex, "Failed to update dynamic shortcut")
        }
    }

    private fun finishShortcutSetup(bitmap: Bitmap?) {
        val activity = activity ?: return
        val org = EFApp.instance.selectedOrg ?: return

        // A null bitmap means the icon load failed.
        if (bitmap == null) {
            return
        }

        // The ID is "ds-" plus the org ID, for example "ds-42" for org 42, so each org maps to one
        // shortcut ID.
        val shortcut = ShortcutInfo.Builder(activity, "ds-${org.id}")
                .setShortLabel(org.name)
                .setIcon(Icon.createWithBitmap(bitmap))

        //...launch intent carries the selected tenant's ID.
        val intent = EFApp.instance
                .packageManager
                .getLaunchIntentForPackage(EFApp.instance.packageName)
        intent?.let {
            intent.putExtra("TenantID", org.id)
            shortcut.setIntent(intent)
        }

        shortcutManager?.let {
            val shortcutInfo = shortcut.build()
            val shortcuts = listOf(shortcutInfo)
            // Asks the manager again rather than reusing the flag set in onActivityCreated.
            if (shortcutManager!!.isRequestPinShortcutSupported) {
                val pinShortcutInfo = shortcutInfo
                // True only means the system prompt was shown; the user may still decline. The
                // null IntentSender means no callback on the outcome.
                val success = shortcutManager!!.requestPinShortcut(pinShortcutInfo, null)
                Timber.v("Sent request for pinned shortcut.")
                if (!success) {
                    Timber.e("System indicated failure from request to show pinned shortcut prompt.")
                    activity.toast(R.string.ErrorFailedToCreateShortcut)
                }
            }
            else {
                // Returns false when the system rate-limits the call; on success the tutorial
                // explains where the new shortcut appears.
                val success = shortcutManager!!.addDynamicShortcuts(shortcuts)
                Timber.v("Sent request for dynamic shortcut.")
                if (success) showDynamicShortcutTutorial()
                else {
                    Timber.e("System indicated failure from request for dynamic shortcut.")
                    activity.toast(R.string.ErrorFailedToCreateShortcut)
                }
            }
        }
    }
}
