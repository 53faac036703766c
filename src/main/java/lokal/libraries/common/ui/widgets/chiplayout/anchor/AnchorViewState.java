/*
 * Parcelable record of an anchor: a nullable position and a Rect. writeToParcel stores the
 * position as an int and then the rect. CREATOR reads them back in that order and maps the -1
 * marker back to null, so a null position survives a round trip.
 */
package lokal.libraries.common.ui.widgets.chiplayout.anchor;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class AnchorViewState implements Parcelable {
    public static final android.os.Parcelable.Creator<AnchorViewState> CREATOR = new android.os.Parcelable.Creator<AnchorViewState>() {
        @Override
        public final AnchorViewState createFromParcel(Parcel parcel) {
            AnchorViewState anchorViewState = new AnchorViewState(0);
            anchorViewState.position = 0;
            int readInt = parcel.readInt();
            // -1 is the null marker. A written 5 reads back as 5, and a written null becomes -1
            // and then null again. A real position of -1 would also come back as null.
            anchorViewState.position = readInt == -1 ? null : Integer.valueOf(readInt);
            // This class's loader is passed so readParcelable can rebuild the Rect; a null rect
            // reads back as null.
            anchorViewState.rect = (Rect) parcel.readParcelable(AnchorViewState.class.getClassLoader());
            return anchorViewState;
        }

        @Override
        public final AnchorViewState[] newArray(int i) {
            return new AnchorViewState[i];
        }
    };
    /**
     * Null means no position; the no-arg constructor starts it at 0 instead.
     */
    public Integer position;
    public Rect rect;

    @Override
    public final int describeContents() {
        return 0;
    }

    public AnchorViewState() {
        position = Integer.valueOf(0);
    }

    @Override
    public final String toString() {
        Locale locale = Locale.ENGLISH;
        Integer num = this.position;
        // String.valueOf prints "null" for a missing rect, giving output such as "AnchorState.
        // Position = 3, Rect = null" without throwing.
        String valueOf = String.valueOf(this.rect);
        StringBuilder stringBuilder = new StringBuilder("AnchorState. Position = ");
        stringBuilder.append(num);
        stringBuilder.append(", Rect = ");
        stringBuilder.append(valueOf);
        return stringBuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int i;
        Integer num = this.position;
        if (num == null) {
            i = -1;
        } else {
            i = num.intValue();
        }
        dest.writeInt(i);
        // Flags 0 is passed for the rect, whatever flags this method received.
        dest.writeParcelable(this.rect, 0);
    }

    // Creates an instance without a default position; used when reading from a parcel.
    public AnchorViewState(int i) {
    }
}
