/*
 * Stores feature flags as booleans in a private SharedPreferences file. Reads run on the caller's
 * thread and skip non-boolean entries. Writes are queued on the executor and committed there.
 */
package com.vk.toggle.internal.storage

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.ExecutorService

/** Feature values kept on the device; written on its own executor. */
class FeatureRepository(private val prefs: SharedPreferences, private val executor: ExecutorService) {

    fun read(): Map<String, Boolean> = prefs.all.filterValues { it is Boolean }.mapValues { it.value as Boolean }

    fun write(values: Map<String, Boolean>) = executor.execute {
        // A write only adds or overwrites keys, so names missing from values keep their old stored
        // value.
        prefs.edit().apply { values.forEach { (name, value) -> putBoolean(name, value) } }.commit()
    }

    companion object {
        fun createDefault(context: Application, executorFactory: () -> ExecutorService) =
            FeatureRepository(context.getSharedPreferences("features", Context.MODE_PRIVATE), executorFactory())
    }
}
