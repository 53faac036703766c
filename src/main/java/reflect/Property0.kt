/*
 * A property read with no receiver, either through get or as a Function0.
 */
package reflect

import app.functions.Function0

public interface Property0<out V> : Property<V>, Function0<V> {
    
    public fun get(): V
}
