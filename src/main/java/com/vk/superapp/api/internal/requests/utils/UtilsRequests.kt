/*
 * Asks the server to check a name and to guess a gender from it. Both calls take either split or
 * full names and send all three parameters, with the unused ones as null.
 */
package com.vk.superapp.api.internal.requests.utils

import com.vk.superapp.api.VkGender
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

/** Either firstName and lastName, or fullName. */
class UtilsCheckName(firstName: String? = null, lastName: String? = null, fullName: String? = null) : ApiRequest<Boolean>("utils.checkName") {
    init {
        param("first_name", firstName)
        param("last_name", lastName)
        param("full_name", fullName)
    }

    /**
     * True only for a response of exactly 1.
     */
    override fun parse(answer: JSONObject) = answer.getInt("response") == 1
}

/** Either firstName and lastName, or fullName. */
class UtilsGuessUserSex(firstName: String? = null, lastName: String? = null, fullName: String? = null) : ApiRequest<VkGender>("utils.guessUserSex") {
    init {
        param("first_name", firstName)
        param("last_name", lastName)
        param("full_name", fullName)
    }

    /**
     * fromValue turns the number in response into a VkGender.
     */
    override fun parse(answer: JSONObject) = VkGender.fromValue(answer.getInt("response"))
}
