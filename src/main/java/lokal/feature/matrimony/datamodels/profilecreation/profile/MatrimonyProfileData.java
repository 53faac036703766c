/*
 * Holds a matrimony profile as 22 MatrimonyProfileField entries, one for each attribute such as
 * name, height or caste, filled by Gson and moved between Android components as a Parcelable. Each
 * JSON key is a lower-case phrase with spaces and must match the JSON text exactly. writeToParcel
 * writes the entries in a fixed order that differs from the order of declaration. The Parcel
 * constructor, which CREATOR calls, reads them back in that same order.
 */
package lokal.feature.matrimony.datamodels.profilecreation.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfileField;

public class MatrimonyProfileData implements Parcelable {
    /**
     * Gson matches this key literally, so only "profile for" with a space fills the field. A key
     * spelled "profile_for" or "profileFor" would leave it null.
     */
    @SerializedName("profile for")
    private MatrimonyProfileField profileFor;
    @SerializedName("gender")
    private MatrimonyProfileField gender;
    @SerializedName("name")
    private MatrimonyProfileField name;
    @SerializedName("whatsapp number")
    private MatrimonyProfileField whatsappNumber;
    @SerializedName("lokal number")
    private MatrimonyProfileField lokalNumber;
    @SerializedName("dob")
    private MatrimonyProfileField dob;
    @SerializedName("height")
    private MatrimonyProfileField height;
    @SerializedName("dietary habits")
    private MatrimonyProfileField dietaryHabits;
    @SerializedName("occupation")
    private MatrimonyProfileField occupation;
    @SerializedName("employed in")
    private MatrimonyProfileField employedIn;
    @SerializedName("college or school")
    private MatrimonyProfileField collegeOrSchool;
    @SerializedName("highest education")
    private MatrimonyProfileField highestEducation;
    @SerializedName("currently living in")
    private MatrimonyProfileField currentlyLivingIn;
    @SerializedName("home town")
    private MatrimonyProfileField homeTown;
    @SerializedName("mother tongue")
    private MatrimonyProfileField motherTongue;
    @SerializedName("state")
    private MatrimonyProfileField state;
    @SerializedName("description")
    private MatrimonyProfileField description;
    @SerializedName("differently abled")
    private MatrimonyProfileField differentlyAbled;
    @SerializedName("religion")
    private MatrimonyProfileField religion;
    @SerializedName("caste")
    private MatrimonyProfileField caste;
    @SerializedName("monthly income")
    private MatrimonyProfileField monthlyIncome;
    @SerializedName("marital status")
    private MatrimonyProfileField maritalStatus;

    /**
     * Gson can use this no-argument constructor, and any key missing from the JSON leaves its
     * field null.
     */
    public MatrimonyProfileData() {
    }

    /**
     * Lists the fields in parcel order, which makes it easy to compare a written object with the
     * read order.
     */
    @Override
    public String toString() {
        return "MatrimonyProfileData{" +
                "religion=" + religion +
                ", currentlyLivingIn=" + currentlyLivingIn +
                ", collegeOrSchool=" + collegeOrSchool +
                ", height=" + height +
                ", lokalNumber=" + lokalNumber +
                ", name=" + name +
                ", highestEducation=" + highestEducation +
                ", caste=" + caste +
                ", whatsappNumber=" + whatsappNumber +
                ", gender=" + gender +
                ", state=" + state +
                ", description=" + description +
                ", differentlyAbled=" + differentlyAbled +
                ", motherTongue=" + motherTongue +
                ", monthlyIncome=" + monthlyIncome +
                ", maritalStatus=" + maritalStatus +
                ", dob=" + dob +
                ", occupation=" + occupation +
                ", employedIn=" + employedIn +
                ", profileFor=" + profileFor +
                ", homeTown=" + homeTown +
                ", dietaryHabits=" + dietaryHabits +
                '}';
    }

    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels are positional, so this order is a contract with the Parcel constructor:
        // religion is written and read first, name is sixth in both, and dietaryHabits is last.
        // Moving a line here without moving its match there hands later reads the wrong attribute.
        // For example, swapping the religion and caste writes would load the caste into religion.
        dest.writeParcelable(religion, flags);
        dest.writeParcelable(currentlyLivingIn, flags);
        dest.writeParcelable(collegeOrSchool, flags);
        dest.writeParcelable(height, flags);
        dest.writeParcelable(lokalNumber, flags);
        dest.writeParcelable(name, flags);
        dest.writeParcelable(highestEducation, flags);
        dest.writeParcelable(caste, flags);
        dest.writeParcelable(whatsappNumber, flags);
        dest.writeParcelable(gender, flags);
        dest.writeParcelable(state, flags);
        dest.writeParcelable(description, flags);
        dest.writeParcelable(differentlyAbled, flags);
        dest.writeParcelable(motherTongue, flags);
        dest.writeParcelable(monthlyIncome, flags);
        dest.writeParcelable(maritalStatus, flags);
        dest.writeParcelable(dob, flags);
        dest.writeParcelable(occupation, flags);
        dest.writeParcelable(employedIn, flags);
        dest.writeParcelable(profileFor, flags);
        dest.writeParcelable(homeTown, flags);
        // A field that Gson left null is written as a null marker and reads back as null, so any
        // of the 22 attributes may be absent.
        dest.writeParcelable(dietaryHabits, flags);
    }

    /**
     * Reads the 22 entries in exactly the order writeToParcel wrote them. Each readParcelable uses
     * the MatrimonyProfileField class loader to resolve the class name stored with that entry.
     */
    public MatrimonyProfileData(Parcel in) {
        religion = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        currentlyLivingIn = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        collegeOrSchool = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        height = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        lokalNumber = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        name = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        highestEducation = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        caste = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        whatsappNumber = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        gender = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        state = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        description = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        differentlyAbled = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        motherTongue = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        monthlyIncome = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        maritalStatus = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        dob = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        occupation = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        employedIn = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        profileFor = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        homeTown = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
        // This last read must pair with the last write, dietaryHabits. A new field has to go in at
        // the same position in both methods.
        dietaryHabits = in.readParcelable(MatrimonyProfileField.class.getClassLoader());
    }

    /**
     * Android uses this CREATOR to rebuild the object from a Parcel and to size arrays of it.
     */
    public static final Creator<MatrimonyProfileData> CREATOR = new Creator<MatrimonyProfileData>() {
        @Override
        public MatrimonyProfileData createFromParcel(Parcel in) {
            return new MatrimonyProfileData(in);
        }

        @Override
        public MatrimonyProfileData[] newArray(int size) {
            return new MatrimonyProfileData[size];
        }
    };


}
