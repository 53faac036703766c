/*
 * Suspending helper that awaits b on the given r1_2 state.
 */
package loginsheet

import V.r1_2

suspend fun dismissSheetCoroutine(state: r1_2) {
    state.b()
}
