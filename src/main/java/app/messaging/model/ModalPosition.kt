/*
 * Lists the screen positions where a modal message can be placed.
 */
package app.messaging.model

enum class ModalPosition {
    ANY,
    TOP,
    BOTTOM,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
}
