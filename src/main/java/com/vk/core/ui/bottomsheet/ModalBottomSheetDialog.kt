/*
 * Shows caller content inside a draggable bottom sheet hosted by a dialog. setContentView hands
 * the content to wrapInBottomSheet, which inflates a coordinator layout and builds the toolbar,
 * buttons, custom bottom area and background from properties set earlier, then attaches a
 * ModalBottomSheetBehavior that starts hidden. show posts a delayed runnable that opens the sheet.
 * From then on, sheetCallback's slide events and each layout pass move the toolbar and bottom
 * views and raise the alpha of a drawable that dims the screen behind the sheet. Closing also goes
 * through the sheet: the first dismiss animates it to hidden, and reaching cancelBehaviorState
 * calls cancel or dismiss again, which finally closes the window.
 */
package com.vk.core.ui.bottomsheet

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.math.MathUtils
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.ui.R
import com.vk.core.extensions.doOnEachLayout
import com.vk.core.extensions.hasScrollingContent
import com.vk.core.extensions.isGone
import com.vk.core.extensions.isVisible
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.runOnPreDraw
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.core.extensions.setPaddingBottom
import com.vk.core.extensions.setPaddingTop
import com.vk.core.extensions.setVisible
import com.vk.core.ui.bottomsheet.contract.ModalDialogInterface
import com.vk.core.ui.bottomsheet.internal.ContentSnapStrategy
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import com.vk.core.ui.bottomsheet.internal.PeekHeightSnapStrategy
import com.vk.core.ui.ext.updatePadding
import com.vk.core.ui.utils.CardsDrawable
import com.vk.core.ui.view.VkViewRoundRectOutlineProvider
import com.vk.core.util.ColorUtils
import com.vk.core.util.Screen
import com.vk.palette.VkThemeHelperBase

