/*
 * Checks once, on first use, whether Espresso is on the classpath, and keeps the answer.
 */
package com.vk.core.apps

object BuildInfo {

    private val autoTestApp by lazy {
        // A failed class lookup is caught and yields false.
        runCatching { Class.forName("androidx.test.espresso.Espresso") }.isSuccess
    }

    /**
     * True in an app built for UI auto-tests, which is one that carries Espresso.
     */
    fun isAutoTestApp(): Boolean = autoTestApp
}
