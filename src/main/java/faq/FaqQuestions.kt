/*
 * Gson-mapped question bank holding its id, name, type, retry count and list of Question entries.
 * Every numeric field defaults to -1 and the question list defaults to empty.
 */
package faq

import com.google.gson.annotations.SerializedName
import lokal.feature.matrimony.datamodels.helppage.Question

data class FaqQuestions(
    @SerializedName("id")
    val id: Int = -1,

    @SerializedName("question_bank_name")
    val questionBankName: String? = "",

    @SerializedName("question_bank_type")
    val questionBankType: Int = -1,

    @SerializedName("retry_count")
    val retryCount: Int = -1,

    @SerializedName("questions")
    val questions: List<Question> = listOf()
)
