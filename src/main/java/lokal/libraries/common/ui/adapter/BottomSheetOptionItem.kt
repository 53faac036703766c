/*
 * Parcelable description of one bottom-sheet option: an optional icon, label and PhotoOption click
 * type, plus whether choosing it closes the sheet, which defaults to true.
 */
package lokal.libraries.common.ui.adapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import selection.ui.PhotoOption

@Parcelize
data class BottomSheetOptionItem @JvmOverloads constructor(
    val iconId: Int?,
    val labelText: String?,
    val optionClickType: PhotoOption?,
    val shouldCloseSheet: Boolean? = true
): Parcelable
