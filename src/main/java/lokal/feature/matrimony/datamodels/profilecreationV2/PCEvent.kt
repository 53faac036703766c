/*
 * Carries an analytics event as a Parcelable so it can move between Android components. The event
 * has a name, an EventType, an optional screen name and an optional Bundle of properties. The
 * constructor and writeToParcel must keep the same field order.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import lokal.libraries.common.analytics.EventType

data class PCEvent(val eventName: String, val eventType: EventType, var screenName: String? = null, val properties: Bundle? = null) :
    Parcelable {
    /**
     * eventName and eventType must come back non-null or the !! throws. The class loader lets the
     * nested EventType and the Bundle contents be rebuilt.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(PCEvent::class.java.classLoader)!!,
        parcel.readString(),
        parcel.readBundle(PCEvent::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventName)
        parcel.writeParcelable(eventType, flags)
        parcel.writeString(screenName)
        parcel.writeBundle(properties)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PCEvent> {
        override fun createFromParcel(parcel: Parcel): PCEvent {
            return PCEvent(parcel)
        }

        override fun newArray(size: Int): Array<PCEvent?> {
            return arrayOfNulls(size)
        }
    }
}
