/*
 * Gson model of an optional title and body text pair.
 */
package lokal.libraries.common.api.datamodels

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("body")
    val body: String? = null,
)
