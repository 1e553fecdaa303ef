/*
 * Shows an anchored tooltip bubble with an optional title, description and custom content view, in
 * one of three hosts: an AlertDialog, a view added to the activity's content, or a separate window
 * added through WindowManager. Every host builds its view with createView, which inflates the
 * layout, sizes it against the anchor rect and gets its arrow-shaped background from
 * createBackground. Each host then wires its own dismiss lambdas and starts the entry animation on
 * the first pre-draw. The single showState field only moves forward from NOT_SHOWN towards
 * DISMISSED, and every show method throws unless it is still NOT_SHOWN, so one instance is shown
 * at most once. All dismissals end in handleDismiss, which cancels the timed auto-dismiss and
 * notifies the listener that matches the dismiss reason.
 */
package com.vk.core.tips

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
import android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
import android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
import android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
import android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IntDef
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.vk.core.apps.BuildInfo
import com.vk.core.drawable.SectionBackground
import com.vk.core.extensions.doOnKeyBack
import com.vk.core.extensions.getColorCompat
import com.vk.core.extensions.runOnPreDraw
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setLayoutGravity
import com.vk.core.extensions.setVisible
import com.vk.core.extensions.toActivitySafe
import com.vk.core.ui.themes.NavigationBarStyle
import com.vk.core.util.Dismissable
import com.vk.core.util.OsUtil
import com.vk.core.util.Screen
import com.vk.core.util.UiThreadUtils
import com.vk.log.L
import com.vk.palette.VkThemeHelperBase
import java.lang.ref.WeakReference

/**
 * Constructor options are copied into config, except the text and listeners, which stay as
 * properties. The defaults give a 0.72 max width share, 0.4 dim and short-edge cutout handling.
 * extPadding defaults to a negative value, which narrows the anchor rect vertically in createView.
 */
