/*
 * Shapes for rating widgets; STAR is the only value here.
 */
package inapp.model

internal enum class RatingShape {
    STAR
}
