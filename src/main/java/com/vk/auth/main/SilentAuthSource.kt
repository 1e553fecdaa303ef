/*
 * Lists where an auth can start; VkAuthMetaInfo stores it by name.
 */
package com.vk.auth.main

/** Where an auth started: an OAuth service, the login screen, the library itself or the fast login button. */
enum class SilentAuthSource {
    BY_OAUTH, BY_LOGIN, INTERNAL, BUTTON
}
