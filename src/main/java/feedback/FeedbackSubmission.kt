package feedback

import com.google.gson.annotations.SerializedName

/**
 * The answers given to one question bank, sent together.
 */
data class FeedbackSubmission(
    @SerializedName("question_bank_id")
    val questionBankId: Int,
    @SerializedName("responses")
    val responses: List<FeedbackAnswer>
)
