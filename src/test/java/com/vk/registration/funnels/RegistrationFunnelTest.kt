/*
 * Checks the events the registration funnel writes to stat storage: the screen of each event, the
 * previous screen, the event type and the field list. Each test starts stat with a sender that
 * does nothing and resets the funnel tracker. It then calls funnel steps and reads the saved
 * events back from the database, in saved order, as Gson objects.
 */
package com.vk.registration.funnels

import android.os.Bundle
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.vk.stat.StatTest
import com.vk.stat.scheme.SchemeStat.RegistrationFieldItem
import com.vk.stat.send.EmptyEventSender
import com.vk.stat.storage.DatabaseStorage
import com.vk.stat.strategy.ObsoleteEventsStrategy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RegistrationFunnelTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Opens its own DatabaseStorage, restores product events (the second flag is true) and closes
     * the storage through use. A null restore yields an empty list.
     */
    private fun events() = DatabaseStorage(app, { ObsoleteEventsStrategy.DEFAULT }, { false }).use { it.restore(false, true) }?.data.orEmpty()
        .map { JsonParser.parseString(it).asJsonObject }

    private fun JsonObject.item() = getAsJsonObject("type_registration_item")

    /**
     * Flattens the fields array into name=value strings; for example, name phone_number and value
     * +100 become phone_number=+100.
     */
    private fun JsonObject.fields() = item().getAsJsonArray("fields").map { it.asJsonObject["name"].asString + "=" + it.asJsonObject["value"].asString }

    @Before
    fun start() {
        StatTest.startStat(app, EmptyEventSender())
        RegistrationFunnelsTracker.reset()
    }

    @Test
    fun stepsReachTheStatsFromStart() {
        RegistrationFunnel.onStartWithLanding()
        RegistrationFunnel.onProceedToName(arrayListOf(RegistrationFieldItem(RegistrationFieldItem.Name.PHONE_NUMBER, "", "", "+100")))
        RegistrationFunnel.onIncorrectName()

        // Destructuring needs at least three saved events, one for each call above, in call order.
        val (start, name, incorrect) = events()
        assertEquals("type_registration_item", start["type"].asString)
        assertEquals("start", start["screen"].asString)
        // The first screen has no previous screen, so the key is absent.
        assertNull(start.item()["prev_screen"])
        assertEquals("registration_name", name["screen"].asString)
        assertEquals("start", name.item()["prev_screen"].asString)
        assertEquals(listOf("phone_number=+100"), name.fields())
        assertEquals("registration_name", incorrect["screen"].asString)
        assertEquals("incorrect_name", incorrect.item()["event_type"].asString)
    }

    @Test
    fun gatedCallsWaitForAValidScreen() {
        // No screen is known yet, so this call saves nothing.
        RegistrationFunnel.onProceedToCaptcha()
        RegistrationFunnel.onStartWithLanding()
        // The current screen is start, not captcha, so this return also saves nothing.
        RegistrationFunnel.onReturnFromCaptcha(true)
        RegistrationFunnel.onProceedToCaptcha()
        RegistrationFunnel.onReturnFromCaptcha(true)

        val events = events()
        assertEquals(listOf("start", "captcha", "start"), events.map { it["screen"].asString })
        assertEquals("captcha", events[2].item()["prev_screen"].asString)
        // The true passed to onReturnFromCaptcha is recorded as captcha=1.
        assertEquals(listOf("captcha=1"), events[2].fields())
    }

    @Test
    fun zeroAccountCountsAreLeftOut() {
        // Two seamless accounts and zero of the other kind give one field, because the zero count
        // is dropped.
        RegistrationFunnel.vkcMigrationAccountsFound(2, 0)
        assertEquals(listOf("account_found_seamlessly=2"), events().single().fields())
    }

    @Test
    fun screensAreKeptAcrossSaveStateAndInit() {
        RegistrationFunnel.onStartWithLanding()
        RegistrationFunnel.onProceedToName(null)
        val state = Bundle()
        // saveState writes the screen history into the bundle before reset clears it, and init
        // with that bundle brings it back. The next event therefore still knows both
        // registration_name and start.
        RegistrationFunnelsTracker.saveState(state)
        RegistrationFunnelsTracker.reset()

        RegistrationFunnelsTracker.init(app, state)
        RegistrationFunnel.onIncorrectName()

        val event = events().last()
        assertEquals("registration_name", event["screen"].asString)
        assertEquals("start", event.item()["prev_screen"].asString)
    }
}
