/*
 * Reports a form field only when its value differs from the last one reported for that element.
 * collectInfo calls every value lambda, asks the shared tracker whether the value changed, and
 * wraps each changed value as a field item. The first value for an element always counts as
 * changed, because put then returns null. reset starts every comparison over.
 */
package com.vk.registration.funnels

import com.vk.stat.scheme.SchemeStat.RegistrationFieldItem

// The element values already reported in this funnel.
object RegistrationElementsTracker {

    private val reported = HashMap<TrackingElement.Registration, String>()

    // True when the element's value differs from the one reported last, which it then becomes.
    internal fun changed(element: TrackingElement.Registration, value: String) =
        synchronized(reported) { reported.put(element, value) != value }

    fun reset() = synchronized(reported) { reported.clear() }
}

// Field items for the elements whose value changed since it was last reported; null if none did.
fun collectInfo(items: List<Pair<TrackingElement.Registration, () -> String>>): ArrayList<RegistrationFieldItem>? =
    items.mapNotNullTo(ArrayList()) { (element, value) ->
        value().takeIf { RegistrationElementsTracker.changed(element, it) }
            ?.let { RegistrationFieldItem(element.fieldName, "", "", it) }
    }.takeIf { it.isNotEmpty() }
