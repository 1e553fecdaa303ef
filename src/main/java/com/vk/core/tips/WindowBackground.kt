/*
 * A Drawable that fills its bounds with black at the alpha given through setAlpha, except for a
 * hole over the anchor rectangle whose size setScale controls; the paint starts fully transparent.
 */
package com.vk.core.tips

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A dim over the window behind a tip that leaves the anchor [rect] clear; the clear hole grows with
 * the scale. [TypeNone] draws nothing, and tips with it show without animation.
 */
class WindowBackground(private val rect: RectF, private val type: Type) : Drawable() {

    abstract class Type

    class TypeNone : Type()

    private val paint = Paint().apply {
        color = Color.BLACK
        alpha = 0
    }

    private var scale = 1f

    fun setScale(scale: Float) {
        this.scale = scale
        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        if (type is TypeNone) return
        val hole = RectF(rect)
        // Each side moves in by half the lost size. A 100x40 rect at scale 0.5 is inset by 25 and
        // 10, leaving a centred 50x20 hole; scale 1 clears the whole rect, and scale 0 clears
        // nothing.
        hole.inset(rect.width() * (1 - scale) / 2, rect.height() * (1 - scale) / 2)
        canvas.save()
        canvas.clipOutRect(hole)
        canvas.drawRect(bounds, paint)
        canvas.restore()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
