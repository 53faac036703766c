package photo

/**
 * Where the home feed's add-photo nudge takes the new photo from.
 */
enum class PhotoAction { Gallery, Camera }

/** The name the feed screen uses for the same choice. */
typealias Photo = PhotoAction
