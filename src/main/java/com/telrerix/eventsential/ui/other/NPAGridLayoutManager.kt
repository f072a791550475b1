/*
 * A staggered grid layout manager that reports no support for predictive item animations.
 */
package com.telrerix.eventsential.ui.other

import androidx.recyclerview.widget.StaggeredGridLayoutManager

class NPAGridLayoutManager(spanCount: Int, orientation: Int)
    : StaggeredGridLayoutManager(spanCount, orientation) {
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
