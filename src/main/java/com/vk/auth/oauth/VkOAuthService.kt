/*
 * Lists the external sign-in services and builds the args bundle that
 * VkClientAuthLib.onLoginServiceClicked reads the address from.
 */
package com.vk.auth.oauth

import android.os.Bundle

/** The external services a user can sign in with. */
enum class VkOAuthService {
    VK, FB;

    companion object {
        /**
         * A null template is stored as null under this key, and onLoginServiceClicked then opens
         * nothing.
         */
        internal const val KEY_URL = "url"

        /** The args of a sign-in on the VK web page: its address, from the remote config. */
        fun createVkArgs(externalAuthUrlTemplate: String?) = Bundle(1).apply { putString(KEY_URL, externalAuthUrlTemplate) }
    }
}
