package ui

import androidx.compose.runtime.Composable
import dramerel.ErrorRetry

/**
 * The error state of a failed request: the no-internet message with a retry button that runs
 * onClick.
 */
@Composable
fun ApiState(onClick: () -> Unit) {
    ErrorRetry.showRetry(onRetry = onClick)
}
