/*
 * A plain article holder with no parser: id, owner id and title.
 */
package com.vk.superapp.api.dto.article

class WebArticle(val id: Long, val ownerId: Long, val title: String)
