package callbacks

/**
 * Start callback of the feed's contact unlock request: the feed shows no progress while it runs.
 */
object UnlockLoadingCallback : () -> Unit {
    override fun invoke() {}
}
