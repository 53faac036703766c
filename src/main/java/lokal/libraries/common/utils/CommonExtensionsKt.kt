/*
 * Provides small extensions: null-to-empty accessors for MatrimonyProfileField titles, an index
 * check for collections, an Intent extra put that skips null or empty strings, and a
 * DialogFragment helper that sizes the dialog to a percentage of screen width.
 */
package lokal.libraries.common.utils

import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfileField

/**
 * Returns title eng in case non null else empty.*/
fun MatrimonyProfileField?.getTitleEngOrEmpty(): String? {
    return when {
        this == null -> ""
        this.titleEng == null -> ""
        else -> this.titleEng
    }
}

/**
 * Returns value title in case non null else empty.*/
fun MatrimonyProfileField?.getValueTitleOrEmpty(): String? {
    return when {
        this == null -> ""
        this.valueTitle == null -> ""
        else -> this.valueTitle
    }
}

/** The value title as text, empty when there is none. */
fun MatrimonyProfileField?.orEmptyText(): String = getValueTitleOrEmpty().orEmpty()

fun <T> Collection<T>.isValidIndex(index: Int?): Boolean {
    // The range is half-open, so valid indices run from 0 to size-1 and an empty collection
    // accepts none; a null index throws.
    return index!! in 0..<this.size
}

fun Intent.putExtraIfNotEmpty(key: String, value: String?) {
    if (!value.isNullOrEmpty()) {
        putExtra(key, value)
    }
}

fun DialogFragment.setDialogWidthPercent(percent: Int) {
    // Calculate the width of the dialog based on the screen width
    val displayMetrics = Resources.getSystem().displayMetrics
    val width = Rect(
        0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels
    ).width()
    // For example, a 1080 px wide screen at 90 percent gives 972 px; the height stays
    // wrap-content, and nothing happens if the dialog or its window is null.
    val desiredWidth = (width * (percent.toFloat() / 100)).toInt()

    // Set the width of the dialog
    dialog?.window?.setLayout(
        desiredWidth, WindowManager.LayoutParams.WRAP_CONTENT
    )
}