class ModalBottomSheetDialog(
    context: Context,
    theme: Int
) : AppCompatDialog(context, theme) {

    /**
     * The sheet state that ends the dialog: when the behavior reports it, sheetCallback cancels or
     * dismisses. Any value of zero or below, including the default -1, reads back as STATE_HIDDEN.
     */
    var cancelBehaviorState = -1
        get() = if (field <= 0) STATE_HIDDEN else field
    /**
     * Applied as start, end and bottom margin of contentHolder, but only in the backgroundColor
     * branch of wrapInBottomSheet.
     */
    var contentSpace = 0
    /**
     * These views are bound by wrapInBottomSheet from the inflated layout. Reading one before
     * setContentView throws, which is why setLayout, updateWidth and setToolbarEndIconVisibility
     * check isInitialized first.
     */
    private lateinit var closeIcon: ImageView
    private lateinit var titleContainer: ViewGroup
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var endTitleView: TextView
    private lateinit var endIconView: ImageView
    private lateinit var headerShadow: View
    private lateinit var positiveButtonView: TextView
    private lateinit var negativeButtonView: TextView
    private lateinit var bottomSheet: ViewGroup
    private lateinit var contentHolder: ViewGroup
    private lateinit var coordinator: CoordinatorLayout

    lateinit var toolbar: ViewGroup
        private set
    /**
     * Bound when content is wrapped and reset to null when neither button is shown, so every use
     * must allow null.
     */
    var buttonsContainer: ViewGroup? = null
        private set
    /**
     * Parent of customBottomContent. It becomes null when no content was given or that content is
     * gone.
     */
    private var customBottomContainer: ViewGroup? = null
    private var customBottomContent: View? = null

    /**
     * Handed to the behavior only when the sheet is built, so a new strategy must be set before
     * setContentView.
     */
    var contentSnapStrategy: ContentSnapStrategy = PeekHeightSnapStrategy(0.5f)
    /**
     * By default the insets are passed on to the view's own dispatch. A replacement from
     * setOnApplyWindowInsetsListener only counts if it is set before wrapInBottomSheet creates the
     * behavior.
     */
    private var insetsListener = OnApplyWindowInsetsListener { view, insets ->
        applyWindowInsets(view, insets)
    }

    /**
     * Black with alpha 0. postShowRunnable installs it behind the coordinator, and onSlide raises
     * its alpha to dim the screen, which stands in for the window dim cleared in onCreate.
     */
    private val transparentBackground = ColorDrawable(Color.BLACK).apply { alpha = 0 }
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Null insets or a null view yield null. Otherwise the insets are converted to the platform
     * type, dispatched to the view, and the view's result is converted back.
     */
    private fun applyWindowInsets(view: View?, insets: WindowInsetsCompat?): WindowInsetsCompat? {
        if (insets == null) return null
        return view?.dispatchApplyWindowInsets(insets.toWindowInsets())
            ?.let { WindowInsetsCompat.toWindowInsetsCompat(it) }
    }

    /**
     * Throws until wrapInBottomSheet binds positiveButtonView.
     */
    val positiveButton: TextView
        get() = positiveButtonView

    /**
     * When true, updateToolbar leaves headerShadow alone and the RecyclerView scroll listener set
     * up in wrapInBottomSheet shows and hides it instead.
     */
    var separatorShadowMode = true
    var anchorView: View? = null
    private var sheetBehavior: ModalBottomSheetBehavior<ViewGroup>? = null
    var anchorId: Int? = null
    var expandedOnAppear = false
    var withoutToolbar = false
    var wrapNonScrollableContent = true
    var handleToolbar = true
    var isWindowFullscreen = false
    /**
     * Bottom padding of the content when both buttons are shown. With one button
     * buttonsBottomPadding is used instead, and with none the padding is 0.
     */
    var contentBottomPadding = Screen.dp(125)
    var hideSystemNavBar = false
    /**
     * Skipped when titleAppearing, because the toolbar then fades in over the content instead of
     * sitting above it.
     */
    var contentTopPadding = Screen.dp(56)

    /**
     * Gates cancelling by touch outside and the accessibility dismiss action.
     */
    internal var isCancelable = true
    /**
     * The value -1 leaves contentHolder's own top or bottom padding as it is.
     */
    var customTopPadding = -1
    var customBottomPadding = -1
    var cancelableByButtonClicks = true
    /**
     * Once true, onTouchOutsideClick trusts cancelOnTouchOutside and no longer reads the theme
     * attribute.
     */
    private var touchOutsideChecked = false
    var cancellableOnSwipe = true
        set(cancellableOnSwipe) {
            // Also pushed to a behavior that already exists, so dragging can be switched after the
            // sheet is built. Before that point, wrapInBottomSheet reads the value for
            // setHideable.
            field = cancellableOnSwipe
            sheetBehavior?.dragIsEnabled = cancellableOnSwipe
        }
    private var cancelOnTouchOutside = true
    var hasCustomBackground = false

    var toolbarTitle: CharSequence = ""
    /**
     * Set by the first dismiss, which only starts the hide animation. The dismiss that follows
     * then closes the window at once.
     */
    private var dismissPending = false
    private var detached = false
    /**
     * Set by button clicks. Reaching cancelBehaviorState then calls dismiss instead of cancel, so
     * cancel listeners are not notified.
     */
    private var dismissOnCollapse = false

    /**
     * When true, the toolbar starts transparent and fades in as the wrapped content scrolls, and
     * the content gets no top padding.
     */
    var titleAppearing = false
    var navigationBarColor = 0
    var toolbarSubtitle: CharSequence = ""
    var toolbarIconColor: Int? = null
    private var endTitleText: CharSequence? = null

    /**
     * Runs 64 ms after show. A sheet still hidden opens to expanded when skipCollapsed or
     * expandedOnAppear is set, otherwise to collapsed, and the slide that follows drives the dim.
     */
    private val postShowRunnable = Runnable {
        sheetBehavior?.let { behavior ->
            if (behavior.state == STATE_HIDDEN) {
                behavior.setState(if (behavior.skipCollapsed || expandedOnAppear) STATE_EXPANDED else STATE_COLLAPSED)
            }
        }
        if (::coordinator.isInitialized) {
            (coordinator.parent as? View)?.background = transparentBackground
        }
    }

    var endTitleClickListener: ((View) -> Unit)? = null

    private val sheetCallback: ModalBottomSheetBehavior.BottomSheetCallback =
        object : ModalBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dialog.cancel notifies cancel listeners and then calls dismiss. Either way,
                // dismiss finds the state already equal to cancelBehaviorState and closes the
                // window.
                if (newState == cancelBehaviorState) {
                    if (dismissOnCollapse){
                        dismiss()
                    } else {
                        cancel()
                    }
                }
                // The external callback sees each event only after the dialog has handled it.
                bottomSheetCallback?.onStateChanged(bottomSheet, newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (!withoutToolbar && handleToolbar) {
                    updateToolbar()
                }
                updateBottomView(buttonsContainer)
                updateBottomView(customBottomContainer)
                val skipCollapsed = sheetBehavior?.skipCollapsed ?: false
                // Without skipCollapsed, negative offsets lighten the dim and any offset of 0 or
                // more gives the full factor. For example, an offset of -0.4 gives 0.6 and an
                // offset of 0.5 gives 1. With skipCollapsed the offset itself is used, capped at
                // 1.
                val dimFactor: Float = if (skipCollapsed) Math.min(1f, slideOffset) else 1 + Math.min(0f, slideOffset)
                // A negative dimAmount, such as the default -1, means 0.5. For example, a factor
                // of 0.6 gives 0.3 before byteAlpha converts it to a drawable alpha.
                transparentBackground.alpha = ColorUtils.byteAlpha(dimFactor * if (dimAmount >= 0f) dimAmount else 0.5f)
                bottomSheetCallback?.onSlide(bottomSheet, slideOffset)
            }
        }
    private var positiveButtonText: CharSequence = ""
    private var positiveButtonListener: ModalDialogInterface.OnClickListener? = null
    private var positiveButtonBackgroundRes: Int? = null
    private var negativeButtonText: CharSequence = ""
    private var negativeButtonListener: ModalDialogInterface.OnClickListener? = null
    var toolbarEndClickListener: ((View) -> Unit)? = null
    var maxWidth = 0
        set(value) {
            field = value
            updateWidth()
        }
    /**
     * Peak strength of the background dim. Below 0, onSlide uses 0.5.
     */
    var dimAmount = -1f
    internal var withToolbarShadow = true
    /**
     * Receives every state and slide event after sheetCallback has handled it.
     */
    internal var bottomSheetCallback: ModalBottomSheetBehavior.BottomSheetCallback? =
        null
    /**
     * The value -1 means unset. hasCustomBackground takes precedence over this, and this takes
     * precedence over backgroundColor.
     */
    var backgroundAttrColor = -1
    var backgroundColor = -1
    var toolbarEndDrawable: Drawable? = null

    init {
        // Window features have to be requested before any content is set, so the request is made
        // in init.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    // Keeps a bottom-pinned view inside the visible area while the sheet moves
    private fun updateBottomView(view: View?) {
        view?.let {
            // Example with a 2000 px coordinator, a 200 px view and a 100 px offset: a sheet top
            // of 1200 gives -500, so the view stays in place. A sheet top of 1900 gives 200, so
            // the view is shifted 200 px down along with the sheet.
            val overflow: Int = bottomSheet.top +
                    it.height - coordinator.height +
                    bottomSheetOffset

            if (overflow > 0) {
                it.translationY = overflow.toFloat()
            } else {
                it.translationY = 0f
            }
            it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }

    // Animates the close icon, header shadow and title offset by how far the sheet is expanded
    private fun updateToolbar() {
        // The fraction of the coordinator the sheet covers. For example, a sheet top of 100 in a
        // 2000 px coordinator gives 1900 / 2000 = 0.95.
        val visibleSheetHeight: Int = coordinator.bottom - bottomSheet.top
        val bottomSheetPartHeight = visibleSheetHeight.toFloat() / coordinator.measuredHeight
        val firstStep = 0.9f
        // 0.9 plus two thirds of the remaining 0.1, about 0.967, so the close icon appears only in
        // the last third of the toolbar's transition.
        val secondStep = firstStep + (1 - firstStep) / 3 * 2
        if (bottomSheetPartHeight < secondStep) {
            closeIcon.scaleX = 0.6f
            closeIcon.scaleY = 0.6f
            closeIcon.alpha = 0f
            closeIcon.visibility = View.INVISIBLE
        }
        // A blank title also keeps the title container unshifted and the shadow hidden, whatever
        // the sheet position.
        if (bottomSheetPartHeight < firstStep || toolbarTitle.isBlank()) {
            if (!separatorShadowMode) {
                headerShadow.alpha = 0f
                headerShadow.visibility = View.INVISIBLE
            }
            titleContainer.translationX = 0f
        } else {
            // At a fraction of 0.95, progress is 0.5 and the title is shifted half of
            // titleSlideDistance. At full cover, progress and scaleProgress are both 1.
            val progress = (bottomSheetPartHeight - firstStep) / (1 - firstStep)
            val scaleProgress =
                (bottomSheetPartHeight - secondStep) / (1f - secondStep)

            // The icon's scale is only set from 0.6 upward. Below that it keeps the 0.6 set when
            // the fraction falls under secondStep, so it never shrinks further.
            if (scaleProgress >= 0.6f) {
                closeIcon.scaleX = scaleProgress
                closeIcon.scaleY = scaleProgress
            }
            closeIcon.alpha = scaleProgress
            closeIcon.visibility =
                if (scaleProgress == 0f) View.INVISIBLE else View.VISIBLE
            if (!separatorShadowMode) {
                headerShadow.alpha = progress
                headerShadow.visibility =
                    if (progress == 0f || !withToolbarShadow) View.INVISIBLE else View.VISIBLE
            }
            titleContainer.translationX = progress * titleSlideDistance
        }
        titleContainer.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    override fun dismiss() {
        // With no owner activity, or one that is finishing or destroyed, nothing happens.
        // setOwnerActivity is therefore needed for show, dismiss and setLayout to work.
        ownerActivity?.takeIf { !(it.isFinishing || it.isDestroyed) } ?: return

        // The second call, or a sheet already at cancelBehaviorState, closes the window directly.
        // The first call only animates the sheet to hidden, and sheetCallback calls back here when
        // that state is reached.
        if (dismissPending || (sheetBehavior?.state == cancelBehaviorState)) {
            super.dismiss()
            return
        }
        // Drops a pending open so that postShowRunnable cannot reopen a sheet being dismissed
        // within its first 64 ms.
        mainHandler.removeCallbacks(postShowRunnable)
        sheetBehavior?.setState(STATE_HIDDEN)
        dismissPending = true
    }

    override fun onAttachedToWindow() {
        detached = false
        super.onAttachedToWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = this.window
        if (window != null) {
            if (hideSystemNavBar) {
                // The window is made not focusable while the immersive flags are applied to the
                // decor view, and focusable again right after.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
            if (isWindowFullscreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            // The window fills the screen. The sheet's own width comes from setLayout or maxWidth.
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window.setGravity(Gravity.CENTER_HORIZONTAL)
            // Dimming is done by transparentBackground, which follows the sheet position, so the
            // window's own dim is turned off.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // No window animation is used; the sheet sliding in from STATE_HIDDEN is the only
            // entry transition.
            window.setWindowAnimations(0)
        }
        VkThemeHelperBase.updateNavigationBarByColor(window, navigationBarColor)
        window?.decorView?.apply {
            // Clears only the light status bar bit and keeps every other system UI flag.
            systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    override fun onDetachedFromWindow() {
        detached = true
        super.onDetachedFromWindow()
    }

    /**
     * Has no effect before setContentView, because the behavior does not exist yet.
     */
    fun setBehaviorState(state: Int) {
        sheetBehavior?.state = state
    }

    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        // Only a change in the value reaches the behavior.
        if (this.isCancelable != cancelable) {
            this.isCancelable = cancelable
            sheetBehavior?.setHideable(cancellableOnSwipe)
        }
    }

    fun setCancelableOnSwipe(cancelable: Boolean) {
        this.cancellableOnSwipe = cancelable
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        // Allowing touch-outside cancel also makes the dialog cancelable. Marking the check as
        // done stops onTouchOutsideClick from reading the theme.
        if (cancel && !isCancelable) {
            isCancelable = true
        }
        cancelOnTouchOutside = cancel
        touchOutsideChecked = true
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        // Every setting read in wrapInBottomSheet (title, buttons, backgrounds, paddings, toolbar
        // flags, snap strategy) has to be set before this call, because it is read only once here.
        setContentView(wrapInBottomSheet(view, params))
    }

    fun setCustomBottomContent(view: View) {
        // Only stored. wrapInBottomSheet detaches the view from any current parent and moves it
        // into the custom bottom container.
        customBottomContent = view
    }

    fun setEndTitle(endTitle: CharSequence) {
        endTitleText = endTitle
    }

    fun setInterceptStrategy(strategy: ModalBottomSheetBehavior.InterceptTouchEventsStrategy) {
        // Has no effect before setContentView, because the behavior does not exist yet.
        sheetBehavior?.interceptTouchEventsStrategy = strategy
    }

    fun setLayout(width: Int, height: Int) {
        ownerActivity?.takeIf { !(it.isFinishing || it.isDestroyed) } ?: return
        // A detached window is left alone. Before the sheet is built, only the window layout and
        // gravity change.
        if (detached) return

        val window: Window? = this.window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        window?.setGravity(Gravity.CENTER_HORIZONTAL)

        // The width is also copied to the bottom containers so that they line up with the sheet.
        if (::bottomSheet.isInitialized) {
            val layoutParams = bottomSheet.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            bottomSheet.requestLayout()
        }

        buttonsContainer?.let {
            it.layoutParams?.width = width
            it.requestLayout()
        }
        customBottomContainer?.let {
            it.layoutParams?.width = width
            it.requestLayout()
        }
    }

    private fun updateWidth() {
        val screenWidth = Screen.width()
        // maxWidth applies only when the screen is at least that wide; on narrower screens the
        // widths are left as they are. Set before the content is built, it applies when it is.
        if (maxWidth > 0 && screenWidth >= maxWidth && ::bottomSheet.isInitialized) {
            bottomSheet.layoutParams.width = maxWidth
            buttonsContainer?.let {
                it.layoutParams?.width = maxWidth
            }
        }
    }

    /**
     * Only stored. A blank text or null listener leaves the button hidden when the content is
     * wrapped.
     */
    fun setNegativeButton(
        negativeButtonText: CharSequence,
        negativeButtonListener: ModalDialogInterface.OnClickListener
    ) {
        this.negativeButtonText = negativeButtonText
        this.negativeButtonListener = negativeButtonListener
    }

    fun setOnApplyWindowInsetsListener(listener: OnApplyWindowInsetsListener) {
        insetsListener = listener
    }

    /**
     * Only stored. A blank text or null listener leaves the button hidden; a null background
     * resource keeps the layout's background.
     */
    fun setPositiveButton(
        positiveButtonText: CharSequence,
        positiveButtonListener: ModalDialogInterface.OnClickListener,
        positiveButtonBackgroundRes: Int?
    ) {
        this.positiveButtonText = positiveButtonText
        this.positiveButtonListener = positiveButtonListener
        this.positiveButtonBackgroundRes = positiveButtonBackgroundRes
    }

    fun setToolbarEndIconVisibility(isVisible: Boolean) {
        // Does nothing until the content is wrapped.
        if (!::endIconView.isInitialized) return
        endIconView.let { if (isVisible) it.setVisible() else it.setGone() }
    }

    override fun show() {
        // With no live owner activity the dialog is never shown.
        ownerActivity?.takeIf { !(it.isFinishing || it.isDestroyed) } ?: return
        try {
            super.show()
            // 64 ms after the window appears, postShowRunnable opens the sheet. Any exception from
            // super.show is logged instead of being thrown.
            mainHandler.postDelayed(postShowRunnable, 64L)
        } catch (e: Throwable) {
            Log.w(Companion.javaClass.simpleName, "can't show dialog $e")
        }
    }

    /**
     * Pixel sizes are computed once through Screen.dp, when the companion is first used.
     */
    private companion object {
        @Deprecated("")
        const val DEFAULT_ANCHOR_VIEW_WIDTH = 231f

        @Deprecated("")
        const val DEFAULT_ANCHOR_VIEW_HEIGHT = 204f

        @Deprecated("")
        private val buttonsBottomPadding = Screen.dp(68)

        @Deprecated("")
        private val bottomSheetOffset = Screen.dp(38)

        @Deprecated("")
        private val titleSlideDistance = Screen.dp(48).toFloat()

        @Deprecated("")
        private val cornerRadius = Screen.dp(8).toFloat()

        @Deprecated("")
        internal val shadowScrollThreshold = Screen.dp(4)

        // Sheet behavior states
        private const val STATE_EXPANDED = ModalBottomSheetBehavior.STATE_EXPANDED
        private const val STATE_COLLAPSED = ModalBottomSheetBehavior.STATE_COLLAPSED
        private const val STATE_HIDDEN = ModalBottomSheetBehavior.STATE_HIDDEN
    }

    private fun buildBottomSheet(): CoordinatorLayout =
        LayoutInflater.from(context).inflate(R.layout.modal_dialog_bottom_sheet, null) as CoordinatorLayout

    /**
     * Inflates the coordinator, binds the views, applies every stored setting, attaches the
     * behavior, wraps the content, and returns the coordinator that becomes the window content.
     */
    private fun wrapInBottomSheet(view: View, params: ViewGroup.LayoutParams?): View {
        coordinator = buildBottomSheet()
        bottomSheet = coordinator.findViewById(R.id.design_bottom_sheet)
        closeIcon = bottomSheet.findViewById(R.id.ivClose)
        titleContainer = bottomSheet.findViewById(R.id.llTitleContainer)
        titleView = bottomSheet.findViewById(R.id.tvTitle)
        subtitleView = bottomSheet.findViewById(R.id.tvSubtitle)
        endIconView = bottomSheet.findViewById(R.id.ivEndIcon)
        headerShadow = bottomSheet.findViewById(R.id.header_shadow)
        toolbar = bottomSheet.findViewById(R.id.toolbar)
        contentHolder = bottomSheet.findViewById(R.id.bottom_sheet_content_holder)
        endTitleView = bottomSheet.findViewById(R.id.tvEndTitle)

        // Order of precedence: a custom background clears the holder, then backgroundAttrColor,
        // then backgroundColor, then the default card background.
        contentHolder.background = if (hasCustomBackground){
            null
        } else if (backgroundAttrColor != -1) {
            CardsDrawable.getModalBottomSheetBackground(view.context, view.context.resolveColor(backgroundAttrColor))
        } else if (backgroundColor != -1) {
            (contentHolder.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = contentSpace
                marginEnd = contentSpace
                bottomMargin = contentSpace
            }
            // The close icon and title get black on a light background color and white on a dark
            // one, so they stay readable.
            val colorInt = if (ColorUtils.isLight(backgroundColor)) {
                Color.BLACK
            } else {
                Color.WHITE
            }
            closeIcon.setColorFilter(colorInt)
            titleView.setTextColor(colorInt)
            CardsDrawable.getModalBottomSheetBackground(view.context, backgroundColor)
        } else {
            CardsDrawable.getModalBottomSheetBackground(view.context)
        }

        // Without a subtitle, the title alone is set at 23 sp; with one, the title is 16 sp and
        // the subtitle 14 sp.
        if (toolbarSubtitle.isEmpty()) {
            subtitleView.visibility = View.GONE
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f)
        } else {
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            subtitleView.visibility = View.VISIBLE
        }
        titleView.text = toolbarTitle
        subtitleView.text = toolbarSubtitle

        // The end icon is shown only when a drawable is set. Its click calls
        // toolbarEndClickListener, which is read at click time and may be changed later.
        toolbarEndDrawable?.let { drawable ->
            endIconView.apply {
                setImageDrawable(drawable)
                setOnClickListenerWithLock { toolbarEndClickListener?.invoke(this) }
                setVisible()
            }
        } ?: run {
            endIconView.setGone()
        }

        toolbarIconColor?.let { closeIcon.setColorFilter(context.resolveColor(it)) }

        endTitleText?.let { title ->
            endTitleView.apply {
                text = title
                setOnClickListenerWithLock { endTitleClickListener?.invoke(this) }
                setVisible()
            }
        } ?: endTitleView.setGone()

        closeIcon.setOnClickListener { view -> onCloseClick(view) }

        // With handleToolbar off, the toolbar is fixed in its expanded look: the close icon is
        // shown and the title shifted, because updateToolbar is never called.
        if (!handleToolbar) {
            closeIcon.setVisible()
            titleContainer.translationX = titleSlideDistance
            if (!separatorShadowMode) {
                if (withToolbarShadow) {
                    headerShadow.setVisible()
                } else {
                    headerShadow.setGone()
                }
            }
        }

        buttonsContainer = coordinator.findViewById(R.id.buttons_container)
        val buttonSpace = coordinator.findViewById<View>(R.id.button_space)

        // A button is shown only with both non-blank text and a listener. Any shown button raises
        // the container's elevation to 100.
        positiveButtonView = buttonsContainer!!.findViewById(R.id.positive_button)
        if (positiveButtonText.isBlank() || positiveButtonListener == null) {
            positiveButtonView.setGone()
            coordinator.removeView(positiveButtonView)
        } else {
            positiveButtonView.text = positiveButtonText
            positiveButtonView.setOnClickListener { button -> onPositiveButtonClick(button) }
            positiveButtonBackgroundRes?.let {
                positiveButtonView.background = AppCompatResources.getDrawable(positiveButtonView.context, it)
            }
            buttonsContainer!!.elevation = 100f
        }

        negativeButtonView = buttonsContainer!!.findViewById(R.id.negative_button)
        if (negativeButtonText.isBlank() || negativeButtonListener == null) {
            negativeButtonView.setGone()
            coordinator.removeView(negativeButtonView)
        } else {
            negativeButtonView.text = negativeButtonText
            negativeButtonView.setOnClickListener { button -> onNegativeButtonClick(button) }
            buttonsContainer!!.elevation = 100f
        }


            // With exactly one button the spacer between the buttons is removed; with none the
            // whole container is removed and buttonsContainer becomes null.
            if (isSingleButtonVisible()) {
                buttonSpace.setGone()
                coordinator.removeView(buttonSpace)
            } else if (positiveButtonView.isGone() && negativeButtonView.isGone()) {
                buttonsContainer?.removeAllViews()
                buttonsContainer?.setGone()
                coordinator.removeView(buttonsContainer)
                buttonsContainer = null
            }

            if (positiveButtonView.isGone() && negativeButtonView.isGone()) {
                coordinator.removeView(buttonsContainer)
                buttonsContainer = null
            }

        // The container is kept only when custom content exists and is not gone.
        customBottomContainer = coordinator.findViewById(R.id.custom_bottom_container)
        customBottomContent?.let {
            val parent = it.parent
            if (parent is ViewGroup) parent.removeView(it)
            customBottomContainer?.addView(it)
        }
        if (customBottomContent == null || customBottomContent!!.isGone()) {
            coordinator.removeView(customBottomContainer)
            customBottomContainer = null
        }

        // Built here, with the snap strategy and insets listener current at this moment.
        sheetBehavior = ModalBottomSheetBehavior<ViewGroup>(contentSnapStrategy, insetsListener).apply {
            setBottomSheetCallback(sheetCallback)
        }
        sheetBehavior?.setHideable(cancellableOnSwipe)
        // The sheet starts hidden so that postShowRunnable can animate it open after show.
        sheetBehavior?.setState(STATE_HIDDEN)
        val bottomSheetParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        bottomSheetParams.behavior = sheetBehavior

        updateWidth()

        // Content with no scrolling view of its own is put in a NestedScrollView, unless
        // wrapNonScrollableContent is off. Scrolling content is put in a plain FrameLayout.
        val contentLayout: FrameLayout = if (
            !view.hasScrollingContent() &&
            wrapNonScrollableContent
        ) {
            NestedScrollView(view.context).apply {
                if (params == null) this.addView(view, MATCH_PARENT, WRAP_CONTENT)
                else this.addView(view, params)
                if (titleAppearing) {
                    // The toolbar alpha follows the scroll over the first 56 dp. For example, a
                    // scroll of 28 dp gives alpha 0.5, and anything beyond 56 dp gives 1.
                    val limit = Screen.dp(56)
                    toolbar.alpha = 0f
                    this.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                        onContentScrolled(limit, v, scrollX, scrollY, oldScrollX, oldScrollY)
                    })
                }
            }
        } else {
            FrameLayout(view.context).apply {
                if (params == null) this.addView(view, 0) else this.addView(view, 0, params)
            }
        }

        // With no buttons the padding is 0, with one button buttonsBottomPadding, and with two
        // contentBottomPadding.
        val bottomPadding = if (buttonsContainer == null) {
            0
        } else if (isSingleButtonVisible()) {
            buttonsBottomPadding
        } else {
            contentBottomPadding
        }

        contentLayout.updatePadding(
            top = if (titleAppearing) 0 else contentTopPadding,
            bottom = bottomPadding
        )

        // The title-appearing toolbar overlays the content, so the toolbar, the holder and the
        // content are all clipped to the same rounded outline.
        if (titleAppearing) {
            if (backgroundColor != -1) {
                toolbar.setBackgroundColor(backgroundColor)
            }
            makeRoundedEdges(toolbar)
            contentHolder.clipToOutline = true
            contentHolder.outlineProvider = VkViewRoundRectOutlineProvider(cornerRadius)
            contentLayout.clipToOutline = true
            contentLayout.outlineProvider = VkViewRoundRectOutlineProvider(cornerRadius)
        }
        sheetBehavior?.setPackedView(contentLayout)

        if (customTopPadding != -1) contentHolder.setPaddingTop(customTopPadding)
        if (customBottomPadding != -1) contentHolder.setPaddingBottom(customBottomPadding)

        // Inserted at index 0, so the children already in the holder from the layout are drawn
        // above the content.
        contentHolder.addView(contentLayout, 0, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        coordinator.findViewById<View>(R.id.touch_outside).setOnClickListener { touchOutside ->
            onTouchOutsideClick(touchOutside)
        }

        // Repeats the slide-time updates after every layout, so the toolbar and bottom views match
        // the sheet even when it moves without a slide event.
        bottomSheet.doOnEachLayout {
            if (!withoutToolbar && handleToolbar) updateToolbar()
            updateBottomView(buttonsContainer)
            updateBottomView(customBottomContainer)
        }

        anchorView?.let { anchor ->
            if (coordinator.childCount > 0) {
                val anchorLayoutParams = CoordinatorLayout.LayoutParams(
                    Screen.dp(DEFAULT_ANCHOR_VIEW_WIDTH),
                    Screen.dp(DEFAULT_ANCHOR_VIEW_HEIGHT)
                )
                anchorId?.let { id ->
                    anchorLayoutParams.anchorId = id
                }
                anchorLayoutParams.anchorGravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                anchorLayoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                coordinator.addView(anchor, 1, anchorLayoutParams)
            }
        }

        // Screen readers get a dismiss action only while the dialog is cancelable; performing it
        // cancels the dialog as the close icon does.
        ViewCompat.setAccessibilityDelegate(
            bottomSheet,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    if (isCancelable) {
                        info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS)
                        info.isDismissable = true
                    } else {
                        info.isDismissable = false
                    }
                }

                override fun performAccessibilityAction(
                    host: View,
                    action: Int,
                    args: Bundle?
                ): Boolean {
                    if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && isCancelable) {
                        cancel()
                        return true
                    }
                    return super.performAccessibilityAction(host, action, args)
                }
            }
        )

        // The shadow is driven only for a RecyclerView with id recycler inside the content, and
        // only in separatorShadowMode.
        view.findViewById<RecyclerView>(R.id.recycler)?.let { recyclerView ->
            if (separatorShadowMode) {
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                    private var scrollOffset = 0
                    private var scrolling = false
                    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
                    private val scrollRunnable: Runnable = Runnable {
                        updateScrollOffset()
                        if (scrolling) {
                            handler.postDelayed(scrollRunnable, 16L)
                        }
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Any change of scroll state stops the polling and takes one exact
                        // reading.
                        scrolling = false
                        updateScrollOffset()
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Summing dy is a fast estimate. While scrolling, scrollRunnable replaces
                        // it every 16 ms with the exact offset read from the RecyclerView.
                        scrollOffset += dy
                        handler.removeCallbacks(scrollRunnable)
                        scrolling = true
                        handler.postDelayed(scrollRunnable, 16L)
                        updateHeaderShadow()
                    }

                    private fun updateScrollOffset() {
                        scrollOffset = recyclerView.computeVerticalScrollOffset()
                        updateHeaderShadow()
                    }

                    private fun updateHeaderShadow() {
                        // The shadow is visible only past shadowScrollThreshold. For example, with
                        // a 4 dp threshold, 3 dp of scroll keeps it hidden and 5 dp shows it.
                        headerShadow.visibility = if (scrollOffset <= shadowScrollThreshold) {
                            View.INVISIBLE
                        } else {
                            View.VISIBLE
                        }
                    }
                })
            }
        }

        // Hiding the toolbar also turns off its shadow, so updateToolbar cannot show the shadow
        // again.
        if (withoutToolbar) {
            toolbar.setGone()
            withToolbarShadow = false
            headerShadow.setGone()
        }

        // Before the first draw, each bottom container is moved down by its own height, off the
        // bottom; updateBottomView then sets its position during layout and slides.
        buttonsContainer?.let { buttons ->
            buttons.runOnPreDraw { buttons.translationY = buttons.height.toFloat() }
        }
        customBottomContainer?.let { container ->
            container.runOnPreDraw { container.translationY = container.height.toFloat() }
        }

        return coordinator
    }

    /**
     * The close icon cancels the dialog, so cancel listeners fire and the sheet animates out
     * through dismiss.
     */
    private fun onCloseClick(view: View): Unit = cancel()

    private fun onPositiveButtonClick(view: View) {
        // The listener runs first. With cancelableByButtonClicks the sheet then hides, and
        // reaching cancelBehaviorState calls dismiss instead of cancel.
        positiveButtonListener?.onClick(DialogInterface.BUTTON_POSITIVE)
        if (cancelableByButtonClicks) {
            dismissOnCollapse = true
            dismiss()
        }
    }

    private fun onNegativeButtonClick(view: View) {
        // Unlike the positive button, dismissOnCollapse is set before the listener runs and
        // whether or not cancelableByButtonClicks is set.
        dismissOnCollapse = true
        negativeButtonListener?.onClick(DialogInterface.BUTTON_NEGATIVE)
        if (cancelableByButtonClicks) {
            dismiss()
        }
    }

    private fun onTouchOutsideClick(view: View) {
        // Ignored when the dialog is not cancelable or not showing.
        if (!isCancelable || !isShowing) return
        if (!touchOutsideChecked) {
            // Read once from the theme, defaulting to true, unless setCanceledOnTouchOutside has
            // already set the value.
            val typedArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside))
            val valueCancelOnTouchOutside = typedArray.getBoolean(0, true)
            typedArray.recycle()
            cancelOnTouchOutside = valueCancelOnTouchOutside
            touchOutsideChecked = true
        }
        if (cancelOnTouchOutside) {
            cancel()
        }
    }

    private fun onContentScrolled(limit: Int, v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Linear in scrollY, clamped to the range 0 to 1 over limit pixels.
        toolbar.alpha = (scrollY.toFloat() / limit).run { MathUtils.clamp(this, 0f, 1f) }
    }

    private fun isSingleButtonVisible(): Boolean {
        // True when exactly one of the two buttons is shown.
        return (positiveButtonView.isGone() && negativeButtonView.isVisible()) || (positiveButtonView.isVisible() && negativeButtonView.isGone())
    }

    fun makeRoundedEdges(toolbar: ViewGroup) {
        // Clips the toolbar to a rounded rectangle with cornerRadius.
        toolbar.clipToOutline = true
        toolbar.outlineProvider = VkViewRoundRectOutlineProvider(cornerRadius, false)
    }

}
