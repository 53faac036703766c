package paging

import androidx.compose.runtime.Composable
import dramerel.ErrorRetry

/**
 * A failed first page: the no-internet message with a retry button that runs onRetry.
 */
@Composable
fun PagingErrorView(onRetry: () -> Unit) {
    ErrorRetry.showRetry(onRetry = onRetry)
}
