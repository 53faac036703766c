/*
 * Holds two fixed composable lambdas, each created once with its own key. The first draws only the
 * feed loading indicator and the second draws the alerts list body with no input. Both return
 * early when the changed flags and the composer allow skipping.
 */
package app.alerts

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import feed.ui.FeedLoadingIndicator
import feed.ui.AlertsListBody

internal object AlertComposables {
    @JvmField
    val previewTopBarLambda: ComposableLambda =
        composableLambdaInstance(1492553031, false) { composer: Composer, changed: Int ->
            if (changed and 0xb == 0x2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                FeedLoadingIndicator(composer, 0)
            }
            Unit
        }

    @JvmField
    val previewContentLambda: ComposableLambda =
        composableLambdaInstance(-449625434, false) { composer: Composer, changed: Int ->
            if (changed and 0xb == 0x2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Passing null and a trailing default mask of 1 leaves the list body to use its
                // own default for its first parameter.
                AlertsListBody(null, composer, 0, 1)
            }
            Unit
        }
}
