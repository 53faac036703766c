/*
 * Holds bottom-banner ad settings that Gson fills from JSON fields such as show_ads and ad_units,
 * and lets them be passed between Android components as a Parcelable. The parcel constructor and
 * writeToParcel are a matched pair. writeToParcel emits the fields in declaration order, and the
 * constructor reads them back in exactly that order, so the two must always be changed together.
 * Lists and maps are each preceded by their element count. The CREATOR companion is what the
 * Parcelable machinery calls to rebuild an instance.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName

data class BottomBannerAdData(
    @SerializedName("show_ads")
    val showAds: ShowAds? = null,
    @SerializedName("ad_units")
    val adUnits: List<AdUnit?>,
    @SerializedName("adster_ad_units")
    val adsterAdUnits: List<AdUnit?>?,
    @SerializedName("ad_sizes")
    val adSizes: HashMap<String, List<AdSizes?>>?,
    @SerializedName("ad_size_names")
    val adSizeNames: HashMap<String, List<String>>?
) : Parcelable {


    // Nullable values and nullable list items are prefixed with a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        parcel.let {
            if (it.readInt() == 0) it.run { null } else ShowAds.CREATOR.createFromParcel(
                it
            )
        },

        ArrayList<AdUnit?>().also {
            // adUnits is non-null, so unlike the other fields it has no outer presence flag: the
            // count comes first, then a flag and payload per item. For example, [x, null] is
            // written as 2, 1, x's fields, 0, and is read back as a two-element list.
            for (i in 0 until parcel.readInt()) {
                it.add(if (parcel.readInt() == 0) null else parcelableCreator<AdUnit>().createFromParcel(parcel))
            }
        },

        parcel.let {
            // The until bound is evaluated once, so the count is read before any item flag. A
            // leading 0 yields null rather than an empty list, which keeps null and empty
            // distinct.
            if (it.readInt() == 0) it.run { null } else
                ArrayList<AdUnit?>().also { a ->
                    for (i in 0 until it.readInt()) {
                        a.add(if (it.readInt() == 0) null else parcelableCreator<AdUnit>().createFromParcel(it))
                    }
                }
        },
        parcel.let {
            if (it.readInt() == 0) it.run { null } else
                HashMap<String, List<AdSizes?>>().also { h ->
                    for (i in 0 until it.readInt()) {
                        // Each map entry is a key string followed by a counted list of nullable
                        // AdSizes. The !! relies on writeToParcel always writing a key taken from
                        // a non-null String.
                        h[it.readString()!!] = ArrayList<AdSizes?>().also { a ->
                            for (j in 0 until it.readInt()) {
                                a.add(if (it.readInt() == 0) null else parcelableCreator<AdSizes>().createFromParcel(it))
                            }
                        }
                    }
                }
        },

        parcel.let {
            if (it.readInt() == 0) it.run { null } else
                HashMap<String, List<String>>().also { h ->
                    for (i in 0 until it.readInt()) {
                        // Pairs with writeStringList at the end of writeToParcel, which stores the
                        // list length and strings in the layout createStringArrayList reads.
                        h[it.readString()!!] = it.createStringArrayList()!!
                    }
                }
        })

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (showAds == null) this.writeInt(0) else {
                this.writeInt(1)
                showAds.writeToParcel(dest, flags)
            }

            // Inserting or reordering a field anywhere in this block without mirroring it in the
            // parcel constructor would misalign every later read.
            this.writeInt(adUnits.size)
            adUnits.forEach { a ->
                if (a == null) dest.writeInt(0) else {
                    dest.writeInt(1)
                    a.writeToParcel(dest, flags)
                }
            }

            if (adsterAdUnits == null) this.writeInt(0) else {
                this.writeInt(1)
                this.writeInt(adsterAdUnits.size)
                adsterAdUnits.forEach { a ->
                    if (a == null) dest.writeInt(0) else {
                        dest.writeInt(1)
                        a.writeToParcel(dest, flags)
                    }
                }
            }

            if (adSizes == null) this.writeInt(0) else {
                this.writeInt(1)
                this.writeInt(adSizes.size)
                // HashMap iteration order is unspecified, but the reader rebuilds a map by key, so
                // order does not change the restored value.
                adSizes.forEach { e ->
                    dest.writeString(e.key)
                    dest.writeInt(e.value.size)
                    e.value.forEach { b ->
                        if (b == null) dest.writeInt(0) else {
                            dest.writeInt(1)
                            b.writeToParcel(dest, flags)
                        }
                    }
                }
            }
            if (adSizeNames == null) this.writeInt(0) else {
                this.writeInt(1)
                this.writeInt(adSizeNames.size)
                adSizeNames.forEach { e ->
                    dest.writeString(e.key)
                    dest.writeStringList(e.value)
                }
            }


        }
    }
    companion object CREATOR : Parcelable.Creator<BottomBannerAdData> {
        override fun createFromParcel(parcel: Parcel): BottomBannerAdData {
            return BottomBannerAdData(parcel)
        }

        override fun newArray(size: Int): Array<BottomBannerAdData?> {
            return arrayOfNulls(size)
        }
    }
}
