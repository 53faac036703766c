/*
 * Models unlock flow states: a failure carries an optional message, and a success carries the
 * resulting MatrimonyStatus.
 */
package app.state

import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus

sealed class UnlockState {
    data object PackageList: UnlockState()
    data class UnlockFailed(val msg: String = ""): UnlockState()
    data class UnlockSuccess(val status: MatrimonyStatus): UnlockState()

    data object FemaleNoPhotoSheet: UnlockState()
}
