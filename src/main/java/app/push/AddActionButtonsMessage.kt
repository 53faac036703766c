/*
 * Builds a deferred log-message lambda announcing that action buttons are being added.
 */
package app.push

@Suppress("FunctionName")
internal fun AddActionButtonsMessage(builder: NotificationBuilder): () -> String =
    { "PushBase_8.2.0_NotificationBuilder addActionButtonToNotification() : Adding action buttons" }
