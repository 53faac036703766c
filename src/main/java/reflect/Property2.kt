/*
 * A property read through two receivers, D and E, and usable as a Function2.
 */
package reflect

import app.functions.Function2

public interface Property2<in D, in E, out V> : Property<V>, Function2<D, E, V> {

    public fun getGetter()
}
