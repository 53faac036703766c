/*
 * Result of an unlock: either a success carrying the remaining count, or a plain failure.
 */
package evrolor

sealed class UnlockResult {

    sealed class UnlockOutcome : UnlockResult() {

        data class UnlockSuccess(val unlockLeftCount: Int) : UnlockOutcome()

        data object UnlockFailed : UnlockOutcome()
    }
}
