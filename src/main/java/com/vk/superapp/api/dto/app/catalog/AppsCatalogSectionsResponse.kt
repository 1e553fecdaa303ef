/*
 * Parses the catalog's sections answer through VkList with AppsSection's parser, keeping only the
 * items and dropping the count.
 */
package com.vk.superapp.api.dto.app.catalog

import com.vk.superapp.api.dto.app.AppsSection
import com.vk.superapp.api.dto.common.VkList
import org.json.JSONObject

class AppsCatalogSectionsResponse(val sections: List<AppsSection>) {
    companion object {
        fun parse(json: JSONObject) = AppsCatalogSectionsResponse(VkList.parse(json, AppsSection::parse).items)
    }
}
