// Stand-in for the PageIndicatorView library's view (com.rd.PageIndicatorView), which no registry
// serves. Written from fragment/events/DashboardFragment.kt: a row of dots for the count set, the
// selected one drawn in the darker colour.
package com.rd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Custom attributes in attrs are never read, so a count, colours or sizes set in layout XML have
 * no effect in this stub; the library reads them from the attribute set.
 */
class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val radius = 3 * density
    private val spacing = 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var dotCount = 0
    private var selection = 0

    var selectedColor = Color.parseColor("#8C8C8C")
    var unselectedColor = Color.parseColor("#33000000")

    fun setCount(count: Int) {
        dotCount = maxOf(0, count)
        selection = selection.coerceIn(0, maxOf(0, dotCount - 1))
        requestLayout()
        invalidate()
    }

    fun getCount() = dotCount

    fun setSelected(position: Int) {
        selection = position.coerceIn(0, maxOf(0, dotCount - 1))
        invalidate()
    }

    fun getSelection() = selection

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = paddingLeft + paddingRight +
            (if (dotCount > 0) dotCount * 2 * radius + (dotCount - 1) * spacing else 0f).toInt()
        val height = paddingTop + paddingBottom + (2 * radius).toInt()
        setMeasuredDimension(
            resolveSize(width, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (dotCount == 0) return
        val rowWidth = dotCount * 2 * radius + (dotCount - 1) * spacing
        var x = paddingLeft + (width - paddingLeft - paddingRight - rowWidth) / 2 + radius
        val y = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (i in 0 until dotCount) {
            paint.color = if (i == selection) selectedColor else unselectedColor
            canvas.drawCircle(x, y, radius, paint)
            x += 2 * radius + spacing
        }
    }
}
