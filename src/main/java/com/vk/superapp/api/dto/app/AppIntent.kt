/*
 * Holds one enum listing the intents an app can state when it messages the user.
 */
package com.vk.superapp.api.dto.app

/** Why an app's group writes to the user; sent by its lower-case name. */
enum class AppIntent {
    DEFAULT, NEWSLETTER, NOTIFICATION
}
