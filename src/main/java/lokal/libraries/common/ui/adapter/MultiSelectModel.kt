/*
 * An option of a multi-select list: its id, the text shown and whether it is picked.
 */
package lokal.libraries.common.ui.adapter

import android.os.Parcelable

interface MultiSelectModel : Parcelable {
    val id: Int?
    val title: String?
    var isSelected: Boolean
}
