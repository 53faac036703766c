/*
 * Builds one ExoPlayer per videoUrl and keeps it across recompositions. A DisposableEffect keyed
 * on that player attaches a listener that reports StartPlayback, and it releases the player when
 * the player changes or the composable leaves. The player is shown through an embedded PlayerView
 * at 16:9.
 */
package app.video

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.playback.PlayerAction

/**
 * Plays the video at videoUrl inline, starting on its own, and reports StartPlayback to onAction
 * each time playback starts. The player is released when the composable leaves the screen.
 */
@Composable
fun VideoPlayer(videoUrl: String, modifier: Modifier = Modifier, onAction: (PlayerAction) -> Unit) {
    val context = LocalContext.current
    // The listener is made once per player, so reading onAction through this state lets it call
    // the latest callback without being registered again.
    val currentOnAction by rememberUpdatedState(onAction)
    // Keyed on videoUrl, so a new URL builds a new player. The old one is released by the
    // onDispose below, which runs because its key changes.
    val player = remember(videoUrl) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(videoUrl))
            // Set before prepare, so playback begins as soon as enough is buffered.
            playWhenReady = true
            prepare()
        }
    }
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Fires on each change into playing, so resuming after a pause or a stall reports
                // StartPlayback again.
                if (isPlaying) currentOnAction(PlayerAction.StartPlayback)
            }
        }
        player.addListener(listener)
        onDispose {
            // The listener is removed before release, as a released player must not be used again.
            player.removeListener(listener)
            player.release()
        }
    }
    AndroidView(
        factory = { PlayerView(it).apply { this.player = player } },
        update = { it.player = player },
        modifier = modifier.fillMaxWidth().aspectRatio(16f / 9f),
    )
}
