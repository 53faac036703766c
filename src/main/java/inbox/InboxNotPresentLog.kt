/*
 * Zero-argument log-message supplier, shared as one static instance, reporting that the inbox
 * module could not be loaded.
 */
package inbox

import kotlin.jvm.internal.Lambda

internal class InboxNotPresentLog(arity: Int) : Lambda<String>(arity), () -> String {
    override fun invoke(): String {
        return "Core_InboxManager loadInAppHandler() : Inbox Module not present "
    }

    companion object {
        @JvmField
        val instance = InboxNotPresentLog(0)
    }
}
