/*
 * Holds three optional ad-source switches from JSON and parcels each one as up to two ints: a
 * presence flag, then 1 or 0 for the value. writeToParcel and the parcel constructor handle
 * lokalAds, networkAds and adsterAds in that fixed order.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShowAds(
    @SerializedName("lokal_ads")
    val lokalAds: Boolean?,
    @SerializedName("network_ads")
    val networkAds: Boolean?,
    @SerializedName("adster_ads")
    val adsterAds: Boolean?
) : Parcelable {
    /**
     * Any nonzero value int is read as true. For example, networkAds = false is written as 1, 0
     * and read back as false, while null is written as the single int 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.let { if(it.readInt() == 0) null else it.readInt() != 0},
        parcel.let { if(it.readInt() == 0) null else it.readInt() != 0 },
        parcel.let { if(it.readInt() == 0) null else it.readInt() != 0 }

    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            if (lokalAds == null) this.writeInt(0) else this.writeInt(1).also {
                this.writeInt(if (lokalAds) 1 else 0)
            }
            if (networkAds == null) this.writeInt(0) else this.writeInt(1).also {
                this.writeInt(if (networkAds) 1 else 0)
            }
            if (adsterAds == null) this.writeInt(0) else this.writeInt(1).also {
                this.writeInt(if (adsterAds) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShowAds> {
        override fun createFromParcel(parcel: Parcel): ShowAds {
            return ShowAds(parcel)
        }

        override fun newArray(size: Int): Array<ShowAds?> {
            return arrayOfNulls(size)
        }
    }
}
