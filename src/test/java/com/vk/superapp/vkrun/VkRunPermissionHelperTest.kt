/*
 * Checks VkRunPermissionHelper's Google Fit flow. requestPermissions grants at once when the
 * signed-in account already holds the Fit scopes, and otherwise starts a screen for result.
 * onActivityResult under the Fit code then grants or denies once, even when the result arrives
 * twice. requestAuthFromUser launches at most five screens until an OK auth result arrives. The
 * GOOGLE_FIT analytics items are checked in order.
 */
package com.vk.superapp.vkrun

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.vk.superapp.bridges.SuperappAnalyticsBridge.VkRunPermissionItem
import com.vk.superapp.bridges.superappAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VkRunPermissionHelperTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val fragment = Fragment().also { activity.supportFragmentManager.beginTransaction().add(it, "host").commitNow() }
    private val analytics = RecordingAnalytics().also { superappAnalytics = it }
    private var granted = 0
    private var denied = 0

    private fun request() = VkRunPermissionHelper.requestPermissions(fragment, { granted++ }, { denied++ })

    private fun result(requestCode: Int, resultCode: Int) = VkRunPermissionHelper.onActivityResult(activity, requestCode, resultCode, null)

    /**
     * Takes every activity started for result since the last call, stopping at the first null, so
     * each count sees only new launches.
     */
    private fun started() = generateSequence { shadowOf(activity).nextStartedActivityForResult }.count()

    @Test
    fun grantedPassesThroughAndFitResultGrantsOrDeniesOnce() {
        FitDevice.setUp(app)
        request()
        assertEquals(1, granted)
        // No screen is launched when the account already holds the scopes.
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        FitDevice.signOut(app)
        request()
        assertNotNull(shadowOf(activity).nextStartedActivityForResult)
        // Signing in before the result stands for the user granting access. The duplicate OK
        // result that follows must not call granted again.
        FitDevice.signIn(app)
        result(RC_FIT, Activity.RESULT_OK)
        result(RC_FIT, Activity.RESULT_OK)
        assertEquals(2, granted)

        FitDevice.signOut(app)
        request()
        result(RC_FIT, Activity.RESULT_CANCELED)
        result(RC_FIT, Activity.RESULT_CANCELED)
        assertEquals(2 to 1, granted to denied)
        assertEquals(
            listOf(true, true, false, false).map { VkRunPermissionItem(VkRunPermissionItem.VkRunPermission.GOOGLE_FIT, it) },
            analytics.permissions
        )
    }

    @Test
    fun authRequestsStopAfterFiveUntilOneSucceeds() {
        // An OK auth result with nothing pending runs neither callback. It resets the shared
        // helper's count, so this test starts with five launches available.
        result(RC_FIT_AUTH, Activity.RESULT_OK)
        repeat(6) { VkRunPermissionHelper.requestAuthFromUser(fragment, Intent("sign-in"), { granted++ }, { denied++ }) }
        assertEquals(5, started())
        // The sixth request launches nothing and is denied at once. The single cancellation below
        // denies one more.
        assertEquals(0 to 1, granted to denied)
        result(RC_FIT_AUTH, Activity.RESULT_CANCELED)
        assertEquals(0 to 2, granted to denied)

        VkRunPermissionHelper.requestAuthFromUser(fragment, Intent("sign-in"), { granted++ }, { denied++ })
        assertEquals(0, started())
        // An OK auth result lifts the cap, so the next request launches a screen again without
        // calling either callback.
        result(RC_FIT_AUTH, Activity.RESULT_OK)
        VkRunPermissionHelper.requestAuthFromUser(fragment, Intent("sign-in"), { granted++ }, { denied++ })
        assertEquals(0 to 3, granted to denied)
        assertEquals(1, started())
    }

    private companion object {
        /**
         * These must equal the request codes the helper starts its screens with, because the tests
         * deliver results by code.
         */
        const val RC_FIT = 114
        const val RC_FIT_AUTH = 115
    }
}
