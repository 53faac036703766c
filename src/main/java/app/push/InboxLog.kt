/*
 * A single shared instance supplying the fixed log prefix for adding notifications to the inbox.
 */
package app.push

import kotlin.jvm.internal.Lambda

internal object InboxLog : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "PushBase_8.2.0_Utils addNotificationToInboxIfRequired() : "
    }
}
