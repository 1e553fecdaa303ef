/*
 * fromValue maps any unknown code to UNDEFINED instead of failing; for example, 3 gives UNDEFINED.
 */
package com.vk.superapp.api

/** A user's gender as the API codes it (value). */
enum class VkGender(val value: Int) {
    UNDEFINED(0), FEMALE(1), MALE(2);

    companion object {
        fun fromValue(value: Int) = entries.firstOrNull { it.value == value } ?: UNDEFINED
    }
}
