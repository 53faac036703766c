/*
 * Wraps a LongArray as a read-only Collection of ULongValue without copying it. Size, lookups and
 * iteration all read the wrapped array, and each element is wrapped in a ULongValue only when the
 * iterator returns it.
 */
package app.misc

import java.util.NoSuchElementException

@JvmInline
value class ULongArrayView(val storage: LongArray) : Collection<ULongValue> {
    override val size: Int
        get() = storage.size

    override fun contains(element: ULongValue): Boolean {
        return storage.contains(element.data)
    }

    override fun containsAll(elements: Collection<ULongValue>): Boolean {
        // The cast lets elements of any runtime type be checked, and any non-ULongValue gives
        // false. An empty collection gives true.
        return (elements as Collection<*>).all { it is ULongValue && storage.contains(it.data) }
    }

    override fun isEmpty() = size == 0

    override fun iterator(): Iterator<ULongValue> {
        return ULongArrayIterator(storage)
    }

    override fun toString() = "ULongArray(storage=${storage.contentToString()})"

    class ULongArrayIterator(private val array: LongArray) : Iterator<ULongValue> {
        override fun hasNext() = index < array.size
        var index = 0

        override fun next(): ULongValue {
            // Reading past the end throws, with the index that failed as the message.
            if (index >= array.size) throw NoSuchElementException(index.toString())
            return ULongValue(array[index++])
        }
    }
}
