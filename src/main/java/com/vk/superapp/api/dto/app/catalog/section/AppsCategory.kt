/*
 * A catalog category read from JSON, where both id and title are required strings.
 */
package com.vk.superapp.api.dto.app.catalog.section

import org.json.JSONObject

class AppsCategory(val id: String, val title: String) {
    companion object {
        fun parse(json: JSONObject) = AppsCategory(json.getString("id"), json.getString("title"))
    }
}
