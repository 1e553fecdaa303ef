/*
 * Robolectric tests of the exchange login screen, which lists stored users and continues as the
 * selected one with its exchange token. The continue label follows the selection, and an invalid
 * token answer drops that user. Settings mode adds remove buttons guarded by a confirmation
 * dialog, and the other links open their routes.
 */
package com.vk.auth.init

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.common.R
import com.vk.auth.init.exchange.ExchangeLoginFragment
import com.vk.auth.init.exchange.UserItem
import com.vk.auth.main.AuthScreens
import com.vk.superapp.api.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ExchangeLoginFragmentTest {

    /**
     * Two users, so selection and removal can be seen; the first is selected at start.
     */
    private val screens = AuthScreens(listOf(UserItem(1, "Ann", "exchange-1"), UserItem(2, "Bob", "exchange-2")))

    @After
    fun stop() = screens.close()

    private val continueLabel get() = screens.view<TextView>(R.id.continue_button).text.toString()

    /**
     * Idling first lets the list lay out its rows before the child is fetched.
     */
    private fun user(index: Int) = screens.view<RecyclerView>(R.id.recycler).also { screens.idle() }.getChildAt(index)

    @Test
    fun selectedUserContinuesByItsExchangeToken() {
        assertTrue(screens.screen() is ExchangeLoginFragment)
        assertEquals("Continue as Ann", continueLabel)
        user(1).performClick()
        assertEquals("Continue as Bob", continueLabel)

        screens.answerSession(2)
        screens.click(R.id.continue_button)
        val sent = screens.server.take()
        assertEquals("/oauth/auth_by_exchange_token", sent.path)
        assertEquals(listOf("2", "exchange-2"), listOf(sent.params["user_id"], sent.params["exchange_token"]))
        idleUntil { screens.activity.isFinishing }
    }

    @Test
    fun anInvalidTokenAnswerDropsTheUserFromTheScreen() {
        // The first user is selected, so its token is sent, and the invalid_token answer for id 1
        // removes it.
        screens.server.answer("""{"error":"invalid_token","user_id":1}""")
        screens.click(R.id.continue_button)
        assertEquals("exchange-1", screens.server.take().params["exchange_token"])
        // Once the list changes, the label loses the name and one row remains.
        idleUntil { continueLabel == "Continue" }
        assertEquals(1, screens.view<RecyclerView>(R.id.recycler).adapter!!.itemCount)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screens.answerSession(2)
        screens.click(R.id.continue_button)
        // Continue now uses the remaining user's token.
        assertEquals("exchange-2", screens.server.take().params["exchange_token"])
    }

    @Test
    fun settingsModeRemovesAUserOnlyAfterConfirmation() {
        screens.click(R.id.settings)
        assertEquals(View.INVISIBLE, screens.view<View>(R.id.continue_button).visibility)
        assertEquals(View.VISIBLE, screens.view<View>(R.id.settings_done).visibility)
        // Clicks the remove button of the second row and returns the confirmation dialog it opens.
        val remove = { user(1).findViewById<View>(R.id.user_remove).performClick(); ShadowDialog.getLatestDialog() as AlertDialog }

        // Declining keeps both users; confirming removes only the second one.
        remove().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        screens.idle()
        assertEquals(2, screens.users.size)
        remove().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screens.idle()
        assertEquals(listOf("Ann"), screens.users.map { it.name })
        // With a user removed, the label again shows no name.
        assertEquals("Continue", continueLabel)

        screens.click(R.id.settings_done)
        assertEquals(View.VISIBLE, screens.view<View>(R.id.continue_button).visibility)
        // Leaving settings mode hides the remove buttons again.
        assertEquals(View.GONE, user(0).findViewById<View>(R.id.user_remove).visibility)
    }

    @Test
    fun anotherAccountAndRegisterTakeTheirRoutes() {
        screens.recordRoutes()
        screens.click(R.id.use_another_account)
        screens.click(R.id.register)
        // Routes are recorded in click order.
        assertEquals(listOf("openLanding", "openEnterPhone"), screens.routes.map { it.first })
    }
}
