package com.vk.core.tips

import android.animation.TimeInterpolator
import android.view.View

/**
 * How a tip appears: bubble scale, window background alpha and bubble alpha, each from..to.
 */
data class AnimationProperties(
    val scaleFrom: Float,
    val scaleTo: Float,
    val bgAlphaFrom: Int,
    val bgAlphaTo: Int,
    val bubbleAlphaFrom: Float,
    val bubbleAlphaTo: Float,
    val animationDuration: Long,
    val bubbleStartVisibility: Int,
    val bubbleAlphaStartDelay: Long,
    val bubbleAlphaAnimationDuration: Long,
    val interpolator: TimeInterpolator
) {

    /**
     * The same animation run backwards, for hiding; the bubble's children start visible.
     */
    fun reverse() = copy(
        scaleFrom = scaleTo,
        scaleTo = scaleFrom,
        bgAlphaFrom = bgAlphaTo,
        bgAlphaTo = bgAlphaFrom,
        bubbleAlphaFrom = bubbleAlphaTo,
        bubbleAlphaTo = bubbleAlphaFrom,
        bubbleStartVisibility = View.VISIBLE
    )
}
