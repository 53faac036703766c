/*
 * What the alerts tab shows its viewer: every alert, or the list under a blocker that asks an
 * unpaid man to buy a plan or a woman without photos to upload one.
 */
package lokal.feature.matrimony.feed.alerts

sealed class MediaConstants {

    sealed class Blocked : MediaConstants() {
        data object Payment : Blocked()
        data object UploadPhoto : Blocked()
    }

    sealed class Unlocked : MediaConstants() {
        data object AllAlerts : Unlocked()
    }
}
