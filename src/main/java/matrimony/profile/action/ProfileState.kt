/*
 * This profile state has one data-free member, which marks a profile as unlocked.
 */
package matrimony.profile.action

sealed class ProfileState : ProfileAction() {
    data object ProfileUnlocked : ProfileState()
}
