package com.telrerix.eventsential.ui.other

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * RecyclerView whose scrollTo() scrolls to the first item through the LayoutManager.
 */
class ESRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle)

    /**
     * Scrolls to position 0 through the LayoutManager; x and y are ignored.
     */
    override fun scrollTo(x: Int, y: Int) {
        // With no LayoutManager attached there is nothing to scroll, so the call does nothing.
        val layoutManager = this.layoutManager ?: return

        // Scroll to the first position using the appropriate LayoutManager method
        when (layoutManager) {
            is LinearLayoutManager -> {
                // Scroll to position 0 with no offset
                layoutManager.scrollToPositionWithOffset(0, 0)
            }
            is GridLayoutManager -> {
                // GridLayoutManager extends LinearLayoutManager, so the branch above always
                // matches first and this one is never reached.
                layoutManager.scrollToPositionWithOffset(0, 0)
            }
            is StaggeredGridLayoutManager -> {
                layoutManager.scrollToPositionWithOffset(0, 0)
            }
        }
    }
}
