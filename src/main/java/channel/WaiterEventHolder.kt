/*
 * Wraps a Waiter so that its string form reads WaiterEB followed by the wrapped waiter.
 */
package channel

import coroutines.Waiter

internal class WaiterEventHolder(val event: Waiter) {
    override fun toString(): String {
        return "WaiterEB($event)"
    }
}
