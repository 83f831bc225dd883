package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.ViewGroup
import app.views.ViewHost
import units.DensityUtils
import math.MathUtils
import state.StateHandler
import state.Stateful
import widget.BaseView
import ly.img.android.pesdk.utils.ColorUtils

/**
 * A floating tool tip text box drawn as a bubble, whose arrow points at a thumb position
 * relative to an anchor view.
 */
internal class ScrubTooltip(context: Context) : BaseView(context, null, 0), Stateful {


    /**
     * In edit mode there is no state context to search, so a standalone handler is created.
     */
    override var stateHandler: StateHandler = if (!isInEditMode) {
        StateHandler.findInViewContext(context)
    } else {
        StateHandler(context)
    }

    private val density = context.resources.displayMetrics.density
    private val bubblePath = Path()
    private val bubblePaint = Paint()

    // region private working memorie
    private val anchorLocation = intArrayOf(0, 0)
    private val selfLocation = intArrayOf(0, 0)
    // endregion

    /**
     * The [ViewGroup] to which this tool tip is attached.
     * If `null` this component is detached from the logic.
     */
    var hostGroup: ViewGroup? = null
        private set

    /**
     * The view relative to whose screen position this tool tip is placed.
     */
    var anchorView: ViewHost? = null

    /**
     * Offset of the trimSlider thumb's center relative to this bubbles' center x-coordinate.
     */
    private var offsetThumbX: Float = INITIAL.toFloat()
        set(newOffset) {
            // The path is rebuilt only when the offset actually changes.
            if (newOffset == field) return
            field = newOffset
            updateBubblePath()
        }

    /**
     * The screen width and height measured in pixel.
     */
    private val screenMaxPos = intArrayOf(0, 0)
        get() {
            // Display metrics are re-read on every access, so a rotation is picked up.
            val displayMetrics = context.resources.displayMetrics
            field[0] = displayMetrics.widthPixels
            field[1] = displayMetrics.heightPixels
            return field
        }

    /**
     * Current clamped x-position of the thumb, updated whenever the thumb is positioned.
     */
    private var clampedX = INITIAL.toFloat()
        private set

    /**
     * Current thumb y-position relative to the anchor view.
     */
    private var thumbY: Float = INITIAL.toFloat()
        private set

    init {
        setWillNotDraw(false) // The bubble is drawn in onDraw

        // The larger bottom padding leaves room for the arrow.
        setPadding(
            DensityUtils.dpToPx(10f),
            DensityUtils.dpToPx(5f),
            DensityUtils.dpToPx(10f),
            DensityUtils.dpToPx(15f)
        )
        bubblePaint.isAntiAlias = true
        bubblePaint.color = ColorUtils.getColor(
            context,
            2130969580
        )
        setTextColor(
            ColorUtils.getColor(
                context,
                2130969572
            )
        )
    }

    private fun setHangIn(onGroup: ViewGroup?) {
        // Android refuses to add a child that already has a parent, so it is removed from the old
        // host first.
        if (hostGroup != null) {
            hostGroup?.removeView(this)
        }
        hostGroup = onGroup
        // Attach with wrap-content size to the given group.
        if (onGroup != null) {
            onGroup.addView(this, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
        }
    }

    /**
     * Detach the view from the view hierarchy completely, by removing it from its parent group and resetting
     * the anchor view.
     */
    fun detach() {
        setHangIn(null)
        anchorView = null
    }

    /**
     * This shares a monitor with positionThumb, whose offset update rebuilds this path.
     */
    @Synchronized
    fun updateBubblePath() {
        // update the bubble path
        val density = density
        val bottomHeight: Float = 10 * density
        // The arrow's base is 20dp wide and clamped to the bubble's edges. Example: width 200 and
        // offset 30 put the tip at 130 and the base from 120 to 140.
        val xCenter = width / 2.toFloat() + offsetThumbX

        bubblePath.reset()
        // left upper, point
        bubblePath.moveTo(0f, 0f)
        // right upper, point
        bubblePath.lineTo(width.toFloat(), 0f)
        // right at line, point
        bubblePath.lineTo(width.toFloat(), height - bottomHeight)
        // first bottom right, point
        bubblePath.lineTo(
            MathUtils.clamp(
                xCenter + 20 * density / 2,
                0f,
                width.toFloat()
            ),
            height - bottomHeight
        )
        // triangle peak
        bubblePath.lineTo(xCenter, height.toFloat())
        // second bottom right, point
        bubblePath.lineTo(
            MathUtils.clamp(
                xCenter - 20 * density / 2,
                0f,
                width.toFloat()
            ),
            height - bottomHeight
        )
        // first bottom left, point
        bubblePath.lineTo(0f, height - bottomHeight)
        // close line on left at line, back to initial point
        bubblePath.lineTo(0f, 0f)
        // background leg done
        bubblePath.close()
    }

    @Synchronized
    fun positionThumb(x: Float, y: Float) {
        // With no anchor, the last anchor location is reused, which starts as 0,0.
        val av = anchorView
        if (av != null) {
            av.getLocationOnScreen(anchorLocation)
        }
        // detectHostLocation
        getLocationOnScreen(selfLocation)

        // This keeps the bubble's centre at least half a width from both screen edges. Example:
        // with width 100, anchor at screen x 0 and screen width 1080, x stays within 50..1030.
        val xOffset: Float = 0f - anchorLocation[0]
        val clamp = MathUtils.clamp(
            x,
            xOffset + width / 2.toFloat(),
            screenMaxPos[0] - width / 2.toFloat() - anchorLocation[0]
        )

        // clampX
        clampedX = clamp
        thumbY = y
        // The arrow shifts by the clamped-away amount, so it still points at the real thumb.
        offsetThumbX = x - clampedX
        // Taking this view's screen location from its x gives the parent's screen origin; adding
        // the anchor location converts anchor-relative coordinates into parent coordinates.
        val xAnchorScreenStart = this.x - selfLocation[0] + anchorLocation[0]
        val yAnchorScreenStart = this.y - selfLocation[1] + anchorLocation[1]
        translationX = clampedX + xAnchorScreenStart - width / 2.toFloat()
        // The bubble's bottom edge, the arrow tip, lands on the thumb's y.
        translationY = thumbY + yAnchorScreenStart - height
    }

    override fun onDraw(canvas: Canvas) {
        // The bubble is drawn before super so the text renders on top of it.
        canvas.drawPath(bubblePath, bubblePaint)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The path depends on width and height, so it must be rebuilt on every resize.
        updateBubblePath()
    }

    internal object Factory {
        @JvmStatic
        fun create(onView: ViewHost, forText: String?): ScrubTooltip {
            // Attaching to the activity's content root lets the tooltip float above any view.
            val root = onView.rootView.findViewById<ViewGroup>(android.R.id.content)
            val tooltip = ScrubTooltip(onView.context)
            tooltip.text = forText ?: ""
            tooltip.setHangIn(root)
            tooltip.anchorView = onView
            return tooltip
        }
    }

    companion object {
        internal const val INITIAL = 0
    }
}
