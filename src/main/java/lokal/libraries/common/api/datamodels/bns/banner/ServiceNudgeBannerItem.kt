/*
 * Carries one banner item, filled from JSON through Gson's field names and passed between Android
 * components as a Parcelable. writeToParcel flattens the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order. Any field that is added, removed or
 * moved must change in both places, or every later read is shifted. The nested
 * ServiceNudgeBannerPrimaryDetails is written and read inline through its own methods rather than
 * as a tagged Parcelable.
 */
package lokal.libraries.common.api.datamodels.bns.banner

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.ads.Creative
import lokal.libraries.common.api.datamodels.locations.LokalLocation
import lokal.libraries.common.models.gallery.Image

/**
 * createFromParcel passes constructor arguments by position, so their order must match this
 * property order.
 */
data class ServiceNudgeBannerItem(
    @SerializedName("id") val id: Int,
    @SerializedName("item_type") val itemType: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("images") val images: List<Image?>?,
    @SerializedName("creatives") val creatives: List<Creative>?,
    @SerializedName("url") val url: String?,
    @SerializedName("locations") val location: List<LokalLocation?>?,
    @SerializedName("area") val area: String?,
    @SerializedName("mobile_no") val phoneNum: String?,
    @SerializedName("primary_details") val primaryDetails: ServiceNudgeBannerPrimaryDetails?,
    @SerializedName("company_name") val companyName: String?,
    @SerializedName("job_hours") val jobHours: String?,
    @SerializedName("job_role") val jobRole: String?,
    @SerializedName("job_category") val jobCategory: String?
) : Parcelable {
    /**
     * writeString records null itself, so only the lists and primaryDetails need an explicit 1/0
     * presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeInt(itemType)
            writeString(title)
            writeString(content)
            // Lists are written as a presence flag, the size, then each element as a Parcelable
            images?.let {
                // For example, two images write 1, 2 and then both entries. A null list writes
                // only 0. An empty list writes 1, 0, which reads back as an empty list rather than
                // null.
                writeInt(1)
                writeInt(it.size)
                it.forEach { image -> writeParcelable(image, flags) }
            } ?: writeInt(0)
            creatives?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { creative -> writeParcelable(creative, flags) }
            } ?: writeInt(0)
            writeString(url)
            location?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { lokalLocation -> writeParcelable(lokalLocation, flags) }
            } ?: writeInt(0)
            writeString(area)
            writeString(phoneNum)
            // These details are written inline with no class tag, so the reader must call the
            // details CREATOR directly instead of readParcelable.
            primaryDetails?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: writeInt(0)
            writeString(companyName)
            writeString(jobHours)
            writeString(jobRole)
            writeString(jobCategory)
        }
    }

    /**
     * Zero means the flattened contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServiceNudgeBannerItem> {
        /**
         * This must mirror writeToParcel read for read. Each flag is read first, and a size is
         * read only when its flag is nonzero.
         */
        override fun createFromParcel(parcel: Parcel): ServiceNudgeBannerItem {
            return ServiceNudgeBannerItem(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<Image?>().apply {
                    parcel.readInt().let { size ->
                        repeat(size) {
                            // readParcelable uses this class's class loader to resolve the element
                            // class from the tag that writeParcelable stored.
                            add(parcel.readParcelable(ServiceNudgeBannerItem::class.java.classLoader))
                        }
                    }
                },
                if (parcel.readInt() == 0) null else ArrayList<Creative>().apply {
                    parcel.readInt().let { size ->
                        repeat(size) {
                            add(parcel.readParcelable(ServiceNudgeBannerItem::class.java.classLoader))
                        }
                    }
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<LokalLocation?>().apply {
                    parcel.readInt().let { size ->
                        repeat(size) {
                            add(parcel.readParcelable(ServiceNudgeBannerItem::class.java.classLoader))
                        }
                    }
                },
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else ServiceNudgeBannerPrimaryDetails.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<ServiceNudgeBannerItem?> {
            return arrayOfNulls(size)
        }
    }
}
