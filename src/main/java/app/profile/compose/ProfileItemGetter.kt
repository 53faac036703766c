package app.profile.compose

/**
 * Content type lookup for a lazy list; always returns null.
 */
class ProfileItemGetter(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is only looked up; no content type is reported for it.
        items[index]
        return null
    }
}
