/*
 * Keeps tasks strictly one at a time: each command is wrapped, queued, and passed to the
 * underlying executor only after the previous wrapper finishes.
 */
package database.room

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs submitted tasks one at a time, in submission order, on the given executor.
 */
class SerialExecutor(val executor: Executor) : Executor {
    val tasks = ArrayDeque<Runnable>()
    var active: Runnable? = null
    val lock = Any()

    fun scheduleNext() {
        synchronized(lock) {
            active = tasks.poll()
            active?.let {
                executor.execute(it)
            }
        }
    }



    override fun execute(command: Runnable) {
        synchronized(lock) {
            tasks.offer(
                Runnable {
                    try {
                        command.run()
                    } finally {
                        // This is in a finally block so that a command that throws still starts
                        // the next task.
                        scheduleNext()
                    }
                })
            // The chain is started only when idle; otherwise the running task's finally block
            // picks up this one.
            if (active == null) {
                scheduleNext()
            }
        }
    }
}
