/*
 * Treats the 64 bits of a Long as an unsigned number when ordering and printing it.
 */
package app.misc

import inapp.action.StringResources

@JvmInline
value class ULongValue(val data: Long) : Comparable<ULongValue> {
    override fun compareTo(other: ULongValue): Int {
        // Flipping the sign bit makes -1 (all ones) sort above every non-negative value.
        return (data xor Long.MIN_VALUE).compareTo(other.data xor Long.MIN_VALUE)
    }

    override fun toString() = StringResources.toUnsignedString(10, data)
}
