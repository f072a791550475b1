package com.telrerix.eventsential.ui.other

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

class EnhancedSwitch : Switch {
    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    /**
     * Only the first non-null listener is kept, so the null set by toggleListener() never
     * overwrites it. A later different listener is installed but not remembered.
     */
    private var mListener: OnCheckedChangeListener? = null

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        if (mListener == null) {
            mListener = listener
        }

        super.setOnCheckedChangeListener(listener)
    }

    /**
     * Changes the checked state without notifying the listener by detaching it around the change.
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
        if (on) setOnCheckedChangeListener(mListener)
        else setOnCheckedChangeListener(null)
    }

}
