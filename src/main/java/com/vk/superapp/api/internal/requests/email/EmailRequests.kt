/*
 * Builds the three email API calls: the two that check or create a mailbox for a username both
 * read the "response" object into an EmailCreationResponse, and the third sends only the ads
 * consent flag.
 */
package com.vk.superapp.api.internal.requests.email

import com.vk.superapp.api.dto.email.EmailCreationResponse
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

class EmailCanCreate(username: String) : ApiRequest<EmailCreationResponse>("email.canCreate") {
    init {
        param("username", username)
    }

    override fun parse(answer: JSONObject) = EmailCreationResponse.parse(answer.getJSONObject("response"))
}

class EmailCreate(username: String, adsAcceptance: Boolean) : ApiRequest<EmailCreationResponse>("email.create") {
    init {
        param("username", username)
        param("ads_acceptance", adsAcceptance)
    }

    override fun parse(answer: JSONObject) = EmailCreationResponse.parse(answer.getJSONObject("response"))
}

class EmailSetAdsAcceptance(accepted: Boolean) : ApiRequest<Unit>("email.setAdsAcceptance") {
    init {
        param("accepted", accepted)
    }

    /**
     * The answer's content is not read, so the call yields Unit whatever the response holds.
     */
    override fun parse(answer: JSONObject) = Unit
}
