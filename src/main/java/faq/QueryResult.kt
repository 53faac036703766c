/*
 * Gson-mapped wrapper holding a required list of image Attachment entries.
 */
package faq

import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.submission.Attachment

data class QueryResult(
    @SerializedName("images")
    var images: List<Attachment>
)
