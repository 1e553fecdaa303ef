/*
 * Names the kit's toggles for the toggle manager and supplies their values, which always come back
 * false.
 */
package com.vk.superapp.toggles

import com.vk.toggle.anonymous.AnonymousFeatureManager
import com.vk.toggle.internal.ToggleManager

/** The kit's toggles, by name; the feature manager keeps their values. */
class SakFeatures(@Suppress("UNUSED_PARAMETER") featureManager: AnonymousFeatureManager) : ToggleManager.FeaturesProvider {
    /**
     * The names the manager asks about; a new toggle needs both a constant below and an entry
     * here.
     */
    override val featureNames = listOf(MANUAL_STEPS_DETECTION, GOOGLE_ACCOUNT_PERMISSION, MONTHLY_STEPS_SYNC)

    companion object {
        const val MANUAL_STEPS_DETECTION = "manual_steps_detection"
        const val GOOGLE_ACCOUNT_PERMISSION = "google_account_permission"
        const val MONTHLY_STEPS_SYNC = "monthly_steps_sync"
    }
}

/** The API has no toggles request, so each feature comes back with its default: off. */
class SakFeatureUpdateSource : ToggleManager.FeatureUpdateSource {
    /**
     * Every requested name maps to false; an empty list gives an empty map.
     */
    override fun fetch(names: List<String>) = names.associateWith { false }
}
