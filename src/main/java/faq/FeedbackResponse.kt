/*
 * Mutable Gson record of one feedback answer, naming the question bank, screen, question and
 * option that were chosen, plus optional option text. Every id field defaults to -1.
 */
package faq

import com.google.gson.annotations.SerializedName

data class FeedbackResponse(
    @SerializedName("question_bank_id")
    var questionBankId: Int = -1,

    @SerializedName("screen")
    var screen: Int = -1,

    @SerializedName("question_id")
    var questionId: Int = -1,

    @SerializedName("option_id")
    var optionId: Int = -1,

    @SerializedName("option_text")
    var optionText: String? = null
)
