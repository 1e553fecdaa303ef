/*
 * Robolectric tests for ViewPager2Support.scrollToCurrentItem. The pager helper builds a real
 * ViewPager2 in an activity, lays it out at 300 by 400 pixels and then nudges its inner
 * RecyclerView off the page boundary. The tests then check that the call snaps back to
 * currentItem, and that it leaves the pager alone when there is no valid item.
 */
package androidx.viewpager2.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewPager2SupportTest {

    /**
     * Adapter whose count can change after creation; each page fills the pager, so a laid-out page
     * is 300 pixels wide.
     */
    private class Pages(var count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = "page $position"
        }

        override fun getItemCount() = count
    }

    private fun pager(count: Int, current: Int): ViewPager2 {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = ViewPager2(activity)
        pager.adapter = Pages(count)
        activity.setContentView(pager)
        pager.setCurrentItem(current, false)
        layout(pager)
        // Shifting 100 of a page's 300 pixels leaves pages 3 and 4 each only partly in view, so no
        // item is completely visible.
        pager.mRecyclerView.scrollBy(100, 0)
        return pager
    }

    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 300, 400)
    }

    private fun shownItem(pager: ViewPager2) =
        (pager.mRecyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

    @Test
    fun jumpsBackToTheCurrentItemAsAProgrammaticScroll() {
        val pager = pager(5, 3)
        assertEquals(3, pager.currentItem)
        assertEquals(RecyclerView.NO_POSITION, shownItem(pager))

        ViewPager2Support.scrollToCurrentItem(pager)
        // The layout pass lets the requested scroll take effect before the position is read.
        layout(pager)

        assertEquals(3, shownItem(pager))
        assertEquals(3, pager.currentItem)
    }

    @Test
    fun emptyAdapterAndOutOfRangeItemDoNothing() {
        val empty = pager(0, 0)
        ViewPager2Support.scrollToCurrentItem(empty)
        // No pending layout request shows that the call started no scroll.
        assertFalse(empty.mRecyclerView.isLayoutRequested)

        val pager = pager(5, 3)
        (pager.adapter as Pages).count = 2
        // With the count cut to 2, currentItem 3 lies past the last index, and that must be
        // ignored too.
        ViewPager2Support.scrollToCurrentItem(pager)
        assertFalse(pager.mRecyclerView.isLayoutRequested)
    }
}
