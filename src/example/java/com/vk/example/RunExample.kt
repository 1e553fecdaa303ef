/*
 * The test fails through error when example.class is unset or blank; example.args is split on
 * single spaces, with empty pieces dropped.
 */
package com.vk.example

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Runs an example's main() inside Robolectric's sandbox: `mvn -q -Pexample test [-Dexample.class=a.b.Main] [-Dexample.args="x y"]`
@RunWith(RobolectricTestRunner::class)
class RunExample {
    @Test
    fun run() {
        val name = System.getProperty("example.class")?.takeIf { it.isNotBlank() } ?: error("set -Dexample.class")
        val args = System.getProperty("example.args").orEmpty().split(' ').filter { it.isNotEmpty() }.toTypedArray()
        // Invoking with a null receiver needs a static main, which @JvmStatic on Example.main
        // provides.
        Class.forName(name).getMethod("main", Array<String>::class.java).invoke(null, args)
    }
}
