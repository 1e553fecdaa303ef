/*
 * RealSendDaemon queues tasks added before start and runs them once started. EmptySendDaemon drops
 * every task and always reports that it is not started.
 */
package com.vk.stat.senddaemon

interface SendDaemon {
    fun isStarted(): Boolean
    fun start()
    fun addTask(task: SendTask)

    // The daemon for unit-test stats: it runs no task.
    class EmptySendDaemon : SendDaemon {
        override fun isStarted() = false
        override fun start() {}
        override fun addTask(task: SendTask) {}
    }
}
