/*
 * Models one matrimony alert that Gson reads from JSON, taking its kind from the "interaction"
 * field and exposing the profile only through a non-null getter.
 */
package lokal.feature.matrimony.datamodels.home.alert

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

@Keep
data class Alert(
        @SerializedName("id") val id: Int,
        @SerializedName("title") val title: String,
        @SerializedName("interaction") val type: AlertType,
        @SerializedName("timestamp") val time: String,
        @SerializedName("profile") private val profile: MatrimonyProfile? = MatrimonyProfile()
) {
    // Falls back to an empty profile when the response carried none
    val alertProfile: MatrimonyProfile
        get() = profile ?: MatrimonyProfile()
}
