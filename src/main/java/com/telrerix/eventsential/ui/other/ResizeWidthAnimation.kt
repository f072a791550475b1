/*
 * Animates a view's width from its width at construction to a target width, rewriting the layout
 * params and requesting a layout on every frame.
 */
package com.telrerix.eventsential.ui.other

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class ResizeWidthAnimation(view: View, width: Int) : Animation() {
    private val mWidth: Int
    private val mStartWidth: Int
    private val mView: View

    init {
        mView = view
        mWidth = width
        mStartWidth = view.width
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // E.g. start 100, target 300, interpolatedTime 0.5: 100 + (200 * 0.5) = 200.
        val newWidth = mStartWidth + ((mWidth - mStartWidth) * interpolatedTime).toInt()
        mView.layoutParams.width = newWidth
        mView.requestLayout()
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
