/*
 * Holds the grant parameters for one sign-in method, built only through the factories because the
 * constructor is private. Only the password grant keeps VkAuthCredentials. For example,
 * byUsernamePassword("u", "p", null) gives three entries (grant_type, username, password), and a
 * non-null code adds a fourth.
 */
package com.vk.superapp.api.states

import com.vk.superapp.api.dto.auth.VkAuthCredentials

/** How a user signs in: the grant parameters the token request sends. */
class VkAuthState private constructor(val params: Map<String, String>, val authCredentials: VkAuthCredentials?) {
    companion object {
        fun empty() = VkAuthState(emptyMap(), null)

        /** code: a second-factor code, when the user has one. */
        fun byUsernamePassword(username: String, password: String, code: String?) = VkAuthState(
            mapOf("grant_type" to "password", "username" to username, "password" to password) +
                listOfNotNull(code?.let { "code" to it }),
            VkAuthCredentials(username, password)
        )

        /** After a phone validation: its session and the code the user got. */
        fun byPhoneValidation(sid: String, code: String) =
            VkAuthState(mapOf("grant_type" to "phone_validation", "sid" to sid, "code" to code), null)

        /**
         * Sends the external token under external_token and stores no credentials.
         */
        fun byExternalService(service: String, token: String) =
            VkAuthState(mapOf("grant_type" to "external_service", "service" to service, "external_token" to token), null)
    }
}
