/*
 * Swaps a content view for a loader and then a status row using animations, and back again.
 * showLoader fades and collapses the content while growing loaderRoot from 0, and showStatus fills
 * in the icon and subtitle, grows loaderStatusRoot and fades the spinner out. resetContentView
 * collapses both loader parts to 0 and brings the content back. Each height animator sets a pixel
 * height through setHeight on every frame, and the content view is looked up once and cached.
 */
package com.vk.superapp.vkpay.checkout.core.ui.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.vk.core.extensions.children
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.superapp.vkpay.checkout.R
import com.vk.superapp.vkpay.checkout.core.ext.onEndAction
import com.vk.superapp.vkpay.checkout.core.ext.setHeight
import com.vk.superapp.vkpay.checkout.core.utils.ViewUtils

class VkTransactionLoader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progressView: View
    private val loaderRoot: View
    private val loaderStatusRoot: View
    private val statusIcon: ImageView
    private val statusSubtitle: TextView
    /**
     * Filled in by the first findContentView call and never cleared, so children added or removed
     * later are not seen.
     */
    private var contentView: View? = null

    init {
        // Inflated with attachToRoot false and then added with addView, so the whole layout
        // becomes a single child of this FrameLayout.
        val root = LayoutInflater.from(context).inflate(
            R.layout.vk_pay_checkout_transaction_loader, this, false
        ) as ViewGroup
        progressView = root.findViewById(R.id.transaction_loader_progress)
        loaderRoot = root.findViewById(R.id.loader_root)
        loaderStatusRoot = root.findViewById(R.id.loader_status_root)
        statusIcon = root.findViewById(R.id.status_view_icon)
        statusSubtitle = root.findViewById(R.id.status_view_subtitle)
        addView(root)
    }

    fun showLoader() {
        animateContent(0F)
        // Starts at 0 instead of the current height, so the loader always grows from nothing to
        // its measured height.
        animateLoaderRootHeight(0, ViewUtils.getViewHeight(loaderRoot))
    }

    fun showStatus(status: Status) {
        animateContent(0F)
        statusIcon.setImageResource(status.icon)
        statusSubtitle.text = status.title
        // The status root starts at the spinner's current height rather than 0 and grows to its
        // own measured height.
        ViewUtils.getViewHeight(loaderStatusRoot).also { newHeight ->
            animateStatusRootHeight(progressView.height, newHeight)
        }
        // The spinner ends up gone, and only a loader collapse to 0 in animateLoaderRootHeight
        // makes it visible again.
        animateProgressOut()
    }

    fun resetContentView() {
        // Both loader parts shrink from their current heights to 0 while the content fades back in
        // and regains its measured height.
        animateStatusRootHeight(loaderStatusRoot.height, 0)
        animateLoaderRootHeight(loaderRoot.height, 0)
        animateContent(1F)
    }

    /**
     * icon is passed to setImageResource, so it must be a drawable resource id, and title becomes
     * the subtitle text.
     */
    data class Status(
        val icon: Int,
        val title: String
    )

    private fun updateStatusRootHeight(animator: ValueAnimator) {
        /**
         * The cast holds because the animator always comes from ValueAnimator.ofInt.
         */
        loaderStatusRoot.setHeight(animator.animatedValue as Int)
    }

    /**
     * No end action resets this height, so unlike loaderRoot the status root keeps the last pixel
     * height it was given.
     */
    private fun animateStatusRootHeight(startHeight: Int, newHeight: Int) {
        ValueAnimator.ofInt(startHeight, newHeight).apply {
            addUpdateListener(::updateStatusRootHeight)
            start()
        }
    }

    private fun animateProgressOut() {
        progressView.animate()
            .alpha(0F)
            .withEndAction { progressView.setGone() }
            .also { it.start() }
    }

    private fun animateContent(alpha: Float) {
        val animators = mutableListOf<Animator>()
        // The fade starts from the view's current alpha, so a view that is already partly faded
        // carries on from there.
        findContentView().also { view ->
            ValueAnimator.ofFloat(view.alpha, alpha)
                .also { alphaAnimator ->
                    alphaAnimator.addUpdateListener(::updateContentAlpha)
                }.also(animators::add)
        }
        // An alpha of 0 collapses the content to height 0, and any alpha above 0 grows it back to
        // its measured height.
        val isShow = alpha > 0F
        createContentHeightAnimator(isShow).also(animators::add)

        AnimatorSet()
            .also { set -> set.playTogether(animators) }
            .also { set -> set.start() }
    }

    private fun loaderRootAnimator(fromHeight: Int, toHeight: Int): ValueAnimator {
        return ValueAnimator.ofInt(fromHeight, toHeight)
            .also { it.addUpdateListener(::updateLoaderRootHeight) }
    }

    private fun updateContentAlpha(animator: ValueAnimator) {
        val alpha = animator.animatedValue as Float
        findContentView().alpha = alpha
    }

    private fun createContentHeightAnimator(show: Boolean): ValueAnimator {
        val contentView = findContentView()

        val measuredHeight = ViewUtils.getViewHeight(contentView)
        // Starting from the current height means that shown content 300 px tall animates from 300
        // to 0 when hidden, and from 0 to its measured height when shown again.
        val startHeight = contentView.height
        val targetHeight = if (show) {
            measuredHeight
        } else {
            0
        }

        return ValueAnimator.ofInt(startHeight, targetHeight)
            .apply {
                addUpdateListener { animator ->
                    contentView.setHeight(animator.animatedValue as Int)
                }
                // The pixel height holds only while animating; shown content then goes back to
                // WRAP_CONTENT, and collapsed content keeps its 0 height under the loader.
                onEndAction {
                    if (show) contentView.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
    }

    private fun animateLoaderRootHeight(fromHeight: Int, toHeight: Int) {
        loaderRootAnimator(fromHeight, toHeight)
            .also {
                it.onEndAction {
                    // A collapsed loader keeps its 0 height and gets its spinner back for the next
                    // showLoader; only an expanded one returns to WRAP_CONTENT so it can follow
                    // later content changes.
                    if (toHeight != 0) {
                        loaderRoot.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    } else {
                        progressView.alpha = 1F
                        progressView.setVisible()
                    }
                }
                it.start()
            }
    }

    private fun updateLoaderRootHeight(animator: ValueAnimator) {
        loaderRoot.setHeight(animator.animatedValue as Int)
    }

    // The last child other than loaderRoot is cached as the content view
    private fun findContentView(): View {
        contentView?.let { return it }
        children(this).forEach { childView ->
            if (childView != loaderRoot) {
                contentView = childView
            }
        }
        // requireNotNull throws IllegalArgumentException when no direct child other than
        // loaderRoot exists.
        return requireNotNull(contentView)
    }
}
