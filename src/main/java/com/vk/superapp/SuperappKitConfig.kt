package com.vk.superapp

import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.superapp.analytics.SuperappAnalyticsConfig

/** What SuperappKit.init sets up: the kit itself, the auth library, analytics. */
class SuperappKitConfig(
    val superappConfig: SuperappConfig,
    val authConfig: VkClientAuthLibConfig,
    val analyticsConfig: SuperappAnalyticsConfig
)
