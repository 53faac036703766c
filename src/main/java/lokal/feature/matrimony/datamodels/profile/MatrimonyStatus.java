/*
 * Maps a status response from JSON (status code, requests sent, unlocks left and a
 * MatrimonyProfile) and adds a local isPrivate flag. Only the three counts and isPrivate go
 * through the Parcel; profile is not written, so a recreated instance returns null from
 * getProfile.
 */
package lokal.feature.matrimony.datamodels.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile;

public class MatrimonyStatus implements Parcelable {

    @SerializedName("status_code")
    int statusCode;

    @SerializedName("requests_sent")
    int requestsSent;

    /**
     * The JSON key "unlocks_left" fills requestsRemaining, which getRequestsRemaining returns.
     */
    @SerializedName("unlocks_left")
    int requestsRemaining;

    @SerializedName("profile")
    MatrimonyProfile profile;

    public boolean isPrivate;

    /**
     * Sets only the profile; the counts stay 0 and isPrivate stays false.
     */
    public MatrimonyStatus(MatrimonyProfile matrimonyProfile) {
        this.profile = matrimonyProfile;
    }

    public MatrimonyStatus() {
    }

    public int getRequestsRemaining() {
        return requestsRemaining;
    }

    public MatrimonyProfile getProfile() {
        return profile;
    }

    protected MatrimonyStatus(Parcel in) {
        statusCode = in.readInt();
        requestsSent = in.readInt();
        requestsRemaining = in.readInt();
        // The flag travels as a byte; 1 is written for true and any non-zero byte reads back as
        // true.
        isPrivate = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeInt(requestsSent);
        dest.writeInt(requestsRemaining);
        dest.writeByte((byte) (isPrivate ? 1 : 0));
    }

    public static final Creator<MatrimonyStatus> CREATOR = new Creator<MatrimonyStatus>() {
        @Override
        public MatrimonyStatus createFromParcel(Parcel in) {
            return new MatrimonyStatus(in);
        }

        @Override
        public MatrimonyStatus[] newArray(int size) {
            return new MatrimonyStatus[size];
        }
    };

    @Override
    public String toString() {
        return "MatrimonyStatus{" + "status=" + statusCode + ", requestSent=" + requestsSent + ", requestRemaining=" + requestsRemaining + ", isPrivate=" + isPrivate + '}';
    }
}
