package app.push

import com.moengage.pushbase.internal.a_2

/**
 * The log prefix comes from source.a.
 */
@Suppress("FunctionName")
internal fun NotificationCancelledMessage(source: a_2): () -> String =
    { "${source.a} handleNotificationCancelled() : " }
