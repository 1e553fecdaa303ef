/*
 * Buffers tasks in the given list until start, then gives each the new DispatchThread and calls
 * execute. The caller's list is cleared afterwards. Both methods are synchronized, so a task added
 * during start is neither lost nor run twice.
 */
package com.vk.stat.senddaemon

// Runs the send tasks on one dispatch thread: those given from start() on, the others as added.
class RealSendDaemon(private val tasks: ArrayList<SendTask>) : SendDaemon {

    private var dispatchThread: DispatchThread? = null

    override fun isStarted() = dispatchThread != null

    @Synchronized
    override fun start() {
        dispatchThread = DispatchThread()
        tasks.forEach(::addTask)
        tasks.clear()
    }

    @Synchronized
    override fun addTask(task: SendTask) {
        val thread = dispatchThread
        if (thread == null) {
            tasks.add(task)
        } else {
            task.dispatchThread = thread
            task.execute()
        }
    }
}
