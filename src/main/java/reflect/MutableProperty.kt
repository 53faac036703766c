/*
 * Combines a property read from a T receiver with the base Property view, both yielding V.
 */
package reflect

public interface MutableProperty<T, V> : Property1<T, V>, Property<V>
