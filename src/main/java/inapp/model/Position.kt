/*
 * Placement of an element: the center or one of four corners.
 */
package inapp.model

internal enum class Position {
    CENTER, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
}
