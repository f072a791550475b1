/*
 * A Switch that can change its checked state without notifying its listener. Every listener set
 * through setOnCheckedChangeListener is remembered, so silentlySetChecked can detach it, set the
 * state and attach the same listener again.
 */
package com.telrerix.eventsential.ui.other

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

class EnhancedSwitch : Switch {
    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    /**
     * The most recently set listener is kept; toggleListener() bypasses this override, so
     * its temporary null never overwrites it.
     */
    private var mListener: OnCheckedChangeListener? = null

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        mListener = listener

        super.setOnCheckedChangeListener(listener)
    }

    /**
     * With no listener remembered there is nothing to detach, so the state is just set.
     */
    fun silentlySetChecked(checked: Boolean) {
        if (mListener != null) {
            toggleListener(false)
            this.isChecked = checked
            toggleListener(true)
        } else {
            this.isChecked = checked
        }
    }

    private fun toggleListener(on : Boolean) {
        if (on) super.setOnCheckedChangeListener(mListener)
        else super.setOnCheckedChangeListener(null)
    }

}
