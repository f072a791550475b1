/*
 * A ScrollView whose touch handling can be switched off at run time: setAllowTouches stores a
 * flag, and dispatchTouchEvent reads that flag on every event. While the flag is false, each event
 * is reported as unhandled.
 */
package com.telrerix.eventsential.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * ScrollView for the organization home panel. While touches are not allowed (the panel is slid
 * away to reveal the description), it takes no touch at all, so touches reach the views beneath.
 */
class EngagefullyNextPanelScrollView : ScrollView {
    private var allowTouches = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun setAllowTouches(allow: Boolean) {
        allowTouches = allow
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // This is a short-circuit: when the flag is false, super is never called and false is
        // returned, so ScrollView never sees the event.
        return allowTouches && super.dispatchTouchEvent(ev)
    }
}
