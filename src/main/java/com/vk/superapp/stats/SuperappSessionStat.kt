/*
 * Keeps the current app session for stats. Each initSession replaces it with a new random id and
 * start time, and it stays null until the first call.
 */
package com.vk.superapp.stats

import android.app.Application
import com.vk.superapp.SuperappConfig
import java.util.UUID

/** The app session the kit runs in. */
object SuperappSessionStat {

    class Session(val id: String, val startedAt: Long, val packageName: String, val appInfo: SuperappConfig.AppInfo)

    @Volatile
    var session: Session? = null
        private set

    fun initSession(app: Application, appInfo: SuperappConfig.AppInfo) {
        session = Session(UUID.randomUUID().toString(), System.currentTimeMillis(), app.packageName, appInfo)
    }
}
