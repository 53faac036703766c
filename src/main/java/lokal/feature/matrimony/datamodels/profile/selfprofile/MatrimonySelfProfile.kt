/*
 * Holds the member's own matrimony profile, as parsed from JSON by Gson through the SerializedName
 * keys, and lets it pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor share one field order. Each nullable field that is not a string is written as a 0/1
 * presence int, followed by its value only when present, so the reader must take values in exactly
 * the writer's order. The helper methods work out gender, unlock and payment state from gender,
 * isPremium, isActive and unlockedPackageId, where an unlockedPackageId of null or -1 counts as no
 * package.
 */
package lokal.feature.matrimony.datamodels.profile.selfprofile

import android.os.Parcel
import android.os.Parcelable
import matrimony.Gender
import matrimony.ProfileStatus
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.locations.LokalLocation
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.api.datamodels.matrimony.ProfileData

data class MatrimonySelfProfile(
    @SerializedName("id")
    val id: Int,                                                // matrimonial profile id
    @SerializedName("user_id")
    val userId: Int,                                            // user id
    @SerializedName("gender")
    val gender: Gender?,                                        // male, female, neutral
    @SerializedName("name")
    val name: String?,
    @SerializedName("age")
    val age: Int?,
    @SerializedName("date_of_birth")
    val dateOfBirth: String?,
    @SerializedName("location")
    val appDistrict: LokalLocation?,
    @SerializedName("state")
    val appState: LokalLocation?,
    @SerializedName("content")
    val profileData: ProfileData?,
    @SerializedName("profile_images")
    val profilePic: List<MatrimonyProfilePic>?,
    @SerializedName("contact_number")
    val contactNumber: String?,
    @SerializedName("whatsapp_number")
    val whatsappNumber: String?,
    @SerializedName("status")
    val status: ProfileStatus?,
    @SerializedName("institute")
    var institute: String?,
    @SerializedName("is_premium")
    val isPremium: Boolean,
    @SerializedName("is_active")
    val isActive: Boolean?,
    @SerializedName("completion_percentage")
    val profileCompletionPercentage: Float,
    @SerializedName("unlock_package")
    val unlockedPackageId: Int?,
    @SerializedName("home_district")
    val districtForAnalytics: LokalLocation?,
    @SerializedName("home_state")
    val stateForAnalytics: LokalLocation?
):Parcelable {

    // Rebuilds a profile written by writeToParcel. For example, a null gender was written as a
    // single 0, so takeIf yields null and no name string is read, while MALE was written as 1 and
    // then its name string, which Gender.valueOf turns back into the constant.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().takeIf { it != 0 }?.let { Gender.valueOf(parcel.readString()!!) },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readParcelable(MatrimonySelfProfile::class.java.classLoader),
        parcel.readParcelable(MatrimonySelfProfile::class.java.classLoader),
        parcel.readParcelable(MatrimonySelfProfile::class.java.classLoader),
        parcel.readInt().takeIf { it != 0 }?.let {
            // The list was written as a presence flag, then an element count, then each element,
            // so the count is read before the loop reads that many parcelables.
            val size = parcel.readInt()
            val profilePics = ArrayList<MatrimonyProfilePic>(size)
            for (i in 0 until size) {
                profilePics.add(parcel.readParcelable(MatrimonySelfProfile::class.java.classLoader))
            }
            return@let profilePics
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { ProfileStatus.valueOf(parcel.readString()!!) },
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readFloat(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readParcelable(MatrimonySelfProfile::class.java.classLoader),
        parcel.readParcelable(MatrimonySelfProfile::class.java.classLoader)
    )

    // Builds an empty profile with -1 for the ids and the unlock package, which the unlock helpers
    // treat as no package, PROFILE_NOT_EXIST status and isActive true, so isPaymentRequired
    // returns false for it.
    constructor():this(
        -1,
        -1,
        Gender.NEUTRAL,
        "",
        -1,
        "",
        null,
        null,
        ProfileData(),
        emptyList(),
        "",
        "",
        ProfileStatus.PROFILE_NOT_EXIST,
        "",
        false,
        true,
        0f,
        -1,
        null,
        null
    )

    // Null when the image list is null or empty.
    fun getProfilePicUrl():String? = profilePic?.firstOrNull()?.fileUrl
    fun isUnlockedMale(): Boolean = isUnlocked() && gender == Gender.MALE
    fun isMale(): Boolean = gender == Gender.MALE
    fun isFemale(): Boolean = gender == Gender.FEMALE
    // False only for a premium profile whose unlockedPackageId is set and not -1; for example,
    // isPremium true with package 5 gives false, while isPremium false, or a package of null or
    // -1, gives true.
    fun isUnlocked(): Boolean = !(isPremium && unlockedPackageId != null && unlockedPackageId != -1)
    // A premium profile holds a bought package.
    fun hasActivePackage(): Boolean = isPremium
    // A non-premium profile with an unlock package has that package's free unlocks.
    fun hasFreeUnlocks(): Boolean = !isPremium && unlockedPackageId != null && unlockedPackageId != -1
    // An inactive profile has to buy a package before it can unlock or be helped.
    fun isPaymentRequired(): Boolean = isActive == false
    // The payment campaign is offered to members who have not bought a package.
    val isEligibleForCampaign: Boolean get() = !isPremium

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(userId)
        // Presence flag first, then the enum name only when non-null; the reader checks the flag
        // before it reads the string.
        parcel.writeInt(gender?.let { 1 } ?: 0)
        gender?.let { parcel.writeString(it.name) }
        parcel.writeString(name)
        parcel.writeInt(age?.let { 1 } ?: 0)
        age?.let { parcel.writeInt(it) }
        // writeString stores null by itself, so the plain string fields need no presence flag.
        parcel.writeString(dateOfBirth)
        parcel.writeParcelable(appDistrict, flags)
        parcel.writeParcelable(appState, flags)
        parcel.writeParcelable(profileData, flags)
        parcel.writeInt(profilePic?.let { 1 }?: 0)
        profilePic?.let { parcel.writeInt(it.size) }
        profilePic?.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeString(contactNumber)
        parcel.writeString(whatsappNumber)
        parcel.writeInt(status?.let { 1 }?: 0)
        status?.let { parcel.writeString(status.name) }
        parcel.writeString(institute)
        // isPremium cannot be null, so it is a single int with no flag.
        parcel.writeInt(if (isPremium) 1 else 0)
        parcel.writeInt(isActive?.let { 1 }?: 0)
        // A present isActive takes two ints: the flag 1, then 1 or 0 for its value.
        isActive?.let { parcel.writeInt(if (isActive) 1 else 0) }
        parcel.writeFloat(profileCompletionPercentage)
        parcel.writeInt(unlockedPackageId?.let { 1 }?: 0)
        unlockedPackageId?.let { parcel.writeInt(it) }
        parcel.writeParcelable(districtForAnalytics, flags)
        parcel.writeParcelable(stateForAnalytics, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MatrimonySelfProfile> {
        override fun createFromParcel(parcel: Parcel): MatrimonySelfProfile {
            return MatrimonySelfProfile(parcel)
        }

        override fun newArray(size: Int): Array<MatrimonySelfProfile?> {
            return arrayOfNulls(size)
        }
    }
}
