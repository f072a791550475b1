/*
 * Image view whose measured height follows the drawable's aspect ratio for the width it is
 * offered; with no drawable it passes the raw measure specs through.
 */
package com.telrerix.eventsential.ui.other

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class ScalableImageView : AppCompatImageView {

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    constructor(ctx: Context, attrs: AttributeSet, defStyle: Int) : super(ctx, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (drawable == null) {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The multiplication runs before the integer division, e.g. width 600 and a 400x200
        // drawable give 600 * 200 / 400 = 300.
        val height = width * drawable.intrinsicHeight / drawable.intrinsicWidth
        setMeasuredDimension(width, height)
    }
}
