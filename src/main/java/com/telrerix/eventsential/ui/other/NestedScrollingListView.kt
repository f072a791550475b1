/*
 * Turns on nested scrolling in every constructor, so the list reports its scroll deltas to a
 * nested-scrolling parent. Because the flag is set after the superclass constructor reads the XML
 * attributes, a layout attribute cannot switch it off.
 */
package com.telrerix.eventsential.ui.other

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * ListView that takes part in nested scrolling, so a coordinating parent (collapsing toolbar,
 * NestedScrollView) scrolls together with the list.
 */
class NestedScrollingListView : ListView {

    constructor(context: Context) : super(context) {
        isNestedScrollingEnabled = true
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        isNestedScrollingEnabled = true
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        isNestedScrollingEnabled = true
    }
}
