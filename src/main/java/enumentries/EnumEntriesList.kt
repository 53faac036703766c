/*
 * Exposes an enum's constants as a read-only list that finds an element by its ordinal instead of
 * scanning, and swaps itself for a compact serial form when written.
 */
package enumentries

import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {

    private fun writeReplace(): Any = EnumEntriesSerialized(entries)

    /**
     * The ordinal serves as the index; getOrNull covers out-of-range ordinals, and the identity
     * check rejects a constant of another enum.
     */
    override fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) === element

    override val size: Int
        get() = entries.size

    override operator fun get(index: Int): T {
        val size = entries.size
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: T): Int = indexOf(element)
}
