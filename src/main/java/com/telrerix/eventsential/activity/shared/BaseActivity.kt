/*
 * Serves as the shared parent for the app's activities. On create and on each resume, it checks
 * that the event and organization named in the launching intent still match the app-wide
 * selection. It reloads them from the database when they differ, or finishes the activity when
 * they cannot be found. On resume it also sends the user to session recovery or a re-login chooser
 * when the account manager asks for it, except inside the login flow itself. Subclasses use the
 * branding color resolver with the action bar, status bar and dynamic header helpers to tint their
 * chrome. loadBannerAd fetches an ad off the main thread, then shows or hides the given image view
 * on the main thread.
 */
package com.telrerix.eventsential.activity.shared

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.AccountLoginAccessCodeActivity
import com.telrerix.eventsential.activity.account.AccountLoginChooserActivity
import com.telrerix.eventsential.activity.account.AccountLoginMagicLinkActivity
import com.telrerix.eventsential.activity.account.AccountLoginMagicLinkSuccessActivity
import com.telrerix.eventsential.activity.account.AccountLoginMagicLinkVerifyActivity
import com.telrerix.eventsential.activity.account.AccountLoginPasswordActivity
import com.telrerix.eventsential.activity.account.AccountLoginSessionRecoveryActivity
import com.telrerix.eventsential.activity.system.AppLoaderActivity
import com.telrerix.eventsential.api.ef.AdsApi
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.ProductBranding
import com.squareup.picasso.MemoryPolicy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import timber.log.Timber

open class BaseActivity : AppCompatActivity() {

    /**
     * Sticky: once the context check sets it, it stays true for the activity's lifetime, so every
     * later resume finishes the activity again.
     */
    protected var contextInvalid = false
    /**
     * JvmName avoids a JVM signature clash with the getContextInvalid getter that Kotlin generates
     * for the property above.
     */
    @JvmName("contextInvalidFlag") protected fun getContextInvalid() = contextInvalid

    // Cached branding color
    private var mBrandingColor: Int = 0
    /**
     * Filled from the ContextEventID extra in onCreate, and contextOrgId likewise from
     * ContextTenantID; 0 means no event or org context is required.
     */
    private var contextEventId: Long? = 0
    private var contextOrgId: Long? = 0

