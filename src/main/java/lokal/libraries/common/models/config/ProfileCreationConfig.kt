/*
 * Carries two profile-creation flags parsed by Gson, defaulting to native location on and
 * isProfileCreationV2Enabled off, and sends them through a Parcel.
 */
package lokal.libraries.common.models.config

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProfileCreationConfig(
    @SerializedName("is_native_location_enabled")
    val isNativeLocationEnabled: Boolean = true,
    @SerializedName("is_profile_creation_v2_enabled")
    val isProfileCreationV2Enabled: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Each Boolean becomes one int, 1 or 0, written in a fixed order.
        parcel.writeInt(if (isNativeLocationEnabled) 1 else 0)
        parcel.writeInt(if (isProfileCreationV2Enabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ProfileCreationConfig> {
        /**
         * Reads in the same order as writeToParcel, and any nonzero int reads as true. Swapping
         * these two lines would swap the flags.
         */
        override fun createFromParcel(parcel: Parcel): ProfileCreationConfig {
            return ProfileCreationConfig(
                isNativeLocationEnabled = parcel.readInt() != 0,
                isProfileCreationV2Enabled = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<ProfileCreationConfig?> {
            return arrayOfNulls(size)
        }
    }
}
