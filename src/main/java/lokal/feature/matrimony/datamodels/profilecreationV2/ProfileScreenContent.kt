/*
 * Holds the item list that Gson reads from the JSON "results" field and carries it through a
 * Parcel. writeToParcel writes the item count and then each item. CREATOR reads the count and
 * rebuilds that many items in the same order, so the write and read sides must stay in step.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
data class ProfileScreenContent(
    @SerializedName("results") val list: List<ItemList>
):Parcelable{
    override fun describeContents()= 0
    override fun writeToParcel(
        out: Parcel,
        i: Int
    ){
        // Size first, then each item in order
        out.writeInt(list.size)
        for (item in list) {
            item.writeToParcel(out, i)
        }
    }

    companion object CREATOR : Parcelable.Creator<ProfileScreenContent> {
        override fun createFromParcel(parcel: Parcel): ProfileScreenContent {
            val size = parcel.readInt()
            val list = ArrayList<ItemList>(size)
            for (index in 0 until size) {
                // Each item is read back with ItemList's own creator, matching the
                // item.writeToParcel calls on the write side.
                list.add(ItemList.CREATOR.createFromParcel(parcel))
            }
            return ProfileScreenContent(list)
        }

        override fun newArray(size: Int): Array<ProfileScreenContent?> {
            return arrayOfNulls(size)
        }
    }
}
