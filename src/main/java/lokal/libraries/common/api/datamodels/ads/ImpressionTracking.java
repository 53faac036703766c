/*
 * The impression_tracking object of an ad. Nothing reads its contents, so it keeps none: it only
 * travels inside an Ad parcel.
 */
package lokal.libraries.common.api.datamodels.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class ImpressionTracking implements Parcelable {
    public static final Parcelable.Creator<ImpressionTracking> CREATOR = new Parcelable.Creator<ImpressionTracking>() {
        @Override
        public ImpressionTracking createFromParcel(Parcel parcel) {
            return new ImpressionTracking();
        }

        @Override
        public ImpressionTracking[] newArray(int size) {
            return new ImpressionTracking[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
