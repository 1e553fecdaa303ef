/*
 * Checks that the edit-text, error and spinner backgrounds from VkUiDrawableHelper carry the app
 * theme's colours for focused and unfocused states. It also checks that a drawable which is not a
 * GradientDrawable is handed back unchanged. Fill colours come from each GradientDrawable's public
 * colour list. The stroke list has no public getter, so it is read by reflection.
 */
package com.vk.core.util

import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VkUiDrawableHelperTest {

    /**
     * A real AppCompat activity taken through setup, so the helper resolves colours from its
     * theme.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private val focused = intArrayOf(android.R.attr.state_focused)

    /**
     * An empty state set means no state at all, so getColorForState gives the colour used when the
     * field is not focused.
     */
    private val unfocused = intArrayOf()

    /**
     * Reads the private mStrokeColors field from the drawable's constant state. The !! fails the
     * test when there is no constant state, and the cast fails when no stroke colours were set.
     */
    private fun GradientDrawable.stroke(): ColorStateList {
        val state = constantState!!
        return state.javaClass.getDeclaredField("mStrokeColors").apply { isAccessible = true }.get(state) as ColorStateList
    }

    @Test
    fun focusedAndDefaultColoursComeFromTheAppTheme() {
        val field = VkUiDrawableHelper.getEditTextBackgroundDrawable(activity) as GradientDrawable
        assertEquals(Color.parseColor("#2D81E0"), field.stroke().getColorForState(focused, 0))
        assertEquals(Color.parseColor("#C8CDD3"), field.stroke().getColorForState(unfocused, 0))
        assertEquals(Color.parseColor("#F2F3F5"), field.color!!.getColorForState(focused, 0))

        val error = VkUiDrawableHelper.getEditTextBackgroundErrorDrawable(activity) as GradientDrawable
        assertEquals(Color.parseColor("#E03C3C"), error.stroke().getColorForState(focused, 0))
        assertEquals(Color.parseColor("#C8CDD3"), error.stroke().getColorForState(unfocused, 0))
        assertEquals(Color.parseColor("#FDECEC"), error.color!!.getColorForState(unfocused, 0))

        // Only the default border colour is passed in, and the unfocused stroke must take exactly
        // that colour.
        val spinner = VkUiDrawableHelper.getSpinnerBackgroundDrawable(activity, defBorderColor = Color.GREEN) as GradientDrawable
        assertEquals(Color.GREEN, spinner.stroke().getColorForState(unfocused, 0))
        // Backgrounds from one resource keep their own colours.
        assertEquals(Color.parseColor("#F2F3F5"), field.color!!.getColorForState(unfocused, 0))
        assertEquals(Color.parseColor("#2D81E0"), field.stroke().getColorForState(focused, 0))
    }

    @Test
    fun nonGradientDrawableIsReturnedAsIs() {
        val plain = ColorDrawable(Color.RED)
        // These Resources return the same plain ColorDrawable for any id, so the helper gets a
        // drawable with no gradient to tint.
        val resources = object : Resources(activity.assets, activity.resources.displayMetrics, activity.resources.configuration) {
            override fun getDrawable(id: Int, theme: Theme?) = plain
        }
        // Only getResources is replaced; theme and every other lookup still go to the activity.
        val context = object : ContextWrapper(activity) {
            override fun getResources() = resources
        }
        // assertSame requires the very instance, not a copy or a wrapper.
        assertSame(plain, VkUiDrawableHelper.getEditTextBackgroundDrawable(context))
    }
}
