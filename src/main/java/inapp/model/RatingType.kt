/*
 * Tells the standard rating widget apart from a custom rating.
 */
package inapp.model

enum class RatingType {
    RATING, CUSTOM_RATING
}
