/*
 * Adds property modifiers to Callable2 and nests a Getter that is itself a Function.
 */
package reflect

interface Property<out V> : Callable2<V> {
    interface Getter<out V> : Function<V>

    public val isConst: Boolean
    
    public val isLateinit: Boolean
}
