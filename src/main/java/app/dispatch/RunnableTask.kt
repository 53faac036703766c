/*
 * Adapts a plain Runnable to Task2 by running it directly, and describes it by class name, hex
 * address, submission time and blocking mode.
 */
package app.dispatch

import app.log.ActionUtils

class RunnableTask(val block: Runnable, submissionTime: Long, blocking: Boolean) : Task2(submissionTime, blocking) {

    override fun run() {
        block.run()
    }

    override fun toString(): String =
        "Task[${block.javaClass.simpleName}@${ActionUtils.hexAddress(block)}, $submissionTime, ${if(blocking) "Blocking" else "Non-blocking"}]"
}
