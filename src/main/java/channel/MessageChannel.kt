/*
 * Send side of a channel: a suspending send, an immediate send returning a result, closing with an
 * optional cause, and close callbacks.
 */
package channel

internal interface MessageChannel<E> {

    suspend fun send(element: E)

    fun trySend(element: E): ChannelResult<Unit>

    fun close(cause: Throwable?): Boolean

    fun invokeOnClose(handler: (cause: Throwable?) -> Unit)

    fun isClosedForSend() : Boolean
}
