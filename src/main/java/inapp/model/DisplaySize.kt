/*
 * Public display size of an in-app: full screen or minimised.
 */
package inapp.model

enum class DisplaySize {
    FULLSCREEN, MINIMISED
}
