/*
 * Builds the identity card calls: adding, editing and deleting addresses, emails and phones, plus
 * reading the card, its labels and a country's cities. Each entry kind has one open base class
 * that sets the parameters and parses the answer. The add and edit subclasses only fix the method
 * name and whether an id is passed. The three deletes share one base that turns the numeric answer
 * into a Boolean.
 */
package com.vk.superapp.api.internal.requests.identity

import com.vk.superapp.api.dto.identity.WebCity
import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.api.dto.identity.WebIdentityPhone
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

/** Adds (id null) or edits (id given) an address; the answer is the stored address. */
open class IdentityAddressRequest(method: String, id: Int?, label: WebIdentityLabel, specifiedAddress: String, countryId: Int, cityId: Int, postalCode: String) :
    ApiRequest<WebIdentityAddress>(method) {
    init {
        param("id", id)
        // Labels go by their id, not by the label object.
        param("label_id", label.id)
        param("specified_address", specifiedAddress)
        param("country_id", countryId)
        param("city_id", cityId)
        param("postal_code", postalCode)
    }

    override fun parse(answer: JSONObject) = WebIdentityAddress.parse(answer.getJSONObject("response"))
}

class IdentityAddAddress(label: WebIdentityLabel, specifiedAddress: String, countryId: Int, cityId: Int, postalCode: String) :
    IdentityAddressRequest("identity.addAddress", null, label, specifiedAddress, countryId, cityId, postalCode)

class IdentityEditAddress(id: Int, label: WebIdentityLabel, specifiedAddress: String, countryId: Int, cityId: Int, postalCode: String) :
    IdentityAddressRequest("identity.editAddress", id, label, specifiedAddress, countryId, cityId, postalCode)

/**
 * Uses the same add-or-edit scheme as addresses: identity.addEmail passes a null id,
 * identity.editEmail passes the stored one; the answer is the saved email.
 */
open class IdentityEmailRequest(method: String, id: Int?, label: WebIdentityLabel, email: String) : ApiRequest<WebIdentityEmail>(method) {
    init {
        param("id", id)
        param("label_id", label.id)
        param("email", email)
    }

    override fun parse(answer: JSONObject) = WebIdentityEmail.parse(answer.getJSONObject("response"))
}

class IdentityAddEmail(label: WebIdentityLabel, email: String) : IdentityEmailRequest("identity.addEmail", null, label, email)

class IdentityEditEmail(id: Int, label: WebIdentityLabel, email: String) : IdentityEmailRequest("identity.editEmail", id, label, email)

/**
 * Phones follow the same add-or-edit scheme; the answer is the saved phone.
 */
open class IdentityPhoneRequest(method: String, id: Int?, label: WebIdentityLabel, phoneNumber: String) : ApiRequest<WebIdentityPhone>(method) {
    init {
        param("id", id)
        param("label_id", label.id)
        param("phone_number", phoneNumber)
    }

    override fun parse(answer: JSONObject) = WebIdentityPhone.parse(answer.getJSONObject("response"))
}

class IdentityAddPhone(label: WebIdentityLabel, phoneNumber: String) : IdentityPhoneRequest("identity.addPhone", null, label, phoneNumber)

class IdentityEditPhone(id: Int, label: WebIdentityLabel, phoneNumber: String) : IdentityPhoneRequest("identity.editPhone", id, label, phoneNumber)

/**
 * Shared by the three delete calls, which differ only in method name.
 */
open class IdentityDeleteRequest(method: String, id: Int) : ApiRequest<Boolean>(method) {
    init {
        param("id", id)
    }

    /**
     * Only a response of exactly 1 counts as deleted; 0 or any other number gives false, and a
     * response that is not a number throws.
     */
    override fun parse(answer: JSONObject) = answer.getInt("response") == 1
}

class IdentityDeleteAddress(id: Int) : IdentityDeleteRequest("identity.deleteAddress", id)

class IdentityDeleteEmail(id: Int) : IdentityDeleteRequest("identity.deleteEmail", id)

class IdentityDeletePhone(id: Int) : IdentityDeleteRequest("identity.deletePhone", id)

/**
 * Reads the whole identity card in one call; it takes no parameters.
 */
class IdentityGetCard : ApiRequest<WebIdentityCardData>("identity.getCard") {
    override fun parse(answer: JSONObject) = WebIdentityCardData.parse(answer.getJSONObject("response"))
}

/**
 * type picks which labels are listed; WebIdentityLabel.parseList turns the answer array into
 * labels.
 */
class IdentityGetLabels(type: String) : ApiRequest<List<WebIdentityLabel>>("identity.getLabels") {
    init {
        param("type", type)
    }

    override fun parse(answer: JSONObject) = WebIdentityLabel.parseList(answer.getJSONArray("response"))
}

/**
 * Lists the cities of countryId, with query sent as q.
 */
class DatabaseGetCities(countryId: Int, query: String?) : ApiRequest<List<WebCity>>("database.getCities") {
    init {
        param("country_id", countryId)
        param("q", query)
    }

    override fun parse(answer: JSONObject) = WebCity.parseList(answer.getJSONArray("response"))
}
