/*
 * A FrameLayout that lets a gesture detector, when one is set, see the touch events offered for
 * interception. Because onInterceptTouchEvent returns false, it never takes events away from its
 * children.
 */
package com.telrerix.eventsential.ui.other

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.core.view.GestureDetectorCompat

class FilterPanelContainer : FrameLayout {
    private var gestureDetector: GestureDetectorCompat? = null

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    constructor(ctx: Context, attrs: AttributeSet, defStyle: Int) : super(ctx, attrs, defStyle)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(ev)
        return false
    }
}
