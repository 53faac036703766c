/*
 * Parcelable navigation direction that ScreenPosition carries, with Forward and Backwards as its
 * only values.
 */
package lokal.feature.matrimony.ui.creationV2

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
sealed class Direction : Parcelable {
    @Parcelize
    data object Forward : Direction()

    @Parcelize
    data object Backwards : Direction()
}
