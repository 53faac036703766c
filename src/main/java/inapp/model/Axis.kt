/*
 * Layout direction, horizontal or vertical, with no other values.
 */
package inapp.model

internal enum class Axis {
    HORIZONTAL, VERTICAL
}
