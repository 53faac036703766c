/*
 * A single shared instance supplying the message that a notification is not added to the inbox
 * because skip is enabled.
 */
package app.push

import kotlin.jvm.internal.Lambda

internal object InboxSkipLog : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "PushBase_8.2.0_Utils addNotificationToInboxIfRequired() : Will not add notification to inbox. Skip enabled."
    }
}
