/*
 * Constructing MyTrackerAnalytics starts the analytics service at once. requireNotNull throws
 * IllegalArgumentException when trackerId is null, and trackingDisabled is never read here. Each
 * event becomes a name plus a string map, with enum names lower-cased and flags written as "true"
 * or "false".
 */
package com.vk.superapp.analytics

import analyticsservice.AnalyticsService
import com.vk.superapp.bridges.SuperappAnalyticsBridge

/** The analytics settings: a tracker id, or tracking disabled. */
class SuperappAnalyticsConfig(val trackerId: String?, val trackingDisabled: Boolean = false)

/** Hands the kit's events to the analytics service, started with the config's tracker id. */
class MyTrackerAnalytics(config: SuperappAnalyticsConfig) : SuperappAnalyticsBridge {

    init {
        AnalyticsService.start(requireNotNull(config.trackerId) { "No tracker id" })
    }

    override fun trackVkRunPermissions(permissions: List<SuperappAnalyticsBridge.VkRunPermissionItem>) =
        AnalyticsService.trackEvent("vk_run_permissions", permissions.associate { it.item.name.lowercase() to it.isGranted.toString() })

    override fun trackVkRunSyncEvent(event: SuperappAnalyticsBridge.VkRunSyncEvent) =
        AnalyticsService.trackEvent("vk_run_sync", mapOf("reason" to event.reason.name.lowercase(), "success" to event.isSuccessful.toString()))
}
