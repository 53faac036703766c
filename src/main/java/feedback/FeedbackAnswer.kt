package feedback

import com.google.gson.annotations.SerializedName

/**
 * One answer of a feedback submission: a chosen option of a question, or free text for it.
 */
data class FeedbackAnswer(
    @SerializedName("question_id")
    val questionId: Int,
    @SerializedName("option_id")
    val optionId: Int? = null,
    @SerializedName("option_text")
    val answerText: String? = null
)
