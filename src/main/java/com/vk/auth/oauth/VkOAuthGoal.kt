/*
 * Recorded by name in VkAuthMetaInfo when an external service took part.
 */
package com.vk.auth.oauth

/** Why an external OAuth service was used: to sign in, or for a widget's OAuth. */
enum class VkOAuthGoal {
    AUTH, WIDGET_OAUTH
}
