/*
 * Gson request body that pairs one FeedbackResponse answer with a list of content URI strings.
 */
package faq

import com.google.gson.annotations.SerializedName

data class FeedbackRequest(

    @SerializedName("feedback_response")
    val feedbackResponse: FeedbackResponse? = null,

    @SerializedName("content_uri")
    val contentUri: List<String>? = emptyList()

)
