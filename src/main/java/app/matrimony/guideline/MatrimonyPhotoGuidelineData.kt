/*
 * Holds positive and negative photo guidelines, read by Gson from the positive_guidelines and
 * negative_guidelines keys.
 */
package app.matrimony.guideline

import com.google.gson.annotations.SerializedName

data class MatrimonyPhotoGuidelineData(
    @SerializedName("positive_guidelines") val positiveGuidelines: List<MatrimonyPhotoGuideline>,
    @SerializedName("negative_guidelines") val negativeGuidelines: List<MatrimonyPhotoGuideline>,

    ) {

    /**
     * The no-argument form gives both lists empty rather than null.
     */
    constructor() : this(
        positiveGuidelines = emptyList(),
        negativeGuidelines = emptyList(),
    )
}
