/*
 * Holds an image string and an optional list of LocaleConfigInApp entries, filled by Gson and
 * carried through a Parcel. The image goes first, then the list as a presence flag, a count and
 * each entry written by LocaleConfigInApp itself, and Creator reads back in that same order, so
 * both sides must change together.
 */
package lokal.libraries.common.api.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LanguageConfigBottomSheet(
    @SerializedName("image")
    val image: String? = null,

    @SerializedName("languages" )
    val languages: List<LocaleConfigInApp>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(image)
        // Presence flag, then the size and each entry
        if (languages == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(languages.size)
            for (language in languages) {
                // Entries carry no length prefix of their own, so the count written above is what
                // tells the reader how many to read.
                language.writeToParcel(out, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<LanguageConfigBottomSheet> {
        override fun createFromParcel(parcel: Parcel): LanguageConfigBottomSheet {
            val image = parcel.readString()
            val languages: ArrayList<LocaleConfigInApp>?
            if (parcel.readInt() == 0) {
                languages = null
            } else {
                val count = parcel.readInt()
                val list = ArrayList<LocaleConfigInApp>(count)
                repeat(count) {
                    list.add(LocaleConfigInApp.CREATOR.createFromParcel(parcel))
                }
                languages = list
            }
            return LanguageConfigBottomSheet(image, languages)
        }

        override fun newArray(size: Int): Array<LanguageConfigBottomSheet?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LanguageConfigBottomSheet> = Creator()
    }
}
