/*
 * Describes one privacy choice (id, title, subtitle, privacy level and a selected flag) mapped
 * from JSON and passed through Parcels. setSelected is the only setter, so the selection can
 * change locally while every other field stays as read. writeToParcel and the Parcel constructor
 * handle the five fields in the same order with writeValue and readValue.
 */
package lokal.feature.matrimony.datamodels.profile.userprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfilePrivacy implements Parcelable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("sub_title")
    private String subTitle;
    @Expose
    @SerializedName("privacy_level")
    private int privacyLevel;
    /**
     * Read from the JSON key "is_selected"; setSelected is the only way to change it after
     * loading.
     */
    @Expose
    @SerializedName("is_selected")
    private boolean selected;

    public ProfilePrivacy() {
    }

    public ProfilePrivacy(Parcel in) {
        id = (int) in.readValue(int.class.getClassLoader());
        this.title = (String) in.readValue(String.class.getClassLoader());
        this.subTitle = (String) in.readValue(String.class.getClassLoader());
        privacyLevel = (int) in.readValue(int.class.getClassLoader());
        // writeValue wrote a Boolean for this primitive field, so the cast unboxes a non-null
        // value.
        selected = (boolean) in.readValue(boolean.class.getClassLoader());
    }

    public int getPrivacyLevel() {
        return privacyLevel;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Changes only this object; nothing here sends the new value anywhere.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(title);
        dest.writeValue(subTitle);
        dest.writeValue(privacyLevel);
        dest.writeValue(selected);
    }

    public static final Creator<ProfilePrivacy> CREATOR = new Creator<ProfilePrivacy>() {
        @Override
        public ProfilePrivacy createFromParcel(Parcel in) {
            return new ProfilePrivacy(in);
        }

        @Override
        public ProfilePrivacy[] newArray(int size) {
            return new ProfilePrivacy[size];
        }
    };
}
