/*
 * Links, unlinks and lists external OAuth services on the account. Linking passes the external
 * code and redirect URI along, and the two write calls turn a response of 1 into true.
 */
package com.vk.superapp.api.internal.requests.settings

import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

class ActivateExternalOAuthService(externalCode: String, vkExternalClient: String, redirectUri: String, service: String, codeVerifier: String?) :
    ApiRequest<Boolean>("account.activateExternalOAuthService") {
    init {
        param("external_code", externalCode)
        param("vk_external_client", vkExternalClient)
        param("redirect_uri", redirectUri)
        param("service", service)
        // codeVerifier may be null and is passed on as it is.
        param("code_verifier", codeVerifier)
    }

    override fun parse(answer: JSONObject) = answer.getInt("response") == 1
}

class DeactivateExternalOAuthService(service: String) : ApiRequest<Boolean>("account.deactivateExternalOAuthService") {
    init {
        param("service", service)
    }

    override fun parse(answer: JSONObject) = answer.getInt("response") == 1
}

/** The names of the external services linked to the account. */
class GetOAuthServices : ApiRequest<List<String>>("account.getOAuthServices") {
    /**
     * Each array element is read as a string; an empty array gives an empty list.
     */
    override fun parse(answer: JSONObject) = answer.getJSONArray("response").let { a -> List(a.length()) { a.getString(it) } }
}
