/*
 * Alignment values: NONE, the four edges, and CENTER.
 */
package inapp.model

internal enum class Alignment {
    NONE, RIGHT, LEFT, CENTER, TOP, BOTTOM
}
