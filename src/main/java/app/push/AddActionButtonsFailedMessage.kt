/*
 * Builds a deferred log-message lambda for a failure while adding notification action buttons.
 */
package app.push

@Suppress("FunctionName")
internal fun AddActionButtonsFailedMessage(builder: NotificationBuilder): () -> String =
    { "PushBase_8.2.0_NotificationBuilder addActionButtonToNotification() : " }
