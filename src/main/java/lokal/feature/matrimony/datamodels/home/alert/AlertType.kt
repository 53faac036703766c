/*
 * Maps the string codes "1" to "3" in an alert's "interaction" field to three alert kinds for
 * Gson.
 */
package lokal.feature.matrimony.datamodels.home.alert

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class AlertType constructor(){
    @SerializedName("1")
    ADDED(),
    @SerializedName("2")
    VIEW(),
    @SerializedName("3")
    UNLOCK()
}
