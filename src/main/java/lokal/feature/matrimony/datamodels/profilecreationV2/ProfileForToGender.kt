/*
 * Links one id and title, parsed from JSON, to a GenderType and to a second display title,
 * personalDetailsTitle. It is Parcelable so it can be handed between screens. All four fields are
 * non-null, and the parcel code writes and reads them in the same order.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProfileForToGender(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val itemTitle: String,
    @SerializedName("gender_type") val genderType: GenderType,
    @SerializedName("profile_screen_title") val personalDetailsTitle: String
) : Parcelable {
    /**
     * Reads back in write order and rebuilds the gender from its enum name. A missing string in
     * any text slot fails on the !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        GenderType.valueOf(parcel.readString()!!),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(itemTitle)
        // The enum is stored by name, not by its type int, which is why the reader uses
        // GenderType.valueOf.
        parcel.writeString(genderType.name)
        parcel.writeString(personalDetailsTitle)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileForToGender> {
        override fun createFromParcel(parcel: Parcel): ProfileForToGender {
            return ProfileForToGender(parcel)
        }

        override fun newArray(size: Int): Array<ProfileForToGender?> {
            return arrayOfNulls(size)
        }
    }
}
