/*
 * Describes a package with an id plus title, validity, amount, description and background colour
 * strings, mapped from JSON and passed through Parcels. The strings are kept exactly as received
 * and no value is parsed. writeToParcel writes the six fields with writeValue in declared order,
 * and the Parcel constructor reads them back in that order.
 */
package lokal.feature.matrimony.datamodels.profile.userprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectedPackage implements Parcelable {
    /**
     * Has no getter, so the id is only carried through JSON and Parcels.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("validity")
    private String validity;
    /**
     * Stored as text, so any numeric handling of the amount happens outside this class.
     */
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Kept as the raw JSON string; this class does not turn it into a colour value.
     */
    @Expose
    @SerializedName("background_color")
    private String backgroundColor;

    public SelectedPackage() {
    }

    public SelectedPackage(Parcel in) {
        // writeValue always wrote a boxed Integer for the primitive id, so this unboxing cast
        // receives a non-null value.
        id = (int) in.readValue(int.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        validity = (String) in.readValue(String.class.getClassLoader());
        amount = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        backgroundColor = (String) in.readValue(String.class.getClassLoader());
    }

    public String getAmount() {
        return amount;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getDescription() {
        return description;
    }

    public String getValidity() {
        return validity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(title);
        dest.writeValue(validity);
        dest.writeValue(amount);
        dest.writeValue(description);
        dest.writeValue(backgroundColor);
    }

    public static final Creator<SelectedPackage> CREATOR = new Creator<SelectedPackage>() {
        @Override
        public SelectedPackage createFromParcel(Parcel in) {
            return new SelectedPackage(in);
        }

        @Override
        public SelectedPackage[] newArray(int size) {
            return new SelectedPackage[size];
        }
    };
}
