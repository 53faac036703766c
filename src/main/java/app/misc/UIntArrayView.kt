/*
 * Wraps an IntArray as a read-only Collection of UIntValue without copying it. Size, lookups and
 * iteration all read the wrapped array, and each element is wrapped in a UIntValue only when the
 * iterator returns it.
 */
package app.misc

import java.util.NoSuchElementException

@JvmInline
value class UIntArrayView(val storage: IntArray) : Collection<UIntValue> {
    override val size: Int
        get() = storage.size

    override fun contains(element: UIntValue): Boolean {
        return storage.contains(element.data)
    }

    override fun containsAll(elements: Collection<UIntValue>): Boolean {
        // The cast lets elements of any runtime type be checked, and any non-UIntValue gives
        // false. An empty collection gives true.
        return (elements as Collection<*>).all { it is UIntValue && storage.contains(it.data) }
    }

    override fun isEmpty() = size == 0

    override fun iterator(): Iterator<UIntValue> {
        return UIntArrayIterator(storage)
    }

    override fun toString() = "UIntArray(storage=${storage.contentToString()})"

    class UIntArrayIterator(private val array: IntArray) : Iterator<UIntValue> {
        override fun hasNext() = index < array.size
        var index = 0

        override fun next(): UIntValue {
            // Reading past the end throws, with the index that failed as the message.
            if (index >= array.size) throw NoSuchElementException(index.toString())
            return UIntValue(array[index++])
        }
    }
}
