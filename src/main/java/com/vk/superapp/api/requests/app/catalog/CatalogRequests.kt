/*
 * Fetches the mini app catalog, the catalog's search sections and the category list. The first two
 * share AppsCatalogSectionsResponse; the categories come from a VkList, of which only the items
 * are kept.
 */
package com.vk.superapp.api.requests.app.catalog

import android.location.Location
import com.vk.superapp.api.dto.app.catalog.AppsCatalogSectionsResponse
import com.vk.superapp.api.dto.app.catalog.section.AppsCategory
import com.vk.superapp.api.dto.common.VkList
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

/** The mini apps' catalog, near [location] when given. */
class AppsGetMiniAppsCatalog(location: Location?, limit: Int, offset: Int, activeFeatures: String?) :
    ApiRequest<AppsCatalogSectionsResponse>("apps.getMiniAppsCatalog") {
    init {
        // With no location, lat and lon are both passed as null.
        param("lat", location?.latitude)
        param("lon", location?.longitude)
        param("limit", limit)
        param("offset", offset)
        param("active_features", activeFeatures)
    }

    override fun parse(answer: JSONObject) = AppsCatalogSectionsResponse.parse(answer.getJSONObject("response"))
}

class AppsGetMiniAppsCatalogSearch : ApiRequest<AppsCatalogSectionsResponse>("apps.getMiniAppsCatalogSearch") {
    override fun parse(answer: JSONObject) = AppsCatalogSectionsResponse.parse(answer.getJSONObject("response"))
}

class AppsGetMiniAppCategories : ApiRequest<List<AppsCategory>>("apps.getMiniAppCategories") {
    /**
     * Only items is kept; any other field of the VkList is dropped.
     */
    override fun parse(answer: JSONObject) = VkList.parse(answer.getJSONObject("response"), AppsCategory::parse).items
}
