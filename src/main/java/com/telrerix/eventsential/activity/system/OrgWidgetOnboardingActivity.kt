package com.telrerix.eventsential.activity.system

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventsActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextMainActivity
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.fragment.system.DashboardWidgetInfoFragment
import com.telrerix.eventsential.greendao.SelectedTenant
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.PicassoCircleTransform
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.ProductBranding

import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class OrgWidgetOnboardingActivity : BaseActivity() {
    //region Attributes
    lateinit var next: Button
    //endregion

    //region Activity Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widget_onboarding)

        setUpStatusBar(ContextCompat.getColor(this, R.color.MaterialBackgroundColor))

        // Without a selected organization there is nothing to onboard, so the screen closes before
        // any record is written.
        val tenant = EFApp.instance.selectedOrg
        if (tenant == null) {
            finish()
            return
        }

        val selectedTenant = EFApp.instance.daoSession.selectedTenantDao.load(tenant.id)

        val fragment = DashboardWidgetInfoFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, fragment, "WidgetInfoFragment")
            .commit()

        next = findViewById(R.id.next)
        ViewCompat.setBackgroundTintList(next, ColorStateList.valueOf(ProductBranding.getProductBrandingColorDark(this)))
        // The label matches the click path: "Next" leads to the shortcut prompt, "Done" closes the
        // screen straight away.
        if (shouldShowShortcutPrompt()) {
            next.setText(R.string.OrgOnboardingNext)
        } else {
            next.setText(R.string.OrgOnboardingDone)
        }
        next.setOnClickListener {
            showShortcutPromptIfNecessary()
        }

        // Mark that the user has seen this page.
        try {
            // The flag is written on open, not on completion, so leaving early still counts as
            // having seen this page.
            if (null != selectedTenant) {
                // The comparison with true also treats a null flag as not set.
                if (true != selectedTenant.hasShownWidgetOnboarding) {
                    // The entry has been persisted but the flag isn't set. Update to true
                    // and move forward.
                    selectedTenant.hasShownWidgetOnboarding = true
                    EFApp.instance.daoSession.selectedTenantDao.update(selectedTenant)
                }
            } else {
                // There is no entry in the database so create one.
                val entry = SelectedTenant(
                    tenant.id,
                    true,
                    Date(),
                    true,
                    true
                )
                EFApp.instance.daoSession.selectedTenantDao.insertOrReplace(entry)
            }
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to update hasShownWidgetOnboarding flag")
        }
    }

    private fun showShortcutPromptIfNecessary() {
        if (!shouldShowShortcutPrompt()) {
            close()
            return
        }

        try {
            // Create the icon to be used as this shortcut.
            val tenant = EFApp.instance.selectedOrg
            var iconName: String? = null
            if (null != tenant) {
                iconName = tenant.appIconIdentifier
            }

            val shortcutManager = EFApp.instance.getSystemService(ShortcutManager::class.java)
            // If pinning is unsupported or the manager is missing, the prompt is skipped and the
            // screen closes.
            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported) {
                var imageId = 0
                if (!iconName.isNullOrBlank()) {
                    // Locale.US keeps the lowercasing independent of the device locale, so
                    // resource names match on every device.
                    var lowerCaseIconName = iconName.lowercase(Locale.US)
                    imageId = resources.getIdentifier(
                        "branded_$lowerCaseIconName",
                        "drawable",
                        EFApp.instance.packageName
                    )
                }

                // getIdentifier returns 0 when no drawable named "branded_<icon name>" exists, so
                // a tenant without a bundled icon skips the prompt and closes.
                if (0 != imageId) {
                    // The shortcut manager can take additional attributes about the shortcut but since we can only
                    // get the bitmap using a background thread then go that direction.
                    convertIcon(shortcutManager, imageId)
                } else {
                    close()
                }
            } else {
                close()
            }
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to update dynamic shortcut")
            close()
        }
    }

    private fun convertIcon(shortcutManager: ShortcutManager, iconResId: Int) {
        // Picassos get() blocks, so the icon is loaded off the main thread. Any load failure
        // leaves picture null and no shortcut is requested.
        CoroutineScope(Dispatchers.IO).launch {
            var picture: Bitmap? = null

            try {
                Timber.v("Attempting to convert icon res ID: $iconResId")
                picture = PicassoHttp.getInstance(this@OrgWidgetOnboardingActivity)
                    ?.load(iconResId)
                    ?.transform(PicassoCircleTransform())
                    ?.get()
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to convert icon")
            }

            withContext(Dispatchers.Main) {
                // The selected organization is read again after the background load; if it is gone
                // by now, the button is left unchanged.
                val tenant = EFApp.instance.selectedOrg ?: return@withContext

                if (null != picture) {
                    // The "ds-" prefix plus the tenant id gives one shortcut ID per tenant, so
                    // pinning the same tenant again reuses that ID.
                    val info = ShortcutInfo.Builder(EFApp.instance, "ds-" + tenant.id)
                        .setShortLabel(tenant.name)
                        .setIcon(Icon.createWithBitmap(picture))

                    // Set the action of the shortcut and set the ID of the tenant associated with the shortcut.
                    val launcher = EFApp.instance
                        .packageManager
                        .getLaunchIntentForPackage(EFApp.instance.packageName)
                    if (null != launcher) {
                        // The launcher reads "TenantID" to open this tenant when the pinned
                        // shortcut is tapped.
                        launcher.putExtra("TenantID", tenant.id!!)
                        info.setIntent(launcher)
                    }

                    val shortcutInfo = info.build()
                    // A false result only means the request was not accepted; a true result does
                    // not mean the user pinned the shortcut.
                    val result = shortcutManager.requestPinShortcut(shortcutInfo, null)
                    Timber.v("Sent request for pinned shortcut.")
                    if (!result) {
                        Timber.e("System indicated failure from request to show pinned shortcut prompt.")
                        Extensions.toast(this@OrgWidgetOnboardingActivity, R.string.ErrorFailedToCreateShortcut)
                    }
                }

                // Whether or not the pin was shown the button now closes this screen.
                next.setText(R.string.OrgOnboardingDone)
                // After the first attempt, further taps close the screen instead of requesting
                // another pin.
                next.setOnClickListener {
                    close()
                }
            }
        }
    }

    private fun shouldShowShortcutPrompt(): Boolean {
        val tenant = EFApp.instance.selectedOrg
        return tenant?.isBranded == true
    }
    //endregion

    //region Helpers
    fun close() {
        // Go to the main screen for the selected organization.
        val launchIntent: Intent
        val tenant = EFApp.instance.selectedOrg
        // Only a tenant whose hasBologna flag is true goes to EngagefullyNextMainActivity, and it
        // receives the deep-link and transition extras from this screen's intent. Every other
        // case, including a null tenant, goes to EventsActivity.
        if (null != tenant && true == tenant.hasBologna) {
            launchIntent = Intent(this, EngagefullyNextMainActivity::class.java)
            launchIntent.putExtra("TenantID", tenant.id!!)
            launchIntent.putExtra("ContextTenantID", tenant.id!!)
            launchIntent.putExtra("JustDownloaded", true)

            if (intent.hasExtra("SelectedItemHref")) {
                launchIntent.putExtra("SelectedItemHref", intent.getStringExtra("SelectedItemHref"))
            }
            if (intent.hasExtra("OverrideTransition")) {
                launchIntent.putExtra("OverrideTransition", intent.getStringExtra("OverrideTransition"))
            }
        } else {
            launchIntent = Intent(this, EventsActivity::class.java)
            launchIntent.putExtra("TenantID", tenant?.id)
            launchIntent.putExtra("ContextTenantID", tenant?.id)
        }

        startActivity(launchIntent)
        // finishAffinity removes this onboarding screen and the activities below it, so back does
        // not return here.
        finishAffinity()
    }
    //endregion

    //region Listener Overrides
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back skips the shortcut prompt and goes straight to the main screen.
        close()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            // Up follows the same path as the button, so the prompt can still appear.
            showShortcutPromptIfNecessary()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
    //endregion
}
