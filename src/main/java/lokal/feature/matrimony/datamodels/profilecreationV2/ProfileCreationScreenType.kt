/*
 * Lists the kinds of profile creation screens that Gson reads from the JSON codes "0" to "3". Each
 * constant is parcelled by its name.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class ProfileCreationScreenType : Parcelable {
    @SerializedName("0")
    PERSONAL_DETAILS,
    @SerializedName("1")
    GENDER,
    @SerializedName("2")
    LIST,
    @SerializedName("3")
    LIST_WITH_SEARCH;

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the constant's name is written. The CREATOR rebuilds the constant with valueOf, so the
     * writing and reading sides must share the same constant names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ProfileCreationScreenType> {
        override fun createFromParcel(parcel: Parcel): ProfileCreationScreenType {
            // valueOf throws IllegalArgumentException for a name that matches no constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ProfileCreationScreenType?> {
            return arrayOfNulls(size)
        }
    }
}
