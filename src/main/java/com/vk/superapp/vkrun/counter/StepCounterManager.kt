/*
 * Routes every StepCounterInterface call to one of two implementations and adds a helper that
 * forwards sync events to analytics.
 */
package com.vk.superapp.vkrun.counter

import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.bridges.superappAnalytics
import com.vk.superapp.bridges.superappBrowserFeatures

/**
 * The delegate is chosen once, when the object is first initialized, so later changes to
 * monthlyStepsSync have no effect; a null features bridge selects OldStepCounterHelper.
 */
object StepCounterManager : StepCounterInterface by (
        if (superappBrowserFeatures?.monthlyStepsSync?.isFeatureAvailable() == true){
            StepCounterHelper
        } else {
            OldStepCounterHelper
        }
        ){

    const val PREF_NAME_FOR_GOOGLE_ACCOUNT = "com.google.android.gms.signin"

    fun trackStepsSync(vkRunSyncEvent: SuperappAnalyticsBridge.VkRunSyncEvent) {
        superappAnalytics.trackVkRunSyncEvent(vkRunSyncEvent)
    }
}
