/*
 * A closed set of two stateless feed states: loading and validation in progress.
 */
package feed.ui

private sealed class FeedState {
    data object Loading : FeedState()

    data object ValidationInProgress : FeedState()
}
