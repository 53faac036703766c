/*
 * HIDDEN maps to View.INVISIBLE, which keeps its layout space; VISIBLE maps to View.VISIBLE.
 */
package inapp.model

import android.view.View

internal enum class Visibility {
    VISIBLE, HIDDEN;

    fun toViewVisibility(): Int {
        return if (this == HIDDEN) {
            View.INVISIBLE
        } else View.VISIBLE
    }
}
