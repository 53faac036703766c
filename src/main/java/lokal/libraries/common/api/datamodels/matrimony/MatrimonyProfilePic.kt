/*
 * Models one matrimony profile photo slot: Gson fills the server fields, while the private call
 * type and status track a request for the slot and itemType marks its kind. The short constructors
 * build local placeholders with id -1, empty strings, call type 20000 and IDLE status. The
 * hand-written Parcelable code copies every constructor field, and the public apiCallType and
 * apiCallStatus properties wrap the private fields with fallbacks.
 */
package lokal.libraries.common.api.datamodels.matrimony

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.submission.SignedUrlDetails
import app.resource.ApiCallStatus

class MatrimonyProfilePic(
    @SerializedName("id")
    var id: Int?,
    @SerializedName("file")
    var fileUrl: String?,
    @SerializedName("thumb_url")
    var thumbUrl: String?,
    @SerializedName("content_uri")
    var contentUri: String?,
    @SerializedName("order")
    var order: Int?,
    @SerializedName("signed_url")
    var signedUrlDetails: SignedUrlDetails?,
    private var _apiCallType: Int?,
    private var _apiCallStatus: ApiCallStatus?,
    var itemType: ItemType? = ItemType.PROFILE_PIC
) : Parcelable {
    /**
     * Empty slot at a given position; for example, order 2 gives an id -1 placeholder with no
     * file.
     */
    constructor(order: Int) : this(
        -1,
        "",
        "",
        "",
        order,
        null,
        20000,
        ApiCallStatus.IDLE
    )

    /**
     * Wraps an existing file URL as a slot at order 0, with no thumbnail or content URI.
     */
    constructor(fileUrl: String) : this(
        -1,
        fileUrl,
        "",
        "",
        0,
        null,
        20000,
        ApiCallStatus.IDLE
    )

    constructor(order: Int, itemType: ItemType?) : this(
        -1,
        "",
        "",
        "",
        order,
        null,
        20000,
        ApiCallStatus.IDLE,
        itemType
    )

    /**
     * Reads values in exactly the order that writeToParcel writes them, and a null item type falls
     * back to PROFILE_PIC.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readParcelable(SignedUrlDetails::class.java.classLoader),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readSerializable() as ApiCallStatus?,
        parcel.readSerializable() as? ItemType ?: ItemType.PROFILE_PIC
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(fileUrl)
        parcel.writeString(thumbUrl)
        parcel.writeString(contentUri)
        parcel.writeValue(order)
        parcel.writeParcelable(signedUrlDetails, flags)
        parcel.writeValue(_apiCallType)
        parcel.writeSerializable(_apiCallStatus)
        parcel.writeSerializable(itemType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MatrimonyProfilePic> {
        override fun createFromParcel(parcel: Parcel): MatrimonyProfilePic {
            return MatrimonyProfilePic(parcel)
        }

        override fun newArray(size: Int): Array<MatrimonyProfilePic?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * This is not a constructor field, so it is not parcelled and is false again after a parcel
     * round trip.
     */
    var isValidPhoto: Boolean = false

    // Falls back to the default call type when unset or not positive
    var apiCallType: Int?
        get() {
            // For example, a stored 5 returns 5, and a stored 0 returns 20000, but the setter
            // still keeps whatever value it is given.
            _apiCallType?.let {
                if (it > 0) return it
            }

            return 20000
        }
        set(value) {
            _apiCallType = value
        }

    /**
     * A null stored status reads as IDLE, even though the setter can store null.
     */
    var apiCallStatus: ApiCallStatus?
        get() = _apiCallStatus ?: ApiCallStatus.IDLE
        set(value) {
            _apiCallStatus = value
        }
}
