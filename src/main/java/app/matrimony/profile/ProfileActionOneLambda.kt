/*
 * Wraps an action callback as a no-argument function that always sends Close.
 */
package app.matrimony.profile

import matrimony.profile.action.ProfileAction

class ProfileActionOneLambda (private val onAction: (ProfileAction)->Unit): () -> Unit {
    override fun invoke() {
        onAction(ProfileAction.Close)
    }
}
