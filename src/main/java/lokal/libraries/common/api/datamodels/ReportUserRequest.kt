/*
 * A report of another user's profile: who reports whom, the reasons picked from the report
 * question bank and any other text.
 */
package lokal.libraries.common.api.datamodels

import com.google.gson.annotations.SerializedName

data class ReportUserRequest(
    @SerializedName("self_profile_id")
    val selfProfileId: Int,
    @SerializedName("reported_profile_id")
    val reportedProfileId: Int,
    @SerializedName("question_bank_id")
    val questionBankId: Int,
    @SerializedName("question_bank_question_id")
    val questionBankQuestionId: Int,
    @SerializedName("question_bank_option_ids")
    val questionBankOptionIds: List<Int>,
    @SerializedName("other_feedback")
    val otherFeedback: String?,
)
