/*
 * Generic page holder that parses a list answer with an item parser the caller supplies.
 */
package com.vk.superapp.api.dto.common

import org.json.JSONObject

/** One page of a list answer: [items] and the [count] of all items. */
class VkList<T>(val count: Int, val items: List<T>) {
    companion object {
        /** Reads {"count": n, "items": [...]}, each item through [item]. */
        fun <T> parse(json: JSONObject, item: (JSONObject) -> T): VkList<T> {
            val items = json.getJSONArray("items")
            // count falls back to the page size when absent, so three items and no count give
            // count 3.
            return VkList(json.optInt("count", items.length()), List(items.length()) { item(items.getJSONObject(it)) })
        }
    }
}
