package com.vk.superapp.api.dto.identity

import org.json.JSONObject

/** The user's identity card: the ids of the phones, emails and addresses it holds. */
class WebIdentityCardData(val phoneIds: List<Int>, val emailIds: List<Int>, val addressIds: List<Int>) {
    companion object {
        fun parse(json: JSONObject): WebIdentityCardData {
            fun ids(name: String) = json.optJSONArray(name)?.let { items -> List(items.length()) { items.getJSONObject(it).getInt("id") } }.orEmpty()
            return WebIdentityCardData(ids("phones"), ids("emails"), ids("addresses"))
        }
    }
}
