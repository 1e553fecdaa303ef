/*
 * Each code equals its constant's ordinal, from 0 to 8, and this holds only while the declaration
 * order stays.
 */
package com.vk.superapp.api

/** A relationship status; [code] is its value in the API. */
enum class VkRelation(val code: Int) {
    NONE(0), SINGLE(1), IN_RELATIONSHIP(2), ENGAGED(3), MARRIED(4), COMPLICATED(5), SEARCHING(6), IN_LOVE(7), CIVIL_UNION(8)
}
