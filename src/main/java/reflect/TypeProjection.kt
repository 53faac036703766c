/*
 * Holds one type argument. toString prints a null variance as * and otherwise prefixes in or out,
 * so (OUT, T) prints "out T".
 */
package reflect

public data class TypeProjection(
    
    public val variance: Variance?,
    public val type: Type2?
) {

    override fun toString(): String = when (variance) {
        null -> "*"
        Variance.INVARIANT -> "$type"
        Variance.IN -> "in $type"
        Variance.OUT -> "out $type"
    }
}
