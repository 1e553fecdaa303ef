package com.vk.stat.scheme

import com.google.gson.JsonObject

// Helpers for reading fields from a JsonObject

private fun JsonObject.getBoolean(name: String): Boolean = get(name).asBoolean

/**
 * These get readers require the field: an absent name makes get return null and the call throws.
 */
private fun JsonObject.getFloat(name: String): Float = get(name).asFloat

private fun JsonObject.getInt(name: String): Int = get(name).asInt

private fun JsonObject.getString(name: String): String = get(name).asString

/**
 * The opt readers return null both for an absent field and for an explicit JSON null.
 */
private fun JsonObject.optBoolean(name: String): Boolean? {
    val element = get(name)
    return if (element != null && !element.isJsonNull) element.asBoolean else null
}

private fun JsonObject.optFloat(name: String): Float? {
    val element = get(name)
    return if (element != null && !element.isJsonNull) element.asFloat else null
}

private fun JsonObject.optInt(name: String): Int? {
    val element = get(name)
    return if (element != null && !element.isJsonNull) element.asInt else null
}

private fun JsonObject.optLong(name: String): Long? {
    val element = get(name)
    return if (element != null && !element.isJsonNull) element.asLong else null
}

private fun JsonObject.optString(name: String): String? {
    val element = get(name)
    return if (element != null && !element.isJsonNull) element.asString else null
}
