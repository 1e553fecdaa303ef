/*
 * A CoordinatorLayout behavior for one sheet view. Each layout pass derives the expanded and
 * collapsed top offsets from the parent height, the sheet height and the snap strategy, then moves
 * the sheet to the top for its current state. Touches pass through onInterceptTouchEvent and
 * onTouchEvent into a ViewDragHelper driven by dragCallback. On release a target state is chosen,
 * and the sheet settles there through settleRunnable, reposted every animation frame until the
 * helper stops. State changes and slide offsets go to the single BottomSheetCallback.
 */
package com.vk.core.ui.bottomsheet.internal;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Places a sheet at the bottom of its CoordinatorLayout: expanded (all of it shown, up to the parent's
 * height), collapsed (the peek height that the snap strategy gives) or hidden below the parent, and
 * lets the user drag it between these states. A hideable sheet can be dragged or flung out of sight.
 */
public class ModalBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        /**
         * Offset 1 is expanded, 0 collapsed and -1 hidden; a sheet that skips the collapsed state
         * goes from 0 (hidden) to 1 (expanded).
         */
        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    /**
     * Decides, on the first event of each touch sequence, whether the sheet may take it over for a drag.
     */
    public interface InterceptTouchEventsStrategy {
        boolean shouldIntercept(@NonNull View bottomSheet, @NonNull MotionEvent down);
    }

    private final ContentSnapStrategy snapStrategy;
    private final OnApplyWindowInsetsListener insetsListener;
    private int state = STATE_COLLAPSED;
    /**
     * The state a running settle ends in; settleRunnable applies it once the helper stops moving
     * the sheet.
     */
    private int settleTarget = STATE_COLLAPSED;
    private boolean hideable;
    private boolean skipCollapsed;
    private boolean dragIsEnabled = true;
    /**
     * Decided on ACTION_DOWN and kept for the whole gesture, so neither interception nor touch
     * handling takes part in a sequence that started outside the sheet or that the strategy
     * refused.
     */
    private boolean ignoreEvents;
    /**
     * True while a settleRunnable chain is posted, so startSettling never posts a second one.
     */
    private boolean settling;
    @Nullable private InterceptTouchEventsStrategy interceptTouchEventsStrategy;
    @Nullable private BottomSheetCallback callback;
    @Nullable private View packedView;
    @Nullable private V sheet;
    @Nullable private ViewDragHelper dragHelper;
    /**
     * The offsets are tops of the sheet in parent coordinates, all set in onLayoutChild; a larger
     * value means lower.
     */
    private int parentHeight;
    private int expandedOffset;
    private int collapsedOffset;

    public ModalBottomSheetBehavior(@NonNull ContentSnapStrategy snapStrategy, @NonNull OnApplyWindowInsetsListener insetsListener) {
        this.snapStrategy = snapStrategy;
        this.insetsListener = insetsListener;
    }

    public int getState() {
        return state;
    }

    /**
     * Moves the sheet to EXPANDED, COLLAPSED or HIDDEN. Before its first layout the state is only stored.
     */
    public void setState(int newState) {
        if (newState == state) return;
        if (sheet == null) {
            state = newState;
            return;
        }
        settleTo(newState);
    }

    /**
     * True when the whole sheet fits in the peek height, so that collapsed and expanded are the same place.
     */
    public boolean getSkipCollapsed() {
        return skipCollapsed;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    public boolean getDragIsEnabled() {
        return dragIsEnabled;
    }

    public void setDragIsEnabled(boolean dragIsEnabled) {
        this.dragIsEnabled = dragIsEnabled;
    }

    @Nullable
    public InterceptTouchEventsStrategy getInterceptTouchEventsStrategy() {
        return interceptTouchEventsStrategy;
    }

    public void setInterceptTouchEventsStrategy(@Nullable InterceptTouchEventsStrategy strategy) {
        this.interceptTouchEventsStrategy = strategy;
    }

    public void setBottomSheetCallback(@Nullable BottomSheetCallback callback) {
        this.callback = callback;
    }

    /**
     * The sheet's content; while it can scroll up, a downward drag scrolls it instead of moving the sheet.
     */
    public void setPackedView(@Nullable View packedView) {
        this.packedView = packedView;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // Kept so that a layout during a drag or settle puts the sheet back where the finger or
        // the animation left it, instead of snapping it to a resting place.
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        parentHeight = parent.getHeight();
        // A sheet taller than the parent gets 0, with its top at the parent's top.
        expandedOffset = Math.max(0, parentHeight - child.getHeight());
        // Example: parent 2000, sheet 1200 and ratio 0.5 give expanded 800 and collapsed max(800,
        // 1000) = 1000. A 600-pixel sheet gives expanded 1400 and collapsed 1400, so skipCollapsed
        // is true.
        collapsedOffset = Math.max(expandedOffset, parentHeight - snapStrategy.peekHeight(parentHeight));
        skipCollapsed = collapsedOffset == expandedOffset;
        // Created once, on the first layout, for this parent.
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        sheet = child;
        int top = (state == STATE_DRAGGING || state == STATE_SETTLING) ? savedTop : topOf(state);
        ViewCompat.offsetTopAndBottom(child, top - child.getTop());
        dispatchOnSlide(child.getTop());
        return true;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull WindowInsetsCompat insets) {
        // Insets are handed to the listener with the sheet itself as the view; the listener's
        // result is what this behavior returns.
        return insetsListener.onApplyWindowInsets(child, insets);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // Hidden sheets, disabled dragging and touches before the first layout all pass through
        // untouched.
        if (!dragIsEnabled || dragHelper == null || !child.isShown()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ignoreEvents = !parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())
                    || (interceptTouchEventsStrategy != null && !interceptTouchEventsStrategy.shouldIntercept(child, event));
        }
        // shouldInterceptTouchEvent also feeds the event to the helper, so it tracks the gesture
        // even before it claims it.
        return !ignoreEvents && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!dragIsEnabled || dragHelper == null || ignoreEvents) return false;
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this behavior.
        return true;
    }

    private int topOf(int state) {
        // At parentHeight the sheet's top lies on the parent's bottom edge, so none of the sheet
        // shows.
        if (state == STATE_HIDDEN) return parentHeight;
        // Every state other than HIDDEN and EXPANDED, including dragging and settling, resolves to
        // the collapsed top.
        return state == STATE_EXPANDED ? expandedOffset : collapsedOffset;
    }

    private void settleTo(int target) {
        V child = sheet;
        if (child == null || dragHelper == null) return;
        settleTarget = target;
        // smoothSlideViewTo returns false when the sheet is already at the target, so the state is
        // set at once with no animation.
        if (dragHelper.smoothSlideViewTo(child, child.getLeft(), topOf(target))) {
            startSettling(child);
        } else {
            setStateInternal(target);
        }
    }

    private void startSettling(@NonNull V child) {
        // SETTLING is reported before the first animation step.
        setStateInternal(STATE_SETTLING);
        if (!settling) {
            settling = true;
            ViewCompat.postOnAnimation(child, settleRunnable);
        }
    }

    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            // continueSettling(true) moves the sheet one frame further and reports whether more
            // frames remain.
            if (sheet != null && dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(sheet, this);
            } else {
                settling = false;
                // Only a settle still in progress is finished; if a new drag changed the state in
                // the meantime, that state is left alone.
                if (state == STATE_SETTLING) setStateInternal(settleTarget);
            }
        }
    };

    private void setStateInternal(int newState) {
        // Repeated states are dropped, so the callback sees each change once.
        if (state == newState) return;
        state = newState;
        if (callback != null && sheet != null) callback.onStateChanged(sheet, newState);
    }

    /**
     * Example with parent 2000, expanded 800 and collapsed 1000: top 900 gives 100/200 = 0.5, and
     * top 1500 gives -500/1000 = -0.5. With skipCollapsed and expanded 1400, top 1700 gives
     * 300/600 = 0.5. Math.max(1, …) keeps a zero distance from dividing by zero.
     */
    private void dispatchOnSlide(int top) {
        if (callback == null || sheet == null) return;
        float offset;
        if (skipCollapsed) {
            offset = (float) (parentHeight - top) / Math.max(1, parentHeight - expandedOffset);
        } else if (top > collapsedOffset) {
            offset = (float) (collapsedOffset - top) / Math.max(1, parentHeight - collapsedOffset);
        } else {
            offset = (float) (collapsedOffset - top) / Math.max(1, collapsedOffset - expandedOffset);
        }
        callback.onSlide(sheet, offset);
    }

    /**
     * Searches shown views depth first. canScrollVertically(-1) is true when content is scrolled
     * away from its top, so any such descendant makes a downward drag scroll the content instead.
     */
    private static boolean canScrollUp(View view) {
        if (!view.isShown()) return false;
        if (view.canScrollVertically(-1)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) return true;
            }
        }
        return false;
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // No capture while settling, and none while the content can still scroll toward its
            // top.
            return child == sheet && state != STATE_SETTLING && (packedView == null || !canScrollUp(packedView));
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            // Only the start of a drag is mapped here; the end state comes from onViewReleased and
            // the settle.
            if (dragState == ViewDragHelper.STATE_DRAGGING) setStateInternal(STATE_DRAGGING);
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            dispatchOnSlide(top);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int top = releasedChild.getTop();
            float minVelocity = dragHelper != null ? dragHelper.getMinVelocity() : 0f;
            boolean flingDown = yvel > minVelocity;
            int target;
            // Hiding is checked first, then an upward fling or a sheet with no separate collapsed
            // place expands, then a downward fling collapses; otherwise the nearer resting place
            // wins. With parent 2000, expanded 800 and collapsed 1000: a hideable sheet released
            // at top 1600 is past 1500 and hides, top 850 is above 900 and expands, and top 950
            // collapses.
            if (hideable && (top > (collapsedOffset + parentHeight) / 2 || (flingDown && top > collapsedOffset))) {
                target = STATE_HIDDEN;
            } else if (yvel < -minVelocity || skipCollapsed) {
                target = STATE_EXPANDED;
            } else if (flingDown) {
                target = STATE_COLLAPSED;
            } else {
                target = top < (expandedOffset + collapsedOffset) / 2 ? STATE_EXPANDED : STATE_COLLAPSED;
            }
            settleTarget = target;
            // settleCapturedViewAt returns false when no movement is needed, so the target state
            // is set directly.
            if (dragHelper != null && sheet != null && dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topOf(target))) {
                startSettling(sheet);
            } else {
                setStateInternal(target);
            }
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // A non-hideable sheet can't go below its collapsed top; a hideable one can reach
            // parentHeight.
            return Math.max(expandedOffset, Math.min(top, hideable ? parentHeight : collapsedOffset));
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Returning the current left locks horizontal movement.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // Equals the span that clampViewPositionVertical allows.
            return (hideable ? parentHeight : collapsedOffset) - expandedOffset;
        }
    };
}
