/*
 * Tracks the registration flow as a pair of screens, current and previous, and turns each
 * transition into one registration event through report. A forward move shifts current into
 * previous. A return swaps the pair. A failure reports without changing the pair. The pair lives
 * only in memory, so it outlives process death only when the host calls saveState and later calls
 * init with that bundle.
 */
package com.vk.registration.funnels

import android.content.Context
import android.os.Bundle
import com.vk.stat.Stat
import com.vk.stat.scheme.SchemeStat.EventScreen
import com.vk.stat.scheme.SchemeStat.RegistrationFieldItem
import com.vk.stat.scheme.SchemeStat.TypeRegistrationItem

/**
 * Keeps the funnel's current and previous screens and reports each step to Stat as a registration
 * event: on its screen, with the screen it came from, its event type (if any) and field items.
 */
object RegistrationFunnelsTracker {

    private const val KEY_CURRENT = "registration_funnel_current_screen"
    private const val KEY_PREVIOUS = "registration_funnel_previous_screen"

    @Volatile
    private var current: EventScreen? = null

    @Volatile
    private var previous: EventScreen? = null

    fun init(context: Context, savedState: Bundle?) {
        // A null bundle leaves the pair in memory as it is; it does not reset it.
        savedState ?: return
        // valueOf throws for a name that is not an EventScreen constant, and a missing key gives
        // null.
        current = savedState.getString(KEY_CURRENT)?.let(EventScreen::valueOf)
        previous = savedState.getString(KEY_PREVIOUS)?.let(EventScreen::valueOf)
    }

    fun saveState(outState: Bundle) {
        outState.putString(KEY_CURRENT, current?.name)
        outState.putString(KEY_PREVIOUS, previous?.name)
    }

    fun isCurrentScreenValid() = current != null

    fun isPreviousScreenValid() = previous != null

    fun reset() {
        current = null
        previous = null
    }

    fun event(type: TypeRegistrationItem.EventType, fields: ArrayList<RegistrationFieldItem>? = null) =
        report(current, previous, type, fields)

    // A move to screen from `from`, or else from the current screen; acceptFromNull keeps a null `from`.
    fun onScreenProceed(from: EventScreen?, screen: EventScreen, fields: ArrayList<RegistrationFieldItem>?, acceptFromNull: Boolean) {
        // Example: with current = A and from = null, previous becomes A when acceptFromNull is
        // false and stays null when it is true. The report then sends that previous as the source
        // screen.
        previous = if (acceptFromNull) from else from ?: current
        current = screen
        report(screen, previous, null, fields)
    }

    fun onScreenProceedWithSubstitute(from: EventScreen?, screen: EventScreen, fields: ArrayList<RegistrationFieldItem>?) =
        onScreenProceed(from, screen, fields, false)

    // A return from screen to `to`, or else to the previous screen.
    fun onReturnFromDialogWithAction(screen: EventScreen, to: EventScreen?, fields: ArrayList<RegistrationFieldItem>? = null) {
        // Example: with current = B and previous = A, a return from B with to = null makes current
        // A and previous B. A second return from A with to = null then goes back to B.
        current = to ?: previous
        previous = screen
        report(current, screen, null, fields)
    }

    fun onScreenReturn(screen: EventScreen, to: EventScreen?) = onReturnFromDialogWithAction(screen, to)

    /**
     * Reads the pair but never writes it, so a failed step leaves the funnel where it was.
     */
    fun onScreenFail(screen: EventScreen?, from: EventScreen?, type: TypeRegistrationItem.EventType) =
        report(screen ?: current, from ?: previous, type, null)

    private fun report(screen: EventScreen?, from: EventScreen?, type: TypeRegistrationItem.EventType?, fields: List<RegistrationFieldItem>?) {
        Stat.registrationEventBuilder().setItem(screen, TypeRegistrationItem(type, from, fields)).build()
    }
}
