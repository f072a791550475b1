/*
 * Makes an image view follow a fixed ratio: the normal measure pass runs first, then one side is
 * overridden. The three fields are set only from XML attributes in readAttributes. A view built
 * with the context-only constructor therefore keeps the defaults and is never reshaped.
 */
package com.telrerix.eventsential.ui.other

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.telrerix.eventsential.R

/**
 * ImageView that keeps height = width * aspectRatio. The dominant measurement is the side taken
 * from the layout (0 = width, 1 = height); the other side is computed from it. For example, a
 * ratio of 0.5 with a 600 px wide view gives 300 px of height.
 */
class AspectRatioImageView : AppCompatImageView {
    private var aspectRatio = 1.0f
    /**
     * Off by default, so without aspectRatioEnabled in the layout, onMeasure keeps the platform's
     * measurement.
     */
    private var aspectRatioEnabled = false
    private var dominantMeasurement = MEASUREMENT_WIDTH

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView)
        try {
            aspectRatio = a.getFloat(R.styleable.AspectRatioImageView_aspectRatio, 1.0f)
            aspectRatioEnabled = a.getBoolean(R.styleable.AspectRatioImageView_aspectRatioEnabled, false)
            dominantMeasurement = a.getInt(R.styleable.AspectRatioImageView_dominantMeasurement, MEASUREMENT_WIDTH)
        } finally {
            // The typed array is pooled, so it is recycled in finally even if reading an attribute
            // throws.
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A zero or negative ratio would divide by zero or give a negative size when height leads,
        // so such values keep the normal measurement.
        if (!aspectRatioEnabled || aspectRatio <= 0f) return

        if (dominantMeasurement == MEASUREMENT_HEIGHT) {
            val height = measuredHeight
            // With height leading, width = height / ratio: a 300 px tall view with ratio 0.5
            // becomes 600 px wide. toInt() drops any fraction.
            setMeasuredDimension((height / aspectRatio).toInt(), height)
        } else {
            val width = measuredWidth
            setMeasuredDimension(width, (width * aspectRatio).toInt())
        }
    }

    companion object {
        const val MEASUREMENT_WIDTH = 0
        const val MEASUREMENT_HEIGHT = 1
    }
}
