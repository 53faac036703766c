/*
 * Holds one selectable list row that Gson builds from JSON and that Android can pass between
 * components as a Parcel. It fills the MultiSelectModel contract through id, title and isSelected.
 * Because isSelected is @Transient, Gson leaves it out, but the parcel code below keeps it.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.ui.adapter.MultiSelectModel

@Keep
data class ItemList(
    @SerializedName("id")
    override val id: Int,
    @SerializedName("title")
    override val title: String?,
    @SerializedName("image_url")
    val imgUrl: String?,
    @SerializedName("type")
    val type: Int,
    @SerializedName("item_type")
    val itemType: ListItemType?,
    @Transient
    override var isSelected: Boolean,
) : MultiSelectModel, Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A leading 0 means itemType
     * was null; any other value means the enum name string follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else ListItemType.valueOf(parcel.readString()!!) },
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(imgUrl)
        parcel.writeInt(type)
        // A presence int comes before itemType so the reader knows whether to read a name string
        // next.
        if(itemType==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeString(itemType.name)
        }
        // The boolean travels as an int, 1 for selected and 0 otherwise, and the reader turns any
        // nonzero value back into true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemList> {
        override fun createFromParcel(parcel: Parcel): ItemList {
            return ItemList(parcel)
        }

        override fun newArray(size: Int): Array<ItemList?> {
            return arrayOfNulls(size)
        }
    }
}
