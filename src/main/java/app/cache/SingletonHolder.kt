/*
 * Lazily builds one instance per holder with double-checked locking; only the argument from the
 * first successful call is used, and later arguments are ignored.
 */
package app.cache

open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    
    @Volatile
    private var instance: T? = null
    
    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }
        
        return synchronized(this) {
            val i2 = instance
            if (i2 == null) {
                val created = creator!!(arg)
                instance = created
                // Dropping the creator frees whatever it captured; it is not called again, since
                // instance is never reset.
                creator = null
                created
            } else {
                i2
            }
        }
    }
}
