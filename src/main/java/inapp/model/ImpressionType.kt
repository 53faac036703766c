/*
 * Kind of impression recorded: the in-app was shown or dismissed.
 */
package inapp.model

internal enum class ImpressionType {
    SHOWN, DISMISS
}
