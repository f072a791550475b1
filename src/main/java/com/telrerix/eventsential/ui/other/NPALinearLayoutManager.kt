/*
 * A linear layout manager that reports no support for predictive item animations.
 */
package com.telrerix.eventsential.ui.other

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class NPALinearLayoutManager(ctx: Context) : LinearLayoutManager(ctx) {
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
