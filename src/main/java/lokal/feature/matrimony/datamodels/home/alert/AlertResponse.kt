/*
 * Wraps the alerts that Gson reads from a response's "results" array.
 */
package lokal.feature.matrimony.datamodels.home.alert

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AlertResponse(
    @SerializedName("results") val results : List<Alert>)
