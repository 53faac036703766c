/*
 * Wraps a ProfileData with the details carried alongside it: a location id, a gender code, a page
 * number, a form-filled flag, a status, and optionally a name and a date of birth. Callers build
 * it with the main constructor and may chain withPersonalInfo. Gson can then serialize it, or it
 * can be written to a Parcel. The Parcel constructor reads the nine fields back in the order
 * writeToParcel writes them.
 */
package lokal.feature.matrimony.datamodels.profilecreation.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lokal.libraries.common.api.datamodels.matrimony.ProfileData;

public class MatrimonyProfileDataContainer implements Parcelable{
    /**
     * Stored under the "content" key, so the profile sits nested one level inside this object's
     * JSON.
     */
    @SerializedName("content")
    private ProfileData profileData;
    @SerializedName("user_location_id")
    private String userLocationId;
    @SerializedName("whatsapp_num")
    private String whatsappNum;
    @SerializedName("dob")
    private String dob;
    /**
     * This is a primitive int, so it is never null and holds 0 when Gson finds no key for it.
     */
    @SerializedName("gender")
    private int gender;
    @SerializedName("page_no")
    private String pageNo;
    @SerializedName("have_filled_form")
    private String haveFilledForm;
    @SerializedName("status")
    private String status;
    /**
     * Stays null until withPersonalInfo sets it, and writeString and readString carry that null
     * through the Parcel.
     */
    @SerializedName("name")
    private String name;

    /**
     * The WhatsApp number and date of birth start as empty strings here, never null, so both
     * serialize as "" unless withPersonalInfo gives the date of birth.
     */
    public MatrimonyProfileDataContainer(ProfileData profileData, String userLocationId,
                                         int gender, String pageNo, String haveFilledForm,
                                         String status) {
        this.profileData = profileData;
        this.userLocationId = userLocationId;
        whatsappNum = "";
        this.dob = "";
        this.gender = gender;
        this.pageNo = pageNo;
        this.haveFilledForm = haveFilledForm;
        this.status = status;
    }

    /** The name and date of birth typed on the personal page, sent with the profile they create. */
    public MatrimonyProfileDataContainer withPersonalInfo(String name, String dob) {
        this.name = name;
        this.dob = dob;
        // Returns this same object so the call can be chained straight after the constructor.
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reads in the Parcel constructor must mirror these writes one for one, with gender as
        // the only int among the strings.
        dest.writeParcelable(profileData, flags);
        dest.writeString(userLocationId);
        dest.writeString(whatsappNum);
        dest.writeString(dob);
        dest.writeInt(gender);
        dest.writeString(pageNo);
        dest.writeString(haveFilledForm);
        dest.writeString(status);
        dest.writeString(name);
    }

    public MatrimonyProfileDataContainer(Parcel in) {
        // writeParcelable stored the concrete class name of profileData, and readParcelable
        // resolves that name here through the given class loader.
        profileData = in.readParcelable(MatrimonyProfileData.class.getClassLoader());
        userLocationId = in.readString();
        whatsappNum = in.readString();
        dob = in.readString();
        gender = in.readInt();
        pageNo = in.readString();
        haveFilledForm = in.readString();
        status = in.readString();
        name = in.readString();
    }

    public static final Creator<MatrimonyProfileDataContainer> CREATOR = new Creator<MatrimonyProfileDataContainer>() {
        @Override
        public MatrimonyProfileDataContainer createFromParcel(Parcel in) {
            return new MatrimonyProfileDataContainer(in);
        }

        @Override
        public MatrimonyProfileDataContainer[] newArray(int size) {
            return new MatrimonyProfileDataContainer[size];
        }
    };


}
