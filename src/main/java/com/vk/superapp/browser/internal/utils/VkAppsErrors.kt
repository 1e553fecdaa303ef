/*
 * Lists the error kinds the JS bridge reports, by enum name, as a failure's type, and the mini
 * apps the commands tell apart by numeric id.
 */
package com.vk.superapp.browser.internal.utils

object VkAppsErrors {
    /** Errors of the page's own call, sent in its failure event. */
    enum class Client { ACCESS_DENIED, UNSUPPORTED_PLATFORM, INVALID_PARAMS, USER_DENIED, UNKNOWN_ERROR, MISSING_PARAMS }
}

/** Mini apps the commands know by id. The values are placeholders: the first commit does not hold the platform's ids. */
enum class VkUiAppIds(val value: Long) {
    APP_ID_STEPS(1L),
    APP_ID_HEALTH_STAGE(2L),
    APP_ID_HEALTH(3L),
    APP_ID_STEPS_STAGE(4L)
}
