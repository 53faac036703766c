/*
 * Carries a reporter's goal, super goal, current earnings, month and training flag, with Gson
 * mapping them from JSON. Fixed placeholder values satisfy the AdListable interface, so the
 * profile can sit among other AdListable items. Instances pass between components as Parcelables,
 * with the Parcel constructor reading fields in the order writeToParcel writes them.
 */
package lokal.libraries.common.api.datamodels.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import jg.ToStringHelper
import lokal.libraries.common.api.datamodels.interfaces.AdListable
import app.util.LinkUtils

class ReporterProfile(
        @SerializedName("goal")
        @Expose
        private val goal: Int,
        @SerializedName("super_goal")
        @Expose
        private val superGoal: Int,
        @SerializedName("current_earnings")
        @Expose
        private val currentEarnings: String?,
        @SerializedName("month")
        @Expose
        private val month: String?,
        @SerializedName("trained")
        @Expose
        var isTrainingDone: Boolean = false
) : Parcelable, AdListable {

  /**
   * Each instance returns the same constant, so any two profiles share one id and cannot be told
   * apart by it.
   */
  override fun getId(): Int = 3

  override fun getObjectType(): Int = 0

  override fun getCreatedOn(): String = ""

  override fun getUpdatedOn(): String = ""

  override fun getTitle(): String = ""

  override fun getType(): Int = 3

  fun getCurrentEarnings(): String? = currentEarnings

  fun getGoal(): Int = goal

  /**
   * Widens goal to Long for LinkUtils.formatCount, while getGoal still returns the raw number.
   */
  fun getGoalString(): String = LinkUtils.formatCount(goal.toLong())

  fun getMonth(): String? = month

  fun getSuperGoal(): Int = superGoal

  fun getSuperGoalString(): String = LinkUtils.formatCount(superGoal.toLong())

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeInt(goal)
    writeInt(superGoal)
    writeString(currentEarnings)
    writeString(month)
    // The Boolean is written as an Int, 1 for true and 0 for false. The Parcel constructor
    // compares this value with 1, so any other value reads back as false.
    writeInt((if (isTrainingDone) 1 else 0))
  }

  constructor(source: Parcel) : this(
          source.readInt(),
          source.readInt(),
          source.readString(),
          source.readString(),
          (1 == source.readInt())
  )

  /**
   * Builds the debug text with ToStringHelper, naming each of the five fields in order.
   */
  override fun toString(): String {
    val helper = ToStringHelper(this)
    helper.addInt(goal, "goal")
    helper.addInt(superGoal, "superGoal")
    helper.addObject(currentEarnings, "currentEarnings")
    helper.addObject(month, "month")
    helper.appendBoolean("isTrainingDone", isTrainingDone)
    return helper.toString()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ReporterProfile> = object : Parcelable.Creator<ReporterProfile> {
      override fun createFromParcel(source: Parcel): ReporterProfile = ReporterProfile(source)
      override fun newArray(size: Int): Array<ReporterProfile?> = arrayOfNulls(size)
    }
  }
}
