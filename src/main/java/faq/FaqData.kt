/*
 * Gson-mapped pair of question banks, one for FAQs and one for submit-query questions, each
 * defaulting to an empty FaqQuestions.
 */
package faq

import com.google.gson.annotations.SerializedName

data class FaqData(
    @SerializedName("faq_questions")
    val faqQuestions: FaqQuestions = FaqQuestions(),

    @SerializedName("submit_query_questions")
    val submitQueryQuestions: FaqQuestions = FaqQuestions()
)
