/*
 * Parses the user's contact card: labelled phones, emails and addresses, plus label and city
 * lists. Each entry nests a WebIdentityLabel parsed from its label object, and the card gathers
 * the three arrays through the shared items helper. All keys are required, so one malformed entry
 * fails the whole card.
 */
package com.vk.superapp.api.dto.identity

import org.json.JSONArray
import org.json.JSONObject

/**
 * Maps every element, in order, through parse, and an element that is not an object throws.
 */
private fun <T> JSONArray.items(parse: (JSONObject) -> T) = List(length()) { parse(getJSONObject(it)) }

class WebIdentityLabel(val id: Int, val name: String) {
    companion object {
        fun parse(json: JSONObject) = WebIdentityLabel(json.getInt("id"), json.getString("name"))

        fun parseList(array: JSONArray) = array.items(::parse)
    }
}

class WebIdentityAddress(
    val id: Int,
    val label: WebIdentityLabel,
    val specifiedAddress: String,
    val countryId: Int,
    val cityId: Int,
    val postalCode: String
) {
    companion object {
        fun parse(json: JSONObject) = WebIdentityAddress(
            json.getInt("id"), WebIdentityLabel.parse(json.getJSONObject("label")), json.getString("specified_address"),
            json.getInt("country_id"), json.getInt("city_id"), json.getString("postal_code")
        )
    }
}

class WebIdentityEmail(val id: Int, val label: WebIdentityLabel, val email: String) {
    companion object {
        fun parse(json: JSONObject) = WebIdentityEmail(json.getInt("id"), WebIdentityLabel.parse(json.getJSONObject("label")), json.getString("email"))
    }
}

class WebIdentityPhone(val id: Int, val label: WebIdentityLabel, val phoneNumber: String) {
    companion object {
        fun parse(json: JSONObject) = WebIdentityPhone(json.getInt("id"), WebIdentityLabel.parse(json.getJSONObject("label")), json.getString("phone_number"))
    }
}

/** The user's stored contact card. */
class WebIdentityCardData(val phones: List<WebIdentityPhone>, val emails: List<WebIdentityEmail>, val addresses: List<WebIdentityAddress>) {
    companion object {
        /**
         * phones, emails and addresses must all be present even when empty, since a missing array
         * throws JSONException.
         */
        fun parse(json: JSONObject) = WebIdentityCardData(
            json.getJSONArray("phones").items(WebIdentityPhone::parse),
            json.getJSONArray("emails").items(WebIdentityEmail::parse),
            json.getJSONArray("addresses").items(WebIdentityAddress::parse)
        )
    }
}

class WebCity(val id: Int, val title: String) {
    companion object {
        /**
         * Cities have no parse of their own, so each element is read in place.
         */
        fun parseList(array: JSONArray) = array.items { WebCity(it.getInt("id"), it.getString("title")) }
    }
}
