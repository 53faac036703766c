/*
 * Builds a deferred log message for a failed large-icon set on a notification.
 */
package app.push

@Suppress("FunctionName")
internal fun LargeIconFailedMessage(builder: NotificationBuilder): () -> String =
    { "PushBase_8.2.0_NotificationBuilder setNotificationLargeIcon(): Setting Large Icon Failed." }
