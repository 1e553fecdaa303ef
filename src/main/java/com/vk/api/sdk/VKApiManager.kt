/*
 * The credentials change only through setCredentials and are volatile, so threads running calls
 * read the latest values; both stay null until the first call.
 */
package com.vk.api.sdk

/** Holds what every API call needs: the config (host, HTTP client) and the current credentials. */
class VKApiManager(val config: VKApiConfig) {

    @Volatile
    var accessToken: String? = null
        private set

    @Volatile
    var secret: String? = null
        private set

    fun setCredentials(accessToken: String, secret: String?) {
        this.accessToken = accessToken
        this.secret = secret
    }
}
