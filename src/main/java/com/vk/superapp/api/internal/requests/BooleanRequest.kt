/*
 * Base for calls whose only answer is success, so any response other than 1 gives false.
 */
package com.vk.superapp.api.internal.requests

import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

/** A call that answers {"response": 1} when done. */
abstract class BooleanRequest(method: String) : ApiRequest<Boolean>(method) {
    override fun parse(answer: JSONObject) = answer.getInt("response") == 1
}
