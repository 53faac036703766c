/*
 * Gson model of one feedback question: its id, title and list of FeedbackOption answers, all
 * optional.
 */
package lokal.libraries.common.api.datamodels

import com.google.gson.annotations.SerializedName

data class FeedbackQuestion(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("question_title")
    val questionTitle: String? = null,

    @SerializedName("options")
    val options: List<FeedbackOption>? = null
)
