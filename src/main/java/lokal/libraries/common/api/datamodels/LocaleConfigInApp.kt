/*
 * One language choice with a title, a locale string and a mutable selected flag, mapped by Gson
 * and carried through a Parcel in the order title, locale, selected.
 */
package lokal.libraries.common.api.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LocaleConfigInApp(
    @SerializedName("title")
    val title: String,

    @SerializedName("locale")
    val locale: String,

    @SerializedName("is_selected")
    var isSelected: Boolean = false

) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(locale)
        out.writeInt(if (isSelected) 1 else 0)
    }

    class Creator : Parcelable.Creator<LocaleConfigInApp> {
        /**
         * Both strings are asserted non-null, so a parcel holding a null title or locale throws
         * NullPointerException here, and the flag is true for any nonzero int.
         */
        override fun createFromParcel(parcel: Parcel): LocaleConfigInApp = LocaleConfigInApp(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<LocaleConfigInApp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocaleConfigInApp> = Creator()
    }
}
