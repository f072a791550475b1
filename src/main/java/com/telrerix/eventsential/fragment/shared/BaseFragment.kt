package com.telrerix.eventsential.fragment.shared

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.util.ProductBranding

open class BaseFragment : Fragment() {

    /**
     * Computed once on first access and then cached for this fragment's lifetime, so a later
     * change of the selected event or org is not picked up until a new fragment is created.
     */
    @JvmName("brandingColorValue") protected fun getBrandingColor() = brandingColor
    protected val brandingColor by lazy {
        //
        // Default to the product brand color; the event color wins over the org color.
        //
        var brandingColor = ProductBranding.getProductBrandingColor(EFApp.getInstance().applicationContext)
        val eventBrandingColor = EFApp.getInstance().selectedEvent?.brandingColor
        val orgBrandingColor = EFApp.getInstance().selectedOrg?.brandingColor
        if (eventBrandingColor != null) {
            brandingColor = eventBrandingColor
        } else if (orgBrandingColor != null) {
            brandingColor = orgBrandingColor
        } else {
            ContextCompat.getColor(EFApp.getInstance().applicationContext, R.color.BrandingPrimary)
        }
        brandingColor
    }

    /**
     * Wraps the cached brandingColor as a single-state list, giving the same color in every view
     * state.
     */
    protected val brandingCsl by lazy {
        ColorStateList.valueOf(brandingColor)
    }

    //
    // There are times when after the view has been created/initialized on the main thread, there's
    // data that needs to be loaded up in the background, or that the view should be "in loading"
    // mode.
    //
    open fun loadData() { }

    /**
     * No-op by default; only subclasses that handle search override it.
     */
    open fun onSearchPressed() { }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Fragment
    //
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot stays false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.blank, container, false)
    }
}
