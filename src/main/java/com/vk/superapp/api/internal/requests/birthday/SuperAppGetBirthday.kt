/*
 * Calls superApp.getBirthday with no parameters and hands the required response object to
 * SuperAppBirthdayResponse.parse. A missing object throws a JSONException.
 */
package com.vk.superapp.api.internal.requests.birthday

import com.vk.superapp.api.dto.birthday.SuperAppBirthdayResponse
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

class SuperAppGetBirthday : ApiRequest<SuperAppBirthdayResponse>("superApp.getBirthday") {
    override fun parse(answer: JSONObject) = SuperAppBirthdayResponse.parse(answer.getJSONObject("response"))
}
