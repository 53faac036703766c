/*
 * Gson binds the JSON keys count and updated_on to these nullable fields.
 */
package lokal.libraries.common.api.datamodels.posts

import com.google.gson.annotations.SerializedName

data class ImpressionDataDetails(
    @SerializedName("count")
    var count: Int?,
    @SerializedName("updated_on")
    var updatedOn: String?
)
