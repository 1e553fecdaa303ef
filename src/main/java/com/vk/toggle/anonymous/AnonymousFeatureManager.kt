/*
 * Holds feature values for a session with no logged-in user. init loads the stored map. sync
 * fetches fresh values for every known feature name, replaces the map and saves it.
 */
package com.vk.toggle.anonymous

import com.vk.toggle.internal.ToggleManager

/** Features of a session without a user: the stored values, refreshed from the update source while no one is logged in. */
class AnonymousFeatureManager {

    private lateinit var config: ToggleManager.Config

    /** The values in use, read from the storage, then those of the last sync. */
    @Volatile
    var values = emptyMap<String, Boolean>()
        private set

    /**
     * Must run before canSync or sync, since both read config.
     */
    fun init(config: ToggleManager.Config) {
        this.config = config
        values = config.storage.value.read()
    }

    fun canSync() = !config.isLoggedIn

    fun sync() {
        values = config.featureUpdateSourceProvider().fetch(config.featuresProvider.featureNames)
        config.storage.value.write(values)
    }
}
