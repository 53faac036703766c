package app.photo.source

/**
 * Two singleton photo sources, camera and gallery.
 */
internal sealed class PhotoSource {
    object Camera : PhotoSource() {
        /**
         * equals matches any instance of the same object type, and hashCode and toString return
         * fixed values.
         */
        override fun equals(other: Any?): Boolean = this === other || other is Camera
        override fun hashCode(): Int = -1299623792
        override fun toString() = "CAMERA"
    }
    object Gallery : PhotoSource() {
        override fun equals(other: Any?): Boolean = this === other || other is Gallery
        override fun hashCode(): Int = 1915655975
        override fun toString() = "GALLERY"
    }
}
