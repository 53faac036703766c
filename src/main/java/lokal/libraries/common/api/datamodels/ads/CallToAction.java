/*
 * Holds the name of an ad's call to action, read by Gson from the name key. It is parcelled as one
 * string, so writeToParcel and the Parcel constructor carry just that field and must change
 * together.
 */
package lokal.libraries.common.api.datamodels.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallToAction implements Parcelable {
    public static final Parcelable.Creator<CallToAction> CREATOR = new Parcelable.Creator<CallToAction>() {
        @Override
        public CallToAction createFromParcel(Parcel parcel) {
            return new CallToAction(parcel);
        }

        @Override
        public CallToAction[] newArray(int size) {
            return new CallToAction[size];
        }
    };
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Lets Gson create the object. name stays null when the JSON has no name key.
     */
    public CallToAction() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "CallToAction{name='" + this.name + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The only field written, matching the single readString in the Parcel constructor.
        parcel.writeString(this.name);
    }

    public CallToAction(Parcel parcel) {
        this.name = parcel.readString();
    }
}
