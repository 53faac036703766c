/*
 * Declares the closed set of alerts a feed can show: one content alert and two nudge alerts.
 */
package lokal.feature.matrimony.feed.alerts

sealed class FeedAlert {

    sealed class ContentAlert : FeedAlert() {
        data object Content : ContentAlert()
    }

    sealed class NudgeAlert : FeedAlert() {
        data object FemaleNoPhoto : NudgeAlert()
        data object UnpaidMale : NudgeAlert()
    }
}
