/*
 * Each call builds a new Gson. The naming policy turns lastTimestamp into last_timestamp, and the
 * enum adapter, matching every Enum subclass, writes TYPE_CLICK as "type_click". Only
 * serialization is set up for enums.
 */
package com.vk.stat.scheme

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer

// Gson for the events that are sent: snake_case names, enums as their lower-case names.
object GsonCreator {
    fun create(): Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeHierarchyAdapter(Enum::class.java, JsonSerializer<Enum<*>> { value, _, _ -> JsonPrimitive(value.name.lowercase()) })
        .create()
}