class TipTextWindow @JvmOverloads constructor(
    context: Context,
    private val title: CharSequence?,
    private val description: CharSequence?,
    fullscreen: Boolean = false,
    private val onClickListener: View.OnClickListener? = null,

    @ColorInt bubbleColor: Int = context.getColorCompat(R.color.vk_tip_background),
    @ColorRes colorTextResId: Int = R.color.vk_white,
    titleDrawableEnd: Drawable? = null,

    maxPercent: Float = 0.72f,
    gravity: Int? = null,
    anchorMargin: Int = 0,
    noPointer: Boolean = false,
    navBarStyle: NavigationBarStyle? = null,
    @CutoutMode cutoutMode: Int = CUTOUT_MODE_SHORT_EDGES,
    canInteractWithOuterView: Boolean = false,
    viewBuilder: (() -> View)? = null,
    backgroundType: WindowBackground.Type = WindowBackground.TypeNone(),

    private val targetClickListener: View.OnClickListener? = null,
    private val bubbleClickListener: View.OnClickListener? = null,
    private val outClickListener: View.OnClickListener? = null,
    private val onDismissListener: OnDismissListener? = null,
    private val dismissDelayTimeMs: Long? = null,
    dimWindow: Float = 0.4f,
    width: Int? = null,
    textGravity: Int? = null,
    allowAutoChangeGravity: Boolean = false,
    allowDismissOnOutOfBounds: Boolean = false,
    extPadding: Int = -Screen.dp(2f),
    anchorView: WeakReference<View>? = null
) {

    /**
     * Holds every layout option in one immutable object, so that createView, createBackground,
     * bindTexts and TipAnchorView.setAnchor all read the same values.
     */
    private val config = ViewConfig(
        context,
        fullscreen,
        bubbleColor,
        colorTextResId,
        titleDrawableEnd,
        maxPercent,
        width,
        gravity,
        textGravity,
        anchorMargin,
        noPointer,
        navBarStyle,
        cutoutMode,
        canInteractWithOuterView,
        viewBuilder,
        backgroundType,
        dimWindow,
        allowAutoChangeGravity,
        allowDismissOnOutOfBounds,
        extPadding,
        anchorView,
    )

    /**
     * Builds the tooltip view without any window, animation or listeners, so the caller places it.
     * Unlike createView, it passes config.gravity to createBackground as given, without converting
     * START/END by layout direction.
     */
    fun getAsSimpleView(context: Context, rect: RectF): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.vk_tip_container_view, null, false)
        // Добавляем кастомную вьюху
        config.viewBuilder?.let {
            val container = view.findViewById<ViewGroup>(R.id.fl_custom_tip_container)
            container.addView(it())
        }
        // The background takes its arrow position from rect and gravity, and the padding is
        // cleared so the bubble's content sits directly on the drawable.
        view.background = createBackground(context, rect, config.gravity)
        view.setPadding(0, 0, 0, 0)
        bindTexts(view)
        return view
    }

    /**
     * A fixed rect becomes a provider that always returns the same RectF object. Any change
     * createView makes to it, such as widening by anchorMargin, therefore also changes the
     * caller's rect.
     */
    fun show(context: Context, rect: RectF): AlertDialog = show(
        context,
        anchorLocationProvider = { rect }
    )

    /**
     * The state check is repeated here so the exception is raised before a dialog is built. show()
     * would throw the same error anyway.
     */
    fun showAsDialog(context: Context, rect: RectF): Tooltip {
        if (showState != STATE_NOT_SHOWN) {
            throw IllegalStateException("Tooltip showing was already started")
        }

        val dialog = show(context, rect)

        // The wrapper closes the dialog through dialog.dismiss() for both animate values, which
        // leads into the dialog's dismiss listener path.
        return object : Tooltip {
            override fun dismiss(animate: Boolean) {
                dialog.dismiss()
            }
        }
    }

    /**
     * A convenience overload that turns fixed rects into providers. Unless the caller sets
     * backgroundCutOutRect, the dimmed background cut-out matches the anchor rect.
     */
    fun showAsView(
        context: Context,
        rect: RectF,
        requestFocus: Boolean = true,
        allowTargetClick: Boolean = true,
        shouldDimBackground: Boolean = true,
        dismissAfterClickOnOuterView: Boolean = true,
        untouchable: Boolean = false,
        backgroundCutOutRect: RectF = rect
    ): Tooltip? {
        return showAsView(
            context = context,
            requestFocus = requestFocus,
            allowTargetClick = allowTargetClick,
            shouldDimBackground = shouldDimBackground,
            dismissAfterClickOnOuterView = dismissAfterClickOnOuterView,
            untouchable = untouchable,
            anchorLocationProvider = { rect },
            backgroundCutOutProvider = { backgroundCutOutRect }
        )
    }

    /**
     * Adds the tooltip as a full-size child of the activity content instead of a separate window.
     * Only the bubble click, the back key and the TipAnchorView dismiss listener can close it,
     * because no target or outside touch handler is installed here. It returns null if the context
     * does not resolve to an activity or the activity has no window.
     */
    fun showWithAllowTouch(
        context: Context,
        anchorLocationProvider: () -> RectF,
        requestFocus: Boolean = true
    ): Tip? {
        if (showState != STATE_NOT_SHOWN) {
            throw IllegalStateException("Tooltip showing was already started")
        }

        // The provider is read once, before createView can widen the rect. This snapshot is used
        // for the WindowBackground cut-out.
        val originalAnchorRect = anchorLocationProvider()

        val holder = createView(context, anchorLocationProvider)
        val tipView = holder.view

        // createView has already run by this point, so a null return throws away the built view
        // without it ever being attached.
        val activity = context.toActivitySafe() ?: return null
        val originalOrientation = activity.requestedOrientation
        // Only a non-None background locks the orientation, pinning it to the current portrait or
        // landscape orientation. A rotation would otherwise leave the cut-out misplaced. The
        // original value is restored on dismiss.
        val lockOrientation = config.backgroundType !is WindowBackground.TypeNone
        if (lockOrientation) {
            val orientation =
                activity.resources?.configuration?.orientation
                    ?: Configuration.ORIENTATION_PORTRAIT
            activity.requestedOrientation =
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
        }

        val window = activity.window ?: return null
        // MATCH_PARENT lets the tip view cover the whole content area. The TipAnchorView then
        // positions the bubble itself.
        window.addContentView(tipView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        val animProperties = createAnimationProperties()

        val background =
            WindowBackground(originalAnchorRect, config.backgroundType)

        // Detaches the view without animation. The state check passes for every state except
        // DISMISSED. The removal is posted, so it runs after any current layout or animation
        // callback. The finally block restores orientation and calls handleDismiss even if the
        // removal throws.
        val immediateDismissAction = fun(@DismissReason reason: Int) {
            if (showState <= STATE_DISMISSING) {
                tipView.post {
                    try {
                        tipView.findViewById<ViewGroup>(R.id.fl_custom_tip_container)
                            ?.removeAllViews()
                        val parent = tipView.parent as? ViewGroup
                        parent?.removeView(tipView)
                    } catch (t: Throwable) {
                        // ignore
                    } finally {
                        if (lockOrientation) {
                            activity.requestedOrientation = originalOrientation
                        }
                        handleDismiss(holder, reason)
                    }
                }
            }
        }

        // The animated exit only runs from SHOWN. It moves the state to DISMISSING so repeated
        // taps or key presses start no second animation, and it detaches only once the reverse
        // animation ends.
        val dismissAction = fun(@DismissReason reason: Int) {
            if (showState == STATE_SHOWN) {
                showState = STATE_DISMISSING

                if (!activity.isDestroyed) {
                    startViewAnimation(
                        background,
                        holder,
                        animProperties.reverse()
                    ) {
                        immediateDismissAction(reason)
                    }
                }
            }
        }

        // A custom bubble listener takes over the bubble click entirely. In that case the tip is
        // not dismissed.
        holder.bubbleView.setOnClickListener {
            if (bubbleClickListener != null) {
                bubbleClickListener.onClick(it)
            } else {
                dismissAction(DISMISS_REASON_BUBBLE_CLICK)
            }
        }

        // doOnKeyBack receives back presses only while the view has focus, which is why focus is
        // requested below.
        tipView.doOnKeyBack(true) {
            dismissAction(DISMISS_REASON_BACK_CLICK)
        }

        // Gives TipAnchorView the animated dismiss lambda, so dismissals it starts, for example
        // with a DISMISS_OUT_OF_BOUNDS reason, go through the same state checks.
        holder.view.setDismissListener(dismissAction)

        // The entry animation waits for the first pre-draw, when the view is measured. The
        // NOT_SHOWN guard keeps it from starting twice. onToolTipShown marks the tip SHOWN and
        // starts the auto-dismiss timer.
        tipView.runOnPreDraw {
            if (showState == STATE_NOT_SHOWN) {
                showState = STATE_APPEARING
                startViewAnimation(
                    background,
                    holder,
                    animProperties
                ) {
                    onToolTipShown(dismissAction)
                }
            }
        }

        tipView.isFocusable = true
        tipView.isFocusableInTouchMode = true
        if (requestFocus) {
            tipView.requestFocus()
        }

        // Pads only the left and right sides, which keeps the bubble clear of side system bars and
        // cutouts in landscape. The insets are returned unconsumed, so children still see them.
        tipView.setOnApplyWindowInsetsListener { _, windowInsets ->
            val stableInsetLeft = windowInsets.stableInsetLeft
            val stableInsetRight = windowInsets.stableInsetRight
            // On Pie and later, a zero stable inset falls back to the display cutout's safe inset,
            // and then to 0. For example, stable 0 with a 90 px cutout gives 90.
            val insetLeft =
                if (OsUtil.isAtLeastPie()) {
                    stableInsetLeft.takeIf { it > 0 }
                        ?: windowInsets.displayCutout?.safeInsetLeft ?: 0
                } else {
                    stableInsetLeft
                }
            val insetRight =
                if (OsUtil.isAtLeastPie()) {
                    stableInsetRight.takeIf { it > 0 }
                        ?: windowInsets.displayCutout?.safeInsetRight ?: 0
                } else {
                    stableInsetRight
                }
            tipView.setPadding(
                insetLeft,
                tipView.paddingTop,
                insetRight,
                tipView.paddingBottom
            )
            windowInsets
        }

        // Closes the tip immediately, without the exit animation, and reports DISMISS_REASON_USER.
        return object : Tip {
            override fun dismiss() {
                immediateDismissAction(DISMISS_REASON_USER)
            }
        }
    }

    /**
     * Shows the tooltip inside an AlertDialog whose window covers the whole screen. This host has
     * no animated exit: every dismissal closes the dialog at once and calls handleDismiss.
     */
    fun show(
        context: Context,
        anchorLocationProvider: () -> RectF
    ): AlertDialog {
        if (showState != STATE_NOT_SHOWN) {
            throw IllegalStateException("Tooltip showing was already started")
        }

        // This is read before createView for the same reason as in showWithAllowTouch: the cut-out
        // must use the rect before the anchorMargin widening.
        val originalAnchorRect = anchorLocationProvider()

        val holder = createView(context, anchorLocationProvider)
        val tipView = holder.view

        // Fullscreen tips and tips with a background cut-out get the full-screen dialog style.
        // Other tips use the vertical style in portrait and the default dialog theme in landscape.
        val builder = if (config.fullscreen || config.backgroundType !is WindowBackground.TypeNone) {
            AlertDialog.Builder(context, R.style.VkTooltipFullScreenDialog)
        } else {
            if (Screen.isOrientationVertical(context)) {
                AlertDialog.Builder(context, R.style.VkTooltipDialogStyle)
            } else {
                AlertDialog.Builder(context)
            }
        }
        val alert = builder
            .setView(tipView)
            .create()

        // The dialog window's own dimming is turned off, because dimming, if any, comes from
        // WindowBackground. A transparent, translucent status bar lets the content reach the top
        // edge, and the layout is stretched to MATCH_PARENT after the theme is applied.
        alert.window?.let {
            if (config.backgroundType !is WindowBackground.TypeNone) {
                it.clearFlags(FLAG_FULLSCREEN)
            }
            it.clearFlags(FLAG_DIM_BEHIND)
            it.addFlags(FLAG_TRANSLUCENT_STATUS)
            if (config.fullscreen) {
                it.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            it.statusBarColor = Color.TRANSPARENT
            config.navBarStyle?.let { style ->
                VkThemeHelperBase.updateNavigationBarByStyle(it, style)
            }
            if (OsUtil.isAtLeastPie()) {
                it.attributes.layoutInDisplayCutoutMode = getCutoutMode()
            }
            it.setLayout(MATCH_PARENT, MATCH_PARENT)
            // FLAG_NOT_TOUCHABLE lets touches fall through to the activity below.
            // FLAG_ALT_FOCUSABLE_IM keeps the dialog from taking over the keyboard.
            if (config.canInteractWithOuterView) {
                it.addFlags(FLAG_NOT_TOUCHABLE or FLAG_ALT_FOCUSABLE_IM)
            }
        }

        // The state check allows every state except DISMISSED, so a second call after
        // handleDismiss does nothing.
        val dismissAction = fun(@DismissReason reason: Int) {
            if (showState <= STATE_DISMISSING) {
                alert.dismiss()
                handleDismiss(holder, reason)
            }
        }

        // Back is handled on ACTION_UP and consumed, so the dialog's default cancel does not also
        // fire. The tooltip is then closed with the BACK_CLICK reason.
        alert.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismissAction(DISMISS_REASON_BACK_CLICK)
                true
            } else {
                false
            }
        }

        holder.view.setDismissListener(dismissAction)

        // In the dialog host, both target clicks and outside clicks always dismiss the tooltip.
        setClickListeners(
            holder = holder,
            anchorLocationProvider = anchorLocationProvider,
            dismissAction = dismissAction,
            allowTargetClick = true,
            dismissAfterClickOnOuterView = true
        )

        val background =
            WindowBackground(originalAnchorRect, config.backgroundType)
        tipView.runOnPreDraw {
            if (showState == STATE_NOT_SHOWN) {
                showState = STATE_APPEARING
                startViewAnimation(
                    background,
                    holder,
                    createAnimationProperties()
                ) {
                    onToolTipShown(dismissAction)
                }
            }
        }

        // When the activity is finishing or destroyed, the dialog is returned without being shown.
        // Its state stays NOT_SHOWN because pre-draw never runs.
        val activity = context.toActivitySafe()
        if (activity != null) {
            if (activity.isFinishing || activity.isDestroyed) {
                L.w("error: can't start dialog on destroyed activity!")
                return alert
            }
        }

        alert.show()
        // In auto-test builds the dialog is closed right after being shown, which calls its
        // dismiss path at once.
        if (BuildInfo.isAutoTestApp()) {
            alert.dismiss()
        }
        return alert
    }

    /**
     * Adds the tooltip as its own application-level window over the activity. The flags let you
     * choose whether the window takes focus, dims the screen behind it, and lets touches pass
     * through to the activity. It returns null when there is no activity or WindowManager refuses
     * the view.
     */
    fun showAsView(
        context: Context,
        requestFocus: Boolean = true,
        allowTargetClick: Boolean = true,
        shouldDimBackground: Boolean = true,
        dismissAfterClickOnOuterView: Boolean = true,
        untouchable: Boolean = false,
        anchorLocationProvider: () -> RectF,
        backgroundCutOutProvider: () -> RectF = anchorLocationProvider
    ): Tooltip? {
        if (showState != STATE_NOT_SHOWN) {
            throw IllegalStateException("Tooltip showing was already started")
        }

        val holder = createView(context, anchorLocationProvider)
        val tipView = holder.view

        // The WindowManager comes from the given context. The view is added with TYPE_APPLICATION,
        // so it belongs to the activity's window token.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val activity = context.toActivitySafe() ?: return null
        // The orientation value is computed even when no lock is applied. It is then used both for
        // the activity request and for the new window's screenOrientation, so the two match.
        val lockOrientation = config.backgroundType !is WindowBackground.TypeNone
        val activityOrientation =
            activity.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
        val orientation: Int =
            if (activityOrientation == Configuration.ORIENTATION_PORTRAIT) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        val originalOrientation = activity.requestedOrientation
        if (lockOrientation) {
            activity.requestedOrientation = orientation
        }

        // FLAG_LAYOUT_IN_SCREEN lets the window cover the status bar area. FLAG_ALT_FOCUSABLE_IM
        // keeps the keyboard attached to the activity. The touch and dim flags are added only on
        // request.
        var flags = FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or
            FLAG_ALT_FOCUSABLE_IM or
            FLAG_LAYOUT_IN_SCREEN
        if (untouchable) {
            flags = flags or FLAG_NOT_TOUCHABLE
        }
        if (shouldDimBackground) {
            flags = flags or FLAG_DIM_BEHIND
        }
        val params = WindowManager.LayoutParams(
            MATCH_PARENT,
            MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            flags,
            PixelFormat.RGBA_8888
        ).apply {
            if (shouldDimBackground) {
                dimAmount = config.dimWindow
            }
            // SOFT_INPUT_STATE_UNCHANGED keeps the keyboard as it was when the window is added.
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
            if (OsUtil.isAtLeastPie()) {
                layoutInDisplayCutoutMode = getCutoutMode()
            }
            if (lockOrientation) {
                screenOrientation = orientation
            }
        }

        // addView can throw, for example when the activity's window token is no longer valid. That
        // failure turns into a null return, with showState still NOT_SHOWN. The orientation lock,
        // if applied above, is not undone on this path.
        val isAdded = runCatching {
            windowManager.addView(tipView, params)
            true
        }.getOrDefault(false)
        if (!isAdded) {
            return null
        }

        val animProperties = createAnimationProperties()

        // The cut-out uses its own provider, so the dimmed hole can differ from the anchor used
        // for positioning and click testing.
        val background =
            WindowBackground(backgroundCutOutProvider(), config.backgroundType)

        // Detaches synchronously. removeViewImmediate is called only while the view is attached,
        // and the orientation is restored even if removal throws. handleDismiss runs after the
        // finally block, so it is skipped if the removal throws.
        val immediateDismissAction = fun(@DismissReason reason: Int) {
            if (showState <= STATE_DISMISSING) {
                try {
                    tipView.findViewById<ViewGroup>(R.id.fl_custom_tip_container)
                        ?.removeAllViews()
                    if (tipView.isAttachedToWindow) {
                        windowManager.removeViewImmediate(tipView)
                    }
                } finally {
                    if (lockOrientation) {
                        activity.requestedOrientation = originalOrientation
                    }
                }
                handleDismiss(holder, reason)
            }
        }

        // As in showWithAllowTouch, the exit animation starts only from SHOWN. If the activity is
        // already destroyed, the state is left at DISMISSING.
        val dismissAction = fun(@DismissReason reason: Int) {
            if (showState == STATE_SHOWN) {
                showState = STATE_DISMISSING
                if (!activity.isDestroyed) {
                    startViewAnimation(
                        background,
                        holder,
                        animProperties.reverse()
                    ) {
                        immediateDismissAction(reason)
                    }
                }
            }
        }

        setClickListeners(
            holder = holder,
            anchorLocationProvider = anchorLocationProvider,
            dismissAction = dismissAction,
            allowTargetClick = allowTargetClick,
            dismissAfterClickOnOuterView = dismissAfterClickOnOuterView
        )

        // The back key closes the tip only when outside clicks are also allowed to close it.
        if (dismissAfterClickOnOuterView) {
            tipView.doOnKeyBack(true) {
                dismissAction(DISMISS_REASON_BACK_CLICK)
            }
        }

        tipView.runOnPreDraw {
            if (showState == STATE_NOT_SHOWN) {
                showState = STATE_APPEARING
                startViewAnimation(
                    background,
                    holder,
                    animProperties
                ) {
                    onToolTipShown(dismissAction)
                }
            }
        }

        tipView.isFocusable = true
        tipView.isFocusableInTouchMode = true
        if (requestFocus) {
            tipView.requestFocus()
        }

        tipView.setOnApplyWindowInsetsListener { _, windowInsets ->
            val stableInsetLeft = windowInsets.stableInsetLeft
            val stableInsetRight = windowInsets.stableInsetRight
            val insetLeft =
                if (OsUtil.isAtLeastPie()) {
                    stableInsetLeft.takeIf { it > 0 }
                        ?: windowInsets.displayCutout?.safeInsetLeft ?: 0
                } else {
                    stableInsetLeft
                }
            val insetRight =
                if (OsUtil.isAtLeastPie()) {
                    stableInsetRight.takeIf { it > 0 }
                        ?: windowInsets.displayCutout?.safeInsetRight ?: 0
                } else {
                    stableInsetRight
                }
            tipView.setPadding(
                insetLeft,
                tipView.paddingTop,
                insetRight,
                tipView.paddingBottom
            )
            windowInsets
        }

        // Copying the activity's system UI visibility keeps fullscreen or immersive flags
        // unchanged while the separate window is on top.
        context.toActivitySafe()?.window?.decorView?.let {
            tipView.systemUiVisibility = it.systemUiVisibility
        }

        // animate = true plays the exit animation, but only once the tip is SHOWN. false removes
        // the window at once from any state except DISMISSED.
        return object : Tooltip {
            override fun dismiss(animate: Boolean) {
                if (animate) {
                    dismissAction(DISMISS_REASON_USER)
                } else {
                    immediateDismissAction(DISMISS_REASON_USER)
                }
            }
        }
    }

    /**
     * Common end point of every dismissal. It runs once per show because callers check that the
     * state is not yet DISMISSED.
     */
    private fun handleDismiss(holder: ViewHolder, @DismissReason reason: Int) {
        // Cancels a pending auto-dismiss so it cannot fire after the tip is already gone.
        dismissRunnable?.let { UiThreadUtils.removeCallbacks(it) }
        showState = STATE_DISMISSED
        // A target click goes to targetClickListener with the topmost view, or else falls back to
        // onClickListener with the bubble. Outside and bubble clicks have their own listeners. The
        // back key, user, timer and out-of-bounds reasons only reach onDismissListener.
        when (reason) {
            DISMISS_REASON_TARGET_CLICK -> {
                if (targetClickListener != null) {
                    targetClickListener.onClick(holder.lastView)
                } else {
                    onClickListener?.onClick(holder.bubbleView)
                }
            }
            DISMISS_REASON_OUT_CLICK -> {
                outClickListener?.onClick(holder.view)
            }
            DISMISS_REASON_BUBBLE_CLICK -> {
                onClickListener?.onClick(holder.bubbleView)
            }
            else -> {}
        }
        onDismissListener?.onDismiss(reason)
    }

    /**
     * Called when the entry animation ends. For a None background that is immediately on the first
     * pre-draw. The timer starts only here, so a dismissDelayTimeMs of 3000 counts from the moment
     * the tip is fully visible.
     */
    private fun onToolTipShown(dismissFunAction: (reason: Int) -> Unit) {
        showState = STATE_SHOWN

        // The runnable is kept in a field so that handleDismiss can remove it. It goes through the
        // host's dismiss lambda, so an expired timer on an already dismissed tip does nothing.
        dismissDelayTimeMs?.let {
            val runnable = Runnable { dismissFunAction(DISMISS_TIME_EXPIRED) }
            dismissRunnable = runnable
            UiThreadUtils.postOnMainThread(runnable, it)
        }
    }

    /**
     * Inflates the bubble, fits it around the anchor and hands the result to TipAnchorView. It
     * returns the root, the bubble and the topmost view, which the click handling uses.
     */
    private fun createView(
        context: Context,
        anchorLocationProvider: () -> RectF
    ): ViewHolder {
        // Only the container layout has the fl_custom_tip_container slot that the custom view is
        // added to.
        val tipContainerLayout = if (config.viewBuilder == null) {
            R.layout.vk_tip_bubble
        } else {
            R.layout.vk_tip_container
        }
        val view =
            LayoutInflater.from(context).inflate(tipContainerLayout, null, false) as TipAnchorView

        // Добавляем кастомную вьюху
        val customView = config.viewBuilder?.let {
            val container = view.findViewById<ViewGroup>(R.id.fl_custom_tip_container)
            val content = it()
            container.addView(content)
            content
        }

        // For horizontal gravity, this rect object is widened in place by anchorMargin below, so
        // the provider's own RectF changes too.
        val anchorRect = anchorLocationProvider()
        val ext = config.extPadding
        // The rect used as a fallback keeps the full width but moves top and bottom by ext. With
        // the default negative ext, for example -4 px, top 100 and bottom 200 become 104 and196.
        val childAnchorRect = RectF(
            anchorRect.left,
            anchorRect.top - ext,
            anchorRect.right,
            anchorRect.bottom + ext,
        )

        val anchor = view.findViewById<TipAnchorView>(R.id.anchor)
        val bubbleView = view.findViewById<View>(R.id.bg)
        val gravity = config.gravity?.let {
            GravityCompat.getAbsoluteGravity(
                it,
                context.resources.configuration.layoutDirection
            )
        }
        // START and END are converted to LEFT and RIGHT for the current layout direction first, so
        // an RTL START counts as RIGHT here.
        val isHorizontal = gravity == Gravity.LEFT || gravity == Gravity.RIGHT

        if (isHorizontal) {
            anchorRect.left -= config.anchorMargin
            anchorRect.right += config.anchorMargin

            childAnchorRect.left -= config.anchorMargin
            childAnchorRect.right += config.anchorMargin
        }

        val maxWidth: Int
        if (isHorizontal) {
            // The side facing the arrow gets 20 dp and the other side gets 12 dp. For example,
            // LEFT gravity gives 12 dp left and 20 dp right.
            val paddingHorizontal = run {
                val left = if (gravity != Gravity.RIGHT) Screen.dp(12f) else Screen.dp(20f)
                val right = if (gravity != Gravity.LEFT) Screen.dp(12f) else Screen.dp(20f)
                left to right
            }

            anchor.clipChildren = false
            view.findViewById<View>(R.id.text_container)?.let {
                it.setPadding(
                    paddingHorizontal.first,
                    Screen.dp(8.5f),
                    paddingHorizontal.second,
                    Screen.dp(8.5f)
                )
                it.setLayoutGravity(Gravity.CENTER_VERTICAL)
            }
            // Side-placed bubbles are capped at 230 dp wide and others at 480 dp. TipAnchorView
            // also applies maxPercent.
            maxWidth = Screen.dp(230f)
        } else {
            maxWidth = Screen.dp(480f)
        }
        val backgroundDrawable = createBackground(context, anchorRect, gravity)
        bubbleView.background = backgroundDrawable
        bubbleView.setPadding(0, 0, 0, 0)

        // This runs again on every call, so the anchor follows a moving target. An empty rect from
        // the provider falls back to the childAnchorRect snapshot. Otherwise it applies the same
        // margin and ext adjustments as above.
        val anchorLocationAdapter = {
            val rect = anchorLocationProvider()
            if (rect.isEmpty) {
                childAnchorRect
            } else if (isHorizontal) {
                RectF(
                    rect.left - config.anchorMargin,
                    rect.top - ext,
                    rect.right + config.anchorMargin,
                    rect.bottom + ext
                )
            } else {
                RectF(rect.left, rect.top - ext, rect.right, rect.bottom + ext)
            }
        }

        // anchorGravity is the opposite of the drawable's arrow side. An arrow on the LEFT places
        // the bubble to the RIGHT, TOP goes with BOTTOM, and any other value maps to BOTTOM.
        // contentHasMatchParentWidth tells the anchor to stretch custom content.
        anchor.setAnchor(
            anchorLocation = anchorLocationAdapter,
            anchorGravity = when (backgroundDrawable.arrowAbsoluteGravity) {
                Gravity.LEFT -> Gravity.RIGHT
                Gravity.RIGHT -> Gravity.LEFT
                Gravity.BOTTOM -> Gravity.TOP
                else -> Gravity.BOTTOM
            },
            background = backgroundDrawable,
            maxPercent = config.maxPercent,
            maxWidth = maxWidth,
            contentHasMatchParentWidth = customView?.layoutParams?.width == MATCH_PARENT,
            viewConfig = config
        )

        bindTexts(view)

        // Делаем прозрачными фоны всех родителей, запоминаем самого верхнего
        var lastView: View = view
        // Walks up the parent chain while each parent is a View, making each background
        // transparent. It stops at the first non-View parent or at a view with no parent, and
        // lastView keeps the highest View reached.
        var next = view.parent
        do {
            if (next is View) {
                lastView = next
                lastView.setBackgroundColor(Color.TRANSPARENT)
                next = next.parent
            }
        } while (lastView.parent != null && next is View)

        return ViewHolder(view, bubbleView, lastView)
    }

    /**
     * Builds the bubble drawable from the tail variants, tints it with bubbleColor, and picks the
     * arrow side from gravity or from the space above and below the rect.
     */
    private fun createBackground(
        context: Context,
        rect: RectF,
        gravity: Int?
    ): SectionBackground {
        val displayMetrics = context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        // An anchor that extends past the screen's right edge selects the compact top and right
        // tail variants.
        val isScrollX = rect.right > screenWidth

        val svgLeft = R.drawable.vk_bg_tip_tail_left
        // With noPointer, both the top and the bottom slots use the tailless centre piece, so no
        // arrow is drawn on those sides.
        val svgTop = if (config.noPointer) {
            R.drawable.vk_bg_tip_no_tail_center
        } else {
            if (isScrollX) {
                R.drawable.vk_bg_tip_tail_top_center_compact
            } else {
                R.drawable.vk_bg_tip_tail_top_center
            }
        }
        val svgRight = if (isScrollX) {
            R.drawable.vk_bg_tip_tail_right_compact
        } else {
            R.drawable.vk_bg_tip_tail_right
        }
        val svgBottom = if (config.noPointer) {
            R.drawable.vk_bg_tip_no_tail_center
        } else {
            R.drawable.vk_bg_tip_tail_bottom_center
        }
        val svgCenterLeft = R.drawable.vk_bg_tip_tail_left_center
        val svgCenterTop = R.drawable.vk_bg_tip_no_tail_top
        val svgCenterRight = R.drawable.vk_bg_tip_tail_right_center
        val svgCenterBottom = R.drawable.vk_bg_tip_no_tail_bottom

        val backgroundDrawable = SectionBackground(
            context,
            svgLeft = svgLeft,
            svgTop = svgTop,
            svgBottom = svgBottom,
            svgRight = svgRight,
            svgHorizontalCenter = svgCenterLeft,
            svgVerticalCenter = svgCenterTop,
            svgBottomCenter = svgCenterBottom,
            svgRightCenter = svgCenterRight
        )

        // MULTIPLY tints the drawable's pixels, so the white areas of the tail pieces take the
        // bubble color exactly.
        backgroundDrawable.setColorFilter(config.bubbleColor, PorterDuff.Mode.MULTIPLY)

        // Side gravities get fixed offsets, with the larger value on the arrow side: 40 dp on the
        // left for LEFT and 40 dp on the right for RIGHT. Other gravities leave the drawable's own
        // offsets.
        when (gravity) {
            Gravity.RIGHT -> backgroundDrawable.setOffset(
                Screen.dp(32),
                Screen.dp(28),
                Screen.dp(40),
                Screen.dp(36)
            )
            Gravity.LEFT -> backgroundDrawable.setOffset(
                Screen.dp(40),
                Screen.dp(28),
                Screen.dp(32),
                Screen.dp(36)
            )
        }

        // Compares the space below the rect with the space above it, leaving out the status bar.
        // For example, with a 2000 px screen, a 50 px status bar and a rect from 100 to 200, above
        // is 50 and below is 1800, so the choice is BOTTOM.
        val mirroredTopForTooltip = screenHeight - rect.bottom
        val topForTooltip = rect.top - Screen.getStatusBarHeight(context)
        val arrowPosition = when {
            gravity != null -> gravity
            topForTooltip > mirroredTopForTooltip -> Gravity.TOP
            else -> Gravity.BOTTOM
        }
        // This is true only when the rect's centre lies lower than screen height plus half the
        // status bar. In the example, 150 < 2025, so it is false.
        val isEnoughSpace = screenHeight + Screen.getStatusBarHeight(context) / 2 < rect.centerY()
        val gravityOffset = arrowPosition != Gravity.TOP && !isEnoughSpace
        // Continuing the example, BOTTOM with isEnoughSpace false gives an arrow on TOP. A TOP
        // position always results in BOTTOM. LEFT and RIGHT swap sides.
        val absoluteGravity = if (gravityOffset) {
            when (arrowPosition) {
                Gravity.LEFT -> Gravity.RIGHT
                Gravity.RIGHT -> Gravity.LEFT
                else -> Gravity.TOP
            }
        } else {
            Gravity.BOTTOM
        }
        backgroundDrawable.setArrowAbsoluteGravity(absoluteGravity)
        return backgroundDrawable
    }

    /**
     * Fills the title and description, each only if the layout has that view. An empty text hides
     * its view. Centring is applied only when textGravity includes a centre bit.
     */
    private fun bindTexts(view: View) {
        val context = view.context
        val titleTextView = view.findViewById<TextView>(R.id.title)
        if (titleTextView == null) {
            // Do nothing
        } else if (!title.isNullOrEmpty()) {
            titleTextView.setVisible()
            titleTextView.setTextColor(ContextCompat.getColor(context, config.colorTextResId))
            titleTextView.text = title
            titleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                config.titleDrawableEnd,
                null
            )
            // Only the horizontal alignment changes. TEXT_ALIGNMENT_GRAVITY makes the gravity take
            // effect even when a text alignment is inherited.
            if (config.textGravity.hasGravityFlag(Gravity.CENTER) ||
                config.textGravity.hasGravityFlag(Gravity.CENTER_HORIZONTAL)
            ) {
                titleTextView.gravity = Gravity.CENTER_HORIZONTAL
                titleTextView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            }
        } else {
            titleTextView.setGone()
        }

        val descriptionTextView = view.findViewById<TextView>(R.id.description)
        if (descriptionTextView == null) {
            // Do nothing
        } else if (!description.isNullOrEmpty()) {
            descriptionTextView.setVisible()
            descriptionTextView.text = description
            descriptionTextView.setTextColor(ContextCompat.getColor(context, config.colorTextResId))
            if (config.textGravity.hasGravityFlag(Gravity.CENTER) ||
                config.textGravity.hasGravityFlag(Gravity.CENTER_HORIZONTAL)
            ) {
                descriptionTextView.gravity = Gravity.CENTER_HORIZONTAL
                descriptionTextView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            }
        } else {
            descriptionTextView.setGone()
        }
    }

    /**
     * Returns true when the gravity is not null and shares at least one bit with flag. Kotlin's
     * infix and binds tighter than !=, so the mask is applied before the comparison.
     */
    private fun Int?.hasGravityFlag(flag: Int): Boolean {
        return this != null && this and flag != 0
    }

    /**
     * A fresh set for each show. The background alpha ends at 255 * dimWindow, so the default 0.4
     * gives 102. Scale, background alpha and bubble alpha run for 200 ms, and the bubble's
     * children fade in after 120 ms over 320 ms.
     */
    private fun createAnimationProperties() = AnimationProperties(
        scaleFrom = 0f,
        scaleTo = 1f,
        bgAlphaFrom = 0,
        bgAlphaTo = (255 * config.dimWindow).toInt(),
        bubbleAlphaFrom = 0f,
        bubbleAlphaTo = 1f,
        animationDuration = 200L,
        bubbleStartVisibility = View.INVISIBLE,
        bubbleAlphaStartDelay = 120L,
        bubbleAlphaAnimationDuration = 320L,
        interpolator = FastOutSlowInInterpolator()
    )

    /**
     * Plays the tooltip's enter or exit animation and then runs actionEnd. When there is no
     * background, actionEnd runs at once, with no animation, so show and dismiss then finish
     * synchronously.
     */
    private fun startViewAnimation(
        background: WindowBackground,
        holder: ViewHolder,
        animationProperties: AnimationProperties,
        actionEnd: () -> Unit
    ) {

        if (config.backgroundType is WindowBackground.TypeNone) {
            return actionEnd()
        }

        val tipView = holder.view
        val bubbleView = holder.bubbleView
        // Scale drives both the background cut-out and TipAnchorView, which keeps the hole and the
        // bubble in step.
        val animatorScale =
            ValueAnimator.ofFloat(animationProperties.scaleFrom, animationProperties.scaleTo)
                .apply {
                    addUpdateListener {
                        val scale = it.animatedValue as Float
                        background.setScale(scale)
                        tipView.setTipScale(scale)
                    }
                }

        val animatorBackgroundAlpha =
            ValueAnimator.ofInt(animationProperties.bgAlphaFrom, animationProperties.bgAlphaTo)
                .apply {
                    addUpdateListener {
                        background.setAlpha(it.animatedValue as Int)
                    }
                }

        val animatorBubbleAlpha =
            ValueAnimator.ofFloat(
                animationProperties.bubbleAlphaFrom,
                animationProperties.bubbleAlphaTo
            ).apply {
                addUpdateListener {
                    bubbleView.alpha = it.animatedValue as Float
                }
            }

        // The bubble's children are set to the start visibility, INVISIBLE on entry, before the
        // animation starts, so the text does not flash before the delayed fade.
        if (bubbleView is ViewGroup) {
            for (i in 0 until bubbleView.childCount) {
                bubbleView.getChildAt(i).apply {
                    visibility = animationProperties.bubbleStartVisibility
                }
            }
        }

        // actionEnd is tied to the main set only. On entry the children's delayed fade still runs
        // for about 240 ms after the state becomes SHOWN.
        val animator = AnimatorSet().apply {
            playTogether(animatorScale, animatorBackgroundAlpha, animatorBubbleAlpha)
            duration = animationProperties.animationDuration
            interpolator = animationProperties.interpolator
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    actionEnd()
                }
            })
        }

        animator.start()

        // This animator runs separately and is not awaited. Each frame sets the children's alpha
        // and makes them visible again, so on exit they stay visible while fading.
        ValueAnimator.ofFloat(
            animationProperties.bubbleAlphaFrom,
            animationProperties.bubbleAlphaTo
        ).apply {
            startDelay = animationProperties.bubbleAlphaStartDelay
            duration = animationProperties.bubbleAlphaAnimationDuration
            interpolator = animationProperties.interpolator
            addUpdateListener { valueAnimator ->
                if (bubbleView is ViewGroup) {
                    for (i in 0 until bubbleView.childCount) {
                        bubbleView.getChildAt(i).apply {
                            alpha = valueAnimator.animatedValue as Float
                            setVisible()
                        }
                    }
                }
            }
        }.start()
    }

    /**
     * Handles the bubble click and the touches on the topmost view. Every gesture that does not
     * land on the bubble is judged by whether its up event falls inside the current anchor rect.
     */
    private fun setClickListeners(
        holder: ViewHolder,
        anchorLocationProvider: () -> RectF,
        dismissAction: (reason: Int) -> Unit,
        allowTargetClick: Boolean,
        dismissAfterClickOnOuterView: Boolean
    ) {
        val root = holder.view
        val bubbleView = holder.bubbleView
        val targetView = holder.lastView

        bubbleView.setOnClickListener {
            if (bubbleClickListener != null) {
                bubbleClickListener.onClick(it)
            } else {
                dismissAction(DISMISS_REASON_BUBBLE_CLICK)
            }
        }

        // Waits for pre-draw so the touch listener goes on after layout. The tests compare screen
        // coordinates (rawX and rawY) with the anchor rect, so the rect is expected in screen
        // space.
        root.runOnPreDraw {
            // Only ACTION_UP is looked at. Inside the anchor is a target click when allowed.
            // Outside is an outside click when allowed. When a kind is not allowed, its touch is
            // ignored.
            targetView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    if (anchorLocationProvider().contains(event.rawX, event.rawY)) {
                        if (allowTargetClick) {
                            dismissAction(DISMISS_REASON_TARGET_CLICK)
                        }
                    } else if (dismissAfterClickOnOuterView) {
                        dismissAction(DISMISS_REASON_OUT_CLICK)
                    }
                }
                // Every event is consumed, so touches on this view never reach the views behind it
                // in the same hierarchy.
                true
            }
        }
    }

    /**
     * Maps the class's own cutout constants to the WindowManager values. Unknown values fall back
     * to short edges, the same as the default.
     */
    private fun getCutoutMode(): Int = when (config.cutoutMode) {
        CUTOUT_MODE_DEFAULT -> LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
        CUTOUT_MODE_SHORT_EDGES -> LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        CUTOUT_MODE_NEVER -> LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        else -> LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }

    /**
     * @param view корневая вьюха тултипа
     * @param bubbleView собственно бабл
     * @param lastView самый верхний родитель, которому сделан прозрачный фон
     */
    private class ViewHolder(
        val view: TipAnchorView,
        val bubbleView: View,
        val lastView: View
    )

    /**
     * Compared with <= in the dismiss lambdas, so the numeric order of the STATE constants
     * matters. The setter is private, so only this class moves the state.
     */
    @ShowState
    var showState: Int = STATE_NOT_SHOWN
        private set

    /**
     * Set only when dismissDelayTimeMs is not null, and kept so handleDismiss can cancel the
     * timer.
     */
    private var dismissRunnable: Runnable? = null

    /**
     * Options object shared by the drawing code and TipAnchorView. Its defaults match the
     * TipTextWindow constructor.
     */
    class ViewConfig(
        val context: Context,
        val fullscreen: Boolean = false,
        val bubbleColor: Int = context.getColorCompat(R.color.vk_tip_background),
        @ColorRes val colorTextResId: Int = R.color.vk_white,
        val titleDrawableEnd: Drawable? = null,
        val maxPercent: Float = 0.72f,
        val width: Int? = null,
        val gravity: Int? = null,
        val textGravity: Int? = null,
        val anchorMargin: Int = 0,
        val noPointer: Boolean = false,
        val navBarStyle: NavigationBarStyle? = null,
        @CutoutMode val cutoutMode: Int = CUTOUT_MODE_SHORT_EDGES,
        val canInteractWithOuterView: Boolean = false,
        val viewBuilder: (() -> View)? = null,
        val backgroundType: WindowBackground.Type = WindowBackground.TypeNone(),
        val dimWindow: Float = 0.4f,
        val allowAutoChangeGravity: Boolean = false,
        val allowDismissOnOutOfBounds: Boolean = false,
        val extPadding: Int = -Screen.dp(2f),
        val anchorView: WeakReference<View>? = null,
    )

    /**
     * Called last in handleDismiss, after any click listener, with the reason that closed the tip.
     */
    fun interface OnDismissListener {
        fun onDismiss(@DismissReason reason: Int)
    }

    /**
     * A plain dismiss() from Dismissable means a dismissal without animation.
     */
    interface Tooltip : Dismissable {
        override fun dismiss() {
            dismiss(animate = false)
        }

        fun dismiss(animate: Boolean = false)
    }

    /**
     * Restricts cutout values to the three constants that getCutoutMode maps.
     */
    @IntDef(
        CUTOUT_MODE_DEFAULT,
        CUTOUT_MODE_SHORT_EDGES,
        CUTOUT_MODE_NEVER
    )
    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.PROPERTY,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER
    )
    annotation class CutoutMode

    /**
     * These values are ordered, and the dismiss lambdas depend on that order.
     */
    @IntDef(
        STATE_NOT_SHOWN,
        STATE_APPEARING,
        STATE_SHOWN,
        STATE_DISMISSING,
        STATE_DISMISSED
    )
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.PROPERTY)
    annotation class ShowState

    /**
     * Possible reasons passed to handleDismiss and onDismissListener.
     */
    @IntDef(
        DISMISS_REASON_OUT_CLICK,
        DISMISS_REASON_TARGET_CLICK,
        DISMISS_REASON_BACK_CLICK,
        DISMISS_REASON_BUBBLE_CLICK,
        DISMISS_REASON_USER,
        DISMISS_TIME_EXPIRED,
        DISMISS_OUT_OF_BOUNDS
    )
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class DismissReason

    companion object {

        /**
         * A single, lazily created RectF with default coordinates whose toString returns "bottom".
         * Being one instance, it can be told apart from other rects by reference.
         */
        val BOTTOM_REACT: RectF by lazy {
            object : RectF() {
                override fun toString(): String {
                    return "bottom"
                }
            }
        }

        const val ON_RESUME_DELAY = 500L

        const val CUTOUT_MODE_DEFAULT = 0
        const val CUTOUT_MODE_SHORT_EDGES = 1
        const val CUTOUT_MODE_NEVER = 2

        /**
         * Ascending lifecycle order. A state of DISMISSING or lower means the tip has not been
         * dismissed yet.
         */
        const val STATE_NOT_SHOWN = 0
        const val STATE_APPEARING = 1
        const val STATE_SHOWN = 2
        const val STATE_DISMISSING = 3
        const val STATE_DISMISSED = 4

        /**
         * Values 0 to 3 come from user input, 4 from an explicit dismiss() call, 5 from the
         * auto-dismiss timer, and 6 is the out-of-bounds reason.
         */
        const val DISMISS_REASON_OUT_CLICK = 0
        const val DISMISS_REASON_TARGET_CLICK = 1
        const val DISMISS_REASON_BACK_CLICK = 2
        const val DISMISS_REASON_BUBBLE_CLICK = 3

        const val DISMISS_REASON_USER = 4
        const val DISMISS_TIME_EXPIRED = 5
        const val DISMISS_OUT_OF_BOUNDS = 6

        /**
         * One-call shortcut: builds a new TipTextWindow from these options and shows it as a
         * dialog at rect. The bubble color is given as a resource here, unlike the constructor,
         * which takes a color int.
         */
        @JvmStatic
        @JvmOverloads
        fun show(
            context: Context,
            title: CharSequence?,
            description: CharSequence? = null,
            rect: RectF,
            fullscreen: Boolean = false,
            onClickListener: View.OnClickListener? = null,

            @ColorRes bubbleColorResId: Int = R.color.vk_tip_background,
            @ColorRes colorTextResId: Int = R.color.vk_white,
            titleDrawableEnd: Drawable? = null,

            maxPercent: Float = 0.72f,
            gravity: Int? = null,
            anchorMargin: Int = 0,
            noPointer: Boolean = false,
            navBarStyle: NavigationBarStyle? = null,
            canInteractWithOuterView: Boolean = false,
            @CutoutMode cutoutMode: Int = CUTOUT_MODE_SHORT_EDGES,
            viewBuilder: (() -> View)? = null,
            backgroundType: WindowBackground.Type = WindowBackground.TypeNone(),

            dismissDelayTimeMs: Long? = null,
            width: Int? = null,
            textGravity: Int? = null,
            onDismissListener: OnDismissListener? = null,
            outClickListener: View.OnClickListener? = null,
            allowAutoChangeGravity: Boolean = false
        ): AlertDialog {
            // The resource is resolved here against the given context's theme before the window is
            // built.
            @ColorInt val bubbleColor = context.getColorCompat(bubbleColorResId)
            return TipTextWindow(
                context = context,
                title = title,
                description = description,
                fullscreen = fullscreen,
                onClickListener = onClickListener,
                bubbleColor = bubbleColor,
                colorTextResId = colorTextResId,
                titleDrawableEnd = titleDrawableEnd,
                maxPercent = maxPercent,
                gravity = gravity,
                anchorMargin = anchorMargin,
                noPointer = noPointer,
                navBarStyle = navBarStyle,
                cutoutMode = cutoutMode,
                canInteractWithOuterView = canInteractWithOuterView,
                viewBuilder = viewBuilder,
                backgroundType = backgroundType,
                outClickListener = outClickListener,
                onDismissListener = onDismissListener,
                dismissDelayTimeMs = dismissDelayTimeMs,
                width = width,
                textGravity = textGravity,
                allowAutoChangeGravity = allowAutoChangeGravity
            ).show(
                context,
                rect
            )
        }
    }
}
