/*
 * Holds a screen index and a navigation direction, and makes them Parcelable by hand so they can
 * be written to and read from a Parcel.
 */
package lokal.feature.matrimony.ui.creationV2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep data class ScreenPosition(var position: Int, var direction: Direction) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Position is written first and direction second, and createFromParcel must read them back in
     * that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(position)
        dest.writeParcelable(direction, flags)
    }

    class ParcelCreator : Parcelable.Creator<ScreenPosition> {
        /**
         * The non-null assertion throws if the parcel holds a null direction.
         */
        override fun createFromParcel(source: Parcel): ScreenPosition = ScreenPosition(
            source.readInt(),
            source.readParcelable<Direction>(ScreenPosition::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<ScreenPosition?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScreenPosition> = ParcelCreator()
    }
}
