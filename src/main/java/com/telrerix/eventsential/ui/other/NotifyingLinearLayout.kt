package com.telrerix.eventsential.ui.other

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A simple LinearLayout which simply adds a method to be able to be notified when its size has changed.
 */
class NotifyingLinearLayout : LinearLayout {
    var lastMeasuredWidth: Int = 0
    var lastMeasuredHeight: Int = 0

    var onSizeChangedListener: OnSizeChangedListener? = null

    constructor(ctx: Context) : super(ctx) {}

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {}

    constructor(ctx: Context, attrs: AttributeSet, defStyle: Int) : super(ctx, attrs, defStyle) {}

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Zero-size passes (e.g. while hidden or before first layout) are ignored, so the stored
        // size and the listener only ever see non-zero dimensions.
        if (w == 0 || h == 0) return

        lastMeasuredWidth = w
        lastMeasuredHeight = h

        onSizeChangedListener?.onSizeChanged(w, h)
    }
}
