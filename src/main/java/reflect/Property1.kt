/*
 * A property read from a receiver of type T, either through get, as a Function1, or via its typed
 * getter; getDelegate also takes that receiver.
 */
package reflect

import app.functions.Function1

public interface Property1<in T, out V> : Property<V>, Function1<T, V> {
    
    public fun get(receiver: T): V
    public fun getDelegate(receiver: T): Any?
    
    public val getter: TypedGetter<T, V>
    public interface TypedGetter<in T, out V> : Property.Getter<V>, Function1<T, V>
}
