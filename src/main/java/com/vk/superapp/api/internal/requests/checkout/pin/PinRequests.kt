/*
 * Wraps the pin.* checkout methods. pin.forgot takes no parameters. pin.checkCode and pin.set both
 * send the code with the forgot id, and pin.set also sends the new pin.
 */
package com.vk.superapp.api.internal.requests.checkout.pin

import com.vk.superapp.api.dto.checkout.response.pin.PinCheckCodeResponse
import com.vk.superapp.api.dto.checkout.response.pin.PinForgotResponse
import com.vk.superapp.api.dto.checkout.response.pin.PinSetResponse
import com.vk.superapp.api.internal.requests.checkout.CheckoutRequest
import com.vk.superapp.api.internal.requests.checkout.VkPayCheckoutApiConfig

class PinCheckCode(code: String, pinForgotId: String, config: VkPayCheckoutApiConfig) :
    CheckoutRequest<PinCheckCodeResponse>("pin.checkCode", PinCheckCodeResponse::parse) {
    init {
        param("code", code)
        param("forgot_id", pinForgotId)
    }
}

class PinForgotRequest(config: VkPayCheckoutApiConfig) :
    CheckoutRequest<PinForgotResponse>("pin.forgot", PinForgotResponse::parse)

class PinSetRequest(code: String, pin: String, pinForgotId: String, config: VkPayCheckoutApiConfig) :
    CheckoutRequest<PinSetResponse>("pin.set", PinSetResponse::parse) {
    init {
        param("code", code)
        param("pin", pin)
        // The pinForgotId argument goes out under the name forgot_id, as it does in PinCheckCode.
        param("forgot_id", pinForgotId)
    }
}
