/*
 * Describes one screen of the profile creation form as parsed from JSON. It holds an id, a display
 * title, a screen type and an optional id the screen depends on. A private English title feeds two
 * derived keys. The class is Parcelable, writing its fields in a fixed order that the Parcel
 * constructor reads back.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProfileScreen(
    @SerializedName("id") val id: Int,
    @SerializedName("screen_title") val screenTitle: String,
    @SerializedName("english_title") private val titleToMapKey: String,
    @SerializedName("screen_type") val screenType: ProfileCreationScreenType,
    @SerializedName("depends_on") val dependsOnCategoryId:Int?=null
) : Parcelable {
    val keyForSearch: String
        get() = titleToMapKey

    /**
     * Replaces spaces with underscores, so "Marital Status" becomes "Marital_Status".
     */
    val screenKey: String
        get() = titleToMapKey.replace(' ', '_')

    /**
     * Hands the screen type to the enum's own CREATOR so its name string is read at the right
     * spot. A 0 flag gives a null dependsOnCategoryId; otherwise the next int is the id.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        ProfileCreationScreenType.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(screenTitle)
        parcel.writeString(titleToMapKey)
        screenType.writeToParcel(parcel, flags)
        // Writes 0 for null, or 1 followed by the id, matching the flag check in the Parcel
        // constructor.
        if(dependsOnCategoryId==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(dependsOnCategoryId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileScreen> {
        override fun createFromParcel(parcel: Parcel): ProfileScreen {
            return ProfileScreen(parcel)
        }

        override fun newArray(size: Int): Array<ProfileScreen?> {
            return arrayOfNulls(size)
        }
    }
}
