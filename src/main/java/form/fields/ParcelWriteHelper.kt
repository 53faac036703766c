package form.fields

import android.os.Parcel

object ParcelWriteHelper {
    /** Writes a presence flag and then the value, as the matching reader expects. */
    @JvmStatic
    fun writeFlagged(parcel: Parcel, flag: Int, value: Int) {
        parcel.writeInt(flag)
        parcel.writeInt(value)
    }
}
