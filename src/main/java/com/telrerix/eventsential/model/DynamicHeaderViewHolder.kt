/*
 * Holds the views of a header: an optional app bar, an image, and ribbons, geometric and scalloped
 * containers, each with a decoration plus a mask or background image.
 */
package com.telrerix.eventsential.model

import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.material.appbar.AppBarLayout

data class DynamicHeaderViewHolder(var appBarLayout: AppBarLayout?, var headerImage: ImageView, var ribbonsContainer: FrameLayout, var ribbonsDecoration: ImageView, var ribbonsMask: ImageView, var geometricContainer: FrameLayout, var geometricDecoration: ImageView, var geometricBackground: ImageView, var scallopedContainer: FrameLayout, var scallopedDecoration: ImageView, var scallopedMask: ImageView)
