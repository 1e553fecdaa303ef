/*
 * Pairs each tracked element with the field name it is reported under, and renders a Boolean as
 * the string "1" or "0".
 */
package com.vk.registration.funnels

import com.vk.stat.scheme.SchemeStat.RegistrationFieldItem

// Form elements whose values registration events carry, each under its field name.
object TrackingElement {
    enum class Registration(val fieldName: RegistrationFieldItem.Name) {
        CAPTCHA(RegistrationFieldItem.Name.CAPTCHA)
    }
}

fun Boolean.toAnalyticsBoolean() = if (this) "1" else "0"