    /**
     * Has side effects: besides answering, it may replace EFApp's selected event or org with one
     * loaded from the DAO, and it sets contextInvalid when a required one is absent.
     */
    private val isContextInvalid: Boolean
        @Suppress("ReturnCount")
        get() {
            if (contextInvalid) {
                return true
            }

            // Only validate the selected event if the context ID is non-zero
            if (contextEventId == null || contextEventId != 0L) {
                if (EFApp.instance.selectedEvent == null
                    || EFApp.instance.selectedEvent?.id != contextEventId
                ) {
                    Timber.w("Expected event context was missing, or was from a different event; attempting to locate the proper event.")
                    val event = EFApp.instance.daoSession.eventDao.load(contextEventId)
                    if (event != null) {
                        EFApp.instance.selectedEvent = event
                        Timber.w("Event context successfully located.")
                        // Once the event is recovered this returns straight away, so the
                        // organization check below runs only when the event already matched or no
                        // event context was given.
                        return contextInvalid
                    } else {
                        contextInvalid = true
                        return contextInvalid
                    }
                }
            }

            // Only validate the selected org if the context ID is non-zero
            if (contextOrgId == null || contextOrgId != 0L) {
                if (EFApp.instance.selectedOrg != null
                    && EFApp.instance.selectedOrg?.id == contextOrgId
                ) {
                    // The selected org already matches, e.g. contextOrgId 7 with selectedOrg.id 7,
                    // so nothing is loaded.
                    return contextInvalid
                }

                Timber.w("Expected organization context was missing, or was from a different organization; attempting to locate the proper organization.")

                val tenant = EFApp.instance.daoSession.tenantDao.load(contextOrgId)
                if (tenant != null) {
                    EFApp.instance.selectedOrg = tenant
                    Timber.w("Organization context successfully located.")
                } else {
                    // No stored tenant has this id, so the activity is marked invalid and the flag
                    // stays set.
                    contextInvalid = true
                }
            }

            return contextInvalid
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getLongExtra yields 0 when the extra is absent, which turns the matching check off for
        // that kind of context.
        contextEventId = intent.getLongExtra("ContextEventID", 0)
        contextOrgId = intent.getLongExtra("ContextTenantID", 0)

        if (isContextInvalid) {
            // finish() only queues closing; super.onCreate has already run, and control returns to
            // the subclass's onCreate afterwards.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        // Rechecked on each resume because other activities can change the app-wide selected event
        // or org while this one is in the background.
        if (isContextInvalid) {
            finish()
            return
        }

        if (EFAccountManager.shouldShowReloginPrompt()) {
            // Don't show re-login prompt in the login activities
            if (this is AppLoaderActivity
                || this is AccountLoginChooserActivity
                || this is AccountLoginPasswordActivity
                || this is AccountLoginAccessCodeActivity
                || this is AccountLoginMagicLinkActivity
                || this is AccountLoginMagicLinkSuccessActivity
                || this is AccountLoginMagicLinkVerifyActivity
                || this is AccountLoginSessionRecoveryActivity
            ) {
                // The flag is left set here, so the prompt appears on the next resume of an
                // activity outside the login flow.
                Timber.v("Not showing re-login prompt for this activity")
                return
            }

            // Cleared before launching so that resumes of other activities do not open the prompt
            // a second time.
            EFAccountManager.setShouldShowReloginPrompt(false, "BaseActivity")
            // A non-blank recovery token selects the recovery screen; otherwise the chooser opens
            // with IsReloginPrompt set to true.
            if (!EFAccountManager.getEFSessionRecoveryToken(this).isNullOrBlank()) {
                Timber.d("Showing session recovery activity")
                startActivity(Intent(this, AccountLoginSessionRecoveryActivity::class.java))
            } else {
                Timber.d("Showing re-login prompt")
                val loginChooserIntent = Intent(this, AccountLoginChooserActivity::class.java)
                loginChooserIntent.putExtra("IsReloginPrompt", true)
                startActivity(loginChooserIntent)
            }
        }
    }

    /**
     * JvmName avoids a clash with the getBrandingColor getter generated for the brandingColor
     * property.
     */
    @JvmName("brandingColorValue") protected fun getBrandingColor() = brandingColor
    protected val brandingColor: Int
        @ColorInt
        get() {
            // The cached value is returned only when positive; otherwise the whole resolution
            // below runs again.
            if (mBrandingColor > 0) {
                return mBrandingColor
            }

            // Product branding is the starting value and survives only where a branch below leaves
            // mBrandingColor alone, such as an EventID whose event cannot be found.
            mBrandingColor = ProductBranding.getProductBrandingColor(this)

            // These read TenantID and EventID, not the Context extras used for validation; when
            // both are positive, the event branch wins.
            val orgId = intent.getLongExtra("TenantID", 0)
            val eventId = intent.getLongExtra("EventID", 0)

            if (eventId > 0) {
                // Check if we already have the event cached, otherwise load it
                val event = EFApp.instance.selectedEvent
                    ?: EFApp.instance.daoSession.eventDao.load(eventId)

                // The selected event is used whenever one exists, without comparing its id to
                // eventId; an event without its own color gets DefaultEventBrandingColor.
                if (event != null) {
                    mBrandingColor = (event.brandingColor
                        ?: ContextCompat.getColor(this, R.color.DefaultEventBrandingColor))
                }
            } else if (orgId > 0) {
                // Check if we already have the organization cached, otherwise load it
                val organization = EFApp.instance.selectedOrg
                    ?: EFApp.instance.daoSession.tenantDao.load(orgId)

                // Unlike the event branch, an org without a color keeps the product branding
                // color.
                if (organization != null && organization.brandingColor != null) {
                    mBrandingColor = organization.brandingColor
                }
            } else if (EFApp.instance.selectedEvent?.brandingColor != null) {
                EFApp.instance.selectedEvent?.brandingColor?.let { mBrandingColor = it }
            } else if (EFApp.instance.selectedOrg?.brandingColor != null) {
                EFApp.instance.selectedOrg?.brandingColor?.let { mBrandingColor = it }
            } else {
                // With no ids and no selection colors, BrandingPrimary replaces the product
                // branding color.
                mBrandingColor = ContextCompat.getColor(this, R.color.BrandingPrimary)
            }

            return mBrandingColor
        }

    /**
     * With a null toolbar, no action bar is installed and null is returned, but the status bar is
     * still tinted with color.
     */
    protected fun setUpActionBar(
        toolbar: Toolbar?, @ColorInt color: Int,
        showCloseButton: Boolean
    ): ActionBar? {
        var actionBar: ActionBar? = null
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            actionBar = supportActionBar
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(true)
                actionBar.setDisplayHomeAsUpEnabled(true)
                if (showCloseButton) {
                    // The close icon and its content description replace the default up arrow only
                    // when showCloseButton is true.
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_action_close)
                    actionBar.setHomeActionContentDescription(R.string.ContentDescriptionToolbarClose)
                }
                actionBar.setBackgroundDrawable(ColorDrawable(color))
            }
        }

        setUpStatusBar(color)

        return actionBar
    }

    protected fun setUpStatusBar(@ColorInt color: Int) {
        if (color == Color.TRANSPARENT) {
            // Allow white status bar icons to appear over a transparent color
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // Assigning systemUiVisibility replaces every flag, so content can draw under the
            // status bar, and a light-status-bar flag from an earlier call is dropped.
            window.statusBarColor = Color.TRANSPARENT
        } else if (color == Color.WHITE
            || color == ContextCompat.getColor(this, R.color.MaterialBackgroundColor)
            || color == ContextCompat.getColor(this, R.color.CardListBackgroundColor)
        ) {
            // Allow black status bar icons to appear over a white (or very light) color
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // Only exact matches to white or the two resource colors count as light; a near-white
            // brand color takes the last branch, which leaves flags from an earlier call in place.
            window.statusBarColor = color
        } else {
            window.apply {
                // The window must draw system bar backgrounds and not be translucent for
                // statusBarColor to take effect.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                statusBarColor = color
            }
        }
    }

    /**
     * Applies branding and visibility settings to a dynamic header.
     * 
     * This method handles:
     * - Setting the expanded state of the AppBarLayout (expanded for image-based themes, collapsed for classic)
     * - Applying actionbar background on phones (colored for classic, transparent for image-based themes)
     * - Configuring container visibility (CLASSIC/RIBBONS/GEOMETRIC/SCALLOPED modes)
     * 
     * @param theme The selected HeaderTheme (CLASSIC, RIBBONS, GEOMETRIC, SCALLOPED)
     * @param header The DynamicHeaderViewHolder containing references to header views and containers
     * @param brandingColor The brand color to apply as background
     */
    protected fun applyHeaderTheme(
        theme: com.telrerix.eventsential.model.HeaderTheme,
        header: com.telrerix.eventsential.model.DynamicHeaderViewHolder,
        @ColorInt brandingColor: Int
    ) {
        // Any exception is logged and swallowed, which can leave the header partly configured, for
        // example with every container hidden.
        try {
            // Hide all header containers first
            header.headerImage.hide()
            // Hiding everything first means switching themes leaves only the new theme's views
            // visible.
            header.ribbonsContainer.hide()
            header.geometricContainer.hide()
            header.scallopedContainer.hide()

            // Apply brand color to AppBar background
            header.appBarLayout?.setBackgroundColor(brandingColor)
            
            when (theme) {
                // Collapses without animation, while the three expanded themes animate.
                com.telrerix.eventsential.model.HeaderTheme.CLASSIC -> {
                    // Classic mode: collapsed header with colored actionbar
                    header.appBarLayout?.setExpanded(false, false)
                    
                    // Apply colored background to actionbar for classic mode
                    // Only apply for phones
                    if (!EFApp.instance.isTabletMode) {
                        supportActionBar?.setBackgroundDrawable(ColorDrawable(brandingColor))
                    }
                }
                
                com.telrerix.eventsential.model.HeaderTheme.RIBBONS -> {
                    // Ribbons mode: expanded header with transparent actionbar and ribbon container
                    header.appBarLayout?.setExpanded(true, true)
                    
                    // For image-based modes, use transparent actionbar
                    // Only apply for phones
                    if (!EFApp.instance.isTabletMode) {
                        supportActionBar?.setBackgroundDrawable(null)
                    }
                    
                    // Show header image
                    header.headerImage.show()
                    
                    // Show Ribbons-specific container
                    header.ribbonsContainer.show()
                }
                
                // Unlike RIBBONS and SCALLOPED, the header image stays hidden here.
                com.telrerix.eventsential.model.HeaderTheme.GEOMETRIC -> {
                    // Geometric mode: expanded header with transparent actionbar
                    header.appBarLayout?.setExpanded(true, true)
                    
                    // For image-based modes, use transparent actionbar
                    // Only apply for phones
                    if (!EFApp.instance.isTabletMode) {
                        supportActionBar?.setBackgroundDrawable(null)
                    }
                    
                    // Show only the geometric container
                    header.geometricContainer.show()
                }
                
                com.telrerix.eventsential.model.HeaderTheme.SCALLOPED -> {
                    // Scalloped mode: expanded header with transparent actionbar and scalloped container
                    header.appBarLayout?.setExpanded(true, true)
                    
                    // For image-based modes, use transparent actionbar
                    // Only apply for phones
                    if (!EFApp.instance.isTabletMode) {
                        supportActionBar?.setBackgroundDrawable(null)
                    }
                    
                    // Show header image
                    header.headerImage.show()
                    
                    // Show scalloped-specific container
                    header.scallopedContainer.show()
                }
            }
            
        } catch (e: Exception) {
            Timber.e(e, "Failed to configure dynamic header")
        }
    }

    /**
     * Event advertising takes precedence: exactly one of eventId and tenantId is set and the other
     * is null. Without advertising on either, the view is hidden and no request is made.
     */
    fun loadBannerAd(event: Event?, tenant: Tenant?, v: ImageView?, area: String, size: String) {

        val eventId: Long?
        val tenantId: Long?

        if (event != null && event.hasAdvertising == true) {
            eventId = event.id
            tenantId = null
        } else if (tenant != null && tenant.hasAdvertising == true) {
            tenantId = tenant.id
            eventId = null
        } else {
            if (v != null) {
                v.hide()
            }
            return
        }

        // Only logs; the request is still sent, for example for an advertising event whose id is
        // null.
        if ((eventId == null || eventId <= 0) && (tenantId == null || tenantId <= 0)) {
            Timber.e("Cannot display ad: either an event ID or organization ID is required.")
        }

        // The network call runs on the IO dispatcher in a new scope, and results are applied on
        // Main because they touch views.
        CoroutineScope(Dispatchers.IO).launch {

            val resp = AdsApi.getAd(this@BaseActivity, eventId, tenantId, area, size)

            withContext(Dispatchers.Main) {

                if (resp.success) {
                    try {
                        // A non-String payload or malformed JSON throws here and goes to the error
                        // path, which hides the view.
                        val response = resp.data as String
                        val jsonResponse = JSONObject(response)

                        onBannerAdSuccess(eventId, v, jsonResponse)
                    } catch (e: Exception) {
                        Timber.e(e, "Exception caught while attempting to retrieve ad banner details")
                        onBannerAdError(v)
                    }

                } else {
                    Timber.e("Failed to load banner ad (" + resp.statusCode + ")")
                    onBannerAdError(v)

                }
            }
        }
    }

    private fun onBannerAdSuccess(eventId: Long?, v: ImageView?, adInfo: JSONObject) {
        if (v == null) {
            Timber.d("Ad banner is null; can't display ad.")
            return
        }

        // isNull is true for a missing key or a JSON null, so both URLs must be present for the ad
        // to show.
        if (adInfo.isNull("impressionURL") || adInfo.isNull("followURL")) {
            v.hide()
            return
        }

        // optString gives an empty string for a missing caption, which then becomes the content
        // description.
        val imgSourceUrl = adInfo.optString("impressionURL")
        val destinationUrl = adInfo.optString("followURL")
        val title = adInfo.optString("caption")

        // Catches an impressionURL that is present but empty or blank.
        if (imgSourceUrl.isNullOrBlank()) {
            Timber.w("Received ad banner information, but it was invalid: $adInfo")
            v.hide()
            return
        }

        v.show()

        if (!imgSourceUrl.isNullOrBlank()) {
            // NO_CACHE skips the memory-cache lookup, so the image is requested on each call; a
            // null Picasso instance leaves the view shown but unloaded.
            PicassoHttp.getInstance(this)?.load(imgSourceUrl)?.memoryPolicy(MemoryPolicy.NO_CACHE)?.into(v)
        }

        v.contentDescription = title

        if (!destinationUrl.isNullOrBlank()) {
            // The ad is clickable only with a non-blank followURL, which opens in WebViewActivity
            // with the caption as its title.
            v.setOnClickListener {
                try {
                    val intent = Intent(this, WebViewActivity::class.java)
                    intent.putExtra("ContentType", "URL")
                    intent.putExtra("URL", destinationUrl)
                    intent.putExtra("Title", title)
                    startActivity(intent)
                } catch (e: Exception) {
                    Timber.e(e, "Unable to open ad banner destination URL: $destinationUrl")
                }
            }
        }
    }

    /**
     * Used for both failed responses and parse errors; a null view is ignored.
     */
    private fun onBannerAdError(v: ImageView?) {
        if (v != null) {
            v.hide()
        }
    }
}
