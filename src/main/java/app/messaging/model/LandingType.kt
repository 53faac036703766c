/*
 * Lists the kinds of landing destination a message can open.
 */
package app.messaging.model

enum class LandingType {
    SCREEN, DEEP_LINKING, RICH_LANDING
}
