/*
 * Completion callback for an r1_2 state that never reads its throwable and calls onDismiss only
 * when c returns false.
 */
package loginsheet

import V.r1_2

// Runs onDismiss once the sheet state reports it is no longer shown.
class OnErrorAction(
    private val state: r1_2,
    private val onDismiss: () -> Unit,
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        if (!state.c()) {
            onDismiss()
        }
    }
}
