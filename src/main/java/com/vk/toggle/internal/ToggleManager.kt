/*
 * Groups what a feature manager is built from. Config bundles a lazily created repository, the
 * login flag and the known feature names. It also holds a factory for the update source, which
 * sync calls again on every run to get a source and fetch the named values.
 */
package com.vk.toggle.internal

import com.vk.toggle.internal.storage.FeatureRepository

object ToggleManager {
    /** What a feature manager works with: where the values are kept, the session, the features, where fresh values come from. */
    class Config(
        val storage: Lazy<FeatureRepository>,
        val isLoggedIn: Boolean,
        val featuresProvider: FeaturesProvider,
        val featureUpdateSourceProvider: () -> FeatureUpdateSource
    )

    /** The features an app knows, by name. */
    interface FeaturesProvider {
        val featureNames: List<String>
    }

    /** Fresh values of the named features. */
    interface FeatureUpdateSource {
        fun fetch(names: List<String>): Map<String, Boolean>
    }
}
