/*
 * Holds one shared image option of nullable String type, defaulting to null.
 */
package svg.decode

import image.ImageExtras

object DefaultKeyHolder {
    val defaultKey = ImageExtras.Option<String?>(null)
}
