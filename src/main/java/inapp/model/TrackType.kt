/*
 * Tells whether tracking records an event or a user attribute.
 */
package inapp.model

enum class TrackType {
    EVENT, USER_ATTRIBUTE
}
