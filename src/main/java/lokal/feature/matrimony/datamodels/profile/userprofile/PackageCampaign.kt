/*
 * Holds a package campaign, with its package list, campaign flag, media URLs, benefit strings and
 * file type bound to JSON keys, and parcels it for Android. writeToParcel writes the package list
 * as a marker, a count and then each package, and gives the nullable Boolean, Long and Int fields
 * a marker of their own. createFromParcel must read in exactly that order. packages and
 * campaignActive return the same values as matrimonyPackageList and isCampaignActive.
 */
package lokal.feature.matrimony.datamodels.profile.userprofile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.matrimony.BackgroundType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

data class PackageCampaign(
    @SerializedName("packages")
     val matrimonyPackageList: MutableList<MatrimonyPackage>?,
    @SerializedName("campaign_active")
     val isCampaignActive: Boolean?,
    @SerializedName("image")
     val bgImageUrl: String?,
    @SerializedName("time_stamp")
     val timestamp: Long?,
    @SerializedName("id")
     val campaignId: Int?,
    @SerializedName("package_benefits")
     val packageBenefits: MutableList<String>?,
    @SerializedName("file_type")
     val fileType: Int,
    @SerializedName("creative")
     val bgAnimationUrl: String?,
    @SerializedName("modal_image_url")
     val modalImageUrl: String?,
    @SerializedName("payment_cancel_video_url")
     val paymentCancelVideoUrl: String?,
) : Parcelable {
    /** The packages and campaign flag under the names the package screens read them by. */
    val packages: MutableList<MatrimonyPackage>? get() = matrimonyPackageList
    val campaignActive: Boolean? get() = isCampaignActive

    /**
     * Builds an empty campaign in which every nullable field is null and fileType is
     * BackgroundType.IMAGE.value.
     */
    constructor() : this(
        matrimonyPackageList = null,
        isCampaignActive = null,
        bgImageUrl = null,
        timestamp = null,
        campaignId = null,
        packageBenefits = null,
        fileType = BackgroundType.IMAGE.value,
        bgAnimationUrl = null,
        modalImageUrl = null,
        paymentCancelVideoUrl = null
    )

    // Nullable values are written as a 0 marker for null, or a 1 marker followed by the value
    override fun writeToParcel(out: Parcel, flags: Int) {
        val packages = matrimonyPackageList
        if (packages == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example, two packages write 1, 2 and then both parcelables, while an empty list
            // writes 1, 0 and reads back as an empty list rather than null.
            out.writeInt(packages.size)
            for (matrimonyPackage in packages) {
                // writeParcelable stores the class name ahead of the object, which is why the
                // reader passes a class loader.
                out.writeParcelable(matrimonyPackage, flags)
            }
        }
        val campaignActive = isCampaignActive
        // A null flag writes 0, false writes 1 and 0, and true writes 1 and 1.
        if (campaignActive == null) { out.writeInt(0) } else { out.writeInt(1); out.writeInt(if (campaignActive) 1 else 0) }
        out.writeString(bgImageUrl)
        val time = timestamp
        // The marker is an int but the value is a long, so the reader must use readLong at this
        // point.
        if (time == null) { out.writeInt(0) } else { out.writeInt(1); out.writeLong(time) }
        val id = campaignId
        if (id == null) { out.writeInt(0) } else { out.writeInt(1); out.writeInt(id) }
        // writeStringList handles a null list on its own, and createStringArrayList reads that
        // back as null, so this field needs no marker.
        out.writeStringList(packageBenefits)
        // fileType is not nullable, so it is written bare, with no marker.
        out.writeInt(fileType)
        out.writeString(bgAnimationUrl)
        out.writeString(modalImageUrl)
        out.writeString(paymentCancelVideoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PackageCampaign> {
        override fun createFromParcel(parcel: Parcel): PackageCampaign {
            val packageList = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The list is sized to the count that was written, and each element is resolved
                // through this class's loader.
                val list = ArrayList<MatrimonyPackage?>(size)
                for (index in 0 until size) {
                    list.add(parcel.readParcelable(PackageCampaign::class.java.classLoader))
                }
                // The cast is unchecked because generic types are erased at runtime, so nothing
                // checks the elements.
                @Suppress("UNCHECKED_CAST")
                list as MutableList<MatrimonyPackage>
            }
            // Positional arguments are evaluated left to right, so every read here runs after the
            // list read above and in the same order as the writes.
            return PackageCampaign(
                packageList,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.createStringArrayList(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<PackageCampaign?> {
            return arrayOfNulls(size)
        }
    }
}
