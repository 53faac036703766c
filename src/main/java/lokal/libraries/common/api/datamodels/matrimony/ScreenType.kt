/*
 * Identifies the FAQ list and FAQ detail screens, and is parcelled by constant name rather than by
 * its integer value.
 */
package lokal.libraries.common.api.datamodels.matrimony

import android.os.Parcel
import android.os.Parcelable

enum class ScreenType(val value: Int) : Parcelable {
    FAQ_SCREEN(0),
    FAQ_DETAILS_SCREEN(1);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }

    companion object CREATOR : Parcelable.Creator<ScreenType> {
        override fun createFromParcel(parcel: Parcel): ScreenType {
            // valueOf throws when the name matches no constant, and the !! throws when the string
            // read is null.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ScreenType?> {
            return arrayOfNulls(size)
        }
    }
}
