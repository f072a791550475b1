// Stand-in for the CardStackView library's layout manager
// (com.yuyakaido.android.cardstackview.CardStackLayoutManager), which no registry serves. Written
// from fragment/events/DashboardFragment.kt: it lays out the top visibleCount cards on one another,
// each lower card scaled by scaleInterval and shifted by translationInterval (dp) towards
// stackFrom. A drag moves the top card (RecyclerView scrolling); released past swipeThreshold it
// is swiped, otherwise it returns. The listener hears drags, swipes, cancels and each new top card.
package com.yuyakaido.android.cardstackview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.pow

class CardStackLayoutManager(
    context: Context,
    private val listener: CardStackListener
) : RecyclerView.LayoutManager() {

    private val density = context.resources.displayMetrics.density
    private var stackFrom = StackFrom.None
    private var visibleCount = 3
    private var directions: List<Direction> = Direction.HORIZONTAL
    private var canScrollHorizontal = true
    private var canScrollVertical = true
    private var swipeableMethod = SwipeableMethod.AutomaticAndManual
    private var scaleInterval = 0.95f
    private var translationInterval = 8f
    private var maxDegree = 20f
    private var swipeThreshold = 0.3f

    var topPosition = 0
        private set
    private var appearedPosition = -1
    private var dragX = 0f
    private var dragY = 0f
    private var animating = false

    fun setStackFrom(value: StackFrom) { stackFrom = value; requestLayout() }
    /**
     * A count below 1 is raised to 1 in this stub, unlike the library, which throws
     * IllegalArgumentException.
     */
    fun setVisibleCount(value: Int) { visibleCount = maxOf(1, value); requestLayout() }
    fun setDirections(value: List<Direction>) { directions = value }
    fun setCanScrollHorizontal(value: Boolean) { canScrollHorizontal = value }
    fun setCanScrollVertical(value: Boolean) { canScrollVertical = value }
    fun setSwipeableMethod(value: SwipeableMethod) { swipeableMethod = value }
    /**
     * Neither interval setter checks its value in this stub, unlike the library, which throws
     * IllegalArgumentException for a negative scale or translation interval.
     */
    fun setScaleInterval(value: Float) { scaleInterval = value; requestLayout() }
    fun setTranslationInterval(value: Float) { translationInterval = value; requestLayout() }
    /**
     * No range check here, unlike the library, which throws IllegalArgumentException outside -90
     * to 90 degrees.
     */
    fun setMaxDegree(value: Float) { maxDegree = value }
    /**
     * No range check here, unlike the library, which throws IllegalArgumentException for a
     * threshold outside 0 to 1.
     */
    fun setSwipeThreshold(value: Float) { swipeThreshold = value }

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled() = true

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        topPosition = 0
        appearedPosition = -1
        dragX = 0f
        dragY = 0f
        removeAllViews()
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (state.itemCount == 0) {
            topPosition = 0
            appearedPosition = -1
            return
        }
        if (topPosition >= state.itemCount) topPosition = 0
        val last = minOf(topPosition + visibleCount, state.itemCount) - 1
        // The lowest card is added first so that the top card is drawn over the others.
        for (position in last downTo topPosition) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            layoutDecoratedWithMargins(
                view, paddingLeft, paddingTop,
                paddingLeft + getDecoratedMeasuredWidth(view), paddingTop + getDecoratedMeasuredHeight(view)
            )
            val index = position - topPosition
            val scale = scaleInterval.pow(index)
            view.scaleX = scale
            view.scaleY = scale
            val shift = index * translationInterval * density
            view.translationY = when (stackFrom) {
                StackFrom.Top -> -shift
                StackFrom.Bottom -> shift
                StackFrom.None -> 0f
            }
            view.translationX = 0f
            view.rotation = 0f
            if (index == 0) moveTopCard(view)
        }
        val top = topView()
        if (top != null && appearedPosition != topPosition) {
            appearedPosition = topPosition
            listener.onCardAppeared(top, topPosition)
        }
    }

    private fun topView(): View? = if (childCount == 0) null else getChildAt(childCount - 1)

    private fun moveTopCard(view: View) {
        view.translationX = dragX
        view.translationY = dragY
        view.rotation = if (width == 0) 0f else maxDegree * (dragX / width).coerceIn(-1f, 1f)
    }

    private fun canDrag() = swipeableMethod.canSwipeManually() && !animating && childCount > 0

    override fun canScrollHorizontally() = canScrollHorizontal && canDrag()

    override fun canScrollVertically() = canScrollVertical && canDrag()

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        dragX -= dx
        onDrag()
        return dx
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        dragY -= dy
        onDrag()
        return dy
    }

    private fun onDrag() {
        val view = topView() ?: return
        moveTopCard(view)
        listener.onCardDragging(dragDirection(), dragRatio())
    }

    private fun dragDirection() =
        if (abs(dragX) >= abs(dragY)) (if (dragX < 0) Direction.Left else Direction.Right)
        else (if (dragY < 0) Direction.Top else Direction.Bottom)

    private fun dragRatio(): Float {
        val ratioX = if (width == 0) 0f else abs(dragX) / width
        val ratioY = if (height == 0) 0f else abs(dragY) / height
        return maxOf(ratioX, ratioY).coerceAtMost(1f)
    }

    /** Called when a drag or fling ends: swipe past the threshold, otherwise put the card back. */
    internal fun releaseDrag() {
        if (animating || (dragX == 0f && dragY == 0f)) return
        val view = topView() ?: return
        val direction = dragDirection()
        if (dragRatio() >= swipeThreshold && direction in directions) {
            throwOut(view, direction)
        } else {
            dragX = 0f
            dragY = 0f
            view.animate().translationX(0f).translationY(0f).rotation(0f).setDuration(150).start()
            listener.onCardCanceled()
        }
    }

    internal fun swipeTopCard() {
        if (!swipeableMethod.canSwipeAutomatically() || animating) return
        val view = topView() ?: return
        throwOut(view, if (Direction.Right in directions) Direction.Right else directions.firstOrNull() ?: return)
    }

    private fun throwOut(view: View, direction: Direction) {
        animating = true
        val distanceX = (width + view.width).toFloat()
        val distanceY = (height + view.height).toFloat()
        val animator = view.animate().setDuration(250)
        when (direction) {
            Direction.Left -> animator.translationX(-distanceX)
            Direction.Right -> animator.translationX(distanceX)
            Direction.Top -> animator.translationY(-distanceY)
            Direction.Bottom -> animator.translationY(distanceY)
        }
        animator.withEndAction {
            val swipedPosition = topPosition
            topPosition++
            dragX = 0f
            dragY = 0f
            animating = false
            listener.onCardDisappeared(view, swipedPosition)
            listener.onCardSwiped(direction)
            requestLayout()
        }.start()
    }
}
