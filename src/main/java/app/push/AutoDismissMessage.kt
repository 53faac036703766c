/*
 * Builds a deferred log message that reports the payload's auto-dismiss time when it is invoked.
 */
package app.push

@Suppress("FunctionName")
internal fun AutoDismissMessage(builder: NotificationBuilder): () -> String =
    { "PushBase_8.2.0_NotificationBuilder addAutoDismissIfAny() : Dismiss time: ${builder.payload.config.autoDismissTime}" }
