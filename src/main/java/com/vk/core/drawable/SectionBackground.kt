/*
 * Draws eight mutated piece drawables around its bounds. Nothing is cached: draw() recomputes
 * every piece's bounds from the current bounds, arrow gravity, offsets and tailCenter, and each
 * setter invalidates the drawable so that the next draw picks up the change. Alpha and colour
 * filter go to all eight pieces, whether they are drawn or not.
 */
package com.vk.core.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.annotation.DrawableRes
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.util.Screen

/**
 * A tip bubble drawn in three sections along the side that carries the arrow: the part before
 * the tail, the tail section and the part after it. The tail section sticks out of the bounds by
 * its drawable's depth, centred on [tailCenter] (the middle while it is NaN) but kept the offsets
 * away from the ends.
 *
 * Arrow TOP or BOTTOM: svgLeft, svgTop or svgBottom, svgRight from left to right. Arrow LEFT or
 * RIGHT: svgVerticalCenter, svgHorizontalCenter or svgRightCenter, svgBottomCenter from top down.
 */
class SectionBackground(
    context: Context,
    @DrawableRes svgLeft: Int,
    @DrawableRes svgTop: Int,
    @DrawableRes svgBottom: Int,
    @DrawableRes svgRight: Int,
    @DrawableRes svgHorizontalCenter: Int,
    @DrawableRes svgVerticalCenter: Int,
    @DrawableRes svgBottomCenter: Int,
    @DrawableRes svgRightCenter: Int
) : Drawable() {

    /**
     * requireNotNull throws on a missing resource; mutate() gives each piece its own state, so
     * changing its alpha or colour filter leaves other users of the same resource untouched.
     */
    private fun load(context: Context, @DrawableRes id: Int) = requireNotNull(context.getDrawableCompat(id)).mutate()

    private val left = load(context, svgLeft)
    private val top = load(context, svgTop)
    private val bottom = load(context, svgBottom)
    private val right = load(context, svgRight)
    private val tailLeft = load(context, svgHorizontalCenter)
    private val upper = load(context, svgVerticalCenter)
    private val lower = load(context, svgBottomCenter)
    private val tailRight = load(context, svgRightCenter)
    /**
     * Includes the pieces that the current gravity does not draw, so they already carry the same
     * alpha and filter after a gravity change.
     */
    private val all = listOf(left, top, bottom, right, tailLeft, upper, lower, tailRight)

    private var offsetLeft = Screen.dp(16)
    private var offsetTop = Screen.dp(16)
    private var offsetRight = Screen.dp(16)
    private var offsetBottom = Screen.dp(16)

    var arrowAbsoluteGravity: Int = Gravity.TOP
        private set

    /** Where the tail points, along the arrow's side, in pixels from its start. */
    var tailCenter: Float = Float.NaN
        set(value) {
            field = value
            invalidateSelf()
        }

    /**
     * Only TOP and BOTTOM give the horizontal layout; any other gravity takes the vertical branch.
     */
    private val isHorizontal get() = arrowAbsoluteGravity == Gravity.TOP || arrowAbsoluteGravity == Gravity.BOTTOM

    private val tail: Drawable
        get() = when (arrowAbsoluteGravity) {
            Gravity.BOTTOM -> bottom
            Gravity.LEFT -> tailLeft
            Gravity.RIGHT -> tailRight
            else -> top
        }

    /** How far the tail sticks out of the bounds. */
    val tailDepth: Int get() = if (isHorizontal) tail.intrinsicHeight else tail.intrinsicWidth

    fun setArrowAbsoluteGravity(gravity: Int) {
        arrowAbsoluteGravity = gravity
        invalidateSelf()
    }

    /** The least distance from each end of the arrow's side to the tail's centre. */
    fun setOffset(left: Int, top: Int, right: Int, bottom: Int) {
        offsetLeft = left
        offsetTop = top
        offsetRight = right
        offsetBottom = bottom
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val tail = tail
        val depth = tailDepth
        if (isHorizontal) {
            // Example: width 200, a tail 40 wide, offsets 16 and tailCenter NaN give centre 100,
            // so the left piece spans 0 to 80, the tail 80 to 120 and the right piece 120 to 200,
            // each shifted by bounds.left.
            val half = tail.intrinsicWidth / 2
            val center = center(b.width(), offsetLeft, offsetRight) + b.left
            left.setBounds(b.left, b.top, center - half, b.bottom)
            right.setBounds(center + half, b.top, b.right, b.bottom)
            if (arrowAbsoluteGravity == Gravity.TOP) {
                // The tail reaches depth pixels past the top edge of the bounds and runs down to
                // the bottom edge, filling the gap between the side pieces.
                tail.setBounds(center - half, b.top - depth, center + half, b.bottom)
            } else {
                tail.setBounds(center - half, b.top, center + half, b.bottom + depth)
            }
            left.draw(canvas)
            right.draw(canvas)
        } else {
            val half = tail.intrinsicHeight / 2
            val center = center(b.height(), offsetTop, offsetBottom) + b.top
            upper.setBounds(b.left, b.top, b.right, center - half)
            lower.setBounds(b.left, center + half, b.right, b.bottom)
            if (arrowAbsoluteGravity == Gravity.LEFT) {
                // The same layout turned sideways: the tail reaches depth pixels past the left
                // edge, or past the right edge for RIGHT.
                tail.setBounds(b.left - depth, center - half, b.right, center + half)
            } else {
                tail.setBounds(b.left, center - half, b.right + depth, center + half)
            }
            upper.draw(canvas)
            lower.draw(canvas)
        }
        // The tail is drawn last, over the two side pieces.
        tail.draw(canvas)
    }

    /**
     * The tail centre, measured from the start of the side: NaN means the middle, otherwise
     * tailCenter is truncated and clamped between the offsets. With length 100 and offsets 16 and
     * 16, tailCenter 5 gives 16 and 90 gives 84. When the offsets overlap, as with length 20, the
     * middle (10) is used instead; this check also keeps coerceIn from getting an empty range, on
     * which it throws.
     */
    private fun center(length: Int, start: Int, end: Int): Int {
        val wanted = if (tailCenter.isNaN()) length / 2 else tailCenter.toInt()
        return if (start <= length - end) wanted.coerceIn(start, length - end) else length / 2
    }

    override fun setAlpha(alpha: Int) {
        all.forEach { it.alpha = alpha }
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        all.forEach { it.colorFilter = colorFilter }
        invalidateSelf()
    }

    /**
     * Reported as translucent whatever alpha or filter is set.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
