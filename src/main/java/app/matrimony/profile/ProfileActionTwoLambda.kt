/*
 * Wraps an action callback as a no-argument function that always sends Retry.
 */
package app.matrimony.profile

import matrimony.profile.action.ProfileAction

class ProfileActionTwoLambda (private val onAction: (ProfileAction)->Unit): () -> Unit {
    override fun invoke() {
        onAction(ProfileAction.Retry)
    }
}
