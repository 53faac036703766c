/*
 * Gson model of a feedback form: an id plus its list of questions, both optional.
 */
package lokal.libraries.common.api.datamodels

import com.google.gson.annotations.SerializedName

data class FeedbackForm(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("questions")
    val feedbackQuestions: List<FeedbackQuestion>? = null
)
