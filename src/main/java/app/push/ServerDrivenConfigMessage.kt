/*
 * Builds a deferred log message announcing that the handler is processing server-driven config.
 */
package app.push

@Suppress("FunctionName")
internal fun ServerDrivenConfigMessage(handler: NotificationHandler): () -> String =
    {
        "PushBase_8.2.0_NotificationHandler " +
                "processServerDrivenConfig() : Processing server driven config"
    }
