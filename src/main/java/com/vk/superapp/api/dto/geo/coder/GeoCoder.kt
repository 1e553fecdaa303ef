/*
 * Settings and answer of geocoding, where each parsed item needs both a name and a position object
 * or parsing throws.
 */
package com.vk.superapp.api.dto.geo.coder

import com.vk.superapp.api.dto.geo.Position
import org.json.JSONObject

/** Optional geocoder settings: the answer's language and the most results wanted. */
class GeoCoderExtra(val lang: String?, val limit: Int?)

class GeoCodingResponse(val items: List<Item>) {

    class Item(val name: String, val position: Position)

    companion object {
        fun parse(json: JSONObject) = json.getJSONArray("items").let { a ->
            GeoCodingResponse(List(a.length()) { a.getJSONObject(it).run { Item(getString("name"), Position.parse(getJSONObject("position"))) } })
        }
    }
}
