/*
 * Builds a deferred log-message prefix for removing an existing notification from the drawer.
 */
package app.push

@Suppress("FunctionName")
internal fun RemoveExistingNotificationMessage(handler: NotificationHandler): () -> String =
    {
        "PushBase_8.2.0_NotificationHandler " +
                "removeExistingNotificationFromDrawerIfAny() : "
    }
