/*
 * Declares the analytics hooks the kit reports to, for VK Run permission results and step sync
 * outcomes, and holds the app-wide bridge, which starts as a stub.
 */
package com.vk.superapp.bridges

import com.vk.superapp.analytics.StubSuperappAnalytics
import com.vk.superapp.vkrun.SyncStepsReason

/** Where the kit's analytics events go. */
interface SuperappAnalyticsBridge {

    /**
     * Receives the state of every permission in one list.
     */
    fun trackVkRunPermissions(permissions: List<VkRunPermissionItem>)

    fun trackVkRunSyncEvent(event: VkRunSyncEvent)

    /** A step-counting permission and whether the user granted it. */
    data class VkRunPermissionItem(val item: VkRunPermission, val isGranted: Boolean) {
        enum class VkRunPermission { GOOGLE_FIT, ACTIVITY_RECOGNITION }
    }

    /** Steps sent to the server, or tried to. */
    data class VkRunSyncEvent(val reason: SyncStepsReason, val isSuccessful: Boolean)
}

/** The analytics bridge given to SuperappKitCommon.init; none tracks nothing. */
var superappAnalytics: SuperappAnalyticsBridge = StubSuperappAnalytics
    /**
     * Only code in this module can replace the bridge; other code can only read it.
     */
    internal set
