/*
 * Holds a user's registration record, with Gson mapping JSON keys to fields through the serialized
 * names, and lets it travel between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the fields in the same order.
 */
package lokal.libraries.common.api.datamodels.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RegisteredProfile(
        @SerializedName("id")
        @Expose
        val registeredId: Int,
        @SerializedName("user")
        @Expose
        val user: Int,
        @SerializedName("file")
        @Expose
        var file: String?,
        @SerializedName("doc_type")
        @Expose
        val docType: Int?,
        @SerializedName("rejection_reason")
        @Expose
        val rejectionReason: String?,
        @SerializedName("current_earnings")
        @Expose
        val currentUserEarnings: Int = 0,
        @SerializedName("goal")
        @Expose
        val userGoal: Int
) : Parcelable {

  /**
   * Reads the seven values back in the order writeToParcel wrote them; changing the order on one
   * side only would put values into the wrong fields.
   */
  constructor(source: Parcel) : this(
      source.readInt(),
      source.readInt(),
      source.readString(),
      source.readValue(Int::class.java.classLoader) as Int?,
      source.readString(),
      source.readInt(),
      source.readInt()
  )

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeInt(registeredId)
      writeInt(user)
      writeString(file)
      // writeValue stores a type tag along with the value, unlike writeInt, so a null docType
      // comes back as null rather than as a number.
      writeValue(docType)
      writeString(rejectionReason)
      writeInt(currentUserEarnings)
      writeInt(userGoal)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RegisteredProfile> = object : Parcelable.Creator<RegisteredProfile> {
      override fun createFromParcel(source: Parcel): RegisteredProfile = RegisteredProfile(source)
      override fun newArray(size: Int): Array<RegisteredProfile?> = arrayOfNulls(size)
    }
  }
}
