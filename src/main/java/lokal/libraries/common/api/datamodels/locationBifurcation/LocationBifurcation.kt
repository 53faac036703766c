/*
 * Carries the constituency and district lists plus selection fields that Gson fills from JSON, and
 * parcels them for Android. Every value is written after a 1 or 0 presence flag, so nulls survive
 * the round trip. The private constructor reads the same sequence back in the same field order,
 * and CREATOR calls it to rebuild the object.
 */
package lokal.libraries.common.api.datamodels.locationBifurcation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import lokal.libraries.common.api.datamodels.locations.LokalLocation

data class LocationBifurcation(
    @field:SerializedName("constituencies") val constituencies : List<LokalLocation>?,
    @field:SerializedName("districts") val districts : List<LokalLocation>?,
    @field:SerializedName("show_options") val showOptions : Boolean?,
    @field:SerializedName("district_id") val districtId : Int?,
    @field:SerializedName("constituency_id") val constituencyId : Int?
) : Parcelable {
    // each value is preceded by a presence flag; lists also carry their size
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { if(it != 0) parcel.readInt().let { size -> ArrayList<LokalLocation?>(size).apply { for(i in 0 until size) add(parcel.readParcelable<LokalLocation>(LocationBifurcation::class.java.classLoader))} } as List<LokalLocation> else null },
        parcel.readInt().let { if(it != 0) parcel.readInt().let { size -> ArrayList<LokalLocation?>(size).apply { for(i in 0 until size) add(parcel.readParcelable<LokalLocation>(LocationBifurcation::class.java.classLoader))} } as List<LokalLocation> else null },
        parcel.readInt().let { if(it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if(it == 0) null else parcel.readInt() },
        parcel.readInt().let { if(it == 0) null else parcel.readInt() }
    )

    override fun describeContents(): Int{
        return 0
    }

    /**
     * Lists are written as flag, size, then each element via writeParcelable, so two districts
     * become 1, 2, element, element. The constructor's loop relies on that size to know how many
     * elements to read. An empty list writes 1, 0 and comes back as an empty list, not null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (constituencies == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(constituencies.size)
            constituencies.forEach { dest.writeParcelable(it, flags) }
        }
        if (districts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(districts.size)
            districts.forEach { dest.writeParcelable(it, flags) }
        }
        if (showOptions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean travels as an int after its flag and is read back as true for any
            // non-zero value.
            dest.writeInt(if (showOptions) 1 else 0)
        }
        if (districtId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(districtId)
        }
        if (constituencyId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(constituencyId)
        }
    }

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationBifurcation>{
            override fun createFromParcel(source: Parcel?): LocationBifurcation {
                // A null source parcel throws a NullPointerException here instead of producing an
                // object.
                return LocationBifurcation(source!!)
            }

            override fun newArray(size: Int): Array<LocationBifurcation?>{
                return arrayOfNulls(size)
            }
        }
    }
}
