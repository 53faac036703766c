package app.push

/**
 * Lazy log message; handler is not read.
 */
@Suppress("FunctionName")
internal fun NotifyReceivedMessage(handler: NotificationHandler): () -> String =
    {
        "PushBase_8.2.0_NotificationHandler " +
                "notifyNotificationReceived() : Notifying notification received if required."
    }
