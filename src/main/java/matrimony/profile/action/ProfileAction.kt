/*
 * Actions on another member's profile: the interest bar's accept, reject and send-interest, and an
 * error screen's close and retry; ProfileEvent, ProfileState and ReportAction carry the others.
 */
package matrimony.profile.action

sealed class ProfileAction {
    data object Accept : ProfileAction()
    data object Reject : ProfileAction()
    data object SendInterest : ProfileAction()
    data object Close : ProfileAction()
    data object Retry : ProfileAction()
}
