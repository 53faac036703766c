/*
 * Names a side, left or right, with no other values.
 */
package inapp.model

internal enum class Side {
    LEFT, RIGHT
}
