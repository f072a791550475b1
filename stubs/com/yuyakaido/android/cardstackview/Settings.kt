// Stand-in for the CardStackView library's setting types and listener
// (com.yuyakaido.android.cardstackview: Direction, StackFrom, SwipeableMethod, CardStackListener),
// which no registry serves. Written from fragment/events/DashboardFragment.kt.
package com.yuyakaido.android.cardstackview

import android.view.View

enum class Direction {
    Left, Right, Top, Bottom;

    companion object {
        @JvmField
        val HORIZONTAL: List<Direction> = listOf(Left, Right)
    }
}

/** Which side the cards under the top one peek out from. */
enum class StackFrom { None, Top, Bottom }

enum class SwipeableMethod {
    AutomaticAndManual, Automatic, Manual, None;

    fun canSwipeAutomatically() = this == AutomaticAndManual || this == Automatic
    fun canSwipeManually() = this == AutomaticAndManual || this == Manual
}

interface CardStackListener {
    fun onCardDragging(direction: Direction, ratio: Float)
    fun onCardSwiped(direction: Direction)
    /**
     * CardStackLayoutManager never calls this here, unlike the library, which calls it after a
     * card is rewound.
     */
    fun onCardRewound()
    fun onCardCanceled()
    fun onCardAppeared(view: View, position: Int)
    fun onCardDisappeared(view: View, position: Int)
}
