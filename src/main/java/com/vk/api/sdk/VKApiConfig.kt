/*
 * Settings for API calls; host is volatile, so every thread reads its latest value.
 */
package com.vk.api.sdk

import okhttp3.OkHttpClient

/** host: "name[:port]" of the API methods' host, from the settings. */
class VKApiConfig(
    val deviceId: Lazy<String>,
    val okHttpProvider: VKOkHttpProvider,
    @Volatile var host: String
)

class VKOkHttpProvider(val client: OkHttpClient)
