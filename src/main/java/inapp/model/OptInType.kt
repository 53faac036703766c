/*
 * Tells a general opt-in apart from a push notification opt-in.
 */
package inapp.model

internal enum class OptInType {
    GENERAL,
    PUSH_OPT_IN
}
