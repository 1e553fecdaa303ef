/*
 * Parses the answers of the PIN calls (checking a code, starting the forgotten-PIN flow, setting a
 * PIN), each from required keys, so a missing key throws.
 */
package com.vk.superapp.api.dto.checkout.response.pin

import org.json.JSONObject

class PinCheckCodeResponse(val status: String) {
    companion object {
        fun parse(json: JSONObject) = PinCheckCodeResponse(json.getString("status"))
    }
}

/** forgotId ties the code check and the new PIN to this request. */
class PinForgotResponse(val status: String, val forgotId: String) {
    companion object {
        fun parse(json: JSONObject) = PinForgotResponse(json.getString("status"), json.getString("forgot_id"))
    }
}

class PinSetResponse(val status: String) {
    companion object {
        fun parse(json: JSONObject) = PinSetResponse(json.getString("status"))
    }
}
