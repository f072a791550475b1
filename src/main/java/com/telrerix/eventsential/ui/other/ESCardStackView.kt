/*
 * Makes a card stack as tall as its tallest child. Each child is measured with the stack's own
 * width spec and an unbounded height, and the largest measured height goes to the parent class as
 * an exact height. For example, children of 120 and 200 pixels give 200, and with no children the
 * height is 0.
 */
package com.telrerix.eventsential.ui.other

import android.content.Context
import android.util.AttributeSet

import com.yuyakaido.android.cardstackview.CardStackView

class ESCardStackView : CardStackView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxHeight = 0
        var i = 0
        while (i < childCount) {
            val child = getChildAt(i)
            val childWidthSpec = widthMeasureSpec
            val childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            child.measure(childWidthSpec, childHeightSpec)
            val childHeight = child.measuredHeight
            if (childHeight > maxHeight) {
                maxHeight = childHeight
            }
            i++
        }
        val widthMode = widthMeasureSpec
        val heightMode = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMode, heightMode)
    }
}
