/*
 * Moves a ViewPager2's RecyclerView straight to the current page, first telling the pager's scroll
 * event adapter to expect a programmatic scroll; it does nothing if either internal is null or the
 * item is out of range.
 */
package androidx.viewpager2.widget

import androidx.recyclerview.widget.RecyclerView

/**
 * Lives in the ViewPager2 package to reach its package-private scrolling internals.
 */
object ViewPager2Support {
    @JvmStatic
    fun scrollToCurrentItem(viewPager: ViewPager2) {
        val recyclerView = viewPager.mRecyclerView ?: return
        val scrollEventAdapter = viewPager.mScrollEventAdapter ?: return
        val itemCount = viewPager.adapter?.itemCount ?: 0
        val currentItem = viewPager.currentItem

        // With no adapter the count is 0, so every item returns here.
        if (currentItem < 0 || currentItem >= itemCount) {
            return
        }

        scrollEventAdapter.notifyProgrammaticScroll(currentItem, false)
        recyclerView.scrollToPosition(currentItem)
    }
}
