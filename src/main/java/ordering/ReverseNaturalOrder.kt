/*
 * Orders comparables descending by swapping the compareTo operands, and reversing it returns the
 * ascending singleton.
 */
package ordering

internal object ReverseNaturalOrder : Comparator<Comparable<Any?>> {
    override fun compare(
        a: Comparable<Any?>,
        b: Comparable<Any?>,
    ): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any?>> = NaturalOrder
}
