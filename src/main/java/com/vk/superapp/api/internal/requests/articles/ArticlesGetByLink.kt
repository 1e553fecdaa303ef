/*
 * Sends the single url as the links parameter and maps each response array element, in order, to a
 * WebArticle built from id, owner_id and title. An empty array gives an empty list.
 */
package com.vk.superapp.api.internal.requests.articles

import com.vk.superapp.api.dto.article.WebArticle
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

class ArticlesGetByLink(url: String) : ApiRequest<List<WebArticle>>("articles.getByLink") {
    init {
        param("links", url)
    }

    override fun parse(answer: JSONObject) = answer.getJSONArray("response").let { items ->
        List(items.length()) { items.getJSONObject(it).run { WebArticle(getLong("id"), getLong("owner_id"), getString("title")) } }
    }
}
