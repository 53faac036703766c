/*
 * Holds the title of a recommendation header, read from JSON by Gson and passed between components
 * as a Parcelable that carries one nullable string.
 */
package lokal.libraries.common.api.datamodels.bns

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Data class for Recommendation header
 *
 * @param title title to display
 */
data class RecommendationHeaderConfig(
    @SerializedName("title")
    val title: String?
) : Parcelable {

    /**
     * Reads back the single string that writeToParcel writes, so a null title stays null after the
     * round trip.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendationHeaderConfig> {
        override fun createFromParcel(parcel: Parcel): RecommendationHeaderConfig {
            return RecommendationHeaderConfig(parcel)
        }

        override fun newArray(size: Int): Array<RecommendationHeaderConfig?> {
            return arrayOfNulls(size)
        }
    }
}
