// Stand-in for the CardStackView library's view (com.yuyakaido.android.cardstackview.CardStackView),
// which no registry serves. Written from fragment/events/DashboardFragment.kt and
// ui/other/ESCardStackView.kt: a RecyclerView whose CardStackLayoutManager stacks the cards;
// swipe() throws the top card off, and dragging it (when manual swipes are on) does the same.
package com.yuyakaido.android.cardstackview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class CardStackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** Swipes the top card automatically, if the layout manager's swipeable method allows it. */
    fun swipe() {
        (layoutManager as? CardStackLayoutManager)?.swipeTopCard()
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE) (layoutManager as? CardStackLayoutManager)?.releaseDrag()
    }
}
