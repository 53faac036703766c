/*
 * Three connection states, starting from IDEAL before any check.
 */
package lokal.libraries.common.utils

enum class ConnectionState {
    IDEAL,
    CONNECTED,
    DISCONNECTED
}
