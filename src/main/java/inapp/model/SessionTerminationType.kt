/*
 * Reason the current session ends: a timeout or a new session.
 */
package inapp.model

/**
 * Reason for terminating the current session
 */
internal enum class SessionTerminationType {
    SESSION_TIMEOUT,

    NEW_SESSION_STARTED
}
