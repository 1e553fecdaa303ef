/*
 * Lays a single bubble view out next to an anchor rectangle that a supplied function reports in
 * screen coordinates. setAnchor stores the anchor, side, background and width limits and requests
 * layout. onMeasure sizes the bubble within those limits. onLayout converts the anchor to local
 * coordinates, picks the side, clamps the bubble inside the padding, and aims the background's
 * tail and the scale pivot at the anchor. A pre-draw listener, registered only while attached,
 * reruns layout when the anchor moves and can report an out-of-bounds dismissal.
 */
package com.vk.core.tips

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.vk.core.drawable.SectionBackground
import kotlin.math.max
import kotlin.math.min

/**
 * The root of a tip: it fills its window and puts its child, the bubble, beside the anchor (in
 * screen coordinates) on the side that anchorGravity names, the bubble's tail pointing at the
 * anchor's centre. The bubble follows the anchor when it moves.
 */
class TipAnchorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /**
     * Called on every pre-draw pass and every layout; while it is null the bubble sits at the
     * top-left padding corner.
     */
    private var anchorLocation: (() -> RectF)? = null
    private var anchorGravity = Gravity.BOTTOM
    private var tipBackground: SectionBackground? = null
    private var maxPercent = 1f
    /**
     * Int.MAX_VALUE leaves only maxPercent to limit the bubble's width.
     */
    private var maxWidth = Int.MAX_VALUE
    private var contentHasMatchParentWidth = false
    private var viewConfig: TipTextWindow.ViewConfig? = null
    private var dismissListener: ((Int) -> Unit)? = null
    /**
     * The anchor used by the last layout; the pre-draw listener compares against it so layout
     * reruns only when the anchor really moved.
     */
    private var laidOutAnchor: RectF? = null
    /**
     * Reused by getLocationOnScreen so the per-frame anchor lookup allocates no array.
     */
    private val location = IntArray(2)

    private val anchorWatcher = ViewTreeObserver.OnPreDrawListener {
        val anchor = localAnchor()
        if (anchor != null && anchor != laidOutAnchor) requestLayout()
        val bounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // width > 0 keeps this check off before the first layout, while the view's own bounds are
        // still empty.
        if (anchor != null && width > 0 && viewConfig?.allowDismissOnOutOfBounds == true && !RectF.intersects(anchor, bounds)) {
            dismissListener?.invoke(TipTextWindow.DISMISS_OUT_OF_BOUNDS)
        }
        // Returning true lets the frame draw as usual.
        true
    }

    init {
        // The tail is drawn outside the bubble's bounds.
        clipChildren = false
    }

    fun setDismissListener(listener: (Int) -> Unit) {
        dismissListener = listener
    }

    fun setAnchor(
        anchorLocation: () -> RectF,
        anchorGravity: Int,
        background: SectionBackground,
        maxPercent: Float,
        maxWidth: Int,
        contentHasMatchParentWidth: Boolean,
        viewConfig: TipTextWindow.ViewConfig
    ) {
        this.anchorLocation = anchorLocation
        this.anchorGravity = anchorGravity
        this.tipBackground = background
        this.maxPercent = maxPercent
        this.maxWidth = maxWidth
        this.contentHasMatchParentWidth = contentHasMatchParentWidth
        this.viewConfig = viewConfig
        requestLayout()
    }

    /** Scales the bubble around its tail's tip. */
    fun setTipScale(scale: Float) {
        val bubble = getChildAt(0) ?: return
        bubble.scaleX = scale
        bubble.scaleY = scale
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnPreDrawListener(anchorWatcher)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(anchorWatcher)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        val bubble = getChildAt(0) ?: return
        // Example: width 1080 with no padding, maxPercent 0.8 and maxWidth 600 gives min(864, 600)
        // = 600.
        val limit = min((width - paddingLeft - paddingRight) * maxPercent, maxWidth.toFloat()).toInt()
        val fixedWidth = viewConfig?.width
        val widthSpec = when {
            // A fixed width from the config wins over the limit, even when it is larger.
            fixedWidth != null -> MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY)
            contentHasMatchParentWidth -> MeasureSpec.makeMeasureSpec(limit, MeasureSpec.EXACTLY)
            else -> MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST)
        }
        // Padding is not subtracted from the height here; onLayout clamps the position into the
        // padded area.
        bubble.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val bubble = getChildAt(0) ?: return
        val w = bubble.measuredWidth
        val h = bubble.measuredHeight
        val anchor = localAnchor()
        val background = tipBackground
        laidOutAnchor = anchor
        if (anchor == null || background == null) {
            bubble.layout(paddingLeft, paddingTop, paddingLeft + w, paddingTop + h)
            return
        }
        var gravity = anchorGravity
        // The side flips only when the requested side lacks room and the opposite side has it;
        // when neither fits, the requested side stays.
        if (viewConfig?.allowAutoChangeGravity == true && !fits(gravity, anchor, w, h, background.tailDepth)) {
            val opposite = opposite(gravity)
            if (fits(opposite, anchor, w, h, background.tailDepth)) gravity = opposite
        }
        // The tail sits on the bubble's side that faces the anchor, which is opposite the side the
        // bubble is placed on.
        background.setArrowAbsoluteGravity(opposite(gravity))
        val depth = background.tailDepth
        val vertical = gravity == Gravity.TOP || gravity == Gravity.BOTTOM
        var x = when (gravity) {
            Gravity.LEFT -> anchor.left - depth - w
            Gravity.RIGHT -> anchor.right + depth
            else -> anchor.centerX() - w / 2f
        }.toInt()
        var y = when (gravity) {
            Gravity.TOP -> anchor.top - depth - h
            Gravity.BOTTOM -> anchor.bottom + depth
            else -> anchor.centerY() - h / 2f
        }.toInt()
        // When the bubble is wider than the room, max wins and the bubble starts at paddingLeft.
        x = max(paddingLeft, min(x, width - paddingRight - w))
        y = max(paddingTop, min(y, height - paddingBottom - h))
        bubble.layout(x, y, x + w, y + h)
        // Measured from the clamped position, so the tail still meets the anchor's centre after a
        // shift. Example: anchor centreX 50, w 400 and paddingLeft 16 give x = -150, clamped to
        // 16, and a tail centre of 34.
        background.tailCenter = if (vertical) anchor.centerX() - x else anchor.centerY() - y
        // The pivot is the tail's tip: on the anchor's centre line, at the bubble edge nearest the
        // anchor, so setTipScale grows the bubble out of its tail.
        bubble.pivotX = if (vertical) anchor.centerX() - x else if (gravity == Gravity.LEFT) w.toFloat() else 0f
        bubble.pivotY = if (!vertical) anchor.centerY() - y else if (gravity == Gravity.TOP) h.toFloat() else 0f
    }

    private fun localAnchor(): RectF? {
        // A copy, so the offset below never changes the rectangle the provider returned.
        val rect = RectF(anchorLocation?.invoke() ?: return null)
        getLocationOnScreen(location)
        rect.offset(-location[0].toFloat(), -location[1].toFloat())
        return rect
    }

    /**
     * Any gravity other than TOP, LEFT or RIGHT is checked as BOTTOM, which matches the position
     * code in onLayout.
     */
    private fun fits(gravity: Int, anchor: RectF, w: Int, h: Int, depth: Int): Boolean = when (gravity) {
        Gravity.TOP -> anchor.top - depth - h >= paddingTop
        Gravity.LEFT -> anchor.left - depth - w >= paddingLeft
        Gravity.RIGHT -> anchor.right + depth + w <= width - paddingRight
        else -> anchor.bottom + depth + h <= height - paddingBottom
    }

    /**
     * BOTTOM and any unlisted gravity map to TOP.
     */
    private fun opposite(gravity: Int) = when (gravity) {
        Gravity.TOP -> Gravity.BOTTOM
        Gravity.LEFT -> Gravity.RIGHT
        Gravity.RIGHT -> Gravity.LEFT
        else -> Gravity.TOP
    }
}
