/*
 * Holds the host's feature switches; each is checked by calling it, every time it is needed,
 * rather than fixed once.
 */
package com.vk.superapp.bridges

/** The browser features the host switches on; a feature it leaves null counts as off. */
interface SuperappBrowserFeatures {
    val manualStepsDetectionFeature: Feature? get() = null
    val googleAccountPermissionFeature: Feature? get() = null
    val monthlyStepsSync: Feature? get() = null

    /**
     * A fun interface, so a feature can be given as a lambda, such as Feature { true }.
     */
    fun interface Feature {
        fun isFeatureAvailable(): Boolean
    }
}

/** The features given to SuperappKitCommon.initFeatures; null until then. */
var superappBrowserFeatures: SuperappBrowserFeatures? = null
    internal set
