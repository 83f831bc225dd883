/*
 * Horizontal RecyclerView for item lists that damps flings, keeps system edge gestures off its
 * edges and scrolls selected items into view. Its inner layout manager holds a pending scroll
 * request. scrollToEntity stores that request when nothing is laid out, and onLayoutCompleted
 * replays it. Touch handling is shared across instances through lastHandledEventTime. When the
 * view detaches, a placeholder adapter replaces the real one.
 */
package ly.img.android.pesdk.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.adapter.PlaceholderAdapter
import app.views.BaseRecyclerView
import ly.img.android.pesdk.ui.R
import kotlin.math.min

open class HorizontalListView constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
    BaseRecyclerView(context, attrs, defStyle) {
    /**
     * Two rects are reused on every layout: index 0 covers the left gesture edge and index 1
     * covers the right one.
     */
    private val gestureExclusionRects: MutableList<Rect> = mutableListOf(Rect(), Rect())
    /**
     * Scales horizontal fling speed. With 0.5, a fling of 2000 px/s becomes 1000 px/s.
     */
    var velocityMultiplier: Double = 0.5

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onDetachedFromWindow() {
        // The placeholder adapter is set before the detach, so the list no longer holds the real
        // adapter once it is off the window.
        super.setAdapter(PlaceholderAdapter())
        super.onDetachedFromWindow()
    }

    val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(context).apply {
        orientation = RecyclerView.HORIZONTAL
        isItemPrefetchEnabled = true
        // Prefetch is on, but no items are prefetched ahead of the first layout.
        initialPrefetchItemCount = 0
    }

    init {
        super.setAdapter(PlaceholderAdapter())

        // Reads styleable index 0 only when attrs are given. A missing attribute or null attrs
        // yields false, so the list is not animated.
        val isAnimated: Boolean = true == attrs?.let {
            context.theme.obtainStyledAttributes(it, R.styleable.HorizontalListView, defStyle, 0)
        }?.getBoolean(0, false)

        setLayoutManager(linearLayoutManager)
        setAnimated(isAnimated)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (Build.VERSION.SDK_INT >= 29) {
            // Keep the system gesture edges from taking over swipes on the list
            val systemGestureInsets = rootView.rootWindowInsets.systemGestureInsets
            // Example: with a left inset of 40 and a height of 120, the left rect is
            // (0,0)-(40,120). The right rect mirrors it from width minus the right inset.
            gestureExclusionRects[0].set(0, 0, systemGestureInsets.left, height)
            gestureExclusionRects[1].set(width - systemGestureInsets.right, 0, width, height)
            setSystemGestureExclusionRects(gestureExclusionRects)
        }
    }

    override fun setLayoutManager(layout: RecyclerView.LayoutManager?) {
        super.setLayoutManager(layout)
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // Only the horizontal velocity is scaled. The Int conversion truncates, so 3 px/s at 0.5
        // becomes 1.
        return super.fling((velocityX * velocityMultiplier).toInt(), velocityY)
    }

    fun setAnimated(animated: Boolean) {
        if (animated) {
            // changeDuration is 0, so item changes switch at once while adds, moves and removes
            // animate over 300 ms.
            itemAnimator = DefaultItemAnimator().apply {
                addDuration = 300L
                changeDuration = 0L
                moveDuration = 300L
                removeDuration = 300L
            }
        } else {
            itemAnimator = null
        }
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        super.setAdapter(adapter)
    }

    fun setAdapter(adapter: ItemAdapter) {
        super.setAdapter(adapter)
    }

    override fun smoothScrollToPosition(position: Int) {
        // The plain smooth scroll uses the short fixed-time scroller, not centering.
        scrollToPositionSmooth(position, false)
    }

    fun scrollToPositionSmooth(position: Int, center: Boolean) {
        val smoothScroller = if (center) {
            CenterSmoothScroller(context)
        } else {
            FastSmoothScroller(context)
        }
        smoothScroller.targetPosition = position
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // An event is rejected when its time matches lastHandledEventTime, which is shared by all
        // instances. Multi-finger events are rejected as well.
        return lastHandledEventTime != event.eventTime
                && event.pointerCount == 1
                && super.onTouchEvent(event)
    }

    /**
     * Targets the item after adapterItem, clamped to the last index, so the following item also
     * comes into view. Example: at pos 4 with 5 items, min(5, 4) gives 4. An unknown item has pos
     * -1, which targets 0.
     */
    fun scrollToEntity(adapterItem: AdapterItem) {
        val adapter = adapter
        if (adapter is ItemAdapter) {
            if (linearLayoutManager.findFirstVisibleItemPosition() >= 0) {
                val pos = adapter.dataList.indexOf(adapterItem)
                if (childCount > 0) {
                    scrollToPositionSmooth(
                        min(pos + 1, adapter.itemCount - 1),
                        false
                    )
                } else {
                    val scrollItem = min(pos + 1, adapter.itemCount - 1)
                    val firstVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                    val lastVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition()

                    // Without children, the list jumps only when the target is outside the
                    // completely visible range, placing it at offset 0.
                    if (firstVisible > scrollItem || scrollItem > lastVisible) {
                        linearLayoutManager.scrollToPositionWithOffset(scrollItem, 0)
                    }
                }
            } else {
                // Nothing laid out yet: retry as soon as the layout manager has finished its layout.
                linearLayoutManager.pendingScrollListener = HorizontalListAdapterHolder(this, adapterItem)
            }
        }
    }

    fun revealEntity(adapterItem: AdapterItem) {
        scrollToEntity(adapterItem)
    }

    /**
     * A ProxyViewHolder is replaced by the holder it resolves for its bound data. Any other holder
     * is returned unchanged.
     */
    fun unwrapViewHolder(viewHolder: RecyclerView.ViewHolder?): RecyclerView.ViewHolder? {
        var holder = viewHolder
        val adapter = adapter
        if (adapter is ItemAdapter) {
            if (holder is ItemAdapter.ProxyViewHolder) {
                holder = holder.resolveViewHolder(holder.boundData)
            }
        }
        return holder
    }

    open class FastSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateTimeForScrolling(distance: Int): Int {
            // The returned time does not grow with distance. Any distance of 1 px or more yields
            // 60, and smaller ones yield 5.
            return if (distance < 1) 5 else 60
        }
    }

    class CenterSmoothScroller(context: Context) : FastSmoothScroller(context) {
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference:
        Int)
                : Int {
            // Example: with a box from 0 to 1000 and a view from 800 to 900, the result is 500 -
            // 850 = -350, which shifts the view 350 px left to the centre.
            val boxCenter = boxStart + (boxEnd - boxStart) / 2
            val viewCenter = viewStart + (viewEnd - viewStart) / 2
            return boxCenter - viewCenter
        }
    }

    inner class LinearLayoutManager(context: Context) : androidx.recyclerview.widget.LinearLayoutManager(context) {
        /**
         * Set by scrollToEntity when no item position is visible yet, and consumed after the next
         * completed layout.
         */
        var pendingScrollListener: HorizontalListAdapterHolder? = null

        override fun onLayoutCompleted(state: RecyclerView.State) {
            super.onLayoutCompleted(state)

            // The holder is cleared after scrollToEntity runs, so a holder that call queues again
            // is cleared too.
            pendingScrollListener?.let {
                with(it.listView) {
                    scrollToEntity(it.adapter)
                    linearLayoutManager.pendingScrollListener = null
                }
            }
        }
    }

    companion object {
        /**
         * Starts at -1 so that no real event time matches before one is recorded.
         */
        @JvmField
        var lastHandledEventTime: Long = -1
    }
}
