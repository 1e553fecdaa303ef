/*
 * Appends timestamped, level-tagged lines to one file; with logging off, even the header line from
 * initLogger is skipped.
 */
package com.vk.superapp.logs

import android.app.Application
import java.io.File

/** The kit's log file in the external dir, written only when debug logging is on. */
object SuperappLogger {

    @Volatile
    private var file: File? = null

    fun initLogger(app: Application, appId: String, appVersion: String, externalDir: File, enableLogging: Boolean) {
        file = if (enableLogging) File(externalDir, "superapp.log") else null
        log("I", "${app.packageName}: app $appId, version $appVersion")
    }

    fun log(level: String, message: String) {
        // Locked so lines from different threads do not interleave; each call opens, appends to
        // and closes the file.
        file?.let { synchronized(this) { it.appendText("${System.currentTimeMillis()} $level $message\n") } }
    }
}
