/*
 * Maps a user's package details from JSON: request and contact counts, purchase and days-left
 * strings, the nested SelectedPackage and a list of ProfilePrivacy entries. Each field is
 * parcelled with writeValue, which tags the value with its type, and the privacy list goes last
 * through writeList. The Parcel constructor reads the same ten values back in the same order, so
 * adding a field means adding it at the same position in both.
 */
package lokal.feature.matrimony.datamodels.profile.userprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MatrimonySelectedPackageDetails implements Parcelable {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("user_id")
    private int userId;
    @Expose
    @SerializedName("num_requests_remaining")
    private int requestsRemaining;
    @Expose
    @SerializedName("num_requests_sent")
    private int requestsSent;
    @Expose
    @SerializedName("num_contacts_remaining")
    private int contactsRemaining;
    @Expose
    @SerializedName("num_contacts_revealed")
    private int contactsRevealed;
    @Expose
    @SerializedName("package_bought_on")
    private String packageBoughtOn;
    /**
     * Kept as a string, so no day arithmetic happens in this class.
     */
    @Expose
    @SerializedName("package_days_left")
    private String packageDaysLeft;
    @Expose
    @SerializedName("package")
    private SelectedPackage selectedPackage;
    @Expose
    @SerializedName("profile_privacy")
    private List<ProfilePrivacy> profilePrivacies = null;

    public MatrimonySelectedPackageDetails() {
    }

    public MatrimonySelectedPackageDetails(Parcel in) {
        // readValue returns a boxed Integer; the cast unboxes it, and it is non-null because
        // writeToParcel always writes the primitive field. The loader from int.class is null,
        // which makes readValue fall back to its default loader.
        id = (int) in.readValue(int.class.getClassLoader());
        userId = (int) in.readValue(int.class.getClassLoader());
        requestsRemaining = (int) in.readValue(int.class.getClassLoader());
        requestsSent = (int) in.readValue(int.class.getClassLoader());
        contactsRemaining = (int) in.readValue(int.class.getClassLoader());
        contactsRevealed = (int) in.readValue(int.class.getClassLoader());
        packageBoughtOn = (String) in.readValue(String.class.getClassLoader());
        packageDaysLeft = (String) in.readValue(String.class.getClassLoader());
        // readValue finds SelectedPackage through the given loader and rebuilds it with that
        // class's CREATOR; a null package written by writeValue reads back as null.
        selectedPackage = (SelectedPackage) in.readValue(SelectedPackage.class.getClassLoader());
        // readList fills an existing list instead of returning one, so a fresh list is created
        // first; if the written list was null, this list stays empty rather than null.
        this.profilePrivacies = new ArrayList<>();
        in.readList(this.profilePrivacies, ProfilePrivacy.class.getClassLoader());
    }

    public int getContactsRemaining() {
        return contactsRemaining;
    }

    public int getContactsRevealed() {
        return contactsRevealed;
    }

    public String getPackageBoughtOn() {
        return packageBoughtOn;
    }

    public String getPackageDaysLeft() {
        return packageDaysLeft;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<ProfilePrivacy> getProfilePrivacies() {
        return profilePrivacies;
    }

    public SelectedPackage getSelectedPackage() {
        return selectedPackage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(userId);
        dest.writeValue(requestsRemaining);
        dest.writeValue(requestsSent);
        dest.writeValue(contactsRemaining);
        dest.writeValue(contactsRevealed);
        dest.writeValue(packageBoughtOn);
        dest.writeValue(packageDaysLeft);
        dest.writeValue(selectedPackage);
        // Each ProfilePrivacy is written through writeValue as a Parcelable, which readList on the
        // other side turns back into objects.
        dest.writeList(profilePrivacies);
    }

    public static final Creator<MatrimonySelectedPackageDetails> CREATOR = new Creator<MatrimonySelectedPackageDetails>() {
        @Override
        public MatrimonySelectedPackageDetails createFromParcel(Parcel in) {
            return new MatrimonySelectedPackageDetails(in);
        }

        @Override
        public MatrimonySelectedPackageDetails[] newArray(int size) {
            return new MatrimonySelectedPackageDetails[size];
        }
    };
}
