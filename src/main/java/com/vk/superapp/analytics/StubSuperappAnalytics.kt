/*
 * A single shared object serves every caller. Both calls return Unit and start no service, so it
 * can stand in for MyTrackerAnalytics.
 */
package com.vk.superapp.analytics

import com.vk.superapp.bridges.SuperappAnalyticsBridge

/** Analytics when tracking is disabled: every event is dropped. */
object StubSuperappAnalytics : SuperappAnalyticsBridge {
    override fun trackVkRunPermissions(permissions: List<SuperappAnalyticsBridge.VkRunPermissionItem>) = Unit
    override fun trackVkRunSyncEvent(event: SuperappAnalyticsBridge.VkRunSyncEvent) = Unit
}
