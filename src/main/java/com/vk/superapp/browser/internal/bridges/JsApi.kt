package com.vk.superapp.browser.internal.bridges

/** The page's calls that the bridge answers, each with its success or failure event. */
enum class JsApiMethodType { GET_STEPS, GET_STEPS_STAT }

/** Events the bridge sends to the page unasked. */
enum class JsApiEvent { STEPS_SYNC_COMPLETED }
