package app.helpers2

/**
 * Whether the own profile's content has been loaded since it was last stored; storing a new own
 * profile clears it.
 */
object ContentCallback {
    @JvmField
    var isLoaded = false
}
