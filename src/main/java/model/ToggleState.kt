/*
 * Represents a binary setting that is either ENABLED or DISABLED.
 */
package model

enum class ToggleState {
    ENABLED,
    DISABLED
}
