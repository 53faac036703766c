/*
 * Builds a deferred action that reads the handler's pushMessageListener and, when invoked, prints
 * PushListenerMessage through the logger on the listener's b.
 */
package app.push

import android.content.Context
import app.push2.Payload
import messages.PushListenerMessage

@Suppress("FunctionName")
internal fun PushListenerCallback(
    handler: NotificationHandler,
    context: Context,
    payload: Payload
): () -> Unit = {
    val listener = handler.pushMessageListener
    listener.b.logger.print(message = PushListenerMessage(listener))
}
