// Stand-in for the CardStackView library's view (com.yuyakaido.android.cardstackview.CardStackView),
// which no registry serves. Written from fragment/events/DashboardFragment.kt and
// ui/other/ESCardStackView.kt: a RecyclerView whose CardStackLayoutManager stacks the cards;
// swipe() throws the top card off, and dragging it (when manual swipes are on) does the same.
// A layout that changes the cards measures the stack again, so that ESCardStackView sizes it to them.
package com.yuyakaido.android.cardstackview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

/**
 * Any layout manager is accepted, and swipe then does nothing unless it is a
 * CardStackLayoutManager, unlike the library's view, which throws when given another layout
 * manager.
 */
open class CardStackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** Swipes the top card automatically, if the layout manager's swipeable method allows it. */
    fun swipe() {
        (layoutManager as? CardStackLayoutManager)?.swipeTopCard()
    }

    private var measuredCards = emptyList<View>()

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        measuredCards = children.toList()
        super.onMeasure(widthSpec, heightSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (children.toList() != measuredCards) post(::requestLayout)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE) (layoutManager as? CardStackLayoutManager)?.releaseDrag()
    }
}
