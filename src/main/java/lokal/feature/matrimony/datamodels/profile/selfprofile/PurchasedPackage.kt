/*
 * Holds one purchased package, with each field bound to a JSON key by its SerializedName, and
 * flattens it into an Android Parcel and back. writeToParcel and CREATOR.createFromParcel must
 * touch the fields in the same order and with the same null markers, so any field added, removed
 * or moved needs the same change in both.
 */
package lokal.feature.matrimony.datamodels.profile.selfprofile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PurchasedPackage(
    @SerializedName("id")
     private val id: Int?,
    @SerializedName("title")
     val title: String?,
    @SerializedName("validity")
     private val validity: String?,
    @SerializedName("amount")
     val amount: String?,
    @SerializedName("description")
     private val description: String?,
    @SerializedName("package_group")
     private val packageGroup: Int?,
    @SerializedName("unlocks_left")
     val unlocksLeft: Int?,
    @SerializedName("unlock_count")
     val totalUnlocks: Int?,
    @SerializedName("valid_till")
     val validTill: String?,
    @SerializedName("is_valid")
     private val isValid: Boolean,
    @SerializedName("background_color")
     val packageBackgroundColor: String?,
    @SerializedName("text_color")
     val titleColor: String?
) : Parcelable {
    /**
     * Builds an empty package in which every nullable field is null and isValid is false.
     */
    constructor() : this(
        id = null,
        title = null,
        validity = null,
        amount = null,
        description = null,
        packageGroup = null,
        unlocksLeft = null,
        totalUnlocks = null,
        validTill = null,
        isValid = false,
        packageBackgroundColor = null,
        titleColor = null
    )

    // Nullable ints are written as a 0 marker for null, or a 1 marker followed by the value
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // For example, an id of 7 writes the ints 1 and 7, while a null id writes a single 0,
            // so the reader reads one int to decide whether another follows.
            if (id == null) { this.writeInt(0) } else { this.writeInt(1); this.writeInt(id) }
            this.writeString(title)
            this.writeString(validity)
            this.writeString(amount)
            this.writeString(description)
            if (packageGroup == null) { this.writeInt(0) } else { this.writeInt(1); this.writeInt(packageGroup) }
            if (unlocksLeft == null) { this.writeInt(0) } else { this.writeInt(1); this.writeInt(unlocksLeft) }
            if (totalUnlocks == null) { this.writeInt(0) } else { this.writeInt(1); this.writeInt(totalUnlocks) }
            this.writeString(validTill)
            // isValid is not nullable, so it takes no marker and is stored as 1 or 0; the reader
            // treats any nonzero value as true.
            this.writeInt(if (isValid) 1 else 0)
            this.writeString(packageBackgroundColor)
            this.writeString(titleColor)
        }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PurchasedPackage> {
        override fun createFromParcel(parcel: Parcel): PurchasedPackage {
            return parcel.let {
                // Kotlin evaluates these named arguments in the order written, so the reads run
                // top to bottom and match the write order; each nullable int's condition consumes
                // the marker before its else branch reads the value.
                PurchasedPackage(
                    id = if (it.readInt() == 0) null else it.readInt(),
                    title = it.readString(),
                    validity = it.readString(),
                    amount = it.readString(),
                    description = it.readString(),
                    packageGroup = if (it.readInt() == 0) null else it.readInt(),
                    unlocksLeft = if (it.readInt() == 0) null else it.readInt(),
                    totalUnlocks = if (it.readInt() == 0) null else it.readInt(),
                    validTill = it.readString(),
                    isValid = it.readInt() != 0,
                    packageBackgroundColor = it.readString(),
                    titleColor = it.readString()
                )
            }
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<PurchasedPackage?> {
            return arrayOfNulls(size)
        }
    }
}
