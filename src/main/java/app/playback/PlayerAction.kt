/*
 * Defines the playback actions; StartPlayback is the only one.
 */
package app.playback

sealed class PlayerAction {
    data object StartPlayback : PlayerAction()
}
