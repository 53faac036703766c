/*
 * Groups a title with integer ids; the description and background ids may be null.
 */
package evrolor

data class HomeTabBlockerInput(
    val iconId: Int,
    val title: String,
    val buttonTextId: Int,
    val descriptionId: Int?,
    val backgroundImageId: Int?,
)
