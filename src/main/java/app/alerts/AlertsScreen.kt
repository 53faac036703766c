/*
 * Draws the alerts top bar inside a restartable Compose group. It skips the body when nothing
 * changed and the composer allows skipping. It registers itself to be re-invoked with forced flags
 * when the scope is invalidated.
 */
package app.alerts

import androidx.compose.runtime.Composer
import app.graphics.Palette
import app.helpers.updateChangedFlags
import app.material.TopBar
import app.material.TopBarDefaults

internal object AlertsScreen {

    @JvmStatic
    fun AlertsTopBar(composer: Composer, changed: Int) {
        val groupComposer = composer.startRestartGroup(1226443710)
        // A zero changed mask together with a skipping composer means the previous output can be
        // reused, so the body is not re-run.
        if (changed == 0 && groupComposer.skipping) {
            groupComposer.skipToGroupEnd()
        } else {
            // The container and scrolled-container colours both come from the shared palette, so
            // the bar keeps the same palette whether or not content scrolls under it.
            val colors = TopBarDefaults.colors(Palette.container, Palette.scrolledContainer, groupComposer, 22)
            TopBar(AlertsSnackbarCache.snackbarMessageLambda, null, null, null, 0.0f, null, colors, groupComposer, 6, 190)
        }
        // `endRestartGroup` returns null when nothing in the group was read reactively. In that
        // case no restart lambda is registered.
        groupComposer.endRestartGroup()?.updateScope { restartComposer, _ ->
            AlertsTopBar(restartComposer, updateChangedFlags(changed or 1))
        }
    }
}
