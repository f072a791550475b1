package com.telrerix.eventsential.util

import android.content.Context
import android.graphics.PorterDuff
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.telrerix.eventsential.R

/**
 * Picks the app's logo and brand colors, choosing between two resource sets by isEngagefully().
 * setUpProductHeader applies that logo and tints it with the brand color, and does nothing if the
 * header has no logo view.
 */
object ProductBranding {

    fun setUpProductHeader(ctx: Context, headerLayout: RelativeLayout) {
        headerLayout.findViewById<ImageView>(R.id.logo)?.apply {
            setImageResource(getProductLogoResId())
            setColorFilter(getProductBrandingColor(ctx), PorterDuff.Mode.SRC_ATOP)
        }
    }

    @DrawableRes
    fun getProductLogoResId(): Int = when (isEngagefully()) {
        true -> R.drawable.ic_engagefully_e
        else -> R.drawable.ic_eventsential_e
    }

    @ColorInt
    fun getProductBrandingColor(ctx: Context): Int = when (isEngagefully()) {
        true -> ContextCompat.getColor(ctx, R.color.EFTeal)
        else -> ContextCompat.getColor(ctx, R.color.ESGreen)
    }

    @ColorInt
    fun getProductBrandingColorDark(ctx: Context): Int = when (isEngagefully()) {
        true -> ContextCompat.getColor(ctx, R.color.EFDarkTeal)
        else -> ContextCompat.getColor(ctx, R.color.ESDarkGreen)
    }

    /**
     * The JvmName renames keep these property getters from clashing with the functions that
     * already have the same JVM signatures.
     */
    @get:JvmName("productLogoResIdValue") val productLogoResId get() = getProductLogoResId()
    @get:JvmName("isEngagefullyValue") val isEngagefully get() = isEngagefully()

    /**
     * Returns true unconditionally, so every selector above takes its true branch.
     */
    fun isEngagefully(): Boolean {
        return true
    }

}
