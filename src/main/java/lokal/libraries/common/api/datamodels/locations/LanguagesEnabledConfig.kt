/*
 * Carries a locale count, a preferred locale and titles for state, location and microlocation
 * levels, parsed by Gson and passed between components as a Parcel. writeToParcel and
 * createFromParcel must agree on one layout: a marker int and an optional count, then four
 * strings.
 */
package lokal.libraries.common.api.datamodels.locations

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LanguagesEnabledConfig(
    @field:SerializedName("number_of_locales") var numberOfLocales: Int? = null,
    @field:SerializedName("preferred_locale") var preferredLocale: String? = null,
    @field:SerializedName("state_title") val stateTitle: String? = null,
    @field:SerializedName("location_title") val districtTitle: String? = null,
    @field:SerializedName("microlocation_title") val constituencyTitle: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LanguagesEnabledConfig> {
        override fun createFromParcel(parcel: Parcel): LanguagesEnabledConfig {
            // A marker of 0 means numberOfLocales was null and no count follows; otherwise the
            // next int is the count, so 1 then 3 gives 3.
            return LanguagesEnabledConfig(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LanguagesEnabledConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Copied to a local so the null check smart-casts, since the property is a var.
        val numberOfLocales = this.numberOfLocales
        if (numberOfLocales == null) {
            out.writeInt(0)
        } else {
            // presence marker followed by the value
            out.writeInt(1)
            out.writeInt(numberOfLocales)
        }
        out.writeString(preferredLocale)
        out.writeString(stateTitle)
        out.writeString(districtTitle)
        out.writeString(constituencyTitle)
    }
}
