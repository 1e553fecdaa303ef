/*
 * Drives VkTransactionLoader through one payment cycle in a Robolectric activity: content shown,
 * loader shown, status shown, content restored, then the loader shown again. After each call the
 * main looper is advanced, so the transition finishes before alpha, visibility, text and heights
 * are read. Heights from the first pass are kept and compared in the second pass, so the cycle
 * must bring the loader back to its starting state. A separate test checks that showLoader throws
 * when the loader has no content child.
 */
package com.vk.superapp.vkpay.checkout.core.ui.views

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.vk.superapp.vkpay.checkout.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VkTransactionLoaderTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val loader = VkTransactionLoader(activity)

    /**
     * One second of fake looper time must cover every transition. A longer animation would leave
     * alpha and heights partway through and fail the checks.
     */
    private fun animate() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun <T : View> view(id: Int): T = loader.findViewById(id)

    @Test
    fun loaderThenStatusThenContentAgain() {
        val content = TextView(activity).apply { text = "Pay 100" }
        loader.addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        activity.setContentView(loader)
        animate()
        // This is read only after layout has run, so the later check proves that resetContentView
        // restores the measured height.
        val contentHeight = content.height
        assertEquals(0, view<View>(R.id.loader_root).height)

        loader.showLoader()
        animate()
        assertEquals(0F, content.alpha)
        val loaderHeight = view<View>(R.id.loader_root).height
        assertTrue(loaderHeight > 0)

        loader.showStatus(VkTransactionLoader.Status(android.R.drawable.ic_dialog_info, "Paid"))
        animate()
        val progress = view<View>(R.id.transaction_loader_progress)
        assertEquals(0F, progress.alpha)
        assertEquals(View.GONE, progress.visibility)
        assertEquals("Paid", view<TextView>(R.id.status_view_subtitle).text)
        assertEquals(android.R.drawable.ic_dialog_info, shadowOf(view<ImageView>(R.id.status_view_icon).drawable).createdFromResId)
        assertTrue(view<View>(R.id.loader_status_root).height > 0)

        loader.resetContentView()
        animate()
        assertEquals(1F, content.alpha)
        assertEquals(contentHeight, content.height)
        assertEquals(0, view<View>(R.id.loader_root).height)

        // a second payment: the spinner is back and the loader opens to its first height
        loader.showLoader()
        animate()
        assertEquals(View.VISIBLE to 1F, progress.visibility to progress.alpha)
        assertEquals(loaderHeight, view<View>(R.id.loader_root).height)
    }

    @Test
    fun withoutContentViewShowingTheLoaderThrows() {
        activity.setContentView(loader)
        // No child was added with addView, so showLoader has no content view to hide.
        assertThrows(IllegalArgumentException::class.java) { loader.showLoader() }
    }
}
