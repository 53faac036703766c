/*
 * Gson maps JSON gender codes "1", "2" and "3" to these constants, each carrying the same number
 * as type.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class GenderType(val type:Int) {
    @SerializedName("1")
    MALE(1),

    @SerializedName("2")
    FEMALE(2),

    @SerializedName("3")
    UNDEFINED(3)
}
