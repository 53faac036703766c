/*
 * One photo guideline entry, read by Gson from keys id and title.
 */
package app.matrimony.guideline

import com.google.gson.annotations.SerializedName

data class MatrimonyPhotoGuideline(
    @SerializedName("id") val id: Int = 1,
    @SerializedName("title") val title: String?,
)
