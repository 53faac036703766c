/*
 * Holds one matrimony profile that Gson fills from JSON using the @SerializedName keys, and that
 * can be shown as an AdListable item and passed through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel form a positional contract, so both must handle the fields in the same
 * order. The nullable status, profileData, profileImages, gender and isCalledVerified values each
 * get a 0/1 presence marker before their data. Enums travel as their name strings and are rebuilt
 * with valueOf.
 */
package lokal.libraries.common.api.datamodels.matrimony

import matrimony.Gender
import matrimony.ProfileStatus

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import com.google.gson.annotations.SerializedName

import lokal.libraries.common.api.datamodels.interfaces.AdListable
import lokal.libraries.common.api.datamodels.locations.LokalLocation

data class MatrimonyProfile(
    @SerializedName("id")
    private val id: Int = -1,

    @SerializedName("user_id")
    val userId: Int = -1,

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("age")
    val age: Int = -1,

    @SerializedName("card_type")
    val cardType: Int = -1,

    @SerializedName("status")
    val status: ProfileStatus? = ProfileStatus.PROFILE_NOT_EXIST,

    @SerializedName("content")
    val profileData: ProfileData? = ProfileData(),

    @SerializedName("profile_images")
    val profileImages: List<MatrimonyProfilePic>? = emptyList(),

    @SerializedName("contact_number")
    val contactNumber: String? = "",

    @SerializedName("whatsapp_number")
    val whatsappNumber: String? = "",

    @SerializedName("is_premium")
    val isPremium: Boolean = false,

    @SerializedName("is_reported")
    var isReported: Boolean = false,

    @SerializedName("institute")
    var institute: String? = "",

    @SerializedName("location")
    val userLocation: LokalLocation? = null,

    @SerializedName("gender")
    val gender: Gender? = Gender.NEUTRAL,

    @SerializedName("local_is_unlocked")
    var isUnlocked: Boolean = false,

    @SerializedName("date_of_birth")
    var dateOfBirthTitle: String? = null,

    @SerializedName("is_call_verified")
    var isCalledVerified: Boolean? = null,


    ) : AdListable, Parcelable {

    /**
     * Lets AdListable consumers read the private id; it is -1 when built with the constructor
     * default.
     */
    override fun getId(): Int {
        return id
    }

    override fun getObjectType(): Int {
        // Every profile reports the same constant object type, 1, whatever its card type.
        return 1
    }

    /**
     * Returns an empty string, as getCreatedOn and getUpdatedOn also do, so the title is not taken
     * from name.
     */
    override fun getTitle(): String {
        return ""
    }

    /**
     * The AdListable type comes from card_type, not from getObjectType.
     */
    override fun getType(): Int {
        return cardType
    }

    override fun getCreatedOn(): String {
        return ""
    }

    override fun getUpdatedOn(): String {
        return ""
    }

    /**
     * gender can be null, for example after a parcel read that finds marker 0, and this then falls
     * back to NEUTRAL.
     */
    fun getGenderOrNeutral(): Gender {
        return gender ?: Gender.NEUTRAL
    }

    /**
     * Gives null when the list is null or empty, or when the first entry has no fileUrl.
     */
    val firstProfileImage: String?
        get() = profileImages?.getOrNull(0)?.fileUrl

    companion object {
        @JvmField
        val CREATOR: Creator<MatrimonyProfile> = object : Creator<MatrimonyProfile> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): MatrimonyProfile {
                // Named arguments are evaluated in source order, so each marker is read before the
                // value it guards. For example, marker 1 followed by "PROFILE_NOT_EXIST" gives
                // that constant, while marker 0 gives null and reads no string. An unknown name
                // makes valueOf throw.
                return MatrimonyProfile(
                    id = parcel.readInt(),
                    userId = parcel.readInt(),
                    name = parcel.readString(),
                    age = parcel.readInt(),
                    cardType = parcel.readInt(),
                    status = if (parcel.readInt() == 0) null else ProfileStatus.valueOf(parcel.readString()!!),
                    profileData = if (parcel.readInt() == 0) null else ProfileData.CREATOR.createFromParcel(
                        parcel
                    ),
                    // Elements are added as read, null entries included
                    profileImages = if (parcel.readInt() == 0) null else ArrayList<MatrimonyProfilePic?>().apply {
                        // writeToParcel writes this count just before the elements.
                        val size = parcel.readInt()
                        repeat(size) {
                            // Uses this class's class loader to resolve each element's Parcelable
                            // class.
                            add(parcel.readParcelable(MatrimonyProfile::class.java.classLoader))
                        }
                    } as List<MatrimonyProfilePic>,
                    contactNumber = parcel.readString(),
                    whatsappNumber = parcel.readString(),
                    isPremium = parcel.readInt() != 0,
                    isReported = parcel.readInt() != 0,
                    institute = parcel.readString(),
                    userLocation = parcel.readParcelable(MatrimonyProfile::class.java.classLoader),
                    gender = if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!),
                    isUnlocked = parcel.readInt() != 0,
                    dateOfBirthTitle = parcel.readString(),
                    isCalledVerified = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            // Called by the Parcelable framework to make typed arrays; every slot starts as null.
            override fun newArray(size: Int): Array<MatrimonyProfile?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 means the flattened form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change to this write order must be mirrored in createFromParcel, or every later read is
     * shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(userId)
        dest.writeString(name)
        dest.writeInt(age)
        dest.writeInt(cardType)

        // Handle nullable status enum
        if (status == null) {
            // A marker of 0 means null, and no name string follows it.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(status.name)
        }

        // Handle nullable profileData
        if (profileData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // ProfileData is written inline with no class name, so the reader calls
            // ProfileData.CREATOR directly instead of readParcelable.
            profileData.writeToParcel(dest, flags)
        }

        // Handle nullable profileImages list
        if (profileImages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For three images this writes 1, then 3, then the three parcelables.
            dest.writeInt(profileImages.size)
            profileImages.forEach { image ->
                dest.writeParcelable(image, flags)
            }
        }

        dest.writeString(contactNumber)
        dest.writeString(whatsappNumber)
        // Booleans are stored as 1 or 0 and read back as != 0.
        dest.writeInt(if (isPremium) 1 else 0)
        dest.writeInt(if (isReported) 1 else 0)
        dest.writeString(institute)
        // writeParcelable records the class name or a null entry itself, so no separate marker is
        // needed here.
        dest.writeParcelable(userLocation, flags)

        // Handle nullable gender enum
        if (gender == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The reader passes this name to Gender.valueOf, so it must match an existing
            // constant.
            dest.writeString(gender.name)
        }

        dest.writeInt(if (isUnlocked) 1 else 0)
        dest.writeString(dateOfBirthTitle)

        // Handle nullable isCalledVerified
        if (isCalledVerified == null) {
            // This field has three states: 0 alone reads as null, 1 then 1 as true, and 1 then 0
            // as false.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isCalledVerified!!) 1 else 0)
        }
    }
}
